/*
 * Dagger component that injects SelectAddressActivity from SelectAddressModule, with AppComponent
 * as the dependency that supplies app-wide objects.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SelectAddressModule;
import cn.solnoto.match.mvp.ui.activity.SelectAddressActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SelectAddressModule.class, dependencies = AppComponent.class)
public interface SelectAddressComponent {
    void inject(SelectAddressActivity activity);
}
