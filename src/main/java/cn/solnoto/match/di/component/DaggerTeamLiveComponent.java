/*
 * Builds the presenter for the home screen's team-games fragment from a TeamLiveModule and the app
 * component, and stores it in the fragment. build() needs both parts, and afterwards they stay
 * fixed for the component's life. Each inject builds a new model and presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.TeamLiveModule;
import cn.solnoto.match.mvp.model.TeamLiveModel_Factory;
import cn.solnoto.match.mvp.presenter.TeamLivePresenter;
import cn.solnoto.match.mvp.ui.fragment.TeamLiveMainFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the team games of the home screen from the app
 * component and TeamLiveModule, and injects it.
 */
public final class DaggerTeamLiveComponent implements TeamLiveComponent {
  private final AppComponent appComponent;

  private final TeamLiveModule teamLiveModule;

  private DaggerTeamLiveComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.teamLiveModule = builder.teamLiveModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The factory builds the model from the app component's repository manager, Gson and
   * application, and the result is handed through provideModel. The remaining presenter arguments
   * come from the module's view and from the app component, in constructor order.
   */
  private TeamLivePresenter getTeamLivePresenter() {
    return new TeamLivePresenter(
        teamLiveModule.provideModel(TeamLiveModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        teamLiveModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(TeamLiveMainFragment fragment) {
    // The presenter field is set synchronously, so it is already in place when inject returns.
    BaseFragment_MembersInjector.injectMPresenter(fragment, getTeamLivePresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private TeamLiveModule teamLiveModule;

    private Builder() {
    }

    public Builder teamLiveModule(TeamLiveModule teamLiveModule) {
      this.teamLiveModule = Preconditions.checkNotNull(teamLiveModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TeamLiveComponent build() {
      // If neither part was set, this module check fires first and the message names
      // TeamLiveModule.
      if (teamLiveModule == null) {
        throw new IllegalStateException(TeamLiveModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTeamLiveComponent(this);
    }
  }
}
