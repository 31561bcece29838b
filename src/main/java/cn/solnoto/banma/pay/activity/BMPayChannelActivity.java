/*
 * Lets the user pay for one order, given by the "orderId" extra, through WeChat Pay or Alipay,
 * then shows a success page over the screen. onCreate wires the views and loads the price. A
 * submit click then asks the server for payment parameters for the chosen channel and hands them
 * to that SDK. WeChat results come back later as local broadcasts to mReceiver. Alipay results
 * come from a background thread and are handled on the UI thread, with a server order check when
 * the result is not final. Submit is disabled on click and re-enabled on the failure paths and
 * once a WeChat request is handed off.
 */
package cn.solnoto.banma.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.pay.R;
import cn.solnoto.banma.pay.widget.BMPayChannelItemView;
import cn.solnoto.banma.pay.widget.BMPaySuccessPage;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.match.mvp.model.BMBasePayInfo;
import cn.solnoto.match.mvp.model.BMPayInfo;
import cn.solnoto.match.mvp.model.CoinItemDetail;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class BMPayChannelActivity extends SimpleActivity implements View.OnClickListener{

    /**
     * The two rows act as a radio pair: setupView selects WeChat first, and onClick always selects
     * one row and clears the other.
     */
    private BMPayChannelItemView mWx, mAli;
    private TextView mPrice;

    private TextView mSubmit;

    /**
     * Both stay null if the activity starts without extras; only the WeChat path checks the order
     * id for blank.
     */
    private String mOrderId;
    private String mNextUrl;

    /**
     * Created on the first WeChat payment and released in onDestroy.
     */
    private IWXAPI iwxapi;

    /**
     * Runs on the main thread for local broadcasts, so it can touch views directly; initListener
     * registers it for the success action.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("cn.solnoto.match.WX_PAY_SUCCESS")){
                showSuccessView();
            }else if(intent.getAction().equals("cn.solnoto.match.WX_PAY_FAIL")){
                mSubmit.setEnabled(true);
            }
        }
    };

    /**
     * findView must run before setupView and initListener, which use the found views; getData runs
     * last and only starts an async request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_pay_channel);
        initBundle();
        findView();
        setupView();
        initListener();
        getData();
    }

    /**
     * Unregistering here stops broadcasts from reaching a destroyed activity, and the WeChat API
     * is detached so it does not keep this context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(iwxapi != null){
            iwxapi.unregisterApp();
            iwxapi.detach();
            iwxapi = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderId = bundle.getString("orderId");
            mNextUrl = bundle.getString("nextUrl");
        }
    }

    private void findView() {
        mPrice = (TextView) findViewById(R.id.price);
        mWx = (BMPayChannelItemView) findViewById(R.id.wx);
        mAli = (BMPayChannelItemView) findViewById(R.id.ali);
        mSubmit = (TextView) findViewById(R.id.submit_btn);
    }

    private void setupView() {
        setTitle("支付");

        mWx.renderData(R.drawable.bm_pay_wx, "微信支付", true);
        mAli.renderData(R.drawable.bm_pay_ali, "支付宝支付", false);

        mSubmit.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.bkt_red_4), WindowUtil.dpToPx(2)));
    }

    private void initListener() {
        mSubmit.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mAli.setOnClickListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("cn.solnoto.match.WX_PAY_SUCCESS"));
    }

    private void getData() {
        // The query gets an empty first parameter ("?&orderId=…&passport=…"); checkOrderInfo
        // builds the same URL.
        String url = AppConfig.getInstance().getContentUrl() + "GetLiveBroadcastOrderInfo.json?";
        url += "&orderId=" + mOrderId + "&";
        url += "passport=" + AccountManager.getInstance().getSession().getId();
        HttpUtil.getAsync(url, null, CoinItemDetail.class, new HttpUtil.SkyCallback<CoinItemDetail>() {
            @Override
            public void onFailure(Call call, BMError error, CoinItemDetail cache) {
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onResponse(Call call, CoinItemDetail data) {
                // Shows the order's user payment as plain text, with no formatting or currency.
                mPrice.setText(String.valueOf(data.getOrderInfo().getUserPayment()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == mSubmit){
            // Disabled first so a second tap cannot start another request before an outcome
            // re-enables it.
            mSubmit.setEnabled(false);
            // Alipay is used whenever the WeChat row is not selected.
            if(mWx.isMySelect()){
                 getWXPayInfo(mOrderId);
            }else{
                 getAliPayInfo(mOrderId);
            }
        }else if(v == mWx){
            mWx.setMySelect(true);
            mAli.setMySelect(false);
        }else if(v == mAli){
            mWx.setMySelect(false);
            mAli.setMySelect(true);
        }
    }

    private void getWXPayInfo(String orderId) {
        // This check returns before the dialog is shown, so there is no dialog to hide.
        if(ValidateUtil.isBlank(orderId)){
            ToastUtil.show("订单信息错误");
            return;
        }
        String url = AppConfig.initInstance(this).getContentUrl() + "GetWPUnifiedOrder.json";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("passport", AccountManager.getInstance().getSession().getId());
        paramMap.put("orderId", orderId);
        paramMap.put("tradeType", "APP");
        paramMap.put("appId", "2");

        showProgressDialog("请稍候...", false);

        // Sent as a POST with the session passport and order id; the reply's payInfo holds the
        // signed WeChat parameters.
        HttpUtil.postAsync(url, paramMap, BMBasePayInfo.class, new HttpUtil.SkyCallback<BMBasePayInfo>() {
            @Override
            public void onFailure(Call call, BMError error, BMBasePayInfo cache) {
                hideProgressDialog();
                ToastUtil.show(error.getMessage());
                mSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, BMBasePayInfo data) {
                hideProgressDialog();
                // A null body is handled like a failure, with a toast and submit re-enabled.
                if(data != null){
                    payWithWX(data.getPayInfo());
                    // Submit is re-enabled as soon as the request goes to WeChat; the final result
                    // arrives later through mReceiver.
                    mSubmit.setEnabled(true);
                }else{
                    ToastUtil.show("微信支付失败");
                    mSubmit.setEnabled(true);
                }
            }
        });
    }

    private void payWithWX(BMPayInfo payInfo) {
        // Registers lazily, so the API exists only once WeChat is actually used.
        if(iwxapi == null){
            regToWx();
        }
        // Every field is copied unchanged from the server reply, because the server-made sign
        // covers these values.
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPkg();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getPaySign();
        // A false return from sendReq is treated as an unsupported WeChat client.
        if (!iwxapi.sendReq(req)) {
            ToastUtil.show("您当前的微信版本不支持，请更新最新版本的微信");
            mSubmit.setEnabled(true);
        }
    }

    private void regToWx() {
        // The third argument turns on signature checking in the WeChat SDK.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The progress dialog stays up across this request and the Alipay call. It is hidden only once
     * a result is handled, the request fails or "payInfo" is missing.
     */
    private void getAliPayInfo(String orderId){
        showProgressDialog("正在处理...", false);
        String url = AppConfig.initInstance(this).getContentUrl() + "GetAliPayOrderInfo.json?payType=app";
        url += "&orderId=" + orderId + "&";
        url += "passport=" + AccountManager.getInstance().getSession().getId();
        HttpUtil.getAsync(url, null, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError error, JsonObject cache) {
                hideProgressDialog();
                ToastUtil.show(error.getMessage());
                mSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, JsonObject data) {
                // payInfo is the ready order string from the server and is passed to Alipay as is;
                // the dialog stays up until payWithAli reports back.
                if(data.has("payInfo")){
                    String payInfo = data.get("payInfo").getAsString();
                    payWithAli(payInfo);
                }
                else{
                    hideProgressDialog();
                    ToastUtil.show("无法获取支付信息");
                    mSubmit.setEnabled(true);
                }
            }
        });
    }

    private void payWithAli(final String payInfo){
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true argument
        // lets the SDK show its own loading UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(BMPayChannelActivity.this);
                Map<String, String> getResultMap = payTask.payV2(payInfo, true);
                final String resultStatus = getResultMap.get("resultStatus");
                // The result is handled on the UI thread because every branch touches dialogs,
                // toasts or views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "9000" leads straight to success; any status not listed falls to
                        // the failure branch.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            hideProgressDialog();
                            showSuccessView();
                        } else if (resultStatus.equals("8000") || resultStatus.equals("6004")) {
                            // result not final yet, ask the server for the order state
                            checkOrderInfo();
                        } else {
                            hideProgressDialog();
                            ToastUtil.show("支付失败");
                            mSubmit.setEnabled(true);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the server for the order's final state; it reuses getData's endpoint and keeps the
     * progress dialog up until the reply.
     */
    private void checkOrderInfo(){
        String url = AppConfig.getInstance().getContentUrl() + "GetLiveBroadcastOrderInfo.json?";
        url += "&orderId=" + mOrderId + "&";
        url += "passport=" + AccountManager.getInstance().getSession().getId();
        HttpUtil.getAsync(url, null, CoinItemDetail.class, new HttpUtil.SkyCallback<CoinItemDetail>() {
            @Override
            public void onFailure(Call call, BMError error, CoinItemDetail cache) {
                hideProgressDialog();
                ToastUtil.show(error.getMessage());
                mSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, CoinItemDetail data) {
                hideProgressDialog();
                int status = data.getOrderInfo().getOrderStatus();
                // An order status of 1 counts as paid; any other value leaves the order open and
                // lets the user retry.
                if(status == 1){
                    showSuccessView();
                }else{
                    ToastUtil.show("支付未完成");
                    mSubmit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Lays a full-size page over the payment views instead of finishing the activity, and
     * broadcasts an account change for other screens to react to.
     */
    private void showSuccessView(){
        setTitle("支付成功");
        BMPaySuccessPage paySuccessPage = new BMPaySuccessPage(mNextUrl, this);
        mMyContentView.addView(paySuccessPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Intent intent = new Intent("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
