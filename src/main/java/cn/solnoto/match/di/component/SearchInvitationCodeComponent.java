/*
 * Dagger component that injects SearchInvitationCodeActivity with the bindings of
 * SearchInvitationCodeModule and the app-wide objects of AppComponent. Activity-scoped providers
 * are cached per component instance.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SearchInvitationCodeModule;
import cn.solnoto.match.mvp.ui.activity.SearchInvitationCodeActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SearchInvitationCodeModule.class, dependencies = AppComponent.class)
public interface SearchInvitationCodeComponent {
    void inject(SearchInvitationCodeActivity activity);
}
