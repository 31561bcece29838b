/*
 * Builds the invitation-code screen's presenter: a SearchPresenter built on a SearchModel, with
 * its view from SearchInvitationCodeModule. The component injects it into
 * SearchInvitationCodeActivity's mPresenter. The Builder needs the module and the app component,
 * and each inject call creates a new model and presenter from them.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SearchInvitationCodeModule;
import cn.solnoto.match.mvp.model.SearchModel_Factory;
import cn.solnoto.match.mvp.presenter.SearchPresenter;
import cn.solnoto.match.mvp.ui.activity.SearchInvitationCodeActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

/**
 * Written by hand as Dagger would generate it: builds the presenter of the invitation code screen from the app
 * component and SearchInvitationCodeModule, and injects it.
 */
public final class DaggerSearchInvitationCodeComponent implements SearchInvitationCodeComponent {
  private final AppComponent appComponent;

  private final SearchInvitationCodeModule searchInvitationCodeModule;

  private DaggerSearchInvitationCodeComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.searchInvitationCodeModule = builder.searchInvitationCodeModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model class is SearchModel, not one named after the screen. Its factory gets the app
   * component's repository manager, Gson and application as method references, and its output
   * passes through the module's provideModel.
   */
  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(
        searchInvitationCodeModule.provideModel(SearchModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        searchInvitationCodeModule.provideView(), appComponent.rxErrorHandler(), appComponent.application(),
        appComponent.imageLoader(), appComponent.appManager());
  }

  @Override
  public void inject(SearchInvitationCodeActivity activity) {
    // The presenter replaces whatever mPresenter held, through the base activity injector.
    BaseActivity_MembersInjector.injectMPresenter(activity, getSearchPresenter());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private SearchInvitationCodeModule searchInvitationCodeModule;

    private Builder() {
    }

    /**
     * Chaining works because every setter returns this. A null module stops here instead of
     * reaching build().
     */
    public Builder searchInvitationCodeModule(SearchInvitationCodeModule searchInvitationCodeModule) {
      this.searchInvitationCodeModule = Preconditions.checkNotNull(searchInvitationCodeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Missing dependencies are reported in a fixed order, module first. The message carries the
     * class's canonical name.
     */
    public SearchInvitationCodeComponent build() {
      if (searchInvitationCodeModule == null) {
        throw new IllegalStateException(SearchInvitationCodeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchInvitationCodeComponent(this);
    }
  }
}
