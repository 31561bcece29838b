/*
 * Shows the user's live purchase log as a pull-to-refresh, load-more list. initData sets up the
 * list and its empty view, installs the loading listener and asks for page 1. Each request sends
 * the passport and pageNum. The presenter's reply comes back in showLiveDetailLog, which either
 * replaces or extends the list depending on the page it asked for. pageNum is the only state
 * shared between the request and the reply.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLivePurchaseComponent;
import cn.solnoto.match.di.module.LivePurchaseModule;
import cn.solnoto.match.mvp.contract.PurchaseContract;
import cn.solnoto.match.mvp.model.LiveDetailLog;
import cn.solnoto.match.mvp.presenter.LivePurchasePresenter;
import cn.solnoto.match.mvp.ui.adapter.LiveUseLogAdapter;
import cn.solnoto.match.network.api.ApiConfig;

import com.example.xrecyclerview.XRecyclerView;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

import app.util.EmptyViewFactory;
import app.widget.StatusLayout;

/**
 * Paged list of the live sessions the user bought, newest first, beside the usage log.
 */
public class LivePurchaseFragment extends BaseFragment<LivePurchasePresenter> implements PurchaseContract.LivePurchaseView {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private StatusLayout emptyView;
    /**
     * Built once with the fragment, so the list keeps its rows across refreshes until
     * showLiveDetailLog clears them.
     */
    private final LiveUseLogAdapter adapter = new LiveUseLogAdapter(true);
    /** The 1-based page asked for: a refresh starts again at 1, load-more moves on by one. */
    private int pageNum = 1;

    public static LivePurchaseFragment newInstance() {
        return new LivePurchaseFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerLivePurchaseComponent.builder()
                .appComponent(appComponent)
                .livePurchaseModule(new LivePurchaseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_use_detail, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        emptyView = EmptyViewFactory.createEmptyViewWithText(getActivity(), "暂无购买明细", mRecyclerView);
        // Installed before the first load, so pull and scroll gestures work as soon as the list
        // shows.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadLogs();
            }

            @Override
            public void onLoadMore() {
                // Moves on before asking. For example, a refresh followed by two load-mores asks
                // for pages 1, 2 and 3.
                pageNum++;
                loadLogs();
            }
        });
        loadLogs();
    }

    private void loadLogs() {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("pageNum", pageNum + "");
        mPresenter.loadLiveAccountLogs(params, ApiConfig.getInstance().getBaseUrl() + "GetBMUserLiveAccountLogs.json?");
    }

    @Override
    public void showLiveDetailLog(LiveDetailLog log) {
        // A null reply, a null list and an empty list are all treated alike, as "nothing".
        boolean some = log != null && log.getLogs() != null && !log.getLogs().isEmpty();
        // Page 1 means a fresh start: old rows go even if the reply is empty. Later pages only
        // ever append.
        if (pageNum == 1) {
            adapter.clear();
            if (some) {
                adapter.addLogs(log.getLogs());
            } else {
                // Redraws the cleared list so old rows don't stay on screen behind the empty view.
                adapter.notifyDataSetChanged();
                emptyView.showEmpty();
            }
        } else if (some) {
            adapter.addLogs(log.getLogs());
        } else {
            // An empty later page ends paging. pageNum keeps its incremented value until the next
            // refresh resets it to 1.
            mRecyclerView.showNoMore();
        }
        // Called on every path, so the refresh or load-more indicator always stops.
        mRecyclerView.finishLoading();
    }

    @Override
    public void setData(Object data) {
    }

    /**
     * Rejects a null message before it reaches the snackbar.
     */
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
}
