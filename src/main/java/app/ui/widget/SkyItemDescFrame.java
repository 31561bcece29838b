/*
 * Builds a settings row from an inflated layout: a title on the left, an arrow on the right, a
 * bottom line, and one replaceable view held in descView. The constructor inflates first, then
 * binds the views, then applies XML attributes, because each step needs the one before it. Every
 * setter that places a right-hand view first detaches the current descView, so at most one is
 * attached, anchored left of the arrow.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import p.chuaxian.skybase.R;

/**
 * 显示一个标题,右边显示文字或其它view,布局来自sky_item_desc_edit_view
 */
public class SkyItemDescFrame extends FrameLayout {
    /**
     * Text colour for the label built by setDescWithIcon.
     */
    private int descColor = 0xFF8A8A8A;

    /**
     * Text colour for the plain description labels built by createDescView.
     */
    private int defaultDescColor = 0xFF000000;
    private int lineMargin;
    private TextView titleView;
    private ImageView arrowView;
    private View lineView;

    /**
     * Placeholder from the sky_item_holder attribute. When it is non-blank, it becomes the hint of
     * each description label.
     */
    private String hint;
    /**
     * The one view currently right of the title, or null. Subclasses read and replace it, so it
     * must match what is actually attached to container.
     */
    public View descView;
    /**
     * The parent of the title in the inflated layout. Desc views are added here with
     * RelativeLayout rules, and the line's params are cast to RelativeLayout params, so this
     * parent must be a RelativeLayout.
     */
    private ViewGroup container;

    public SkyItemDescFrame(Context context) {
        this(context, null);
    }

    public SkyItemDescFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        SkyItemDescFrame.inflate(context, R.layout.sky_item_desc_edit_view, this);
        bindViews();
        initView(context, attrs);
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        arrowView = findViewById(R.id.list_arrow);
        lineView = findViewById(R.id.line);
        container = (ViewGroup) titleView.getParent();
    }

    /**
     * Reuses descView when it is already a TextView, so repeated setDescText calls restyle the
     * same label. The text size is copied from the title at call time.
     */
    private View createDescView(String subtitle) {
        TextView descTextView;
        if (descView instanceof TextView) {
            descTextView = (TextView) descView;
        } else {
            descTextView = new TextView(getContext());
        }
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
        descTextView.setTextColor(defaultDescColor);
        descTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        descTextView.setText(subtitle);
        // A blank hint is skipped, leaving the label without placeholder text.
        if (!ValidateUtil.isBlank(hint)) {
            descTextView.setHint(hint);
            descTextView.setHintTextColor(0xFFCFCFCF);
        }
        return descTextView;
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkyItemDescEditView);
        String title = array.getString(R.styleable.SkyItemDescEditView_sky_item_title);
        hint = array.getString(R.styleable.SkyItemDescEditView_sky_item_holder);
        // showArrow 0 keeps the arrow, 1 hides it but keeps its space, and 2 collapses its width
        // and margin.
        int showArrow = array.getInt(R.styleable.SkyItemDescEditView_sky_item_showArrow, 0);
        // The text size attribute is in dp, 16 if absent, and is converted to pixels below.
        int textSize = array.getInteger(R.styleable.SkyItemDescEditView_sky_item_textSize, 16);
        // Passed to setLineMargin unconverted, so here this attribute acts as pixels.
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

        setLineVisible(lineVisible);
        setLineMargin(lineMargin);
        setBackground(DrawableUtil.createPressSelector(0xFFFFFFFF));

        // When a hint is set, an empty label is created at once so the placeholder shows before
        // any text is given.
        if (!ValidateUtil.isBlank(hint)) {
            setDescText("");
        }
    }

    /**
     * A null icon falls back to a plain label. Otherwise the label and the icon go into a
     * horizontal LinearLayout, which becomes descView.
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
        textView.setTextColor(descColor);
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
        // A view can have only one parent, so the icon is detached first; addView throws
        // IllegalStateException for a view that is still attached.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        linearLayout.addView(view);

        // Unlike setDescView, this anchors only left of the arrow, with no RIGHT_OF title rule.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.list_arrow);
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
     * Gone means zero width and zero margin, so views anchored left of the arrow reach the right
     * edge. False restores the wrap width and a 10dp gap.
     */
    public final void setArrowGone(boolean arrowGone) {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) arrowView.getLayoutParams();
        if (arrowGone) {
            params.width = 0;
            params.leftMargin = 0;
        } else {
            params.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
            params.leftMargin = WindowUtil.dpToPx(10);
        }
        setArrowVisible(!arrowGone);
    }

    /**
     * The caller picks the size. The view is centred vertically left of the arrow, without the
     * title anchor that setDescView adds.
     */
    public final void addDescView(View view, int width, int height) {
        if (descView != null) {
            ((ViewGroup) descView.getParent()).removeView(descView);
            descView = null;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.list_arrow);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(view, layoutParams);
        descView = view;
    }

    public final void setTitleAndDesc(String title, String desc) {
        setTitle(title);
        setDescText(desc);
    }

    /**
     * Returns null unless descView is a TextView, which includes the case of the icon row from
     * setDescWithIcon.
     */
    public final String getDescText() {
        if (descView instanceof TextView) {
            return ((TextView) descView).getText().toString();
        } else {
            return null;
        }
    }

    public final void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setLineVisible(boolean visible) {
        if (visible) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
    }

    public final void setDescText(String content) {
        View view = createDescView(content);
        setDescView(view);
    }

    /**
     * Stretched to full height between the title and the arrow, after the previous descView is
     * removed.
     */
    public final void setDescView(View view) {
        if (descView != null) {
            ((ViewGroup) descView.getParent()).removeView(descView);
            descView = null;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.list_arrow);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.title);
        container.addView(view, layoutParams);
        descView = view;
    }

    public final void setDescViewColor(int color) {
        if (descView != null && descView instanceof TextView) {
            ((TextView) descView).setTextColor(color);
        }
    }

    /**
     * Enabling always shows the arrow, even one hidden by the showArrow attribute.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setArrowVisible(enabled);
    }

    /**
     * The margin is in pixels and moves only the line's left edge.
     */
    public final void setLineMargin(int margin) {
        lineMargin = margin;
        ((RelativeLayout.LayoutParams) lineView.getLayoutParams()).leftMargin = margin;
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
