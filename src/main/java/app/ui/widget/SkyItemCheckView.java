/*
 * A settings row built on SkyItemDescView whose right-hand slot holds a switch. Tapping anywhere
 * on the row flips the switch. Callers read, set or watch its state through the switch itself.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.widget.switchbutton.SwitchButton;
import app.widget.switchbutton.SwitchConfig;

/**
 * 显示一个标题,右边显示开关
 */
public class SkyItemCheckView extends SkyItemDescView implements View.OnClickListener {
    private SwitchButton switchView;

    public SkyItemCheckView(Context context) {
        this(context, null);
    }

    public SkyItemCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new SwitchButton(context);
        // Switch metrics are scaled to the screen density, and the tint is set before the
        // configuration is applied.
        SwitchConfig config = SwitchConfig.forDensity(getContext().getResources().getDisplayMetrics().density);
        config.setTintColor(0xFF3972FE);
        switchView.setConfiguration(config);
        // The switch goes in through addDescView, so it becomes descView. A later setDescText or
        // setDescView call would detach it from the row.
        addDescView(switchView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The whole row is the click target, so taps beside the switch also toggle it.
        setOnClickListener(this);
    }

    public final View getBtn() {
        return switchView;
    }

    public final boolean isChecked() {
        return switchView.isChecked();
    }

    @Override
    public void onClick(View v) {
        switchView.toggle();
    }

    public final void setCheck(boolean isCheck) {
        switchView.setChecked(isCheck);
    }

    /**
     * The listener is handed straight to the switch; this row keeps no copy of it.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
