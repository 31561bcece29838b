/*
 * Dagger component that injects OpenCeremonyLiveFragment, taking its view and model from
 * OpenCeremonyLiveModule and app-wide objects from AppComponent. Scoped bindings are kept per
 * instance.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.OpenCeremonyLiveModule;
import cn.solnoto.match.mvp.ui.fragment.OpenCeremonyLiveFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = OpenCeremonyLiveModule.class, dependencies = AppComponent.class)
public interface OpenCeremonyLiveComponent {
    void inject(OpenCeremonyLiveFragment fragment);
}
