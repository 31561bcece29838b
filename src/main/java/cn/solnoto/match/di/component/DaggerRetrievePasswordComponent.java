/*
 * Supplies RetrievePasswordActivity with a RetrievePasswordPresenter built from
 * RetrievePasswordModule and the app component. The Builder collects both, build() checks them,
 * and the private constructor copies them into final fields that every inject call reads.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.RetrievePasswordModule;
import cn.solnoto.match.mvp.model.RetrievePasswordModel_Factory;
import cn.solnoto.match.mvp.presenter.RetrievePasswordPresenter;
import cn.solnoto.match.mvp.ui.activity.RetrievePasswordActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each screen with the presenter made from
 * the app component and the screen's module.
 */
public final class DaggerRetrievePasswordComponent implements RetrievePasswordComponent {
  private final AppComponent appComponent;

  private final RetrievePasswordModule retrievePasswordModule;

  /**
   * Only reached from build(), after both fields are known to be non-null. The builder is not
   * kept, so later changes to it do not affect this component.
   */
  private DaggerRetrievePasswordComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.retrievePasswordModule = builder.retrievePasswordModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new model through RetrievePasswordModel_Factory, passes it through the module's model
   * method, and pairs it with the module's view. Repeated calls give independent presenters.
   */
  private RetrievePasswordPresenter getRetrievePasswordPresenter() {
    return new RetrievePasswordPresenter(
        retrievePasswordModule.provideRetrievePasswordModel(RetrievePasswordModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        retrievePasswordModule.provideRetrievePasswordView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(RetrievePasswordActivity activity) {
    // Only mPresenter is set. No loading dialog is injected for this activity.
    BaseActivity_MembersInjector.injectMPresenter(activity, getRetrievePasswordPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private RetrievePasswordModule retrievePasswordModule;

    private Builder() {
    }

    public Builder retrievePasswordModule(RetrievePasswordModule retrievePasswordModule) {
      this.retrievePasswordModule = Preconditions.checkNotNull(retrievePasswordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Reports the missing module before the missing app component. The setters screen out null, so
     * these checks only catch a setter that was never called.
     */
    public RetrievePasswordComponent build() {
      if (retrievePasswordModule == null) {
        throw new IllegalStateException(RetrievePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRetrievePasswordComponent(this);
    }
  }
}
