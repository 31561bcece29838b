/*
 * Dagger component that injects MatchGameListFragment from MatchGameListModule, with AppComponent
 * supplying app-wide objects. Activity-scoped bindings last for one component instance.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.MatchGameListModule;
import cn.solnoto.match.mvp.ui.fragment.MatchGameListFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = MatchGameListModule.class, dependencies = AppComponent.class)
public interface MatchGameListComponent {
    void inject(MatchGameListFragment fragment);
}
