/*
 * Activity-scoped Dagger component that depends on AppComponent for app-wide objects and takes its
 * screen parts from AddOpeningClosingCeremonyModule. inject hands the activity its presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.AddOpeningClosingCeremonyModule;
import cn.solnoto.match.mvp.ui.activity.AddOpeningClosingCeremonyActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = AddOpeningClosingCeremonyModule.class, dependencies = AppComponent.class)
public interface AddOpeningClosingCeremonyComponent {
    void inject(AddOpeningClosingCeremonyActivity activity);
}
