/*
 * Dagger component that injects RetrievePasswordActivity from RetrievePasswordModule, depending on
 * AppComponent for app-wide objects. Both must be given to its builder before build().
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.RetrievePasswordModule;
import cn.solnoto.match.mvp.ui.activity.RetrievePasswordActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = RetrievePasswordModule.class, dependencies = AppComponent.class)
public interface RetrievePasswordComponent {
    void inject(RetrievePasswordActivity activity);
}
