/*
 * Built through Builder from a LiveDetailModule and an AppComponent. inject makes a presenter
 * whose model is the module's wrapping of a factory-made model over AppComponent's repository
 * manager, Gson and application. The presenter's view comes from the module and its other services
 * from AppComponent. The presenter is then put into the activity's mPresenter field.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveDetailModule;
import cn.solnoto.match.mvp.model.LiveDetailModel_Factory;
import cn.solnoto.match.mvp.presenter.LiveDetailPresenter;
import cn.solnoto.match.mvp.ui.activity.LiveDetailActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the live-account detail screen from the app
 * component and LiveDetailModule, and injects it.
 */
public final class DaggerLiveDetailComponent implements LiveDetailComponent {
  private final AppComponent appComponent;

  private final LiveDetailModule liveDetailModule;

  private DaggerLiveDetailComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.liveDetailModule = builder.liveDetailModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No caching: every call builds a new model and presenter.
   */
  private LiveDetailPresenter getLiveDetailPresenter() {
    // get runs at once, so AppComponent's repository manager, Gson and application are read during
    // this call.
    return new LiveDetailPresenter(
        liveDetailModule.provideModel(LiveDetailModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        liveDetailModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(LiveDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getLiveDetailPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LiveDetailModule liveDetailModule;

    private Builder() {
    }

    public Builder liveDetailModule(LiveDetailModule liveDetailModule) {
      this.liveDetailModule = Preconditions.checkNotNull(liveDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails fast: a missing module is reported before a missing AppComponent, each as an
     * IllegalStateException naming the absent class.
     */
    public LiveDetailComponent build() {
      if (liveDetailModule == null) {
        throw new IllegalStateException(LiveDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveDetailComponent(this);
    }
  }
}
