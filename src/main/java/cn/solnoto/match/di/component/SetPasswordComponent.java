/*
 * Dagger component that injects SetPasswordActivity, combining SetPasswordModule's bindings with
 * AppComponent's app-wide objects. Both are required at build time.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SetPasswordModule;
import cn.solnoto.match.mvp.ui.activity.SetPasswordActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SetPasswordModule.class, dependencies = AppComponent.class)
public interface SetPasswordComponent {
    void inject(SetPasswordActivity activity);
}
