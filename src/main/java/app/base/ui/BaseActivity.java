/*
 * Base activity that puts a custom TitleBar into the support action bar, manages one progress
 * dialog, and offers navigation, keyboard and window-dimming helpers. The fields managedDialog,
 * managedDialogId and dlgProgressTitle are shared by showProgressDialog, dismissDialog,
 * changeProgressTitle and the dialog's cancel listener, and isDestoryed stops dialog work after
 * onDestroy. A broadcast receiver is registered in onCreate and unregistered in onDestroy. It sets
 * receivedPush, which onResume reads once and then clears. The empty hooks finishData, afterLogin,
 * confirmDeleteClick and onProgressDialogCancel are called from the title button, a login result,
 * the delete dialog and progress-dialog cancel, for subclasses to override.
 */
package app.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.AppConstants;
import app.util.AppPrefs;
import app.util.HttpUtil;
import app.widget.TitleBar;
import app.widget.TitleTextView;
import app.util2.ValidateUtil;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.bmbase.model.BMError;

import okhttp3.Call;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
    /**
     * Id stored in managedDialogId while the progress dialog is the managed one; an id of 0 means
     * no dialog is being tracked.
     */
    public static final int DLG_PROGRESS = 64005;
    public TitleBar mTitleBar;
    public Dialog managedDialog;
    /**
     * Filled by initNumberArray: slot 0 is "--" and slots 1 to 200 hold "0" to "199", so slot n
     * shows n - 1 (for example, numberValueArray[6] is "5").
     */
    public String[] numberValueArray = new String[201];
    /**
     * Set in onDestroy; once true, showProgressDialog and dismissDialog return without touching
     * any dialog.
     */
    public boolean isDestoryed;
    private int managedDialogId;
    private String dlgProgressTitle;
    public boolean receivedPush;
    /**
     * Only the one action string below sets receivedPush; any other action that reaches this
     * receiver is ignored.
     */
    public BroadcastReceiver mReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String s = intent.getAction();
            switch (s) {
                case "cn.solnoto.banma,SYS_MESSAGE_CLICK":

                    receivedPush = true;
                    break;
            }

        }
    };

    public ImageView _blur = null;
    private AlphaAnimation _showAnim = null;
    public AlphaAnimation _hideAnim = null;
    /**
     * When false, onResume leaves a hidden action bar hidden even after the blur overlay is
     * dismissed.
     */
    public boolean mtitleBarShowStatus = true;

    private void initNumberArray() {
        numberValueArray[0] = "--";
        // i runs from 0 to 199 and writes slot i + 1, so the last write lands in slot 200, the
        // array's final index.
        for (int i = 0; i < 200; i++) {
            numberValueArray[i + 1] = i + "";
        }
    }

    /**
     * Returns null for a null object. Otherwise it maps each field declared by the object's own
     * runtime class (static ones too, but not inherited ones) to its current value. Any reflection
     * failure propagates to the caller.
     */
    public static Map<String, Object> objectToMap(Object obj) throws Exception {
        if (obj == null) {
            return null;
        }

        Map<String, Object> map = new HashMap<>();

        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }

        return map;
    }

    /**
     * Only changes the visible message; dlgProgressTitle keeps the title passed to
     * showProgressDialog.
     */
    public final void changeProgressTitle(String title) {
        if (managedDialog != null && managedDialog instanceof ProgressDialog) {
            ProgressDialog pd = (ProgressDialog) managedDialog;
            pd.setMessage(title);
        }
    }

    /**
     * Blank input passes. Non-blank input must be exactly 11 characters after trimming. For
     * example, a 10-character entry fails, shows a red error on the field and returns false.
     */
    public boolean checkInput(EditText editText) {
        editText.setError(null);
        String str = editText.getText().toString().trim();
        if (!ValidateUtil.isBlank(str) && str.length() != 11) {
            editText.setError(Html.fromHtml("<font color=#CC3232>格式不正确</font>"));
            return false;
        }
        return true;
    }

    /**
     * First tries a method declared directly on the action bar's runtime class. If that lookup or
     * call throws, it falls back to reading the mActionBar field from the superclass, then turns
     * off mShowHideAnimationEnabled and clears mCurrentShowAnim on that object. Any failure in the
     * fallback is swallowed, so the call may silently do nothing.
     */
    public void disableABCShowHideAnimation(ActionBar actionBar) {
        try {
            Method mdt = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", new Class[]{boolean.class});
            mdt.invoke(actionBar, false);
        } catch (Exception e) {
            try {
                Field mActionBarField = actionBar.getClass().getSuperclass().getDeclaredField("mActionBar");
                mActionBarField.setAccessible(true);
                Object icsActionBar = mActionBarField.get(actionBar);

                // Set mShowHideAnimationEnabled as false
                Field mShowHideAnimationEnabledField = icsActionBar.getClass().getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(icsActionBar, false);

                // Clear the current show animation
                Field mCurrentShowAnimField = icsActionBar.getClass().getDeclaredField("mCurrentShowAnim");
                mCurrentShowAnimField.setAccessible(true);
                mCurrentShowAnimField.set(icsActionBar, null);

            } catch (Exception e2) {
            }
        }
    }

    /**
     * Clears all three managed-dialog fields only when an id is set. After the cancel listener has
     * reset the id to 0, this call does nothing.
     */
    public final void dismissDialog() {
        if (isDestoryed) {
            return;
        }
        if (managedDialogId != 0) {
            if (managedDialog != null && managedDialog.isShowing()) {
                managedDialog.dismiss();
            }
            dlgProgressTitle = null;
            managedDialogId = 0;
            managedDialog = null;
        }
    }

    public final TitleBar getTitleBar() {
        return mTitleBar;
    }

    public final void gotoActivity(String action, String uri) {
        gotoActivity(action, uri, new Bundle());
    }

    /**
     * Extras are always added here; the three-argument overload passes an empty Bundle.
     */
    public final void gotoActivity(String action, String uri, Bundle bundle) {
        Intent intent = new Intent(action, Uri.parse(uri));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void gotoActivityForResult(String action, String uri, int requestCode) {
        gotoActivityForResult(action, uri, requestCode, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public final void gotoActivityForResult(String action, String uri, int requestCode, Bundle bundle) {
        Intent intent = new Intent(action, Uri.parse(uri));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Needs mTitleBar to exist, which setActionBarLayout creates only when a support action bar is
     * present; otherwise getTitleBar() returns null here.
     */
    public void initRightTitleButton() {
        TitleTextView textView = new TitleTextView(this);
        textView.setTitle("完成");

        getTitleBar().addRightViewWithListener(textView, "1000", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishData();
            }
        });
    }

    public void finishData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // REQUEST_LOGIN only triggers afterLogin when the result is OK and a user is logged in at
        // that point.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_LOGIN:
                    // The login state is checked again because a RESULT_OK from the login screen
                    // alone does not trigger afterLogin.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        afterLogin();
                    }
                    break;
            }
        }
    }


    public void afterLogin() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before a subclass's own onCreate code that follows its super call, so
        // numberValueArray is ready for it.
        initNumberArray();

        IntentFilter filter = new IntentFilter("cn.solnoto.banma,SYS_MESSAGE_CLICK");
        // This must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver
        // that was never registered throws, and a receiver left registered outlives the activity.
        registerReceiver(mReciever, filter);

        // Runs after super.onCreate. If no support action bar exists, mTitleBar stays null and
        // every title setter below becomes a no-op.
        setActionBarLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestoryed = true;
        unregisterReceiver(mReciever);
    }

    public final void onHideSoftKeyBoard(View view) {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passes this activity's hashCode; onResume sends the same value again when a push-click
        // broadcast arrived while the activity was away.
        AppPrefs.getInstance().savePauseInfo(this.hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the blur overlay is still visible, it plays the hide animation. If the action bar
        // was hidden and mtitleBarShowStatus allows it, the bar is shown again and its show/hide
        // animation is then disabled.
        if (_blur != null && _blur.getVisibility() == View.VISIBLE) {
            _blur.startAnimation(_hideAnim);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing() && mtitleBarShowStatus) {
                actionBar.show();
                disableABCShowHideAnimation(actionBar);
            }
        }
        if (receivedPush) {
            AppPrefs.getInstance().savePauseInfo(this.hashCode());
        }
        // Cleared on every resume, so one broadcast leads to at most one extra savePauseInfo call.
        receivedPush = false;
    }

    public final void onShowSoftKeyBoard(final View view) {
        if (view != null) {
            // The keyboard is hidden first so that the delayed toggle below shows it rather than
            // closing an already open keyboard.
            onHideSoftKeyBoard(view);
            // The 150 ms delay lets the hide request finish before the toggle and the focus
            // request run.
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager systemService = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    view.requestFocus();
                }
            }, 150L);
        }
    }

    /**
     * Posts the current user's id and the entrance value asynchronously. Both callbacks are empty,
     * so neither success nor failure changes anything on screen.
     */
    public void recordGoShopping(String entrance) {
        String url = AppConfig.initInstance(this).getContentUrl() + "OnVisitShop.json?";
        Map<String, Object> param = new HashMap<>();
        param.put("userId", AccountManager.getInstance().getUser().getId());
        param.put("entrance", entrance);

        HttpUtil.postAsync(url, param, BMBaseResponse.class, new HttpUtil.SkyCallback<BMBaseResponse>() {
            @Override
            public void onResponse(Call call, BMBaseResponse response) {

            }

            @Override
            public void onFailure(Call call, BMError error, BMBaseResponse response) {
            }
        });
    }

    public void confirmDeleteClick() {

    }

    public void showDeleteDialog() {
        final AlertDialog delDialog = new AlertDialog.Builder(BaseActivity.this)
                .setTitle("确认删除")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDeleteClick();
                    }
                }).setNegativeButton("取消", null).create();
        delDialog.setCanceledOnTouchOutside(true);
        delDialog.show();
    }

    /**
     * The alpha is applied to the whole activity window, not to the popup. Exactly 1 clears the
     * dim flag and any other value sets it; for example, 0.5f dims the window behind the popup to
     * half. A null drawable leaves the popup's background unchanged.
     */
    public void setPopupWindowBackground(PopupWindow popWindow, Drawable drawable, float alpha) {
        if (drawable != null) {
            popWindow.setBackgroundDrawable(drawable);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Updates the custom title bar and also the framework title, which getTitle() returns later.
     */
    @Override
    public final void setTitle(CharSequence title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
        super.setTitle(title);
    }

    /**
     * Does not call super, so only the custom title bar changes colour.
     */
    @Override
    public final void setTitleColor(int color) {
        if (mTitleBar != null) {
            mTitleBar.setTitleColor(color);
        }
    }

    public final void setTitleDrawable(int resid) {
        if (mTitleBar != null) {
            mTitleBar.setTitleDrawable(resid);
        }
    }

    public final void setTitleLeftDrawable(int resid) {
        if (mTitleBar != null) {
            mTitleBar.setTitleLeftDrawable(resid);
        }
    }

    public final void setTitleRightDrawable(int resid) {
        if (mTitleBar != null) {
            mTitleBar.setTitleRightDrawable(resid);
        }
    }

    public void setActionBarLayout() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            mTitleBar = new TitleBar(this);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(mTitleBar, lp);
            // The title bar's left view acts as a back button.
            mTitleBar.setLeftView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Copies the activity's current title into the newly created title bar.
            setTitle(getTitle());
        }
    }

    public final void setTitleWithImg(CharSequence title, int resid) {
        if (mTitleBar != null) {
            mTitleBar.setTitleWithIcon(title, resid);
        }
    }

    public final void showProgressDialog(String title) {
        // Defaults to a dialog that can be cancelled with back or by touching outside it.
        showProgressDialog(title, true);
    }

    public final void showProgressDialog(String title, boolean dialogCancel) {
        if (isDestoryed) {
            return;
        }
        // Any earlier managed dialog is dismissed first, so at most one dialog is tracked at a
        // time.
        dismissDialog();
        dlgProgressTitle = title;
        ProgressDialog pd = new ProgressDialog(this);
        if (!dialogCancel) {
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Resets the id only if no other dialog has replaced this one. managedDialog keeps
                // its reference after a cancel.
                if (managedDialogId == DLG_PROGRESS) {
                    managedDialogId = 0;
                }
                dlgProgressTitle = null;
                onProgressDialogCancel();
            }
        });
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the search key so it cannot act while the dialog is showing; all other
                // keys pass through.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        // A null title falls back to the default loading text.
        pd.setMessage(dlgProgressTitle != null ? dlgProgressTitle : "载入中...");
        managedDialogId = DLG_PROGRESS;
        managedDialog = pd;
        pd.show();
    }

    public void onProgressDialogCancel() {

    }
}
