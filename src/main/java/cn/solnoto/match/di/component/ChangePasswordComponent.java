/*
 * Activity-scoped Dagger component built on AppComponent and ChangePasswordModule. Its one method,
 * inject, fills ChangePasswordActivity's presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.ChangePasswordModule;
import cn.solnoto.match.mvp.ui.activity.ChangePasswordActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ChangePasswordModule.class, dependencies = AppComponent.class)
public interface ChangePasswordComponent {
    void inject(ChangePasswordActivity activity);
}
