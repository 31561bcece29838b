/*
 * Dagger component contract for UpdateOpeningClosingCeremonyActivity, implemented by
 * DaggerUpdateCeremonyComponent. That class builds a new presenter from UpdateCeremonyModule and
 * AppComponent on every inject.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.UpdateCeremonyModule;
import cn.solnoto.match.mvp.ui.activity.UpdateOpeningClosingCeremonyActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = UpdateCeremonyModule.class, dependencies = AppComponent.class)
public interface UpdateCeremonyComponent {
    void inject(UpdateOpeningClosingCeremonyActivity activity);
}
