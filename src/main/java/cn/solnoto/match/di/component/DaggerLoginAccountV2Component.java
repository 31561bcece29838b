/*
 * Builds a LoginAccountV2Presenter from the app component and LoginAccountV2Module and injects it
 * into LoginAccountV2Activity, together with a new LoadingDialog. The Builder must be given both
 * dependencies before build(), and the finished component keeps them for every later inject call.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LoginAccountV2Module;
import cn.solnoto.match.mvp.model.LoginAccountV2Model_Factory;
import cn.solnoto.match.mvp.presenter.LoginAccountV2Presenter;
import cn.solnoto.match.mvp.ui.activity.LoginAccountV2Activity;
import cn.solnoto.match.mvp.ui.activity.LoginAccountV2Activity_MembersInjector;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each screen with the presenter made from
 * the app component and the screen's module.
 */
public final class DaggerLoginAccountV2Component implements LoginAccountV2Component {
  private final AppComponent appComponent;

  private final LoginAccountV2Module loginAccountV2Module;

  private DaggerLoginAccountV2Component(Builder builder) {
    this.appComponent = builder.appComponent;
    this.loginAccountV2Module = builder.loginAccountV2Module;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call goes through LoginAccountV2Model_Factory for a new model, then hands it to
   * provideLoginAccountV2Model. The module's return value, not the factory's, is what the
   * presenter receives. The constructor arguments must keep this order to match the presenter.
   */
  private LoginAccountV2Presenter getLoginAccountV2Presenter() {
    return new LoginAccountV2Presenter(
        loginAccountV2Module.provideLoginAccountV2Model(LoginAccountV2Model_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        loginAccountV2Module.provideLoginAccountV2View(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  /**
   * Sets mPresenter first, then the activity's mLoadingDialog. The dialog is built on the activity
   * being injected, so it belongs to that instance only.
   */
  @Override
  public void inject(LoginAccountV2Activity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getLoginAccountV2Presenter());
    LoginAccountV2Activity_MembersInjector.injectMLoadingDialog(activity, new LoadingDialog(activity));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LoginAccountV2Module loginAccountV2Module;

    private Builder() {
    }

    /**
     * The setters return the builder for chaining. If one is called twice, the last non-null value
     * wins.
     */
    public Builder loginAccountV2Module(LoginAccountV2Module loginAccountV2Module) {
      this.loginAccountV2Module = Preconditions.checkNotNull(loginAccountV2Module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is reported before a missing app component. Both messages use the canonical
     * class name of the absent type.
     */
    public LoginAccountV2Component build() {
      if (loginAccountV2Module == null) {
        throw new IllegalStateException(LoginAccountV2Module.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginAccountV2Component(this);
    }
  }
}
