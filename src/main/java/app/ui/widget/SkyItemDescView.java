/*
 * Builds the same kind of settings row as SkyItemDescFrame entirely in code: a title, an arrow
 * pinned right, a 2px bottom line, and one replaceable right-hand view in descView. The title and
 * arrow get generated ids and are added first, so later RelativeLayout rules can anchor to them.
 * Each placing setter first detaches the current descView, so at most one is attached.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import p.chuaxian.skybase.R;

/**
 * 显示一个标题,右边显示文字或其它view
 */
public class SkyItemDescView extends RelativeLayout {
    /**
     * Used for the title and for the label built by setDescWithIcon.
     */
    private int titleColor = 0xFF282828;
    /**
     * Used for the plain description labels from createDescView.
     */
    private int descColor = 0xFF666666;

    /**
     * The row itself: every desc view is added directly to this RelativeLayout.
     */
    private ViewGroup container;
    private TextView titleView;
    private ImageView arrowView;
    /**
     * The view between the title and the arrow, or null. It is exposed through getDescView and
     * must match what is attached.
     */
    public View descView;
    private View lineView;

    /**
     * Placeholder text. Once it is non-blank, it is applied to every label built by
     * createDescView.
     */
    private String hint;

    public SkyItemDescView(Context context) {
        this(context, null);
    }

    public SkyItemDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Keeps a long value on one line, cut with an ellipsis at the end. Reuses descView when it is
     * already a TextView.
     */
    private View createDescView(String subtitle) {
        TextView descTextView;
        if (descView instanceof TextView) {
            descTextView = (TextView) descView;
        } else {
            descTextView = new TextView(getContext());
        }
        descTextView.setSingleLine(true);
        descTextView.setEllipsize(TextUtils.TruncateAt.END);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
        descTextView.setTextColor(descColor);
        descTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        descTextView.setText(subtitle);

        if (!ValidateUtil.isBlank(hint)) {
            descTextView.setHint(hint);
            descTextView.setHintTextColor(0xFFC8CCD6);
        }
        return descTextView;
    }

