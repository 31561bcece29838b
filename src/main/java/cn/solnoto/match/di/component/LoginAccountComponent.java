/*
 * Dagger component shared by LoginAccountActivity and LoginAccountDetailFragment, both fed from
 * LoginAccountModule and AppComponent.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LoginAccountModule;
import cn.solnoto.match.mvp.ui.activity.LoginAccountActivity;
import cn.solnoto.match.mvp.ui.fragment.LoginAccountDetailFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LoginAccountModule.class, dependencies = AppComponent.class)
public interface LoginAccountComponent {
    void inject(LoginAccountActivity activity);

    /**
     * Build the module with the detail-view constructor for this target. Its other view provider
     * then returns null.
     */
    void inject(LoginAccountDetailFragment fragment);
}
