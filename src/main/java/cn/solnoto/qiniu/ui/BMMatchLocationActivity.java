/*
 * Lets the user pick a venue for a match and hands the choice back to the calling activity as a
 * result. onCreate reads matchId from the launching intent, builds every view in code, wires the
 * listeners, then fetches the venue list. The fetch callback refills the shared locations list
 * that LocationAdapter reads and stops both list indicators. Tapping a row returns that venue's id
 * and name, while the confirm button returns only the text typed in the search field.
 * Pull-to-refresh and load-more both rerun the same fetch, which replaces the whole list rather
 * than appending to it.
 */
package cn.solnoto.qiniu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.widget.LoadMoreFooter;
import app.widget.NoMoreView;
import app.live.listener.LocationItemView;
import app.widget.DividerItemDecoration;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;
import lib.android.ui.pager.DefaultScrollListener;
import app.util2.DrawableUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMLocation;
import cn.solnoto.qiniu.model.BMMatchLocationData;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMMatchLocationActivity extends SimpleActivity implements NestedFlingScrollView.ItemClickListener ,NestedFlingScrollView.RefreshLoadListener,View.OnClickListener{

    /**
     * Backing list for LocationAdapter, changed only in getData's onResponse; onItemClick indexes
     * into it, so it must stay in step with what the adapter was last notified about.
     */
    private List<BMLocation> locations = new ArrayList<>();
    private NestedFlingScrollView listView;
    private EditText searchInput;
    private TextView confirmButton;
    /**
     * Read from the intent extra "matchId" and sent with every list request.
     */
    private String matchId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: matchId must be set before getData sends it, and listView,
        // confirmButton and searchInput must exist before initListener and the fetch callbacks
        // touch them.
        super.onCreate(savedInstanceState);
        initBundle();
        setupView();
        initListener();
        getData();
    }

    private void getData() {
        // The endpoint name is appended to the configured match admin base URL, and the session id
        // goes out as "passport" next to the match id.
        StringBuilder urlBuilder = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl())
                .append("GetBMMatchLocationList.json");
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("matchId",matchId);

        HttpUtil.getAsync(urlBuilder.toString(), params, BMMatchLocationData.class, new HttpUtil.SkyCallback<BMMatchLocationData>() {
            @Override
            public void onFailure(Call call, BMError error, BMMatchLocationData cache) {
                // On failure the current list is kept; a toast is shown and both the refresh and
                // load-more indicators are stopped so the list does not keep spinning.
                ToastUtil.showToast(error.getMessage());
                listView.stopReflash();
                listView.stopLoading();
            }

            @Override
            public void onResponse(Call call, BMMatchLocationData data) {
                // Clearing before adding makes each response replace the list, so a load-more call
                // redisplays the same full result instead of adding a page.
                locations.clear();
                locations.addAll(data.bmMatchLocation);
                listView.getAdapter().notifyDataSetChanged();
                listView.stopReflash();
                listView.stopLoading();
            }
        });
    }

    private void initBundle() {
        // Expects the starting intent to carry extras holding a "matchId" string.
        Bundle bundle = getIntent().getExtras();
        matchId = bundle.getString("matchId");
    }

    private void initListener() {
        listView.setItemClickListener(this);
        listView.setRefreshLoadListener(this);
        listView.setScrollListener(new DefaultScrollListener());
        confirmButton.setOnClickListener(this);
        // Returning true from handleEditorAction consumes the editor action, so the field does not
        // also run its default handling for it.
        searchInput.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
    }

    private void setupView() {
        // 20dp converted to pixels, used both for the search field's side padding and for the gap
        // above the tips label.
        int PAD = WindowUtil.dpToPx(20);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
        setContentView(relativeLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


        searchInput = new EditText(this);
        // Generated ids let the RelativeLayout rules below place the tips label under the field
        // and the list between the label and the button.
        searchInput.setId(View.generateViewId());
        // Clearing the default EditText background first leaves only the plain white fill set
        // next.
        searchInput.setBackground(null);
        searchInput.setBackgroundColor(Color.WHITE);
        searchInput.setHint("输入场馆名称或者地址");
        searchInput.setSingleLine();
        searchInput.setTextColor(getResources().getColor(R.color.text_color_dark));
        searchInput.setHintTextColor(getResources().getColor(R.color.text_color_hint));
        searchInput.setPadding(PAD,0,PAD,0);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,WindowUtil.dpToPx(60));
        relativeLayout.addView(searchInput,inputParams);

        TextView tipsView = new TextView(this);
        tipsView.setId(View.generateViewId());
        tipsView.setText("赛事相关球场");
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        tipsView.setTextColor(getResources().getColor(R.color.text_color_gray));
        RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsViewParams.topMargin = PAD;
        tipsViewParams.addRule(RelativeLayout.BELOW,searchInput.getId());
        relativeLayout.addView(tipsView,tipsViewParams);



        confirmButton = new TextView(this);
        confirmButton.setId(View.generateViewId());
        confirmButton.setText("确定");
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setBackground(DrawableUtil.createPressSelector(getResources().getColor(R.color.text_color_green)));
        confirmButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,WindowUtil.dpToPx(65));
        // Pinned to the bottom; the list is laid out ABOVE this button so the two never overlap.
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(confirmButton,btnParams);

        listView = new NestedFlingScrollView(BMMatchLocationActivity.this);
        LoadMoreFooter nextShower = new LoadMoreFooter(BMMatchLocationActivity.this);
        // The footer is measured first so its measured height can be handed to setRefreshShower.
        ViewUtil.measureView(nextShower);
        listView.setRefreshShower(nextShower, nextShower.getMeasuredHeight());
        listView.setDownShower(new NoMoreView(BMMatchLocationActivity.this), WindowUtil.dpToPx(45));
        listView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.background_gray)));
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW,tipsView.getId());
        listParams.addRule(RelativeLayout.ABOVE,confirmButton.getId());
        relativeLayout.addView(listView,listParams);
        // No further pages are expected, matching getData, which returns the whole list in one
        // response.
        listView.setHasMore(false);
        listView.setAdapter(new LocationAdapter());
        setTitle("选择地址");

    }

    @Override
    public void onItemClick(int index) {
        Intent intent = new Intent();
        // Returns RESULT_OK with the tapped venue's "locationId" and "name" extras, then closes
        // the screen.
        intent.putExtra("locationId",locations.get(index).id);
        intent.putExtra("name",locations.get(index).name);
        setResult(RESULT_OK,intent);
        finish();


    }

    @Override
    public void onLoading() {
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    // Next, Done or the Enter key hides the keyboard
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == 5) || (actionId == 6) || ((event != null) && (event.getKeyCode() == 66)))  {
            hideSoftKeyBoard(searchInput);
            return true;
        }
        // Any other action returns false so the EditText keeps its default behaviour.
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v == confirmButton){
            Intent intent = new Intent();
            // Returns the typed text as "name" with no "locationId" extra, unlike a row tap; an
            // empty field yields an empty name.
            intent.putExtra("name",searchInput.getText().toString());
            setResult(RESULT_OK,intent);
            finish();

        }
    }

    /**
     * Reads the outer locations list directly. The cast in onBindViewHolder holds because
     * onCreateViewHolder only ever creates LocationItemView rows.
     */
    private final class LocationAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return locations.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((LocationItemView) holder.itemView).bind(locations.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout itemView = new LocationItemView(BMMatchLocationActivity.this);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new PageViewHolder(itemView);
        }
    }
}
