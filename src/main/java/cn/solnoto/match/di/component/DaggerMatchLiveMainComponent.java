/*
 * Builds a MatchLivePresenter, from a MatchLiveModel and MatchLiveMainModule's view, and places it
 * in MatchLiveMainFragment's mPresenter. The presenter and model names differ from the fragment
 * and module names, so they are listed here exactly as used. The Builder takes the module and the
 * app component, and build() rejects a builder missing either.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.MatchLiveMainModule;
import cn.solnoto.match.mvp.model.MatchLiveModel_Factory;
import cn.solnoto.match.mvp.presenter.MatchLivePresenter;
import cn.solnoto.match.mvp.ui.fragment.MatchLiveMainFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the match list of the home screen from the app
 * component and MatchLiveMainModule, and injects it.
 */
public final class DaggerMatchLiveMainComponent implements MatchLiveMainComponent {
  private final AppComponent appComponent;

  private final MatchLiveMainModule matchLiveMainModule;

  private DaggerMatchLiveMainComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.matchLiveMainModule = builder.matchLiveMainModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new MatchLiveModel is built for every call and handed to provideModel, whose result the
   * presenter gets. The remaining arguments come from provideView and the app component, in the
   * constructor's order.
   */
  private MatchLivePresenter getMatchLivePresenter() {
    return new MatchLivePresenter(
        matchLiveMainModule.provideModel(MatchLiveModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        matchLiveMainModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(MatchLiveMainFragment fragment) {
    // Each injection replaces the fragment's mPresenter with a freshly built presenter.
    BaseFragment_MembersInjector.injectMPresenter(fragment, getMatchLivePresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private MatchLiveMainModule matchLiveMainModule;

    private Builder() {
    }

    /**
     * Null is turned away here by checkNotNull. A later call with another module replaces the
     * first.
     */
    public Builder matchLiveMainModule(MatchLiveMainModule matchLiveMainModule) {
      this.matchLiveMainModule = Preconditions.checkNotNull(matchLiveMainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If both are missing, only the module is reported, because it is checked first.
     */
    public MatchLiveMainComponent build() {
      if (matchLiveMainModule == null) {
        throw new IllegalStateException(MatchLiveMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMatchLiveMainComponent(this);
    }
  }
}
