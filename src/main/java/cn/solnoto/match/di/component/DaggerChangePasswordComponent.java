/*
 * Created through Builder with a ChangePasswordModule and an AppComponent. On inject, the module
 * supplies the view and wraps a model that the factory builds from AppComponent's repository
 * manager, Gson and application. The rest of the presenter's arguments come from AppComponent, and
 * the result is stored in the activity's mPresenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.ChangePasswordModule;
import cn.solnoto.match.mvp.model.ChangePasswordModel_Factory;
import cn.solnoto.match.mvp.presenter.ChangePasswordPresenter;
import cn.solnoto.match.mvp.ui.activity.ChangePasswordActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each screen with the presenter made from
 * the app component and the screen's module.
 */
public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private final AppComponent appComponent;

  private final ChangePasswordModule changePasswordModule;

  private DaggerChangePasswordComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.changePasswordModule = builder.changePasswordModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a fresh model and presenter, so two inject calls never share one.
   */
  private ChangePasswordPresenter getChangePasswordPresenter() {
    // The method references are resolved when get runs, which is right away inside this call.
    return new ChangePasswordPresenter(
        changePasswordModule.provideChangePasswordModel(ChangePasswordModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        changePasswordModule.provideChangePasswordView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getChangePasswordPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ChangePasswordModule changePasswordModule;

    private Builder() {
    }

    public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
      this.changePasswordModule = Preconditions.checkNotNull(changePasswordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both parts are required, and the module is checked first. For example, setting only
     * appComponent makes build throw IllegalStateException with ChangePasswordModule's class name.
     */
    public ChangePasswordComponent build() {
      if (changePasswordModule == null) {
        throw new IllegalStateException(ChangePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }
  }
}
