/*
 * Butter Knife binding for InputMessageActivity. The two-argument constructor looks up each
 * required view under the given root, assigns it to the activity's package-private field and wires
 * the text watcher and click listeners. The one-argument form binds against the window's decor
 * view, so it needs the layout to be set first. Any lookup throws if its id is missing, naming the
 * field or method it was for. unbind reverses the wiring.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class InputMessageActivity_ViewBinding implements Unbinder {
    private InputMessageActivity target;

    private View editTextView;
    private TextWatcher editTextWatcher;
    private View div0View;
    private View submitView;

    @UiThread
    public InputMessageActivity_ViewBinding(InputMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputMessageActivity_ViewBinding(final InputMessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'updateLeftSize'");
        target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
        editTextView = view;
        // Only onTextChanged forwards, to updateLeftSize. The CharSequence is cast to Editable,
        // which an EditText's text satisfies.
        editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.updateLeftSize(Utils.castParam(p0, "onTextChanged", 0, "updateLeftSize", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(editTextWatcher);
        target.leftSize = Utils.findRequiredViewAsType(source, R.id.left_size, "field 'leftSize'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.div_0, "method 'onClick'");
        div0View = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on submit
        // runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputMessageActivity target = this.target;
        // target is cleared on the first call, so a second unbind is detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.leftSize = null;
        target.toolbarTitle = null;

        ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editTextView = null;

        div0View.setOnClickListener(null);
        div0View = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
