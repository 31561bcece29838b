/*
 * Base activity that, each time a content view is set, lays its own header over the window
 * content. The header is a vertical container with a status-bar background view (API 19+) above a
 * custom action bar that has a back button. The caller's layout is pushed down by a top margin
 * equal to the visible header height. Other methods change the header's colour, title, visibility
 * and full-screen mode and then recompute that margin. It also manages one progress dialog, one
 * question dialog, the soft keyboard and system UI flags. Most header methods check for null and
 * do nothing before setContentView, but setFullScreen needs the content view already in place.
 */
package app.ui.config;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.util2.AppUtil;
import app.util2.ColorUtil;
import app.util2.WindowUtil;
import app.ui.widget.ActionBarLayout;
import app.ui.widget.MessageDialog;

import p.chuaxian.skybase.R;

public class SkyBaseActivity extends FragmentActivity {
    /**
     * Opaque black, applied to both the status-bar background and the action bar when the header
     * is built.
     */
    private static final int DEFAULT_ACTIONBAR_COLOR = 0xFF000000;
    public static final int DEFAULT_ACTIONBAR_TITLE_COLOR = 0xFFE2E2E2;
    private static final String TAG = "SkyBaseActivity";

    /**
     * Created in initActionBar on every setContentView; null before the first one.
     */
    public ActionBarLayout mActionBar = null;
    private View mStatusBarBackgroundView = null;
    /**
     * actionBar和statusBarBg的容器
     */
    private LinearLayout mHeadBarContainerView = null;
    /**
     * 主界面的ContentView的父节点
     */
    private ViewGroup mContentView = null;
    /**
     * 主界面的内容视图,通过topMargin为头部栏留出空间
     */
    public ViewGroup mMyContentView = null;
    private String mTitle;
    private ProgressDialog mProgressDialog = null;

    /**
     * 0 is full screen, 1 shows the status bar (the default), and 2 lays out under a translucent
     * status bar; only setFullScreen changes it.
     */
    private int mScreenFullMode = 1;

    /**
     * Flags saved when navigation is hidden and restored when it is shown again; null until the
     * first hide.
     */
    private Integer mOldSystemUIFlag = null;
    private MessageDialog mQuestionDialog = null;


    /**
     * Adds up the heights of the header parts that are not GONE and uses the sum as the content's
     * top margin. For example, a 96 px action bar plus a 72 px status bar gives 168 px, and hiding
     * the action bar leaves 72. INVISIBLE parts still count because they keep their space.
     */
    private void adjustContentViewMargin() {
        int headHeight = 0;
        int statusHeight = 0;

        if (mActionBar != null) {
            if (mActionBar.getVisibility() != View.GONE) {
                // ActionBar可见
                headHeight += ActionBarLayout.getActionBarHeight();
            }
        }

        if (null != mStatusBarBackgroundView) {
            if (mStatusBarBackgroundView.getVisibility() != View.GONE) {
                // 状态栏可见
                statusHeight = WindowUtil.getStatusBarHeight(0);
            }
        }

        ((ViewGroup.MarginLayoutParams) mMyContentView.getLayoutParams()).topMargin = headHeight + statusHeight;
    }

    /**
     * 先获取系统基础布局和根视图
     */
    private void getSystemBaseView() {
        // 获取Activity 原始的视图容器
        mContentView = findViewById(android.R.id.content);
        // The first child of the content frame is the layout just passed to setContentView; the
        // header container is added after it, so this must be read before initHeadBarContainerView
        // runs.
        mMyContentView = (ViewGroup) mContentView.getChildAt(0);
    }

    private void initActionBar() {
        mActionBar = new ActionBarLayout(this);
        // The height comes from ActionBarLayout.getActionBarHeight(), the same value
        // adjustContentViewMargin adds, so the margin matches the bar.
        mHeadBarContainerView.addView(mActionBar, LayoutParams.MATCH_PARENT, ActionBarLayout.getActionBarHeight());
        // Relies on initStatusBar having already created the status-bar view; below API 19 this
        // call does nothing.
        setStatusBarColor(DEFAULT_ACTIONBAR_COLOR, false);
        setActionBarColor(DEFAULT_ACTIONBAR_COLOR);
    }

    private void initHeadBarContainerView() {
        // 初始化整个容器
        mHeadBarContainerView = new LinearLayout(this);
        mHeadBarContainerView.setOrientation(LinearLayout.VERTICAL);
        // Added after the content child, so the frame draws it over the top of the content; the
        // top margin is what keeps the content from being hidden behind it.
        mContentView.addView(mHeadBarContainerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 增加顶部状态栏
        initStatusBar();
        // 增加标题栏
        initActionBar();

        // Runs after both parts are added so their visibility is known; the status-bar view was
        // added first, so it sits above the action bar in the vertical container.
        adjustContentViewMargin();
    }

    /**
     * 使状态栏半透明,并在其位置放一个背景视图
     */
    private void initStatusBar() {
        // Below API 19 no status-bar view is made, so it stays null and the status-bar height and
        // colour have no effect.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // A translucent status bar lets the window draw underneath it, which is why a view of the
        // status-bar height is placed there to act as its background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        int statusHeight = WindowUtil.getStatusBarHeight(0);
        mStatusBarBackgroundView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, statusHeight);
        // 先设为白色
        mStatusBarBackgroundView.setBackgroundColor(0xFFFFFFFF);
        mHeadBarContainerView.addView(mStatusBarBackgroundView, layoutParams);
    }

