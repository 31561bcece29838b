/*
 * Dagger component that injects LiveBaseFragment using LiveFragmentModule's view and model, with
 * app-wide objects taken from AppComponent. Scoped bindings are held once per component instance.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveFragmentModule;
import cn.solnoto.match.mvp.ui.fragment.LiveBaseFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LiveFragmentModule.class, dependencies = AppComponent.class)
public interface LiveFragmentComponent {
    void inject(LiveBaseFragment fragment);
}
