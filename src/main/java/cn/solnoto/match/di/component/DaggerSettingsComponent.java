/*
 * Builds the settings fragment's presenter from a SettingsModule and the app component, then sets
 * it on the fragment. The builder must receive both before build() succeeds, and the component
 * keeps them for every inject call. Nothing is cached: each inject creates a fresh model and
 * presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SettingsModule;
import cn.solnoto.match.mvp.model.SettingsModel_Factory;
import cn.solnoto.match.mvp.presenter.SettingsPresenter;
import cn.solnoto.match.mvp.ui.fragment.SettingsFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the settings screen from the app
 * component and SettingsModule, and injects it.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  private final AppComponent appComponent;

  private final SettingsModule settingsModule;

  private DaggerSettingsComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.settingsModule = builder.settingsModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model comes from its factory. The factory's method references fetch the repository
   * manager, Gson and application from the app component when get() runs, and the module may wrap
   * the result. Arguments follow the presenter constructor's order: model, view, error handler,
   * application, image loader, app manager.
   */
  private SettingsPresenter getSettingsPresenter() {
    return new SettingsPresenter(
        settingsModule.provideModel(SettingsModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        settingsModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(SettingsFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, getSettingsPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private SettingsModule settingsModule;

    private Builder() {
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingsComponent build() {
      // The module is checked before the app component, so when both are missing the message names
      // SettingsModule.
      if (settingsModule == null) {
        throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }
  }
}
