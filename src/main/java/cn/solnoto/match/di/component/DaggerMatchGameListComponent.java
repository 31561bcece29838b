/*
 * Injects a MatchGameListPresenter into MatchGameListFragment's mPresenter. The presenter is built
 * from a MatchGameListModel, made with the app component's repository manager, Gson and
 * application and routed through MatchGameListModule, plus the module's view and four app-level
 * services. build() succeeds only after both the module and the app component are set.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.MatchGameListModule;
import cn.solnoto.match.mvp.model.MatchGameListModel_Factory;
import cn.solnoto.match.mvp.presenter.MatchGameListPresenter;
import cn.solnoto.match.mvp.ui.fragment.MatchGameListFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the games of a round from the app
 * component and MatchGameListModule, and injects it.
 */
public final class DaggerMatchGameListComponent implements MatchGameListComponent {
  private final AppComponent appComponent;

  private final MatchGameListModule matchGameListModule;

  private DaggerMatchGameListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.matchGameListModule = builder.matchGameListModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No scoping or caching: each inject call produces a new model and presenter. The app
   * component's accessors are bound as method references, so a null appComponent would fail on
   * this line. build() rules that out.
   */
  private MatchGameListPresenter getMatchGameListPresenter() {
    return new MatchGameListPresenter(
        matchGameListModule.provideModel(MatchGameListModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        matchGameListModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  /**
   * Uses the fragment injector, so the presenter lands in the mPresenter field declared on
   * BaseFragment.
   */
  @Override
  public void inject(MatchGameListFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, getMatchGameListPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private MatchGameListModule matchGameListModule;

    private Builder() {
    }

    public Builder matchGameListModule(MatchGameListModule matchGameListModule) {
      this.matchGameListModule = Preconditions.checkNotNull(matchGameListModule);
      return this;
    }

    /**
     * The setters return this so they can be chained in any order. Only build() enforces that both
     * were called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module before the app component and names the missing type in the message. The
     * builder is not cleared, so it can build further components sharing the same module.
     */
    public MatchGameListComponent build() {
      if (matchGameListModule == null) {
        throw new IllegalStateException(MatchGameListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMatchGameListComponent(this);
    }
  }
}
