/*
 * Builds a SelectAddressPresenter from SelectAddressModule and the app component and injects it
 * into SelectAddressActivity. The Builder collects both dependencies, build() fails with
 * IllegalStateException if either is missing, and each later inject call makes a new model and
 * presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SelectAddressModule;
import cn.solnoto.match.mvp.model.SelectAddressModel_Factory;
import cn.solnoto.match.mvp.presenter.SelectAddressPresenter;
import cn.solnoto.match.mvp.ui.activity.SelectAddressActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the venue picker from the app
 * component and SelectAddressModule, and injects it.
 */
public final class DaggerSelectAddressComponent implements SelectAddressComponent {
  private final AppComponent appComponent;

  private final SelectAddressModule selectAddressModule;

  private DaggerSelectAddressComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.selectAddressModule = builder.selectAddressModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the model per call from SelectAddressModel_Factory and passes it through provideModel.
   * The presenter constructor then receives the module's view and four app-level services, in that
   * order.
   */
  private SelectAddressPresenter getSelectAddressPresenter() {
    return new SelectAddressPresenter(
        selectAddressModule.provideModel(SelectAddressModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        selectAddressModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  /**
   * Sets only mPresenter, using the base activity injector.
   */
  @Override
  public void inject(SelectAddressActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getSelectAddressPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private SelectAddressModule selectAddressModule;

    private Builder() {
    }

    public Builder selectAddressModule(SelectAddressModule selectAddressModule) {
      this.selectAddressModule = Preconditions.checkNotNull(selectAddressModule);
      return this;
    }

    /**
     * The app component is kept by reference and shared by every injection this component later
     * performs.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module first, then the app component. With both set, the builder's values are
     * copied into the new component.
     */
    public SelectAddressComponent build() {
      if (selectAddressModule == null) {
        throw new IllegalStateException(SelectAddressModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectAddressComponent(this);
    }
  }
}
