/*
 * Dagger component that fills LiveDetailActivity from LiveDetailModule and draws shared app-wide
 * objects from AppComponent. The module's activity-scoped bindings are held once per component
 * instance.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveDetailModule;
import cn.solnoto.match.mvp.ui.activity.LiveDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LiveDetailModule.class, dependencies = AppComponent.class)
public interface LiveDetailComponent {
    void inject(LiveDetailActivity activity);
}
