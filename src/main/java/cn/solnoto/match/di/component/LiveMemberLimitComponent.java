/*
 * Dagger component that injects LiveMemberLimitActivity. It takes the view and model from
 * LiveMemberLimitModule and app-wide objects from AppComponent, and both must be supplied to its
 * builder.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LiveMemberLimitModule;
import cn.solnoto.match.mvp.ui.activity.LiveMemberLimitActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LiveMemberLimitModule.class, dependencies = AppComponent.class)
public interface LiveMemberLimitComponent {
    void inject(LiveMemberLimitActivity activity);
}
