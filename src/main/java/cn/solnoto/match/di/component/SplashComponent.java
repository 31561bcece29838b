/*
 * Dagger component contract for SplashActivity, implemented by DaggerSplashComponent, which
 * combines SplashModule and AppComponent to build the presenter.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.SplashModule;
import cn.solnoto.match.mvp.ui.activity.SplashActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SplashModule.class, dependencies = AppComponent.class)
public interface SplashComponent {
    void inject(SplashActivity activity);
}
