/*
 * Connects LoginAccountDetailFragment's fields and button clicks to its layout, and undoes this on
 * unbind. The constructor looks up each view by id, failing if it is missing or of the wrong type,
 * and stores it in the fragment's field. For the send-code and login buttons it also installs a
 * debouncing listener that forwards to onViewClick. Those two button views are kept here as well,
 * so unbind can remove the listeners after the fragment's fields are nulled; unbind may run only
 * once.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;
import cn.solnoto.match.ui.LoginEditTextView;

public class LoginAccountDetailFragment_ViewBinding implements Unbinder {
    private LoginAccountDetailFragment target;

    /**
     * Kept only so unbind can detach the click listeners without going through the fragment's
     * fields.
     */
    private View codeBtnView;
    private View loginBtnView;

    @UiThread
    public LoginAccountDetailFragment_ViewBinding(final LoginAccountDetailFragment target,
                                                  View source) {
        this.target = target;

        target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name,
                "field 'loginName'", LoginEditTextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'",
                LoginEditTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.send_code_btn,
                "field 'codeBtn' and method 'onViewClick'");
        target.codeBtn = Utils.castView(view, R.id.send_code_btn, "field 'codeBtn'",
                TextView.class);
        codeBtnView = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after one it has
        // handled, so a quick double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn,
                "field 'loginBtn' and method 'onViewClick'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.agreementCheck = Utils.findRequiredViewAsType(source, R.id.agreement_check,
                "field 'agreementCheck'", AppCompatCheckBox.class);
        target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text,
                "field 'agreementText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAccountDetailFragment target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginName = null;
        target.password = null;
        target.codeBtn = null;
        target.loginBtn = null;
        target.agreementCheck = null;
        target.agreementText = null;

        // Removing the listeners drops their captured references to the fragment from the views.
        codeBtnView.setOnClickListener(null);
        codeBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