    private void initView(Context context, AttributeSet attrs) {
        // Base spacing of 5dp: the title's left margin is a fifth of it, about 1dp, and the
        // arrow's left margin is twice it, 10dp.
        int space = WindowUtil.dpToPx(5);
        container = this;

        titleView = new TextView(getContext());
        // Generated ids let the line and the desc views refer to the title and the arrow in their
        // rules.
        titleView.setId(View.generateViewId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(titleColor);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = space / 5;

        addView(titleView, layoutParams);
        arrowView = new ImageView(getContext());
        arrowView.setId(View.generateViewId());
        arrowView.setImageResource(R.drawable.bm_match_arrow);
        LayoutParams imageLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayoutParams.leftMargin = space * 2;
        // Pinned to the right; every desc placement anchors LEFT_OF this view.
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(arrowView, imageLayoutParams);

        lineView = new View(getContext());
        lineView.setBackgroundColor(0xFFE8E8E8);
        // 2px tall and aligned to the title's bottom. The title fills the row's height, so the
        // line sits at the row's bottom edge.
        LayoutParams lineLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
        addView(lineView, lineLayoutParams);

        // Uses the same attribute set as SkyItemDescFrame: showArrow 0 keeps the arrow, 1 hides it
        // but keeps its space, and 2 collapses it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkyItemDescEditView);
        String title = array.getString(R.styleable.SkyItemDescEditView_sky_item_title);
        hint = array.getString(R.styleable.SkyItemDescEditView_sky_item_holder);
        int showArrow = array.getInt(R.styleable.SkyItemDescEditView_sky_item_showArrow, 0);
        // Text size in dp, 16 if absent, converted to pixels for setTextSize.
        int textSize = array.getInteger(R.styleable.SkyItemDescEditView_sky_item_textSize, 16);
        int lineMargin = array.getInteger(R.styleable.SkyItemDescEditView_sky_item_lineMargin, 0);
        boolean lineVisible = array.getBoolean(R.styleable.SkyItemDescEditView_sky_item_showLine, true);

        setTitle(title);
        if (showArrow == 1) {
            setArrowVisible(false);
        } else if (showArrow == 2) {
            setArrowGone(true);
        }
        setTextSize(WindowUtil.dpToPx(textSize));
        array.recycle();

        // Here the line margin attribute is treated as dp and converted, unlike setLineMargin,
        // which takes pixels.
        if (lineVisible) {
            lineView.setVisibility(VISIBLE);
            ((LayoutParams) lineView.getLayoutParams()).leftMargin = WindowUtil.dpToPx(lineMargin);
        } else {
            lineView.setVisibility(GONE);
        }
        setBackground(DrawableUtil.createPressSelector(0xFFFFFFFF));

        // An empty label is created when a hint exists, so the placeholder is visible straight
        // away.
        if (!ValidateUtil.isBlank(hint)) {
            setDescText("");
        }
    }

    /**
     * A null icon falls back to setDescText. Otherwise a label in titleColor and the icon, 10dp
     * apart, go into a horizontal LinearLayout that becomes descView.
     */
    public final void setDescWithIcon(String subTitle, ImageView view) {
        if (view == null) {
            setDescText(subTitle);
            return;
        }
        if (descView != null) {
            ((ViewGroup) descView.getParent()).removeView(descView);
            descView = null;
        }

        TextView textView;
        if (descView instanceof TextView) {
            textView = (TextView) descView;
        } else {
            textView = new TextView(getContext());
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
        textView.setTextColor(titleColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(subTitle);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, WindowUtil.dpToPx(10), 0);
        textView.setLayoutParams(params);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        // The icon is detached from any earlier parent first, because addView throws
        // IllegalStateException for a view that already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        linearLayout.addView(view);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored only left of the arrow, with neither the title anchor nor the 20dp margin that
        // setDescView uses.
        layoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        container.addView(linearLayout, layoutParams);
        descView = linearLayout;
    }

    public final void removeDescView() {
        if (descView != null) {
            ((ViewGroup) descView.getParent()).removeView(descView);
            descView = null;
        }
    }

    /**
     * True sets zero width and zero margin, so right-hand views reach the edge. False restores the
     * wrap width and a 10dp margin. Visibility then follows.
     */
    public final void setArrowGone(boolean arrowGone) {
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) arrowView.getLayoutParams();
        if (arrowGone) {
            layoutParams.width = 0;
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = WindowUtil.dpToPx(10);
        }
        setArrowVisible(!arrowGone);
    }

    /**
     * Caller-sized and centred vertically left of the arrow. SkyItemCheckView places its switch
     * through this method.
     */
    public final void addDescView(View view, int width, int height) {
        if (descView != null) {
            ((ViewGroup) descView.getParent()).removeView(descView);
            descView = null;
        }
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(view, layoutParams);
        descView = view;
    }

    /**
     * Puts the drawable at the title's left at its intrinsic size; the padding is in pixels.
     */
    public final void setTitleDrawable(@DrawableRes int icon, @Dimension int drawablePadding) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        titleView.setCompoundDrawablePadding(drawablePadding);
    }

    public final void setTitleAndDesc(String title, String desc) {
        setTitle(title);
        setDescText(desc);
    }

    /**
     * Returns an empty string, not null, when descView is missing or is not a TextView.
     */
    public final String getDescText() {
        if (descView instanceof TextView) {
            return ((TextView) descView).getText().toString();
        } else {
            return "";
        }
    }

    public final View getDescView() {
        return descView;
    }

    public final String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * INVISIBLE keeps the arrow's width, so views anchored to it keep their place.
     */
    public final void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setDescText(String content) {
        View view = createDescView(content);
        setDescView(view);
    }

    public final void setDescTextColor(int color) {
        if (descView instanceof TextView) {
            ((TextView) descView).setTextColor(color);
        }
    }

    /**
     * Stores the hint and rebuilds the label with empty text so the hint shows. Any earlier text
     * is cleared, and the hint stays for later setDescText calls.
     */
    public final void setDescTextHolder(String holder) {
        hint = holder;
        View view = createDescView("");
        setDescView(view);
    }

    /**
     * Placed between the title and the arrow at full height, with a 20dp gap after the title.
     */
    public final void setDescView(View view) {
        if (descView != null) {
            ((ViewGroup) descView.getParent()).removeView(descView);
            descView = null;
        }
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        layoutParams.leftMargin = WindowUtil.dpToPx(20);
        container.addView(view, layoutParams);
        descView = view;
    }

    /**
     * Enabling always shows the arrow again, even one the showArrow attribute hid.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setArrowVisible(enabled);
    }

    /**
     * The margin is in pixels and is applied to the line's left side.
     */
    public final void setLineMargin(int margin) {
        ((LayoutParams) lineView.getLayoutParams()).leftMargin = margin;
    }

    /**
     * The size is in pixels. The current text label follows it, and labels made later copy the
     * title's size.
     */
    public final void setTextSize(@Dimension int textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (descView instanceof TextView) {
            ((TextView) descView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }
}
