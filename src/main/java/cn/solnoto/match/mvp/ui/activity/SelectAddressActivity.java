/*
 * Shows a pageable list of locations for a match and returns the one the user taps. initData wires
 * the search field and the list, reads the match id, then asks the presenter for the first page.
 * The presenter hands over the adapter through setAdapter, and further pages come through
 * onLoadMore. Text typed in the search field becomes an extra entry at the end of the list, so a
 * place not in the results can also be picked. The choice goes back as result extras on the
 * launching intent.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.MatchLocationBean;
import cn.solnoto.match.mvp.presenter.SelectAddressPresenter;
import cn.solnoto.match.di.component.DaggerSelectAddressComponent;
import cn.solnoto.match.di.module.SelectAddressModule;
import cn.solnoto.match.mvp.contract.SelectAddressContract;
import cn.solnoto.match.mvp.ui.adapter.AddressAdapter;

import com.example.xrecyclerview.XRecyclerView;
import com.example.xrecyclerview.listener.OnItemClickListener;

import java.util.List;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

public class SelectAddressActivity extends BaseActivity<SelectAddressPresenter> implements SelectAddressContract.SelectAddressView, XRecyclerView.LoadingListener, OnItemClickListener<MatchLocationBean> {
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.et_enter_address)
    EditText etEnterAddress;
    /**
     * Set only by setAdapter; the text watcher uses it, so setAdapter has to run before the user
     * types.
     */
    private AddressAdapter addressAdapter;
    private String matchId;

    /**
     * The single typed entry currently in the adapter's list, or null while the field is empty.
     */
    private MatchLocationBean pendingLocation;

    private void setupRecyclerView() {
        mRecyclerView.clearHeader();
        // Pull-to-refresh is off, so data comes only from the first request in initData and from
        // load-more paging.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll that starts, by drag or by fling, hides the keyboard so it does not
                // cover the list.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (systemService != null) {
                        systemService.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    private void setupSearchInput() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        etEnterAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The typed text is offered as an extra, custom entry in the list
                List<MatchLocationBean> locations = addressAdapter.getData();
                // Example: typing "A" creates the entry and appends it; typing "Ab" only renames
                // it; clearing the field removes it and resets the field to null, so the next text
                // appends a fresh entry at the end.
                if (pendingLocation == null) {
                    pendingLocation = new MatchLocationBean();
                    locations.add(pendingLocation);
                }
                if (!ValidateUtil.isEmpty(editable)) {
                    pendingLocation.setName(editable.toString());
                } else {
                    locations.remove(pendingLocation);
                    pendingLocation = null;
                }
                // Redraws the whole list, since the entry may have been added, renamed or removed.
                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSelectAddressComponent
                .builder()
                .appComponent(appComponent)
                .selectAddressModule(new SelectAddressModule(this))
                .build()
                .inject(this);
    }

    @OnClick(R.id.fl_title_menu)
    public void onClick(View view) {
        // Only fl_title_menu is bound to this method, and a tap on it closes the screen.
        if (view.getId() == R.id.fl_title_menu)
            killMyself();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setAdapter(AddressAdapter mAdapter) {
        this.addressAdapter = mAdapter;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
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
    public void onRefresh() {
        // true asks for the first page and false for the next one, both for the same matchId.
        mPresenter.requestLocations(true, matchId);
    }

    @Override
    public void onLoadMore() {
        mPresenter.requestLocations(false, matchId);
    }

    @Override
    public void finishLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupSearchInput();
        setupRecyclerView();
        // matchId stays null if the caller sent no extra, and it is passed to the presenter as it
        // is.
        matchId = getIntent().getStringExtra("matchId");
        mPresenter.requestLocations(true, matchId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(MatchLocationBean bean, int position) {
        // Reuses the launching intent as the result, so any extras the caller sent come back along
        // with the two new ones. A typed entry is a new MatchLocationBean with only its name set,
        // so its id is whatever the bean holds by default.
        Intent intent = getIntent();
        intent.putExtra("locationName", bean.getName());
        intent.putExtra("locationId", bean.getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
