/*
 * Builds an OpenCeremonyLivePresenter from OpenCeremonyLiveModule and the app component and
 * injects it into OpenCeremonyLiveFragment. Unlike the other fragment components, it sets the
 * fragment's own ceremonyPresenter field instead of the base class's mPresenter. The Builder must
 * hold both dependencies before build(), and each inject call makes a new model and presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.OpenCeremonyLiveModule;
import cn.solnoto.match.mvp.model.OpenCeremonyLiveModel_Factory;
import cn.solnoto.match.mvp.presenter.OpenCeremonyLivePresenter;
import cn.solnoto.match.mvp.ui.fragment.OpenCeremonyLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.OpenCeremonyLiveFragment_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects the ceremony live screen with its presenter.
 */
public final class DaggerOpenCeremonyLiveComponent implements OpenCeremonyLiveComponent {
  private final AppComponent appComponent;

  private final OpenCeremonyLiveModule openCeremonyLiveModule;

  private DaggerOpenCeremonyLiveComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.openCeremonyLiveModule = builder.openCeremonyLiveModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses provideOpenCeremonyLiveModel and provideOpenCeremonyLiveView rather than the plain
   * provideModel and provideView. The model comes from a new OpenCeremonyLiveModel_Factory on each
   * call, and its inputs are bound to the app component.
   */
  private OpenCeremonyLivePresenter getOpenCeremonyLivePresenter() {
    return new OpenCeremonyLivePresenter(
        openCeremonyLiveModule.provideOpenCeremonyLiveModel(OpenCeremonyLiveModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        openCeremonyLiveModule.provideOpenCeremonyLiveView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(OpenCeremonyLiveFragment fragment) {
    // Only ceremonyPresenter is written. This component never assigns the BaseFragment mPresenter
    // field.
    OpenCeremonyLiveFragment_MembersInjector.injectCeremonyPresenter(fragment, getOpenCeremonyLivePresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private OpenCeremonyLiveModule openCeremonyLiveModule;

    private Builder() {
    }

    public Builder openCeremonyLiveModule(OpenCeremonyLiveModule openCeremonyLiveModule) {
      this.openCeremonyLiveModule = Preconditions.checkNotNull(openCeremonyLiveModule);
      return this;
    }

    /**
     * checkNotNull rejects a null app component here. The builder stores the reference, and the
     * finished component reuses it for every injection.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first, then the app component. Either gap throws IllegalStateException
     * with the missing type's canonical name.
     */
    public OpenCeremonyLiveComponent build() {
      if (openCeremonyLiveModule == null) {
        throw new IllegalStateException(OpenCeremonyLiveModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOpenCeremonyLiveComponent(this);
    }
  }
}
