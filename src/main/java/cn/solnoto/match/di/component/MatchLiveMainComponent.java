/*
 * Dagger component that injects MatchLiveMainFragment, pairing MatchLiveMainModule's view and
 * model with AppComponent's app-wide objects. Both are required when it is built.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.MatchLiveMainModule;
import cn.solnoto.match.mvp.ui.fragment.MatchLiveMainFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = MatchLiveMainModule.class, dependencies = AppComponent.class)
public interface MatchLiveMainComponent {
    void inject(MatchLiveMainFragment fragment);
}
