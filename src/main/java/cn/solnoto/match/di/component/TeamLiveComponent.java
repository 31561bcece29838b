/*
 * Dagger component contract for TeamLiveMainFragment. DaggerTeamLiveComponent implements it from
 * TeamLiveModule and AppComponent and sets a new presenter on each inject call.
 */
package cn.solnoto.match.di.component;

import cn.solnoto.match.di.module.TeamLiveModule;
import cn.solnoto.match.mvp.ui.fragment.TeamLiveMainFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = TeamLiveModule.class, dependencies = AppComponent.class)
public interface TeamLiveComponent {
    void inject(TeamLiveMainFragment fragment);
}
