/*
 * Created through Builder from a LivePurchaseModule and an AppComponent, and injects
 * LivePurchaseFragment. The module gives the view and wraps a model the factory makes from
 * AppComponent's repository manager, Gson and application. The other presenter arguments come from
 * AppComponent, and the presenter is written into the fragment's mPresenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LivePurchaseModule;
import cn.solnoto.match.mvp.model.LivePurchaseModel_Factory;
import cn.solnoto.match.mvp.presenter.LivePurchasePresenter;
import cn.solnoto.match.mvp.ui.fragment.LivePurchaseFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the purchase log from the app
 * component and LivePurchaseModule, and injects it.
 */
public final class DaggerLivePurchaseComponent implements LivePurchaseComponent {
  private final AppComponent appComponent;

  private final LivePurchaseModule livePurchaseModule;

  private DaggerLivePurchaseComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.livePurchaseModule = builder.livePurchaseModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call yields a fresh model and presenter, and none is cached in the component.
   */
  private LivePurchasePresenter getLivePurchasePresenter() {
    // The factory's get runs at once, so the method references are resolved while this presenter
    // is built.
    return new LivePurchasePresenter(
        livePurchaseModule.provideModel(LivePurchaseModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        livePurchaseModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(LivePurchaseFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, getLivePurchasePresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LivePurchaseModule livePurchaseModule;

    private Builder() {
    }

    public Builder livePurchaseModule(LivePurchaseModule livePurchaseModule) {
      this.livePurchaseModule = Preconditions.checkNotNull(livePurchaseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first, then the AppComponent. A missing one throws
     * IllegalStateException with its canonical class name, so build fails before any presenter can
     * be made.
     */
    public LivePurchaseComponent build() {
      if (livePurchaseModule == null) {
        throw new IllegalStateException(LivePurchaseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLivePurchaseComponent(this);
    }
  }
}
