/*
 * Shows a dialog whose window covers the screen with a transparent background and places its
 * content by margins on the content frame. initMyLayout strips padding and title views and turns
 * the content frame's parent into a full-screen tap area that dismisses the dialog. setPosition
 * reads child 0 of the content frame, so content must be set first, and it moves the frame so that
 * child lands at a point given as screen fractions or as pixels, posting the work when the child
 * is not yet measured.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ui.config.SkyBaseActivity;
import app.util2.AppUtil;
import app.util2.LogUtil;
import app.util2.WindowUtil;

public class PositionDialog extends Dialog {
    private static final String TAG = "SkyDialog";
    public final int padding5 = WindowUtil.dpToPx(5f);
    public final int padding10 = WindowUtil.dpToPx(10f);
    public final int padding15 = WindowUtil.dpToPx(15f);
    private Context mContext;

    public PositionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initMyLayout(context);
    }

    /**
     * A context that is not a SkyBaseActivity counts as full mode 1, so the status bar height is
     * always subtracted for it.
     */
    private void initMyLayout(Context context) {
        Window win = getWindow();
        Rect rect = new Rect();
        View parent = win.getDecorView();
        parent.setPadding(0, 0, 0, 0);
        parent.getWindowVisibleDisplayFrame(rect);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Title and divider are looked up by name and hidden only if the dialog layout has them.
        View top = findViewById(context.getResources().getIdentifier("android:id/titleDivider",
                null, null));
        if (top != null) top.setVisibility(View.GONE);
        View title = findViewById(context.getResources().getIdentifier("android:id/title", null, null));
        if (title != null) title.setVisibility(View.GONE);
        parent = (View) findViewById(Window.ID_ANDROID_CONTENT).getParent();
        // The content frame's parent fills the window, so a tap outside the content reaches this
        // dismiss listener; setCanceledOnTouchOutside toggles it by enabling or disabling this
        // view.
        parent.setOnClickListener(v -> dismiss());
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.width = WindowUtil.getScreenWidthPixels();
        int fullMode = (mContext instanceof SkyBaseActivity) ?
                ((SkyBaseActivity) mContext).getScreenFullMode() : 1;
        params.height = WindowUtil.getScreenHeightPixels() - ((fullMode != 0 ||
                WindowUtil.isNavigationBarHiddenBySetting(mContext)) ?
                WindowUtil.getStatusBarHeight(0) : 0);
    }

    /**
     * 设定容器边距
     *
     * @param target   要改位置的控件
     * @param w        控件的宽度
     * @param h        控件的高度
     * @param position 位置类型
     * @param xc       x坐标或x分量占比（取决于XYType）
     * @param yc       y坐标或y分量占比（取决于XYType）
     * @param xyType   x,y是坐标还是分量（0为分量，1为坐标）
     */
    private void setContainerMargin(View target, int w, int h, int position,
                                    float xc, float yc, int xyType) {
        // The target's params must be MarginLayoutParams, since placement works only through top
        // and left margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                target.getLayoutParams();
        int screenWidthPixels = WindowUtil.getScreenWidthPixels();
        int fullMode = (mContext instanceof SkyBaseActivity) ?
                ((SkyBaseActivity) mContext).getScreenFullMode() : 1;
        // The top activity's navigation bar is also subtracted, so fractions map onto the area
        // between the bars.
        int screenHeightPixels = WindowUtil.getScreenHeightPixels() -
                ((fullMode == 0 && !WindowUtil.isNavigationBarHiddenBySetting(mContext)) ?
                        0 : WindowUtil.getStatusBarHeight(0))
                - WindowUtil.getNavigationBarHeightCompat(AppUtil.getTopActivity());
        int x;
        int y;
        // Fraction mode maps xc from −1..1 to 0..width and yc from 1..−1 to 0..height, with y
        // pointing up; position picks which part of the w×h box sits on that point. Example: width
        // 1080, height 1920, xc 0, yc 0, position 6 and a 200×100 box give x = 540 − 100 = 440 and
        // y = 960 − 50 = 910.
        if (xyType == 0) {
            switch (position) {
                case 0: //左上
                    x = (int) ((xc + 1) / 2 * screenWidthPixels);
                    y = (int) ((1 - yc) / 2 * screenHeightPixels);
                    break;
                case 1: //右上
                    x = (int) ((xc + 1) / 2 * screenWidthPixels) - w;
                    y = (int) ((1 - yc) / 2 * screenHeightPixels);
                    break;
                case 2: //左下
                    x = (int) ((xc + 1) / 2 * screenWidthPixels);
                    y = (int) ((1 - yc) / 2 * screenHeightPixels) - h;
                    break;
                case 3: //右下
                    x = (int) ((xc + 1) / 2 * screenWidthPixels) - w;
                    y = (int) ((1 - yc) / 2 * screenHeightPixels) - h;
                    break;
                case 4: //中上
                    x = (int) ((xc + 1) / 2 * screenWidthPixels) - w / 2;
                    y = (int) ((1 - yc) / 2 * screenHeightPixels);
                    break;
                case 5: //中下
                    x = (int) ((xc + 1) / 2 * screenWidthPixels) - w / 2;
                    y = (int) ((1 - yc) / 2 * screenHeightPixels) - h;
                    break;
                case 6: //中心
                    x = (int) ((xc + 1) / 2 * screenWidthPixels) - w / 2;
                    y = (int) ((1 - yc) / 2 * screenHeightPixels) - h / 2;
                    break;
                case 7: //左中
                    x = (int) ((xc + 1) / 2 * screenWidthPixels);
                    y = (int) ((1 - yc) / 2 * screenHeightPixels) - h / 2;
                    break;
                case 8: //右中
                    x = (int) ((xc + 1) / 2 * screenWidthPixels) - w;
                    y = (int) ((1 - yc) / 2 * screenHeightPixels) - h / 2;
                    break;
                // An unknown position puts the box at the top-left corner.
                default:
                    x = 0;
                    y = 0;
                    LogUtil.debug(TAG, "不晓得要什么位置");
                    break;
            }
            params.topMargin = y;
            params.leftMargin = x;
        } else {
            y = (int) yc;
            x = (int) xc;
            params.topMargin = y;
            params.leftMargin = x;
        }
        target.requestLayout();
    }

    /**
     * averageDarkness is the window dim amount from 0 to 1; backColor fills the tap area around
     * the content.
     */
    public final void setBackgroundColor(float averageDarkness, int backColor) {
        getWindow().setDimAmount(averageDarkness);
        View parent = (View) findViewById(Window.ID_ANDROID_CONTENT).getParent();
        parent.setBackgroundColor(backColor);
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancelable) {
        View parent = (View) findViewById(Window.ID_ANDROID_CONTENT).getParent();
        parent.setEnabled(cancelable);
        super.setCanceledOnTouchOutside(cancelable);
    }

    public final void setPosition(int position, float xc, float yc) {
        ViewGroup content = findViewById(Window.ID_ANDROID_CONTENT);
        View target = content.getChildAt(0);
        // An empty listener makes the child clickable, so taps on it are consumed and never reach
        // the parent's dismiss listener.
        target.setOnClickListener(v -> {
        });
        // An unmeasured child reports 0, so placement is posted to run once its real size is
        // known.
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            setContainerMargin(content, target.getWidth(), target.getHeight(),
                    position, xc, yc, 0);
        } else {
            target.post(() -> {
                setContainerMargin(content, target.getWidth(), target.getHeight(),
                        position, xc, yc, 0);
                content.requestLayout();
            });
        }
    }

    @Override
    public void show() {
        // Showing on a finishing or destroyed activity is skipped.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) return;
            else if (activity.isDestroyed()) return;
        }
        super.show();
        Window window = getWindow();
        // A window shorter than the screen is widened to MATCH_PARENT (−1) and sized to the screen
        // height less the navigation bar.
        if (window.getDecorView().getHeight() < WindowUtil.getScreenHeightPixels()) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = WindowUtil.getScreenHeightPixels() -
                    WindowUtil.getNavigationBarHeightCompat(AppUtil.getTopActivity());
            window.setAttributes(params);
        }
    }

    /**
     * Position is passed as 0 because pixel mode ignores it.
     */
    public final void setPosition(int x, int y) {
        ViewGroup content = findViewById(Window.ID_ANDROID_CONTENT);
        View target = content.getChildAt(0);
        target.setOnClickListener(v -> {
        });
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            setContainerMargin(content, target.getWidth(), target.getHeight(), 0, x, y, 1);
        } else {
            target.post(() -> {
                setContainerMargin(content, target.getWidth(), target.getHeight(), 0, x, y, 1);
                content.requestLayout();
            });
        }
    }
}
