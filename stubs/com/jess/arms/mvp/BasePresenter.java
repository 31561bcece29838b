/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Holds the model and the view, registers with AndroidEventBus for its
 * @Subscriber methods and lets both go when the screen is destroyed.
 */
package com.jess.arms.mvp;

import org.simple.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    protected M mModel;
    protected V mRootView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter(V rootView) {
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter() {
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

    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }
}
