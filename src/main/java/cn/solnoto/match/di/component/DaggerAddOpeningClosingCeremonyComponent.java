/*
 * Can be built only through Builder, which requires both the module and the AppComponent. For
 * inject, the presenter's model comes from the module, which wraps a model the factory makes from
 * AppComponent's repository manager, Gson and application. The view also comes from the module,
 * and the remaining arguments come from AppComponent. The finished presenter is stored into the
 * activity's mPresenter field.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.AddOpeningClosingCeremonyModule;
import cn.solnoto.match.mvp.model.AddOpeningClosingCeremonyModel_Factory;
import cn.solnoto.match.mvp.presenter.AddOpeningClosingCeremonyPresenter;
import cn.solnoto.match.mvp.ui.activity.AddOpeningClosingCeremonyActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the new-activity form from the app
 * component and AddOpeningClosingCeremonyModule, and injects it.
 */
public final class DaggerAddOpeningClosingCeremonyComponent implements AddOpeningClosingCeremonyComponent {
  private final AppComponent appComponent;

  private final AddOpeningClosingCeremonyModule addOpeningClosingCeremonyModule;

  private DaggerAddOpeningClosingCeremonyComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.addOpeningClosingCeremonyModule = builder.addOpeningClosingCeremonyModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new model and a new presenter on every call and caches nothing, so each inject gets
   * its own presenter.
   */
  private AddOpeningClosingCeremonyPresenter getAddOpeningClosingCeremonyPresenter() {
    // The factory receives method references, so AppComponent's getters run when get is called,
    // which happens immediately here.
    return new AddOpeningClosingCeremonyPresenter(
        addOpeningClosingCeremonyModule.provideModel(AddOpeningClosingCeremonyModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        addOpeningClosingCeremonyModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(AddOpeningClosingCeremonyActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getAddOpeningClosingCeremonyPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private AddOpeningClosingCeremonyModule addOpeningClosingCeremonyModule;

    private Builder() {
    }

    public Builder addOpeningClosingCeremonyModule(AddOpeningClosingCeremonyModule addOpeningClosingCeremonyModule) {
      this.addOpeningClosingCeremonyModule = Preconditions.checkNotNull(addOpeningClosingCeremonyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module first, then the AppComponent. A missing one throws IllegalStateException
     * naming its class: builder().build() with neither set names AddOpeningClosingCeremonyModule.
     */
    public AddOpeningClosingCeremonyComponent build() {
      if (addOpeningClosingCeremonyModule == null) {
        throw new IllegalStateException(AddOpeningClosingCeremonyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddOpeningClosingCeremonyComponent(this);
    }
  }
}
