/*
 * Option list dialog. The constructor stores the option strings and the listener, then builds one
 * full-width, 60dp-high, centred TextView per option inside a white vertical LinearLayout, with
 * 1px dividers between rows. That layout becomes the dialog content. Each row carries its own
 * string as its tag, so the one shared click handler can report which option was picked and then
 * close the dialog.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.widget.PositionDialog;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;

public class OptionPopup extends PositionDialog implements View.OnClickListener {

    public interface OnOptionClickListener {
        void onOptionClick(View v, String option);
    }

    private String[] options;
    private OnOptionClickListener listener;

    /**
     * Both fields must be set before buildItems runs, because it loops over options. A null array
     * throws NullPointerException there.
     */
    public OptionPopup(String[] options, OnOptionClickListener listener, Context context) {
        this(context);
        this.options = options;
        this.listener = listener;
        buildItems(context);
    }

    private OptionPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * This is called once per row, so each option gets its own selector instance.
     */
    private Drawable defaultBackground() {
        return DrawableUtil.createTransparentSelector();
    }

    private void buildItems(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        int textColor = context.getResources().getColor(R.color.bkt_gray_4);
        int height = WindowUtil.dpToPx(60);
        int dividerColor = context.getResources().getColor(R.color.text_color_gray);
        int tmp = WindowUtil.dpToPx(6);
        for (int i = 0; i < options.length; i++) {
            // Dividers go only between rows, so three options give two dividers. The 6dp value is
            // halved to a 3dp inset on each side.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(dividerColor);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = params.rightMargin = tmp / 2;
                container.addView(divider, params);
            }
            TextView option = new TextView(context);
            option.setText(options[i]);
            option.setTextColor(textColor);
            option.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            option.setBackground(defaultBackground());
            option.setOnClickListener(this);
            // The tag holds the option string that onClick passes back to the listener.
            option.setTag(options[i]);
            option.setGravity(Gravity.CENTER);

            container.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        // The content is as wide as the screen in pixels and as tall as its rows plus dividers.
        setContentView(container, new LinearLayout.LayoutParams(WindowUtil.getScreenWidthPixels(), LinearLayout.LayoutParams.WRAP_CONTENT));
        setPosition(5, 0, -1.0f);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        listener.onOptionClick(v, (String) v.getTag());
        dismiss();
    }
}
