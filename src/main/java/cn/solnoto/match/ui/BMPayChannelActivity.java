/*
 * Lets the user pay an order, identified by the orderId extra, with either WeChat or Alipay, shows
 * the order's price, and overlays a success page when payment completes. onCreate reads the
 * extras, binds and styles the views, registers click handlers and a local broadcast receiver,
 * then fetches the price. The submit button disables itself and starts one payment path. Alipay
 * fetches a payInfo string from the server, runs the SDK on a background thread and posts the
 * status back to the UI thread. WeChat fetches a unified order and hands a PayReq to the WeChat
 * app, with the outcome arriving later as a local broadcast. Most failure paths show a toast,
 * dismiss the single shared progress dialog and re-enable the button.
 */
package cn.solnoto.match.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.http.HttpClient;
import cn.solnoto.match.mvp.model.BMBasePayInfo;
import cn.solnoto.match.mvp.model.BMPayInfo;
import cn.solnoto.match.mvp.model.CoinItemDetail;
import cn.solnoto.match.network.api.ApiConfig;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;
import app.util.ToastUtil;
import cn.solnoto.banma.pay.widget.BMPayChannelItemView;
import cn.solnoto.banma.pay.widget.BMPaySuccessPage;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import app.util2.ValidateUtil;

public class BMPayChannelActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Local-broadcast action names: the receiver below reacts to the two WeChat result actions,
     * and showPaySuccess sends LIVE_ACCOUNT_CHANGE_ACTION.
     */
    public static final String WX_PAY_SUCCESS_ACTION = "cn.solnoto.match.WX_PAY_SUCCESS";
    public static final String WX_PAY_FAIL_ACTION = "cn.solnoto.match.WX_PAY_FAIL";
    public static final String WEB_CHANGE_URL_ACTION = "cn.solnoto.banma.WEB_CHANGE_URL";
    public static final String LIVE_ACCOUNT_CHANGE_ACTION = "cn.solnoto.banma.LIVE_ACCOUNT_CHANGE";

    private TextView priceView;
    private BMPayChannelItemView wxItemView;
    private BMPayChannelItemView aliItemView;
    private TextView submitButton;
    /**
     * Read from the launching intent and left null when it carried no extras; orderId goes into
     * every server request, nextUrl is handed to the success page.
     */
    private String orderId;
    private String nextUrl;
    /**
     * Created lazily on the first WeChat payment and released in onDestroy.
     */
    private IWXAPI wxApi;

    /**
     * Delivered through LocalBroadcastManager on the main thread, so it can touch views directly;
     * the failure action re-enables the button so the user can try again.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WX_PAY_SUCCESS_ACTION)) {
                // 显示支付成功页
                showPaySuccess();
            } else if (intent.getAction().equals(WX_PAY_FAIL_ACTION)) {
                submitButton.setEnabled(true);
            }
        }
    };

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            nextUrl = bundle.getString("nextUrl");
        }
    }

    private void bindViews() {
        priceView = (TextView) findViewById(R.id.price);
        wxItemView = (BMPayChannelItemView) findViewById(R.id.wx);
        aliItemView = (BMPayChannelItemView) findViewById(R.id.ali);
        submitButton = (TextView) findViewById(R.id.submit_btn);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        wxItemView.setOnClickListener(this);
        aliItemView.setOnClickListener(this);
        // The filter is built from WX_PAY_SUCCESS_ACTION; the registration is undone in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(payResultReceiver, new IntentFilter(WX_PAY_SUCCESS_ACTION));
    }

    private void initUi() {
        setTitle("支付");
        // WeChat starts selected, so pressing submit without choosing a channel pays through
        // WeChat.
        wxItemView.renderData(R.drawable.bm_pay_wx, "微信支付", true);
        aliItemView.renderData(R.drawable.bm_pay_ali, "支付宝支付", false);
        // Rounded green background with a 2dp corner radius.
        submitButton.setBackground(DrawableUtil.createRoundRectShape(WindowUtil.dpToPx(2.0F), getResources().getColor(R.color.match_win_green), 0, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when the user never paid through WeChat, so there is nothing to release.
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Disabled so repeated taps cannot start a second payment; failure handlers turn it
            // back on, while the success page leaves it disabled.
            submitButton.setEnabled(false);
            // The two item handlers below keep exactly one channel selected, so this choice always
            // picks one path.
            if (wxItemView.isMySelect()) {
                requestWxPay(orderId);
            } else {
                requestAliPayInfo(orderId);
            }
        } else if (v == wxItemView) {
            wxItemView.setMySelect(true);
            aliItemView.setMySelect(false);
        } else if (v == aliItemView) {
            wxItemView.setMySelect(false);
            aliItemView.setMySelect(true);
        }
    }

    private void requestAliPayInfo(String orderId) {
        showProgressDialog("正在处理...", false);
        // GET with query parameters: fixed appId 2 and payType app, plus the order and the user's
        // passport appended as plain text.
        StringBuilder urlBuilder = new StringBuilder(ApiConfig.getInstance().getBaseUrl())
                .append("GetAliPayOrderInfo.json?")
                .append("appId=").append(2)
                .append("&payType=app")
                .append("&orderId=").append(orderId)
                .append("&passport=").append(UserSession.getPassport());
        HttpClient.getInstance(this).get(urlBuilder.toString(), JsonObject.class, new Response.Listener<JsonObject>() {

            @Override
            public void onResponse(JsonObject jsonObject) {
                // The progress dialog stays open here because startAliPay continues the flow and
                // closes it when the SDK returns.
                if (jsonObject.has("payInfo")) {
                    String payInfo = jsonObject.get("payInfo").getAsString();
                    startAliPay(payInfo);
                } else {
                    dismissProgressDialog();
                    ToastUtil.show("无法获取支付信息");
                    submitButton.setEnabled(true);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
                ToastUtil.show(volleyError.getMessage());
                submitButton.setEnabled(true);
            }
        });
    }

    private void startAliPay(final String payInfo) {
        // payV2 blocks until the Alipay screen returns, so it runs on its own thread;
        // runOnUiThread brings the status back because the dialog and views may only be changed on
        // the UI thread.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BMPayChannelActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                final String resultStatus = result.get("resultStatus");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing status comes back as null: it fails this check and both checks
                        // below, so it ends in the failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            dismissProgressDialog();
                            // 显示支付成功页
                            showPaySuccess();
                        } else {
                            // These two statuses do not settle the outcome here, so the order is
                            // looked up on the server and the dialog stays open until that lookup
                            // answers.
                            if ("8000".equals(resultStatus) || "6004".equals(resultStatus)) {
                                checkLiveOrderPayStatus();
                            } else {
                                dismissProgressDialog();
                                ToastUtil.show("支付失败");
                                submitButton.setEnabled(true);
                            }
                        }
                    }
                });
            }
        });
        payThread.start();
    }

    private void requestWxPay(String orderId) {
        // An empty order id stops before any dialog or network request.
        if (ValidateUtil.isEmpty(orderId)) {
            ToastUtil.show("订单信息错误");
            return;
        }
        // POSTs form parameters: passport, orderId, tradeType APP and appId 2.
        String url = ApiConfig.getInstance().getBaseUrl() + "GetWPUnifiedOrder.json";
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("orderId", orderId);
        params.put("tradeType", "APP");
        params.put("appId", "2");
        showProgressDialog("请稍候...", false);
        HttpClient.getInstance(this).post(url, params, BMBasePayInfo.class, new Response.Listener<BMBasePayInfo>() {
            @Override
            public void onResponse(BMBasePayInfo response) {
                dismissProgressDialog();
                if (response != null) {
                    // The button is re-enabled as soon as the request is handed to WeChat; the
                    // payment result itself arrives later through payResultReceiver.
                    startWxPay(response.getPayInfo());
                    submitButton.setEnabled(true);
                } else {
                    ToastUtil.show("微信支付失败");
                    submitButton.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                ToastUtil.show(error.getMessage());
                submitButton.setEnabled(true);
            }
        });
    }

    /**
     * The app id is registered with WeChat before any request is sent through wxApi.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void startWxPay(BMPayInfo payInfo) {
        if (wxApi == null) {
            initWxApi();
        }
        // Every field is copied as is from the server's unified order, including the signature the
        // server computed.
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPkg();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getPaySign();
        // sendReq returns false when the request could not be handed to WeChat; the toast asks the
        // user to update WeChat.
        if (!wxApi.sendReq(req)) {
            ToastUtil.show("您当前的微信版本不支持，请更新最新版本的微信");
            submitButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: extras must be read before loadLivePrice uses orderId, and views bound
        // before initUi and bindListeners use them.
        setContentView(R.layout.bm_activity_pay_channel);
        readIntentExtras();
        bindViews();
        initUi();
        bindListeners();
        loadLivePrice();
    }

    /**
     * Reached from the WeChat receiver, an Alipay success status or a server check that finds the
     * order paid; each call adds another full-size page on top of the R.id.top container.
     */
    private void showPaySuccess() {
        setTitle("支付成功");
        ViewGroup top = (ViewGroup) findViewById(R.id.top);
        BMPaySuccessPage paySuccessView = new BMPaySuccessPage(nextUrl, BMPayChannelActivity.this);
        top.addView(paySuccessView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 发送直播账户变更通知
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(LIVE_ACCOUNT_CHANGE_ACTION));
    }

    /**
     * Shows userPayment from the order info; on error only a toast appears and the price view
     * keeps its layout text.
     */
    private void loadLivePrice() {
        StringBuilder urlBuilder = new StringBuilder(ApiConfig.getInstance().getBaseUrl())
                .append("GetLiveBroadcastOrderInfo.json?")
                .append("&orderId=").append(orderId)
                .append("&passport=").append(UserSession.getPassport());
        HttpClient.getInstance(this).get(urlBuilder.toString(), CoinItemDetail.class, new Response.Listener<CoinItemDetail>() {
            @Override
            public void onResponse(CoinItemDetail detail) {
                priceView.setText(String.valueOf(detail.getOrderInfo().getUserPayment()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
            }
        });
    }

    /**
     * The one dialog shared by all show, update and dismiss calls.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Same endpoint as loadLivePrice, but reads orderStatus: 1 shows the success page, any other
     * value shows "payment not completed" and re-enables the button.
     */
    private void checkLiveOrderPayStatus() {
        StringBuilder urlBuilder = new StringBuilder(ApiConfig.getInstance().getBaseUrl())
                .append("GetLiveBroadcastOrderInfo.json?")
                .append("&orderId=").append(orderId)
                .append("&passport=").append(UserSession.getPassport());
        HttpClient.getInstance(this).get(urlBuilder.toString(), CoinItemDetail.class, new Response.Listener<CoinItemDetail>() {
            @Override
            public void onResponse(CoinItemDetail detail) {
                dismissProgressDialog();
                if (detail.getOrderInfo().getOrderStatus() == 1) {
                    // 显示支付成功页
                    showPaySuccess();
                } else {
                    ToastUtil.show("支付未完成");
                    submitButton.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
                ToastUtil.show(volleyError.getMessage());
                submitButton.setEnabled(true);
            }
        });
    }

    /**
     * No dialog is created once the activity is finishing; otherwise the previous dialog is
     * dismissed first so only one is ever tracked.
     */
    public final void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            progressDialog = null;
            return;
        }
        dismissProgressDialog();
        ProgressDialog showDialog = new ProgressDialog(this);
        if (!cancelable) {
            showDialog.setCancelable(false);
            showDialog.setCanceledOnTouchOutside(false);
        }
        // Swallows the search key; every other key returns false and keeps its default handling,
        // with cancelability set above.
        showDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });

        // A null message falls back to the default loading text.
        if (message == null) {
            message = "载入中...";
        }
        showDialog.setMessage(message);
        progressDialog = showDialog;
        showDialog.show();
    }

    /**
     * Reuses the current dialog when one exists, otherwise creates a non-cancelable one, then
     * changes its text and shows it if hidden; this guard checks isDestroyed, not isFinishing.
     */
    public final void updateProgressDialog(String message) {
        if (isDestroyed()) {
            progressDialog = null;
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
        }
        progressDialog.setMessage(message);
        if (progressDialog.isShowing() == false) {
            progressDialog.show();
        }
    }

    public final void dismissProgressDialog() {
        // The field is cleared only when the dialog was showing; a hidden dialog stays referenced
        // and is reused by updateProgressDialog.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
