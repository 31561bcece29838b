/*
 * Dagger component that injects LivePurchaseFragment from LivePurchaseModule, depending on
 * AppComponent for app-wide objects. Activity-scoped bindings are shared within one instance.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.LivePurchaseModule;
import cn.solnoto.match.mvp.ui.fragment.LivePurchaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LivePurchaseModule.class, dependencies = AppComponent.class)
public interface LivePurchaseComponent {
    void inject(LivePurchaseFragment fragment);
}
