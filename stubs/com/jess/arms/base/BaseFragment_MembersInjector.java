/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: Dagger's members
 * injector for the base fragment's presenter, as the library ships it.
 */
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

public final class BaseFragment_MembersInjector {

    private BaseFragment_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseFragment<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }
}
