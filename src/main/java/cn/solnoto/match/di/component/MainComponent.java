/*
 * Dagger component that injects MainActivity using MainModule's view and model and AppComponent's
 * app-wide objects.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.MainModule;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = MainModule.class, dependencies = AppComponent.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
