/*
 * Holds the one static step that puts the ceremony presenter into OpenCeremonyLiveFragment. It
 * writes the package-private field directly, so this class must stay in the fragment's package.
 */
package cn.solnoto.match.mvp.ui.fragment;

import cn.solnoto.match.mvp.presenter.OpenCeremonyLivePresenter;

/**
 * Written by hand as Dagger would generate it: sets the ceremony screen's injected presenter.
 */
public final class OpenCeremonyLiveFragment_MembersInjector {

    /**
     * Private, so the class is used only through its static method.
     */
    private OpenCeremonyLiveFragment_MembersInjector() {
    }

    public static void injectCeremonyPresenter(OpenCeremonyLiveFragment instance, OpenCeremonyLivePresenter presenter) {
        instance.ceremonyPresenter = presenter;
    }
}
