/*
 * Built through Builder from a LiveFragmentModule and an AppComponent, and injects
 * LiveBaseFragment, so each subclass receives the live presenter through this one method. The
 * module supplies the view and wraps a model the factory builds from AppComponent's repository
 * manager, Gson and application. The presenter goes into the fragment's mPresenter field.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveFragmentModule;
import cn.solnoto.match.mvp.model.BallLiveModel_Factory;
import cn.solnoto.match.mvp.presenter.BallLivePresenter;
import cn.solnoto.match.mvp.ui.fragment.LiveBaseFragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: injects each sport's live screen with the live
 * presenter made from the app component and the screen's module.
 */
public final class DaggerLiveFragmentComponent implements LiveFragmentComponent {
  private final AppComponent appComponent;

  private final LiveFragmentModule liveFragmentModule;

  private DaggerLiveFragmentComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.liveFragmentModule = builder.liveFragmentModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new model and presenter on each call, so every fragment injected gets its own.
   */
  private BallLivePresenter getBallLivePresenter() {
    // The factory's get runs immediately, so AppComponent's getters are called while the presenter
    // is built.
    return new BallLivePresenter(
        liveFragmentModule.provideBallLiveModel(BallLiveModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        liveFragmentModule.provideBallLiveView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(LiveBaseFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, getBallLivePresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LiveFragmentModule liveFragmentModule;

    private Builder() {
    }

    public Builder liveFragmentModule(LiveFragmentModule liveFragmentModule) {
      this.liveFragmentModule = Preconditions.checkNotNull(liveFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the AppComponent, and either missing one throws
     * IllegalStateException with that class's name, for example when only liveFragmentModule was
     * set.
     */
    public LiveFragmentComponent build() {
      if (liveFragmentModule == null) {
        throw new IllegalStateException(LiveFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveFragmentComponent(this);
    }
  }
}
