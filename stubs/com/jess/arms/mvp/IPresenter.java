/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. What a screen's base class tells its presenter.
 */
package com.jess.arms.mvp;

public interface IPresenter {

    void onStart();

    void onDestroy();
}
