/*
 * Title bar inflated from standard_title_bar, with left, content and right containers plus a title
 * text and a left icon. A right-side view can be keyed by a string stored in a view tag. A keyed
 * view replaces any earlier view with the same key in that view's slot, and a new key is placed by
 * comparing it with existing keys. The content area holds either the title text or a custom view,
 * and setTitle re-adds the title text if a custom view detached it.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;

@Deprecated
public class TitleBar extends FrameLayout {

    private ImageView leftImage;
    private TextView titleText;
    private ViewGroup titleBar;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private ViewGroup contentContainer;

    /**
     * This is 45dp in pixels. It sets each right view's height, and a third of it sets the view's
     * side padding.
     */
    private int titleBarHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        titleBarHeight = WindowUtil.dpToPx(45);
        // Inflating with attachToRoot true adds the layout to this view, so the lookups below find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.standard_title_bar, this, true);

        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        leftContainer = (ViewGroup) findViewById(R.id.title_bar_left_view_container);
        contentContainer = (ViewGroup) findViewById(R.id.title_bar_content_container);
        rightContainer = (ViewGroup) findViewById(R.id.title_bar_right_view_container);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        leftImage = (ImageView) findViewById(R.id.left_view);
    }

    public final void addRightView(View view, String tag) {
        addRightViewWithListener(view, tag, null);
    }

    public final void addRightViewWithListener(final View view, String tag, OnClickListener listener) {
        if (view == null) return;
        if (listener != null) {
            view.setOnClickListener(listener);
            // The view is highlighted while pressed and its background is cleared on release or
            // cancel. Returning false lets the click listener still receive the event.
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundResource(R.color.text_color_dark);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Setting colour 0 makes the background transparent, which drops whatever
                        // background the view had before it was pressed.
                        view.setBackgroundColor(0);
                    }
                    return false;
                }
            });
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, titleBarHeight);
        // The side padding is a third of the bar height, about 15dp on each side.
        view.setPadding(titleBarHeight/3, 0, titleBarHeight/3, 0);
        // Unkeyed views are appended at the end, and findRightViewByTag can never return them.
        if (ValidateUtil.isBlank(tag)) {
            rightContainer.addView(view, rightContainer.getChildCount(), params);
        } else {
            // Integer.MAX_VALUE is the tag key under which the string key is stored.
            view.setTag(Integer.MAX_VALUE, tag);
            View oldView = findRightViewByTag(tag);
            if (oldView == null) {
                //查找插入的位置
                int index = 0;
                // The scan runs from the left and stops at the first keyed child whose key sorts
                // before the new one, inserting just after it. If no child qualifies, the view
                // goes to index 0. For new key "b": with children ["a"] the index becomes 1, and
                // with ["c"] it stays 0.
                for (int i = 0; i < rightContainer.getChildCount(); i++) {
                    String aTag = (String) rightContainer.getChildAt(i).getTag(Integer.MAX_VALUE);
                    if (aTag != null && tag.compareTo(aTag) > 0) {
                        index = i + 1;
                        break;
                    }
                }
                rightContainer.addView(view, index, params);
            } else {
                // A replacement keeps the old view's position.
                int index = rightContainer.indexOfChild(oldView);
                rightContainer.removeView(oldView);
                rightContainer.addView(view, index, params);
            }
        }
    }

    public final void addRightIcon(String tag, int iconRes, OnClickListener listener) {
        Drawable drawable = getContext().getResources().getDrawable(iconRes);
        addRightDrawable(tag, drawable, listener);
    }

    public final void addRightDrawable(String tag, Drawable drawable, OnClickListener listener) {
        if (drawable == null) return;
        // 放图片
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addRightViewWithListener(imageView, tag, listener);
    }

    public final View findRightViewByTag(String tag) {
        // A blank key matches nothing, since unkeyed views are never stored with a key.
        if (ValidateUtil.isBlank(tag)) return null;
        for (int i = 0; i < rightContainer.getChildCount(); i++) {
            View child = rightContainer.getChildAt(i);
            Object aTag = child.getTag(Integer.MAX_VALUE);
            // Calling equals on the key handles children that have no key, whose tag is null.
            if (tag.equals(aTag)) {
                return child;
            }
        }
        return null;
    }

    public final void hideLeftView() {
        leftImage.setVisibility(GONE);
        leftContainer.setVisibility(GONE);
    }

    public final String getTitle() {
        return titleText.getText().toString();
    }

    public final void removeAllRightViews() {
        if (rightContainer.getChildCount() > 0) {
            rightContainer.removeAllViews();
        }
    }

    public final void removeAllLeftViews() {
        leftContainer.removeAllViews();
    }

    public final void removeRightViewByTag(String tag) {
        View view = findRightViewByTag(tag);
        if (view != null) {
            rightContainer.removeView(view);
        }
    }

    public final void setContentView(View contentView, ViewGroup.LayoutParams params) {
        contentContainer.removeAllViews();
        contentContainer.addView(contentView, params);
    }

    public final void setLeftIcon(int iconRes, OnClickListener listener) {
        if (leftImage != null) {
            // -1 hides the left icon and its container, and -2 shows them; both return without
            // changing the image or listener. A positive id sets the image and shows it, and 0
            // shows the current image. Any other negative value only sets the listener.
            if (iconRes == -1) {
                leftImage.setVisibility(GONE);
                leftContainer.setVisibility(GONE);
                return;
            }
            if (iconRes == -2) {
                leftImage.setVisibility(VISIBLE);
                leftContainer.setVisibility(VISIBLE);
                return;
            }
            if (iconRes > 0) {
                leftImage.setImageResource(iconRes);
                leftContainer.setVisibility(VISIBLE);
                leftImage.setVisibility(VISIBLE);
            } else if (iconRes == 0) {
                leftImage.setVisibility(VISIBLE);
                leftContainer.setVisibility(VISIBLE);
            }
            leftImage.setOnClickListener(listener);
        }
    }

    public void setTitleWithIcon(CharSequence title, int resId) {
        Drawable icon = getResources().getDrawable(resId);
        // setCompoundDrawables needs bounds set first, so the drawable's minimum size is used. The
        // icon is placed below the text with 12px of padding.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, null, icon);
        titleText.setCompoundDrawablePadding(12);
        setTitle(title);
    }

    @SuppressWarnings("deprecation")
    public final void setContainerBackgroundColor(int color) {
        // Clearing the background first makes setBackgroundColor create a new ColorDrawable.
        // Otherwise, when the old background is a ColorDrawable, it would be recoloured in place.
        titleBar.setBackgroundDrawable(null);
        titleBar.setBackgroundColor(color);
    }

    public final void setCustomContentView(View contentView) {
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    public final void setCustomLeftView(int layoutRes) {
        // Inflating against leftContainer gives the view that container's layout params without
        // attaching it. The View overload then attaches it.
        setCustomLeftView(LayoutInflater.from(getContext()).inflate(layoutRes, leftContainer, false));
    }

    public final void setLeftView(OnClickListener listener) {
        setLeftIcon(0, listener);
    }

    public final void setTitle(CharSequence title) {
        titleText.setText(title);
        // setContentView and setCustomContentView clear the content container, which detaches the
        // title text. This re-adds it.
        if (titleText.getParent() == null) {
            contentContainer.removeAllViews();
            contentContainer.addView(titleText);
        }
    }

    public final void setTitleClickListener(OnClickListener listener) {
        titleText.setOnClickListener(listener);
    }

    public final void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public final void setTitleDrawable(int resId) {
        // Padding is set only when a drawable is given. resId 0 clears the right drawable.
        // setTitleRightDrawable does exactly the same.
        if (resId != 0) {
            titleText.setCompoundDrawablePadding(WindowUtil.dpToPx(5));
        }
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setTitleLeftDrawable(int resId) {
        if (resId != 0) {
            titleText.setCompoundDrawablePadding(WindowUtil.dpToPx(5));
        }
        titleText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setTitleRightDrawable(int resId) {
        if (resId != 0) {
            titleText.setCompoundDrawablePadding(WindowUtil.dpToPx(5));
        }
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public final void setCustomLeftView(View view) {
        leftContainer.removeAllViews();
        leftContainer.addView(view);
        leftContainer.setVisibility(VISIBLE);
    }
}
