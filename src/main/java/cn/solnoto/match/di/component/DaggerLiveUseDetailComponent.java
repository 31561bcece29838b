/*
 * Builds a LiveUseDetailPresenter and stores it in a LiveUseDetailFragment's mPresenter field. The
 * Builder collects the app component and LiveUseDetailModule, and build() refuses to finish until
 * both are set. The finished component keeps both and builds a new model and presenter on every
 * inject call.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveUseDetailModule;
import cn.solnoto.match.mvp.model.LiveUseDetailModel_Factory;
import cn.solnoto.match.mvp.presenter.LiveUseDetailPresenter;
import cn.solnoto.match.mvp.ui.fragment.LiveUseDetailFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the usage log from the app
 * component and LiveUseDetailModule, and injects it.
 */
public final class DaggerLiveUseDetailComponent implements LiveUseDetailComponent {
  private final AppComponent appComponent;

  private final LiveUseDetailModule liveUseDetailModule;

  private DaggerLiveUseDetailComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.liveUseDetailModule = builder.liveUseDetailModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached: each call makes a new model and a new presenter, so two injected fragments
   * never share one. The app component's accessors go in as bound method references, so
   * appComponent must already be non-null here. The accessors themselves run only when the factory
   * reads them. The arguments follow the presenter constructor's order: model, view, error
   * handler, application, image loader, app manager.
   */
  private LiveUseDetailPresenter getLiveUseDetailPresenter() {
    return new LiveUseDetailPresenter(
        liveUseDetailModule.provideModel(LiveUseDetailModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        liveUseDetailModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(LiveUseDetailFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, getLiveUseDetailPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LiveUseDetailModule liveUseDetailModule;

    private Builder() {
    }

    /**
     * checkNotNull screens out null here, so build() only has to catch a setter that was never
     * called. Calling the setter again replaces the earlier module.
     */
    public Builder liveUseDetailModule(LiveUseDetailModule liveUseDetailModule) {
      this.liveUseDetailModule = Preconditions.checkNotNull(liveUseDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first, so when both are missing the message names LiveUseDetailModule.
     */
    public LiveUseDetailComponent build() {
      if (liveUseDetailModule == null) {
        throw new IllegalStateException(LiveUseDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveUseDetailComponent(this);
    }
  }
}
