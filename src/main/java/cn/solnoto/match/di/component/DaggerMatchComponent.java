/*
 * Supplies MatchListActivity with a MatchListPresenter whose model and view come from
 * ActivityModule, plus app-level services from the app component. The Builder requires both
 * dependencies before build(), and every inject call builds a new model and presenter from them.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.ActivityModule;
import cn.solnoto.match.mvp.model.MatchListModel_Factory;
import cn.solnoto.match.mvp.presenter.MatchListPresenter;
import cn.solnoto.match.mvp.ui.activity.MatchListActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the schedule of a match from the app
 * component and ActivityModule, and injects it.
 */
public final class DaggerMatchComponent implements MatchComponent {
  private final AppComponent appComponent;

  private final ActivityModule activityModule;

  private DaggerMatchComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.activityModule = builder.activityModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new MatchListModel is created per call and passed through ActivityModule.provideModel. The
   * view likewise comes from ActivityModule.provideView, so the module decides which view the
   * presenter drives.
   */
  private MatchListPresenter getMatchListPresenter() {
    return new MatchListPresenter(
        activityModule.provideModel(MatchListModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        activityModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(MatchListActivity activity) {
    // Only mPresenter is set. This activity gets no loading dialog from this component.
    BaseActivity_MembersInjector.injectMPresenter(activity, getMatchListPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * checkNotNull turns a null module away at once. Calling the setter again overwrites the
     * earlier value.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException for a missing module first and a missing app component second.
     * A null here can only mean the setter was never called.
     */
    public MatchComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMatchComponent(this);
    }
  }
}
