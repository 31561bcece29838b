/*
 * Dagger component for LiveUseDetailFragment. LiveUseDetailModule provides the view and model,
 * AppComponent provides the app-wide objects, and both are required at build time.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveUseDetailModule;
import cn.solnoto.match.mvp.ui.fragment.LiveUseDetailFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LiveUseDetailModule.class, dependencies = AppComponent.class)
public interface LiveUseDetailComponent {
    void inject(LiveUseDetailFragment fragment);
}
