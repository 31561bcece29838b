/*
 * Dagger component that injects LoginAccountV2Activity with the view and model from
 * LoginAccountV2Module, relying on AppComponent for app-wide objects.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LoginAccountV2Module;
import cn.solnoto.match.mvp.ui.activity.LoginAccountV2Activity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LoginAccountV2Module.class, dependencies = AppComponent.class)
public interface LoginAccountV2Component {
    void inject(LoginAccountV2Activity activity);
}
