/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. The view side of an MVP screen.
 */
package com.jess.arms.mvp;

import android.content.Intent;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    /**
     * Does nothing here, while MVPArms starts the intent through ArmsUtils.startActivity.
     */
    default void launchActivity(Intent intent) {
    }

    default void killMyself() {
    }
}
