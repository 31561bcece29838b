/*
 * Dagger component that injects MatchListActivity. Its bindings come from ActivityModule, which
 * provides the match-list view and model, and from AppComponent.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.ActivityModule;
import cn.solnoto.match.mvp.ui.activity.MatchListActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface MatchComponent {
    void inject(MatchListActivity activity);
}