    /**
     * 设置默认的返回按钮
     */
    private void setBackBtn() {
        mActionBar.addLeftView(newBackBtn());
    }

    public final String getActivityTitle() {
        return mTitle;
    }

    @Override
    public ActionBar getActionBar() {
        // Returns null so the platform action bar is never used; the custom bar is reached through
        // getSkyActionBar.
        return null;
    }

    public final int getScreenFullMode() {
        return mScreenFullMode;
    }

    public final ActionBarLayout getSkyActionBar() {
        return mActionBar;
    }

    public final ViewGroup getTopContentViewGroup() {
        return mContentView;
    }

    public final void gotoActivity(String handleUri) {
        gotoActivity(handleUri, new Bundle());
    }

    @SuppressWarnings("SameParameterValue")
    public final void gotoActivityForResult(String handleUri, int requestCode, Bundle extras) {
        // Starts whatever activity handles the URI through an ACTION_VIEW intent. A null extras
        // bundle is skipped, and the result comes back to onActivityResult with requestCode.
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse(handleUri));
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }


    public final void hideProgressDialog() {
        // A dialog that exists but is not showing stays in the field and is replaced by the next
        // showProgressDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 设置是否隐藏虚拟按键
     */
    @SuppressLint("InlinedApi")
    public final void hideQMPBottomNavigationLineAndBtns(boolean hide) {
        View decorView = getWindow().getDecorView();
        if (hide) {
            // Saved on every hide, so hiding twice saves flags that already include the hide bits,
            // and the later restore keeps navigation hidden. Below API 19 the flags are saved but
            // nothing else changes.
            mOldSystemUIFlag = decorView.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(mOldSystemUIFlag | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else {
            // Does nothing if hide was never called.
            if (mOldSystemUIFlag != null)
                decorView.setSystemUiVisibility(mOldSystemUIFlag);
        }
    }

    public final void hideQuestionDialog() {
        // Clearing the field lets the next showQuestionDialog build a new dialog.
        if (this.mQuestionDialog != null) {
            this.mQuestionDialog.dismiss();
            this.mQuestionDialog = null;
        }
    }

    public final void hideSoftKeyBoard(View anyView) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window works, since only its window token is used.
        imm.hideSoftInputFromWindow(anyView.getWindowToken(), 0);
    }

    public final ImageView newBackBtn() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.bmgo_back);
        // The button calls onBackPressed, so a subclass that overrides that method changes the
        // button too.
        imageView.setOnClickListener(v -> onBackPressed());
        imageView.setScaleType(ScaleType.CENTER);
        return imageView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on create and again on each resume before super, so AppUtil holds whichever
        // of these activities came to the front last.
        AppUtil.setTopActivity(this);
    }


    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog closes while the activity window still
        // exists.
        hideProgressDialog();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        AppUtil.setTopActivity(this);
        super.onResume();
    }

    public final void setActionBarColor(int color) {
        if (mActionBar != null) {
            mActionBar.setBackgroundColor(color);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Each overload first lets the platform set the new content, then builds a new header,
        // margin and back button around it. A colour, title or visibility set on the old header
        // must therefore be applied again.
        super.setContentView(layoutResId);

        getSystemBaseView();
        initHeadBarContainerView();
        setBackBtn();
    }

    @Override
    public void setContentView(View rootView) {
        super.setContentView(rootView);

        getSystemBaseView();
        initHeadBarContainerView();
        setBackBtn();
    }

    @Override
    public void setContentView(View rootView, LayoutParams layoutParams) {
        super.setContentView(rootView, layoutParams);

        getSystemBaseView();
        initHeadBarContainerView();
        setBackBtn();
    }


    /**
     * 设置SkyBaseActivity 全屏模式
     */
    public final void setFullScreen(int mode) {
        // Any mode other than 0, 1 or 2 only recomputes the margin at the end; mode 2 below API 19
        // only records the mode. setContentView must come first, because adjustContentViewMargin
        // reads the content view.
        if (mode == 0) { //全屏，隐藏状态栏
            mScreenFullMode = 0;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (mStatusBarBackgroundView != null) {
                mStatusBarBackgroundView.setVisibility(View.GONE);
            }
        } else if (mode == 1) { //显示状态栏
            mScreenFullMode = 1;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (mStatusBarBackgroundView != null) {
                mStatusBarBackgroundView.setVisibility(View.VISIBLE);
            }
        } else if (mode == 2) { //半透明
            mScreenFullMode = 2;
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Replaces all system UI flags with this one, so navigation-hiding flags are
                // dropped. Content is laid out under the status bar, and with the background view
                // GONE the margin shrinks to the action bar height.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                if (mStatusBarBackgroundView != null) {
                    mStatusBarBackgroundView.setVisibility(View.GONE);
                }
            }
        }
        // For example, going from mode 1 to mode 0 removes the status-bar height from the top
        // margin, leaving only the action bar height.
        adjustContentViewMargin();
    }

    public final void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public final void setNextInputView(TextView editText, final TextView nextEditText) {
        // Moves focus on Next, Done or a hardware Enter key and returns true to consume the event,
        // so the keyboard's own action for it does not also run; other actions fall through.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                nextEditText.requestFocus();
                return true;
            }
            return false;
        });
    }


    public final void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置状态栏背景色,可选叠加一层透明度为40%的黑色阴影
     */
    public final void setStatusBarColor(int color, boolean withBlackShadow) {
        if (mStatusBarBackgroundView != null) {
            if (withBlackShadow) {
                // The black layer, with alpha 0x66 (102 of 255), is mixed over the chosen colour
                // before it is applied.
                color = ColorUtil.blendColors(0x66000000, color);
            }
            mStatusBarBackgroundView.setBackgroundColor(color);
        }
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param isBlack true-黑色,false-白色
     */
    @SuppressLint("InlinedApi")
    public final void setStatusBarTextColor(boolean isBlack) {
        View decorView = getWindow().getDecorView();
        if (isBlack) {
            // Each branch sets the whole flag set to one value, which also clears flags set by
            // setFullScreen mode 2 or the navigation-hiding method.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Ignored before setContentView builds the action bar, and then getActivityTitle keeps its
        // old value. Otherwise the title becomes a single-line TextView that replaces the bar's
        // content.
        if (mActionBar != null) {
            mTitle = title.toString();

            TextView textView = new TextView(this);
            textView.setText(title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView.setTextColor(DEFAULT_ACTIONBAR_TITLE_COLOR);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);

            setTitle(textView);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and passes it to the CharSequence overload.
        setTitle(getResources().getString(titleId));
    }


    public final void setTitle(View contextView) {
        if (mActionBar != null) {
            // The given view replaces the bar's content, and mTitle is not updated here.
            mActionBar.setContentView(contextView);
        }
    }

    public final void showActionBar(boolean visible) {
        if (mActionBar != null) {
            // Uses GONE rather than INVISIBLE so the margin calculation drops the bar's height.
            mActionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            adjustContentViewMargin();
        }
    }

    /**
     * cancelable为false时,ProgressDialog点击外部不会消失
     */
    public final void showProgressDialog(String msg, boolean cancelable) {
        // A finishing activity gets no dialog; the field is cleared without dismissing anything.
        if (isFinishing()) {
            this.mProgressDialog = null;
            return;
        }
        // Only one progress dialog is kept, so a showing one is dismissed first.
        hideProgressDialog();
        ProgressDialog progressDialog = new ProgressDialog(this);
        if (!cancelable) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // 防止点击搜索按钮
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true only for the search key, which consumes it; back and other keys get
                // the default handling, which depends on cancelable.
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        // A null msg falls back to the default loading text.
        progressDialog.setMessage(msg == null ? "载入中..." : msg);
        this.mProgressDialog = progressDialog;
        progressDialog.show();

    }

    public final void showQuestionDialog(String title, String questionText, View.OnClickListener leftButtonListener,
                                         View.OnClickListener rightButtonListener) {
        // If a dialog is already held, it is shown again unchanged and the new title, text and
        // listeners are ignored.
        if (mQuestionDialog == null) {
            mQuestionDialog = new MessageDialog(this, title, questionText, rightButtonListener, leftButtonListener);
            mQuestionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // However the dialog is dismissed, the field is cleared so the next call
                    // builds a fresh one.
                    mQuestionDialog = null;
                }
            });
        }

        mQuestionDialog.show();
    }

    public final void showSoftKeyBoard(final View v) {
        if (null != v) {
            // Waits 150 ms before asking for the keyboard. toggleSoftInput toggles rather than
            // forces, so if the keyboard is already up this can hide it.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    v.requestFocus();
                }
            }, 150);
        }
    }

    public final void updateProgressDialog(String msg) {
        // Unlike showProgressDialog, this checks isDestroyed, so it still works while the activity
        // is finishing.
        if (isDestroyed()) {
            this.mProgressDialog = null;
            return;
        }

        // Reuses the current dialog and changes only its message; a newly created one is
        // non-cancelable.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);

            // 防止点击搜索按钮
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_SEARCH;
                }
            });
        }

        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    /**
     * Like gotoActivityForResult but with no result; the one-argument overload passes an empty
     * Bundle.
     */
    public void gotoActivity(String handleUri, Bundle extras) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse(handleUri));
        intent.putExtras(extras);
        startActivity(intent);
    }


}
