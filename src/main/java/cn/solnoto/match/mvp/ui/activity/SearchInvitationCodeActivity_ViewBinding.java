/*
 * Attaches SearchInvitationCodeActivity to its layout. It stores the code field and submit button
 * in the activity and sends clicks on the submit and back views to onViewClick. unbind clears
 * those fields and listeners, and it can run only once.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class SearchInvitationCodeActivity_ViewBinding implements Unbinder {
    private SearchInvitationCodeActivity target;

    /**
     * Both clickable views are kept only so unbind can detach their listeners.
     */
    private View view2131296855;

    private View view2131296505;

    @UiThread
    public SearchInvitationCodeActivity_ViewBinding(SearchInvitationCodeActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchInvitationCodeActivity_ViewBinding(final SearchInvitationCodeActivity target, View source) {
        this.target = target;

        View view;
        target.etInviteNumber = Utils.findRequiredViewAsType(source, R.id.et_invite_number, "field 'etInviteNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131296855 = view;
        // The debouncing listener drops a repeat tap delivered before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back view has no field in the activity, only a listener, so this reference exists
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view2131296505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchInvitationCodeActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInviteNumber = null;
        target.tvSubmit = null;

        view2131296855.setOnClickListener(null);
        view2131296855 = null;
        view2131296505.setOnClickListener(null);
        view2131296505 = null;
    }
}
