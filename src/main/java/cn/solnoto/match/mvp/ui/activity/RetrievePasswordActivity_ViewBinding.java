/*
 * Connects RetrievePasswordActivity to its layout. The constructor looks up each annotated view by
 * id under a root view, stores it in the activity's fields and routes clicks on the submit and
 * code buttons to onViewClicked. unbind reverses this, clearing the fields and detaching both
 * listeners so the views no longer reference the activity. Binding runs on the UI thread, and
 * unbind may be called only once.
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

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private RetrievePasswordActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131296853;

    private View view2131296759;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
        // The default root is the window's decor view, so the activity's layout must already be
        // set when binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing from the layout, so a layout without one
        // of these views fails here, not later with a null field.
        target.passwordLayout = Utils.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'");
        target.mobileLayout = Utils.findRequiredView(source, R.id.mobile_layout, "field 'mobileLayout'");
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", EditText.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'etSecurityCode'", EditText.class);
        target.step1 = Utils.findRequiredViewAsType(source, R.id.step_1, "field 'step1'", TextView.class);
        target.step2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'step2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        view2131296853 = view;
        // DebouncingOnClickListener drops a repeat tap that arrives before the first one is
        // handled; both buttons share one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_security_code, "field 'tvSecurityCode' and method 'onViewClicked'");
        target.tvSecurityCode = Utils.castView(view, R.id.tv_security_code, "field 'tvSecurityCode'", TextView.class);
        view2131296759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePasswordActivity target = this.target;
        // Nulling target first makes a second unbind call throw instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passwordLayout = null;
        target.mobileLayout = null;
        target.password = null;
        target.password1 = null;
        target.mobile = null;
        target.etSecurityCode = null;
        target.step1 = null;
        target.step2 = null;
        target.submitBtn = null;
        target.tvSecurityCode = null;

        // Removing the listeners drops the anonymous classes that capture the activity.
        view2131296853.setOnClickListener(null);
        view2131296853 = null;
        view2131296759.setOnClickListener(null);
        view2131296759 = null;
    }
}
