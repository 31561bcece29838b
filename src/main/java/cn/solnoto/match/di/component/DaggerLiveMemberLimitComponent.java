/*
 * Assembled through Builder from a LiveMemberLimitModule and an AppComponent. inject builds a
 * presenter from the module's model, which wraps a factory-made model over AppComponent's
 * repository manager, Gson and application, and from the module's view. Services from AppComponent
 * fill the other presenter arguments, and the result is placed in the activity's mPresenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveMemberLimitModule;
import cn.solnoto.match.mvp.model.LiveMemberLimitModel_Factory;
import cn.solnoto.match.mvp.presenter.LiveMemberLimitPresenter;
import cn.solnoto.match.mvp.ui.activity.LiveMemberLimitActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the live operators screen from the app
 * component and LiveMemberLimitModule, and injects it.
 */
public final class DaggerLiveMemberLimitComponent implements LiveMemberLimitComponent {
  private final AppComponent appComponent;

  private final LiveMemberLimitModule liveMemberLimitModule;

  private DaggerLiveMemberLimitComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.liveMemberLimitModule = builder.liveMemberLimitModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is kept between calls: each one builds a new model and presenter.
   */
  private LiveMemberLimitPresenter getLiveMemberLimitPresenter() {
    // get is called right here, so AppComponent's repository manager, Gson and application are
    // fetched during construction.
    return new LiveMemberLimitPresenter(
        liveMemberLimitModule.provideModel(LiveMemberLimitModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        liveMemberLimitModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(LiveMemberLimitActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getLiveMemberLimitPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LiveMemberLimitModule liveMemberLimitModule;

    private Builder() {
    }

    public Builder liveMemberLimitModule(LiveMemberLimitModule liveMemberLimitModule) {
      this.liveMemberLimitModule = Preconditions.checkNotNull(liveMemberLimitModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Requires both parts and checks the module first. For example, a Builder given only the
     * module throws IllegalStateException naming AppComponent.
     */
    public LiveMemberLimitComponent build() {
      if (liveMemberLimitModule == null) {
        throw new IllegalStateException(LiveMemberLimitModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveMemberLimitComponent(this);
    }
  }
}
