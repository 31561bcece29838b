/*
 * Builds the presenter for UpdateOpeningClosingCeremonyActivity from an UpdateCeremonyModule and
 * the app component, and sets it on the activity. The builder's two setters may be called in any
 * order, but build() throws until both are given. No instance is kept between calls: every inject
 * makes a new model and presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.UpdateCeremonyModule;
import cn.solnoto.match.mvp.model.UpdateOpeningClosingCeremonyModel_Factory;
import cn.solnoto.match.mvp.presenter.UpdateOpeningClosingCeremonyPresenter;
import cn.solnoto.match.mvp.ui.activity.UpdateOpeningClosingCeremonyActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the activity detail form from the app
 * component and UpdateCeremonyModule, and injects it.
 */
public final class DaggerUpdateCeremonyComponent implements UpdateCeremonyComponent {
  private final AppComponent appComponent;

  /**
   * Supplies the activity's view and may wrap the model. It is fixed once build() has run.
   */
  private final UpdateCeremonyModule updateCeremonyModule;

  private DaggerUpdateCeremonyComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.updateCeremonyModule = builder.updateCeremonyModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The factory reads the repository manager, Gson and application from the app component via
   * method references when get() runs. The presenter then receives model, view, error handler,
   * application, image loader and app manager in exactly that order.
   */
  private UpdateOpeningClosingCeremonyPresenter getUpdateOpeningClosingCeremonyPresenter() {
    return new UpdateOpeningClosingCeremonyPresenter(
        updateCeremonyModule.provideModel(UpdateOpeningClosingCeremonyModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        updateCeremonyModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(UpdateOpeningClosingCeremonyActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getUpdateOpeningClosingCeremonyPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private UpdateCeremonyModule updateCeremonyModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects null right away, so build() only ever sees either a set module or a
     * missing one.
     */
    public Builder updateCeremonyModule(UpdateCeremonyModule updateCeremonyModule) {
      this.updateCeremonyModule = Preconditions.checkNotNull(updateCeremonyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UpdateCeremonyComponent build() {
      if (updateCeremonyModule == null) {
        throw new IllegalStateException(UpdateCeremonyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateCeremonyComponent(this);
    }
  }
}
