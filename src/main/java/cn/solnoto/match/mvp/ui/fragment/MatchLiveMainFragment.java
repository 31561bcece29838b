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
import cn.solnoto.match.di.component.MatchLiveMainComponentBuilder;
import cn.solnoto.match.di.module.MatchLiveMainModule;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.mvp.presenter.MatchLivePresenter;
import cn.solnoto.match.mvp.ui.activity.BrowserActivity;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import cn.solnoto.match.mvp.ui.activity.MatchListActivity;
import cn.solnoto.match.util.RecyclerViewUtils;
import cn.solnoto.match.view.contract.matchlive.MatchLiveView;
import cn.solnoto.match.view.list.adapter.MatchLiveAdapter;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import com.example.xrecyclerview.XRecyclerView;
import com.example.xrecyclerview.f.b_2;
import com.jess.arms.b.a.a_2;
import com.jess.arms.base.e_2;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;

/**
 * Paged list of matches on the main screen. Every completed refresh is reported to the hosting
 * MainActivity.
 */
public class MatchLiveMainFragment extends e_2<MatchLivePresenter> implements MatchLiveView,
        XRecyclerView.d_2, b_2<MatchDetailBean> {
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private MainActivity mainActivity;
    private LoadingDialog loadingDialog;
    private MainCallback listener;

    private void initRecyclerView() {
        // Pull-to-refresh is off, and paging runs through load-more in r().
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.e();
        mRecyclerView.setLoadingListener(this);
        RecyclerViewUtils.setup(mRecyclerView, new LinearLayoutManager(mainActivity));
    }

    public interface MainCallback {
        void onLiveDataChanged();
    }

    public static MatchLiveMainFragment newInstance() {
        MatchLiveMainFragment fragment = new MatchLiveMainFragment();
        return fragment;
    }

    @Override
    public void A(a_2 appComponent) {
        loadingDialog = new LoadingDialog(mainActivity);
        MatchLiveMainComponentBuilder.builder().appComponent(appComponent)
                .matchLiveMainModule(new MatchLiveMainModule(this)).build().inject(this);
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_live, container, false);
    }

    @Override
    public void x(Bundle savedInstanceState) {
        initRecyclerView();
        // Passes true on the first load and on refresh, and false when paging further in r().
        d.loadMatches(true,null);
    }

    @Override
    public void S(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void X(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void setAdapter(MatchLiveAdapter adapter) {
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshComplete() {
        mRecyclerView.n();
        // listener is null unless the host is MainActivity, which must implement MainCallback for
        // the cast in onAttach.
        listener.onLiveDataChanged();
    }

    @Override
    public void onLoadMoreComplete() {
        mRecyclerView.l();
    }

    @Override
    public void H() {

    }

    @Override
    public void I() {

    }

    @Override
    public void T() {

    }

    @Override
    public void Y(Object data) {

    }

    @Override
    public void Z(MatchDetailBean matchDetailBean, int position) {
        // Only items without an id react here, opening their service redirect URL. Items with an
        // id are not handled by this click.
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
        mRecyclerView.o();
        // Same request as the first load.
        d.loadMatches(true,null);
    }

    @Override
    public void openMatch(String matchId) {
        MatchListActivity.start(mainActivity,matchId);
    }

    @Override
    public void r() {
        d.loadMatches(false,null);
    }

    @Override
    public void onNoMoreData() {
        // Once disabled, nothing in this class turns load-more back on.
        mRecyclerView.setLoadingMoreEnabled(false);
    }
}
