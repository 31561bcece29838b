/*
 * Builds the splash screen's presenter from a SplashModule and the app component and sets it on
 * the activity. Both parts must reach the builder before build() succeeds. Each inject call
 * creates a new model and presenter rather than reusing one.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SplashModule;
import cn.solnoto.match.mvp.model.SplashModel_Factory;
import cn.solnoto.match.mvp.presenter.SplashPresenter;
import cn.solnoto.match.mvp.ui.activity.SplashActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each screen with the presenter made from
 * the app component and the screen's module.
 */
public final class DaggerSplashComponent implements SplashComponent {
  private final AppComponent appComponent;

  private final SplashModule splashModule;

  private DaggerSplashComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.splashModule = builder.splashModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The app component's repository manager, Gson and application feed the model factory through
   * method references that are read on get(). The module's provideSplashModel and
   * provideSplashView then supply the first two presenter arguments, in the constructor's order.
   */
  private SplashPresenter getSplashPresenter() {
    return new SplashPresenter(
        splashModule.provideSplashModel(SplashModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        splashModule.provideSplashView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(SplashActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getSplashPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private SplashModule splashModule;

    private Builder() {
    }

    /**
     * checkNotNull refuses null at once, so a bad argument fails here rather than at build().
     */
    public Builder splashModule(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SplashComponent build() {
      // A missing part throws IllegalStateException naming its class, and the module is checked
      // first.
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }
  }
}
