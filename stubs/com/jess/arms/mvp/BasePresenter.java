/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Holds the model and the view, registers with AndroidEventBus for its
 * @Subscriber methods and lets both go when the screen is destroyed.
 */
package com.jess.arms.mvp;

import org.simple.eventbus.EventBus;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    protected M mModel;
    protected V mRootView;

    /**
     * A null model or view is accepted here; MVPArms rejects both in this constructor with a
     * NullPointerException.
     */
    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    @Override
    public void onStart() {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }
}
