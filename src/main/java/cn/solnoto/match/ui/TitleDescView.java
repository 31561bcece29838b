/*
 * A row view inflates its own layout into itself and shows a title, a description area, an arrow
 * icon, a divider, an underline and an optional strip of extra views after the title. XML
 * attributes supply the title, arrow visibility, text sizes and the underline's left margin. The
 * setters then change the text, icons, visibility and margins of the inner views directly.
 */
package cn.solnoto.match.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solnoto.match.R;
import app.util2.WindowUtil;
import app.util2.ValidateUtil;

public class TitleDescView extends RelativeLayout {

    /**
     * These views are looked up once in initViews and kept for the setters.
     */
    TextView titleView;
    TextView descView;
    ImageView arrowView;
    View dividerView;
    View contentView;
    View descParent;
    View lineView;

    private TextView subtitleView;
    private LinearLayout behindTitleLayout;

    /**
     * Read from attributes in the constructor with a default of 14, and reused by
     * setTitleDescStyle. TextView.setTextSize(float) treats these values as sp.
     */
    private float titleTextSize;
    private float descTextSize;
    /**
     * Applied as the underline's left margin in pixels. The default is WindowUtil.dpToPx(15.0F).
     */
    private int lineMarginLeft;

    /**
     * Passes null attributes, so every styled attribute takes its default.
     */
    public TitleDescView(final Context context) {
        this(context, null);
    }

    /**
     * Requires the layout to be inflated first, or every lookup returns null.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        arrowView = (ImageView) findViewById(R.id.list_arrow);
        dividerView = findViewById(R.id.div_0);
        contentView = findViewById(R.id.title_desc);
        descParent = findViewById(R.id.desc_parent);
        lineView = findViewById(R.id.line);

    }

    /**
     * An empty call leaves the strip untouched. Otherwise the strip's old children are replaced
     * and the strip is shown.
     */
    public void addBehindTitleViews(View... views) {
        if (views.length == 0) {
            return;
        }
        behindTitleLayout = (LinearLayout) findViewById(R.id.behind_title_layout);
        behindTitleLayout.removeAllViews();
        for (View view : views) {
            behindTitleLayout.addView(view);
        }
        behindTitleLayout.setVisibility(View.VISIBLE);
    }


    public final boolean isContentVisible() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses GONE so that the empty strip takes no space.
     */
    public void clearBehindTitleViews() {
        behindTitleLayout = (LinearLayout) findViewById(R.id.behind_title_layout);
        behindTitleLayout.removeAllViews();
        behindTitleLayout.setVisibility(View.GONE);
    }

    public TitleDescView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout as a child, which initViews then
        // searches.
        inflate(context, R.layout.title_desc_view, this);
        initViews();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleDesc);
        String title = ta.getString(R.styleable.TitleDesc_title);
        boolean showArrow = ta.getBoolean(R.styleable.TitleDesc_showArrow, true);
        titleTextSize = ta.getFloat(R.styleable.TitleDesc_titleTextSize, 14);
        descTextSize = ta.getFloat(R.styleable.TitleDesc_descTextSize, 14);
        lineMarginLeft = ta.getInteger(R.styleable.TitleDesc_lineMarginleft, WindowUtil.dpToPx(15.0F));
        // The title is applied only when it is non-empty, with an empty description and the
        // attribute's title size.
        if (!ValidateUtil.isEmpty(title)) {
            setTitleDescStyle(title, "", showArrow, titleTextSize);
        }
        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle();
    }


    /**
     * Always shows the arrow and uses the title size stored from attributes.
     */
    public void setTitleDesc(final String title, final String desc) {
        setTitleDescStyle(title, desc, true, titleTextSize);

    }

    public void setTitleDescIcon(final String title, final String desc, int id, boolean showArrow) {
        titleView.setText(title);
        descView.setText(desc);
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
        // The icon is set only for a non-zero id and a non-empty description. Otherwise any
        // drawable set earlier stays. The padding of 10 is in pixels.
        if (id != 0 && !ValidateUtil.isEmpty(desc)) {
            descView.setCompoundDrawablePadding(10);
            descView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        }
    }

    public void setTitleDescArrow(final String title, final String desc, boolean showArrow) {
        titleView.setText(title);
        descView.setText(desc);
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public final int getArrowVisibility() {
        return arrowView.getVisibility();
    }

    public final String getDesc() {
        return descView.getText().toString();
    }

    public final String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Also reapplies the stored description size and the underline's left margin.
     */
    public void setTitleDescStyle(final String title, final String desc, boolean showArrow, float titleTextSize) {
        titleView.setTextSize(titleTextSize);
        titleView.setText(title);
        descView.setTextSize(descTextSize);
        descView.setText(desc);
        // The cast needs lineView's parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
        param.leftMargin = lineMarginLeft;
        lineView.setLayoutParams(param);
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public final void setDividerVisible(boolean show) {
        dividerView.setVisibility(show ? VISIBLE : GONE);
    }

    public final void setTitleIcon(int resId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        titleView.setCompoundDrawablePadding(WindowUtil.dpToPx(25.0F));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public final void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public final void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null value is ignored. Each "|" becomes a space, so "A|B" is shown as "A B".
     */
    public final void setDesc(String desc) {
        if (desc != null) {
            descView.setText(desc.replace("|", " "));
        }
    }

    /**
     * Only the description's gravity changes, not how this layout places its children.
     */
    @Override
    public final void setGravity(int gravity) {
        descView.setGravity(gravity);
    }

    public final void setHint(String hint) {
        descView.setHint(hint);
    }

    public final void setInfoColor(int color) {
        // Takes a resource id and passes it to setBackgroundResource.
        descParent.setBackgroundResource(color);
    }

    /**
     * @param mode -1: right margin only, 0: left and right margins, any other value: left margin only
     */
    public final void setLineMode(int mode) {
        MarginLayoutParams params = (MarginLayoutParams) lineView.getLayoutParams();
        int margin = WindowUtil.dpToPx(15.0F);
        switch (mode) {
            case -1:
                params.setMargins(0, 0, margin, 0);
                break;
            case 0:
                params.setMargins(margin, 0, margin, 0);
                break;
            case 1:
            default:
                params.setMargins(margin, 0, 0, 0);
                break;
        }
    }

    /**
     * The size is not stored, so a later setTitleDescStyle call restores the sizes read from
     * attributes.
     */
    public void setTextSize(float textSize) {
        titleView.setTextSize(textSize);
        descView.setTextSize(textSize);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

}
