/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. The data side of an MVP screen.
 */
package com.jess.arms.mvp;

public interface IModel {

    void onDestroy();
}
