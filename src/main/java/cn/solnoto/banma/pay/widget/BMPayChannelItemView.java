/*
 * Draws one payment-channel row in code: an icon, a label to its right and a round check mark at
 * the right edge. The selected state lives only on the check-mark view, and its state-list
 * background redraws it when that flag changes. The activity sets the row up with renderData and
 * reads or changes the selection through isMySelect and setMySelect.
 */
package cn.solnoto.banma.pay.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solnoto.banma.pay.R;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class BMPayChannelItemView extends RelativeLayout {

    private ImageView mIcon;
    private TextView mName;
    private TextView mCheck;

    public BMPayChannelItemView(Context context) {
        this(context, null);
    }

    public BMPayChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        // Sizes are given in dp and converted to pixels once for this view.
        final int iconWidth = WindowUtil.dpToPx(45), padding = WindowUtil.dpToPx(10), checkWidth = WindowUtil.dpToPx(26);
        int textColor = getResources().getColor(R.color.bkt_gray_4);

        this.setPadding(padding, 0, padding, 0);

        mIcon = new ImageView(getContext());
        // The icon needs a generated id so the label can be placed RIGHT_OF it.
        mIcon.setId(View.generateViewId());
        LayoutParams iconParams = new LayoutParams(iconWidth, LayoutParams.MATCH_PARENT);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mIcon, iconParams);

        mName = new TextView(getContext());
        mName.setTextSize(14);
        mName.setTextColor(textColor);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mName, nameParams);

        mCheck = new TextView(getContext());
        mCheck.setId(View.generateViewId());
        // The check mark has no image or text; its look comes only from these shapes in a state
        // list, chosen by the view's state.
        GradientDrawable unchecked = DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_gray_95), WindowUtil.dpToPx(1), getResources().getColor(R.color.bkt_gray_7));
        GradientDrawable checked = DrawableUtil.createRoundRectShape(1000, 0, WindowUtil.dpToPx(6), getResources().getColor(R.color.match_win_green));
        mCheck.setBackground(DrawableUtil.createStateList(unchecked, checked, checked, null));
        LayoutParams checkParams = new LayoutParams(checkWidth, checkWidth);
        checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mCheck, checkParams);

        setBackgroundColor(Color.WHITE);
    }

    /**
     * Reads the check view's selected flag, not the row's, so calling setSelected on the row
     * itself would not change this result.
     */
    public final boolean isMySelect(){
        return mCheck.isSelected();
    }

    public final void setMySelect(boolean b){
        mCheck.setSelected(b);
    }

    /**
     * Sets the initial selection as well as the icon and label, so it should run before the first
     * click.
     */
    public final void renderData(int iconId, String name, boolean isSelect){
        mIcon.setImageResource(iconId);
        mName.setText(name);
        mCheck.setSelected(isSelect);
    }
}
