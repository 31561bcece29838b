/*
 * Injects two screens from one module and one app component. LoginAccountActivity gets a
 * LoginAccountPresenter plus a LoadingDialog, and LoginAccountDetailFragment gets a
 * LoginAccountDetailPresenter. Each presenter combines a model, built from the app component's
 * repository manager, Gson and application and passed through LoginAccountModule, with a view from
 * the same module and four app-level services. The Builder must receive both the module and the
 * app component before build() returns.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LoginAccountModule;
import cn.solnoto.match.mvp.model.LoginAccountDetailModel_Factory;
import cn.solnoto.match.mvp.model.LoginAccountModel_Factory;
import cn.solnoto.match.mvp.presenter.LoginAccountDetailPresenter;
import cn.solnoto.match.mvp.presenter.LoginAccountPresenter;
import cn.solnoto.match.mvp.ui.activity.LoginAccountActivity;
import cn.solnoto.match.mvp.ui.activity.LoginAccountActivity_MembersInjector;
import cn.solnoto.match.mvp.ui.fragment.LoginAccountDetailFragment;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each screen with the presenter made from
 * the app component and the screen's module.
 */
public final class DaggerLoginAccountComponent implements LoginAccountComponent {
  private final AppComponent appComponent;

  private final LoginAccountModule loginAccountModule;

  /**
   * Copies the builder's two references once. Setter calls made on the builder afterwards do not
   * reach this component. A second build() from the same builder shares the same module instance.
   */
  private DaggerLoginAccountComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.loginAccountModule = builder.loginAccountModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses the module's account model and view methods. The detail presenter below uses the Detail
   * methods of the same module, so the activity and the fragment get separate models and views.
   */
  private LoginAccountPresenter getLoginAccountPresenter() {
    return new LoginAccountPresenter(
        loginAccountModule.provideLoginAccountModel(LoginAccountModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        loginAccountModule.provideLoginAccountView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  /**
   * The presenter is injected before the dialog. Every call creates a new LoadingDialog tied to
   * the activity passed in, so repeated injections each get their own dialog.
   */
  @Override
  public void inject(LoginAccountActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getLoginAccountPresenter());
    LoginAccountActivity_MembersInjector.injectMLoadingDialog(activity, new LoadingDialog(activity));
  }

  /**
   * Builds a fresh model on each call, just like the account presenter, so the fragment and the
   * activity never share a model even when one component injects both.
   */
  private LoginAccountDetailPresenter getLoginAccountDetailPresenter() {
    return new LoginAccountDetailPresenter(
        loginAccountModule.provideLoginAccountDetailModel(LoginAccountDetailModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        loginAccountModule.provideLoginAccountDetailView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(LoginAccountDetailFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, getLoginAccountDetailPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LoginAccountModule loginAccountModule;

    private Builder() {
    }

    public Builder loginAccountModule(LoginAccountModule loginAccountModule) {
      this.loginAccountModule = Preconditions.checkNotNull(loginAccountModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever dependency is missing, checking the module
     * first. Because the setters reject null, the only way to reach these checks is a setter that
     * was never called.
     */
    public LoginAccountComponent build() {
      if (loginAccountModule == null) {
        throw new IllegalStateException(LoginAccountModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginAccountComponent(this);
    }
  }
}
