/*
 * The live-detail screen, built like the home screen: a header view, a tabbed view pager driven by
 * a MagicIndicator, and a scroll layout that reports its scroll percent. onCreate finds the views,
 * then sets the title, tabs and offset, then wires the listeners, then calls getData. A header
 * click does nothing, and any other clicked view opens settings. Activity results are forwarded to
 * Umeng's share API.
 */
package cn.solnoto.banma.bmhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.ui.SimpleActivity;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.util.BMRouter;
import cn.solnoto.banma.bmhome.widget.BMLiveDetailHeadView;
import cn.solnoto.banma.bmhome.widget.BMLiveDetailScrollViewPager;

import com.umeng.socialize.UMShareAPI;

import app.util2.WindowUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import p.chuaxian.tan.widget.SkyScrollViewPagerLayout;

public class BMLiveDetailActivity extends SimpleActivity implements View.OnClickListener, SkyScrollViewPagerLayout.ScrollPercentListener {

    private MagicIndicator mTypes;
    private BMLiveDetailScrollViewPager mViewPager;
    private BMLiveDetailHeadView mBackground;
    private SkyScrollViewPagerLayout mScrollLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_live_detail);

        // findView must run first, because setupView and initListener use the fields it fills.
        findView();
        setupView();
        initListener();
        getData();
    }

    private void findView() {
        mTypes = (MagicIndicator) findViewById(R.id.types);
        mViewPager = (BMLiveDetailScrollViewPager) findViewById(R.id.viewPager);
        mBackground = (BMLiveDetailHeadView) findViewById(R.id.background);
        mScrollLayout = (SkyScrollViewPagerLayout) findViewById(R.id.scrollLayout);
    }

    private void initListener() {
        // Scroll progress reaches onMyScrollPercent, which passes it to updateActionBarColorAndBg.
        mScrollLayout.setOnMyScrollPercentListener(this);
        mBackground.setOnClickListener(this);
    }

    private void setupView() {
        setTitle("直播明细");
        mViewPager.setupView(mTypes);
        // The same 45dp offset the home screen uses.
        mScrollLayout.setOffset(WindowUtil.dpToPx(45f));
    }

    public final void showBindPlayer(boolean status) {

    }

    @Override
    public void onMyScrollPercent(float percent) {
        updateActionBarColorAndBg(percent);
    }

    private void updateActionBarColorAndBg(float percent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that Umeng share and login flows started here receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public final void setCurrentPage(int position) {
        // Switches the view pager to the given page index.
        mViewPager.setCurrentItem(position);
    }
    private void getData(){

    }

    @Override
    public void onClick(View v) {
        // A header click returns at once, without routing anywhere.
        if(v == mBackground){
            return;
        }
        else {
            BMRouter.BMSettingActivity();
        }
    }
}
