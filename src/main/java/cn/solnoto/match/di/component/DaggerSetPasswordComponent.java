/*
 * Supplies SetPasswordActivity with a SetPasswordPresenter. The model is built with the app
 * component's repository manager, Gson and application and routed through SetPasswordModule, and
 * the view comes from the same module. build() requires both dependencies, and each inject call
 * builds a new model and presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SetPasswordModule;
import cn.solnoto.match.mvp.model.SetPasswordModel_Factory;
import cn.solnoto.match.mvp.presenter.SetPasswordPresenter;
import cn.solnoto.match.mvp.ui.activity.SetPasswordActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each screen with the presenter made from
 * the app component and the screen's module.
 */
public final class DaggerSetPasswordComponent implements SetPasswordComponent {
  private final AppComponent appComponent;

  private final SetPasswordModule setPasswordModule;

  private DaggerSetPasswordComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.setPasswordModule = builder.setPasswordModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private SetPasswordPresenter getSetPasswordPresenter() {
    // Uses provideSetPasswordModel and provideSetPasswordView. The factory's inputs are bound to
    // appComponent, which build() has already checked for null.
    return new SetPasswordPresenter(
        setPasswordModule.provideSetPasswordModel(SetPasswordModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        setPasswordModule.provideSetPasswordView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(SetPasswordActivity activity) {
    // Only mPresenter is injected here. This activity receives no LoadingDialog from this
    // component.
    BaseActivity_MembersInjector.injectMPresenter(activity, getSetPasswordPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private SetPasswordModule setPasswordModule;

    private Builder() {
    }

    public Builder setPasswordModule(SetPasswordModule setPasswordModule) {
      this.setPasswordModule = Preconditions.checkNotNull(setPasswordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the app component, so when both are missing the message names
     * SetPasswordModule. A builder can be built from more than once and shares its module each
     * time.
     */
    public SetPasswordComponent build() {
      if (setPasswordModule == null) {
        throw new IllegalStateException(SetPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetPasswordComponent(this);
    }
  }
}
