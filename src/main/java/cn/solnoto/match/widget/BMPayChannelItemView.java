/*
 * Builds one row of a payment-channel list entirely in code: an icon at the left, a name beside it
 * and a round check mark at the right edge. The constructor creates all three child views, so bind
 * can be called at any time afterwards to fill icon, name and selection together. setMySelect and
 * isChannelSelected write and read only the check mark's selected flag, which serves as the row's
 * selection state; the RelativeLayout's own selected flag is not used.
 */
package cn.solnoto.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solnoto.match.R;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class BMPayChannelItemView extends RelativeLayout {
    private ImageView channelIcon;
    private TextView nameText;
    private TextView checkMark;

    public BMPayChannelItemView(Context context) {
        this(context, null);
    }

    public BMPayChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // All sizes are converted from dp to pixels once here: a 45dp icon column, 10dp side
        // padding and a 26dp square check mark.
        final int CHANNEL_ICON_WIDTH = WindowUtil.dpToPx(45);
        int normalPadding = WindowUtil.dpToPx(10);
        final int checkMarkLength = WindowUtil.dpToPx(26);
        final int nameTextColor = getResources().getColor(R.color.bkt_gray_4);

        // Padding is horizontal only, so the icon fills the full row height.
        setPadding(normalPadding, 0, normalPadding, 0);

        //支付渠道Icon
        channelIcon = new ImageView(getContext());
        // The icon needs a generated id because nameText is positioned with RIGHT_OF this id;
        // without it the rule has nothing to refer to.
        channelIcon.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CHANNEL_ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        channelIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(channelIcon, params);

        //渠道名称
        nameText = new TextView(getContext());
        nameText.setTextSize(14);
        nameText.setTextColor(nameTextColor);
        // nameText gets no id because no layout rule refers to it.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, channelIcon.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(nameText, params);

        //勾选标志
        checkMark = new TextView(getContext());
        checkMark.setId(View.generateViewId());
        // A corner radius of 1000 is far larger than the 26dp box, so both shapes draw as circles.
        // The off shape has a light gray fill and a 1dp gray ring, and the on shape has a
        // transparent fill and a 6dp green ring.
        GradientDrawable off = DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_gray_95), WindowUtil.dpToPx(1), getResources().getColor(R.color.bkt_gray_7));
        GradientDrawable on = DrawableUtil.createRoundRectShape(1000, Color.TRANSPARENT, WindowUtil.dpToPx(6), getResources().getColor(R.color.match_win_green));
        // The background is a state list built from these shapes, so changing checkMark's selected
        // flag changes its look without any further drawing code here.
        checkMark.setBackground(DrawableUtil.createStateList(off, on, on, null));
        params = new RelativeLayout.LayoutParams(checkMarkLength, checkMarkLength);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(checkMark, params);

        setBackgroundColor(Color.WHITE);

    }

    /**
     * Reads the check mark's flag, which bind and setMySelect are the only methods here to change.
     */
    public final boolean isChannelSelected() {
        return checkMark.isSelected();
    }

    /**
     * Sets all three parts at once. The icon is a drawable resource id, and isSelected goes
     * straight to the check mark.
     */
    public final void bind(int channelIconResId, String channelName, boolean isSelected) {
        channelIcon.setImageResource(channelIconResId);
        nameText.setText(channelName);
        checkMark.setSelected(isSelected);
    }

    public final void setMySelect(boolean isSelect) {
        checkMark.setSelected(isSelect);
    }
}
