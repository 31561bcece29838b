/*
 * Builds a MainPresenter for MainActivity from MainModule and the app component, and also gives
 * the activity a LoadingDialog. The Builder gathers the two dependencies, build() checks that both
 * are present, and each inject call then makes its own model, presenter and dialog.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.MainModule;
import cn.solnoto.match.mvp.model.MainModel_Factory;
import cn.solnoto.match.mvp.presenter.MainPresenter;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import cn.solnoto.match.mvp.ui.activity.MainActivity_MembersInjector;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the home screen from the app
 * component and MainModule, and injects it.
 */
public final class DaggerMainComponent implements MainComponent {
  private final AppComponent appComponent;

  private final MainModule mainModule;

  private DaggerMainComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.mainModule = builder.mainModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model's three inputs come from the app component as method references, so they are read
   * through the factory rather than copied here. The error handler, application, image loader and
   * app manager are fetched directly on each call.
   */
  private MainPresenter getMainPresenter() {
    return new MainPresenter(
        mainModule.provideModel(MainModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        mainModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  /**
   * Unlike the login screens, this field is injected through injectLoadingDialog, not
   * injectMLoadingDialog. The dialog is created on the activity being injected and set after the
   * presenter.
   */
  @Override
  public void inject(MainActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, getMainPresenter());
    MainActivity_MembersInjector.injectLoadingDialog(activity, new LoadingDialog(activity));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private MainModule mainModule;

    private Builder() {
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Passing null fails here, so a half-configured builder can only be caught by the checks in
     * build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the app component. The constructor is private, so the component
     * can only exist once both checks pass.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }
  }
}
