/*
 * The home screen. Below a custom action bar it shows a header view, a tabbed view pager driven by
 * a MagicIndicator, and a scroll layout that reports how far it has scrolled. It listens on the
 * local broadcast bus for account changes to refresh the header, and one second after setup it
 * broadcasts FINISH_SPLASH. Clicks route to the live detail screen (header), the help web page
 * (talk icon) or settings (anything else).
 */
package cn.solnoto.banma.bmhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.BaseRouter;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.util.BMRouter;
import cn.solnoto.banma.bmhome.widget.BMHomeHeadView;
import cn.solnoto.banma.bmhome.widget.BMHomerScrollViewPager;

import com.umeng.socialize.UMShareAPI;

import app.util2.WindowUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import p.chuaxian.tan.widget.SkyScrollViewPagerLayout;

public class BMHomeActivity extends SimpleActivity implements View.OnClickListener, SkyScrollViewPagerLayout.ScrollPercentListener {

    private MagicIndicator mTypes;
    private BMHomerScrollViewPager mViewPager;
    private BMHomeHeadView mBackground;
    private SkyScrollViewPagerLayout mScrollLayout;
    private ImageView mTalk;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_match_detail2);

        // The order matters: setupView creates mTalk, and initListener then attaches its click
        // listener, so swapping them would throw a NullPointerException.
        findView();
        setupView();
        initListener();
    }

    private void findView(){
        mTypes = (MagicIndicator)findViewById(R.id.types);
        mViewPager = (BMHomerScrollViewPager)findViewById(R.id.viewPager);
        mBackground = (BMHomeHeadView)findViewById(R.id.background);
        mScrollLayout = (SkyScrollViewPagerLayout)findViewById(R.id.scrollLayout);
    }

    private void initListener(){
        mScrollLayout.setOnMyScrollPercentListener(this);
        mBackground.setOnClickListener(this);
        mTalk.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the receiver only lives as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE"));
        // Posted on the scroll layout, so after 1000 ms the broadcast is sent from the main
        // thread.
        mScrollLayout.postDelayed(() -> {
            LocalBroadcastManager.getInstance(BMHomeActivity.this).sendBroadcast(new Intent("cn.solnoto.banma.FINISH_SPLASH"));
        }, 1000);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the account-change action refreshes the header; other actions are ignored.
            if(intent.getAction().equals("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE")){
                mBackground.refresh();
            }
        }
    };

    private void setupView(){
        setTitle("斑马赛事通");
        mViewPager.setupView(mTypes);
        // The 45dp offset passed to the scroll layout.
        mScrollLayout.setOffset(WindowUtil.dpToPx(45f));
        mActionBar.setStyle(0);

        // The "more" icon has no field, so onClick reaches it through the final else branch.
        ImageView more = new ImageView(this);
        int padding = WindowUtil.dpToPx(4f);
        more.setPadding(padding, padding, padding, padding);
        more.setImageResource(R.drawable.title_icon_more);
        more.setOnClickListener(this);
        mActionBar.addMenuView(more, true);

        mTalk = new ImageView(this);
        mTalk.setImageResource(R.drawable.bm_match_server_talk);
        mTalk.setPadding(padding, padding, padding, padding);
        mActionBar.addLeftView(mTalk);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    public final void showBindPlayer(boolean showDialog){

    }
    @Override
    public void onMyScrollPercent(float percent) {
        updateActionBarColorAndBg(percent);
    }

    private void updateActionBarColorAndBg(float percent){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to Umeng's share API so its share and login callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    public final void setCurrentPage(int position){
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if(v == mBackground){
            BMRouter.BMLiveDetailActivity();
        }
        else if(v == mTalk){
            // The help page is the configured H5 main URL with the customer-service hash route
            // appended.
            BaseRouter.BMWebViewDetailActivity(AppConfig.getInstance().getBmH5MainPage2Url() + "#/customer-service/list", "帮助", null);
        }
        else {
            // Reached by any other clicked view with this listener; in this class that is the
            // "more" icon.
            BMRouter.BMSettingActivity();
        }
    }
}
