/*
 * Dagger component contract for SettingsFragment. DaggerSettingsComponent implements it and builds
 * the presenter from SettingsModule and AppComponent on each inject.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SettingsModule;
import cn.solnoto.match.mvp.ui.fragment.SettingsFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SettingsModule.class, dependencies = AppComponent.class)
public interface SettingsComponent {
    void inject(SettingsFragment fragment);
}
