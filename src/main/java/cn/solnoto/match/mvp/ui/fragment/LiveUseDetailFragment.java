/*
 * Shows a paged list of live-room usage log entries for the signed-in user, with pull-to-refresh
 * and load-more. initData sets up the list and requests page one. The loading listener changes the
 * shared pageNum and calls loadLogs, which sends that page through the injected presenter. The
 * presenter answers through showLogs, which reads the same pageNum to decide whether to replace
 * the list, append to it, show the empty view or mark the end.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.app.Activity;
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
import cn.solnoto.match.mvp.contract.LiveUseContract;
import cn.solnoto.match.mvp.ui.adapter.LiveUseLogAdapter;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveUseDetailComponent;
import cn.solnoto.match.di.module.LiveUseDetailModule;
import cn.solnoto.match.mvp.model.LiveDetailLog;
import cn.solnoto.match.mvp.presenter.LiveUseDetailPresenter;
import cn.solnoto.match.mvp.ui.activity.LiveDetailActivity;
import cn.solnoto.match.network.api.ApiConfig;
import app.widget.StatusLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.ArmsUtils;
import app.util.EmptyViewFactory;

public class LiveUseDetailFragment extends BaseFragment<LiveUseDetailPresenter>
        implements LiveUseContract.LiveUseDetailView {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * Host activity, set in onAttach only when the host is a LiveDetailActivity, and used as the
     * context for the layout manager and the empty view.
     */
    private Activity activity;
    private StatusLayout emptyView;
    private LiveUseLogAdapter adapter;
    /**
     * One-based page to request next; showLogs also reads it to tell a first page from a later
     * one, so it must not change between a request and its reply.
     */
    private int pageNum = 1;

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The empty view is tied to the list here and is shown by showLogs when the first page
        // comes back with no entries.
        emptyView = EmptyViewFactory.createEmptyViewWithText(activity, "暂无使用明细", mRecyclerView);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page one, so showLogs builds a fresh adapter instead of
                // appending.
                pageNum = 1;
                loadLogs();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting, for example from 1 to 2, so the
                // reply is appended to what is already shown.
                pageNum++;
                loadLogs();
            }
        });
    }

    /**
     * Builds the request from the session passport, the current page as a decimal string and a
     * fixed type of 1, then hands it with the endpoint URL to the presenter.
     */
    private void loadLogs() {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("pageNum", pageNum + "");
        params.put("type", "1");
        mPresenter.loadLiveRoomLogs(params,
                ApiConfig.getInstance().getBaseUrl() + "GetBMUserLiveRoomLogs.json?");
    }

    public static LiveUseDetailFragment newInstance() {
        LiveUseDetailFragment fragment = new LiveUseDetailFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this fragment as the view, which fills mPresenter
        // before loadLogs can use it.
        DaggerLiveUseDetailComponent.builder()
                .appComponent(appComponent)
                .liveUseDetailModule(new LiveUseDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_use_detail, container, false);
        return view;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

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
    public void hideLoading() {

    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LiveDetailActivity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Page one with entries replaces any previous adapter with a new one, while page one with no
     * entries shows the empty view. A later page appends its entries, or, when it is empty or
     * null, tells the list there is nothing more. finishLoading runs in every case to stop the
     * refresh or load-more indicator.
     */
    @Override
    public void showLogs(LiveDetailLog model) {
        if (pageNum == 1) {
            if (model != null && model.getLogs() != null && model.getLogs().size() > 0) {
                adapter = new LiveUseLogAdapter();
                mRecyclerView.setAdapter(adapter);
                adapter.clear();
                adapter.addLogs(model.getLogs());
            } else {
                emptyView.showEmpty();
            }
        } else {
            if (model != null && model.getLogs() != null && model.getLogs().size() > 0) {
                adapter.addLogs(model.getLogs());
            } else {
                mRecyclerView.showNoMore();
            }
        }
        mRecyclerView.finishLoading();
    }

    /**
     * The list listeners are set before the first request, and that request loads page one because
     * pageNum starts at 1.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadLogs();
    }
}
