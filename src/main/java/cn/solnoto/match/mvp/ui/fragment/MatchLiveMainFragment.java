/*
 * Shows a paged list of matches on the main screen. initData sets up the list and asks the
 * presenter for the first page. Scrolling to the end asks for the next page until onNoMoreData
 * switches load-more off. Each completed refresh notifies the host through MainCallback. Tapping a
 * row with no id opens its redirect URL in the in-app browser, and openMatch opens the game list
 * for a given match.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.di.component.DaggerMatchLiveMainComponent;
import cn.solnoto.match.di.module.MatchLiveMainModule;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.mvp.presenter.MatchLivePresenter;
import cn.solnoto.match.mvp.ui.activity.BrowserActivity;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import cn.solnoto.match.mvp.ui.activity.MatchListActivity;
import cn.solnoto.match.mvp.contract.MatchLiveContract;
import cn.solnoto.match.mvp.ui.adapter.MatchLiveAdapter;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import com.example.xrecyclerview.XRecyclerView;
import com.example.xrecyclerview.listener.OnItemClickListener;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;

public class MatchLiveMainFragment extends BaseFragment<MatchLivePresenter> implements MatchLiveContract.MatchLiveView,
        XRecyclerView.LoadingListener, OnItemClickListener<MatchDetailBean> {
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * mainActivity and listener are set in onAttach only when the host is a MainActivity.
     * Otherwise both stay null, and onRefreshComplete would throw on the listener.
     */
    private MainActivity mainActivity;
    private LoadingDialog loadingDialog;
    private MainCallback listener;

    private void initRecyclerView() {
        // Pull-to-refresh is switched off and the header removed, so the list itself only triggers
        // onLoadMore.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.clearHeader();
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
    }

    public interface MainCallback {
        void onLiveDataChanged();
    }

    public static MatchLiveMainFragment newInstance() {
        MatchLiveMainFragment fragment = new MatchLiveMainFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        loadingDialog = new LoadingDialog(mainActivity);
        DaggerMatchLiveMainComponent.builder().appComponent(appComponent)
                .matchLiveMainModule(new MatchLiveMainModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_live, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // true is passed for a fresh first page, here and in onRefresh; onLoadMore passes false
        // for the next page.
        mPresenter.loadMatches(true,null);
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
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void setAdapter(MatchLiveAdapter adapter) {
        // The click listener is attached before the adapter is handed to the list.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshComplete() {
        mRecyclerView.refreshComplete();
        // The host is told after every completed refresh, including the first load.
        listener.onLiveDataChanged();
    }

    @Override
    public void onLoadMoreComplete() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onClick(MatchDetailBean matchDetailBean, int position) {
        // Only rows without an id react here, using the row's own redirect URL; rows with an id do
        // nothing in this handler.
        if(ValidateUtil.isEmpty(matchDetailBean .getId())){
            Intent intent = new Intent(mainActivity, BrowserActivity.class);
            intent.putExtra("param_url", matchDetailBean.getServiceRedirectUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
            listener = (MainCallback) context;
        }
    }

    @Override
    public void onRefresh() {
        // The list is reset before the first page is requested again.
        mRecyclerView.reset();
        mPresenter.loadMatches(true,null);
    }

    @Override
    public void openMatch(String matchId) {
        // Opens the game list for the match, using mainActivity as the context.
        MatchListActivity.start(mainActivity,matchId);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMatches(false,null);
    }

    @Override
    public void onNoMoreData() {
        // With load-more off, onLoadMore stops firing after the last page.
        mRecyclerView.setLoadingMoreEnabled(false);
    }
}
