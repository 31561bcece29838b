/*
 * Lists the users attached to one match, each with a check state, and lets the viewer share the
 * match's live code. start passes the match id as an extra, and initData sets up the list, reads
 * that id and asks the presenter to load the members. setData then fills in the code and either
 * the list or the empty view. Each check change calls onCheck, which sends an update for that one
 * user using the matchId read in initData.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.LiveMemberLimitContract;
import cn.solnoto.match.mvp.ui.adapter.LiveMemberAdapter;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveMemberLimitComponent;
import cn.solnoto.match.di.module.LiveMemberLimitModule;
import cn.solnoto.match.mvp.model.entity.LiveMemberBean;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.mvp.model.entity.MatchGameBean;
import cn.solnoto.match.mvp.presenter.LiveMemberLimitPresenter;
import cn.solnoto.match.network.api.ApiConfig;
import app.widget.StatusLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.example.xrecyclerview.listener.OnItemCheckListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.Preconditions;
import app.util2.ValidateUtil;
import com.jess.arms.utils.ArmsUtils;
import cn.solnoto.match.util.ShareUtil;
import app.util.EmptyViewFactory;

/**
 * 单场赛事直播单列表
 */

public class LiveMemberLimitActivity extends BaseActivity<LiveMemberLimitPresenter> implements LiveMemberLimitContract.LiveMemberLimitView, OnItemCheckListener<LiveMemberBean> {
    /**
     * Extra key shared by start and initData; both must use it for the id to arrive.
     */
    private static final String MATCH_ID_KEY = "MatchIdKey";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private String matchId;
    @BindView(R.id.tv_liveCode)
    TextView tvLiveCode;
    private LiveMemberAdapter memberAdapter;
    private StatusLayout emptyView;
    /**
     * Last loaded match, kept for sharing; while it is null the share click does nothing.
     */
    private MatchGameBean matchGame;




    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_live_member_limit;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLiveMemberLimitComponent.builder().appComponent(appComponent).liveMemberLimitModule(new LiveMemberLimitModule(this)).build().inject(this);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setData(MatchGameBean detailBean) {
        matchGame = detailBean;
        toolbarTitle.setText(getString(R.string.live_member_limit));
        MatchDetailBean matchDetailBean = detailBean.getMatch();
        if (matchDetailBean != null && !ValidateUtil.isEmpty(matchDetailBean.getLiveCode())) {
            tvLiveCode.setText(matchDetailBean.getLiveCode());
        }
        // A null or empty user list shows the empty view. Old rows are cleared only when new ones
        // arrive, so in that branch rows already in the adapter stay in place.
        if (detailBean.getUsers() != null && detailBean.getUsers().size() > 0) {
            memberAdapter.clear();
            memberAdapter.addAll(detailBean.getUsers());
            memberAdapter.notifyDataSetChanged();
        } else {
            emptyView.showEmpty();
        }
        // Ends the list's refresh state in both branches.
        mRecyclerView.refreshComplete();
    }

    @OnClick({R.id.tv_share_live_code})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_live_code:
                if (matchGame == null || matchGame.getMatch() == null) {
                    break;
                }
                // Shares a title built from the live code, together with the match name, share URL
                // and icon, through the ShareUtil instance and its sharePlatforms list.
                ShareUtil.getInstance().share(this,
                        ShareUtil.sharePlatforms,
                        "[示例应用]直播邀请码" + matchGame.getMatch().getLiveCode(),
                        matchGame.getMatch().getChineseName(),
                        matchGame.getShareUrl(),
                        matchGame.getMatch().getIcon(),
                        null);
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // The ll_manager row of this layout is hidden on this screen.
        findViewById(R.id.ll_manager).setVisibility(View.GONE);
        matchId = getIntent().getStringExtra(MATCH_ID_KEY);
        loadMembers();
    }

    private void loadMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("passport", UserSession.getPassport());
        // Endpoint file name with a trailing '?' on the configured base URL; matchId and passport
        // go in params.
        mPresenter.loadLiveMember(ApiConfig.getInstance().getBaseUrl() + "GetBMMatchLiveUserList.json?", params);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void initRecyclerView() {
        mRecyclerView.clearHeader();
        // No header and no load-more; all members come from a single request.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new LiveMemberAdapter();
        mRecyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemCheckListener(this);
        // The empty view is created once here with its text and shown by setData when there are no
        // users.
        emptyView = EmptyViewFactory.createEmptyViewWithText(this, "还没有直播员", mRecyclerView);
    }

    public static void start(Context context, String matchId) {
        Intent intent = new Intent(context, LiveMemberLimitActivity.class);
        intent.putExtra(MATCH_ID_KEY, matchId);
        context.startActivity(intent);
    }

    @Override
    public void onCheck(LiveMemberBean item, int position, boolean b) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("passport", UserSession.getPassport());
        params.put("userId", item.getUserId());
        // liveable is sent as "2" when checked and "1" when unchecked. Only the toggled user is
        // updated, and the list is not reloaded here.
        params.put("liveable", b ? "2" : "1");
        mPresenter.updateLiveMember(ApiConfig.getInstance().getBaseUrl() + "UpdateBMMatchUserLiveable.json?", params);
    }
}
