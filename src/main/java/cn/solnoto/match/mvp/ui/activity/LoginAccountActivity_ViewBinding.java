/*
 * Connects LoginAccountActivity's @BindView fields and @OnClick handler to views in its layout,
 * and detaches them again. The constructor looks up each required view under the given root, casts
 * it into the matching field, and gives the five clickable views a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses this and may run only once, after the constructor.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;
import cn.solnoto.match.ui.LoginEditTextView;

public class LoginAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the already-cleared flag.
     */
    private LoginAccountActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View viewForgetPassword;
    private View viewPassword;
    private View viewLoginName;
    private View viewSignUp;
    private View viewSubmit;

    @UiThread
    public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so layout ids and field names must stay in sync.
        target.mFormLayout = Utils.findRequiredView(source, R.id.form, "field 'mFormLayout'");
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another
        // one, so a double tap on submit does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'mSignUpButton' and method 'onViewClicked'");
        target.mSignUpButton = Utils.castView(view, R.id.sign_up, "field 'mSignUpButton'", TextView.class);
        viewSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.login_name, "field 'loginNameView' and method 'onViewClicked'");
        target.loginNameView = Utils.castView(view, R.id.login_name, "field 'loginNameView'", LoginEditTextView.class);
        viewLoginName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.password, "field 'passwordView' and method 'onViewClicked'");
        target.passwordView = Utils.castView(view, R.id.password, "field 'passwordView'", LoginEditTextView.class);
        viewPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Forget-password has no field and only gets a listener.
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a second call reaches the exception instead
        // of nulling fields twice.
        LoginAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFormLayout = null;
        target.tvSubmit = null;
        target.mSignUpButton = null;
        target.mProgress = null;
        target.loginNameView = null;
        target.passwordView = null;

        // Removing the listeners drops their references to the activity along with the view
        // references.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;
        viewLoginName.setOnClickListener(null);
        viewLoginName = null;
        viewPassword.setOnClickListener(null);
        viewPassword = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
    }
}
