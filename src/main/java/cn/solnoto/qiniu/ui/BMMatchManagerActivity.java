/*
 * Shows the live broadcasters attached to a match, the match's live invite code, and a button that
 * shares an invite link. onCreate reads matchId from the intent, builds the layout in code, wires
 * listeners and fetches. The response is kept in usersData, fills the invite code label and
 * replaces the users list that UserAdapter renders. The invite button's share dialog takes its
 * URL, image, title and description from usersData, so the button shows nothing until a fetch has
 * succeeded. Refresh and load-more both repeat the same single request.
 */
package cn.solnoto.qiniu.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import app.live.listener.LiveUserItemView;
import app.widget.DividerItemDecoration;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;
import app.util2.DrawableUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.widget.BMLoadMoreShower;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMLiveUser;
import cn.solnoto.qiniu.model.BMMatchUsersData;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMMatchManagerActivity extends SimpleActivity implements NestedFlingScrollView.RefreshLoadListener,NestedFlingScrollView.ItemClickListener,View.OnClickListener{
    private NestedFlingScrollView listView;
    private List<BMLiveUser> users = new ArrayList<>();
    private String matchId;
    private TextView codeText,inviteButton;
    /**
     * Last successful response, or null before the first onResponse; the invite click checks it
     * before sharing.
     */
    private BMMatchUsersData usersData;
    /**
     * Created lazily on the first invite tap and reused on later taps.
     */
    private BMShareDialog shareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        setupView();
        initListener();
        // getData runs last because its callbacks write to codeText and listView, which setupView
        // creates.
        getData();


    }

    private void getData() {
        StringBuilder urlBuilder = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl())
                .append("GetBMMatchLiveUserList.json");
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("matchId",matchId);
        // Asks for up to 1000 users in one request; since onResponse replaces the list, no later
        // page is ever appended.
        params.put("pageSize",1000);

        HttpUtil.getAsync(urlBuilder.toString(), params, BMMatchUsersData.class, new HttpUtil.SkyCallback<BMMatchUsersData>() {
            @Override
            public void onFailure(Call call, BMError error, BMMatchUsersData cache) {
                // On failure the previous list, code label and usersData stay as they were; only
                // the indicators are stopped.
                ToastUtil.showToast(error.getMessage());
                listView.stopReflash();
                listView.stopLoading();
            }

            @Override
            public void onResponse(Call call, BMMatchUsersData data) {
                usersData = data;
                // The code is wrapped in a font tag so Html.fromHtml renders it green after the
                // gray label text; for a code ABC12, only ABC12 appears in green.
                codeText.setText(Html.fromHtml(String.format("直播邀请码:<font color='#5BAB71'>%s</font>",data.match.getLiveCode())));
                users.clear();
                users.addAll(data.users);
                listView.getAdapter().notifyDataSetChanged();
                listView.stopReflash();
                listView.stopLoading();
            }
        });
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        matchId = bundle.getString("matchId");
    }

    private void initListener() {
        listView.setItemClickListener(this);
        listView.setRefreshLoadListener(this);
        inviteButton.setOnClickListener(this);
    }

    private void setupView() {
        // Pixels for 15dp of padding around the bottom panel, and 8dp of padding for the invite
        // button.
        int MARGIN = WindowUtil.dpToPx(15);
        int padYY = WindowUtil.dpToPx(8);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        setContentView(relativeLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));



        RelativeLayout parent = new RelativeLayout(this);
        // The panel needs an id so the list can be placed ABOVE it.
        parent.setId(View.generateViewId());
        parent.setPadding(MARGIN,MARGIN,MARGIN,MARGIN);
        RelativeLayout.LayoutParams inviteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        inviteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.setBackground(DrawableUtil.createBorderLayer(0,1,0,0,getResources().getColor(R.color.background_line_gray),Color.WHITE));
        relativeLayout.addView(parent,inviteParams);

        codeText = new TextView(this);
        codeText.setId(View.generateViewId());
        codeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        codeText.setText("直播邀请码:");
        codeText.setTextColor(getResources().getColor(R.color.text_color_gray));
        RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(codeText,codeParams);

        TextView tipsText = new TextView(this);
        tipsText.setText("直播员将通过邀请码进入直播间");
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        tipsText.setTextColor(getResources().getColor(R.color.text_color_gray));
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Shifting right by one halves the margin; with a margin of 45px the gap under the code
        // label is 22px.
        tipsParams.topMargin = MARGIN >>1;
        tipsParams.addRule(RelativeLayout.BELOW,codeText.getId());
        parent.addView(tipsText,tipsParams);

        inviteButton = new TextView(this);
        inviteButton.setTextColor(Color.WHITE);
        inviteButton.setText("邀请直播员");
        inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        inviteButton.setPadding(padYY,padYY,padYY,padYY);
        // The button's corner radius is half its padding, for example 8px padding gives a 4px
        // radius.
        inviteButton.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_green),padYY>>1));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right-aligned and vertically centred, so the button sits beside the two stacked labels
        // on the left.
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(inviteButton,buttonParams);



        listView = new NestedFlingScrollView(BMMatchManagerActivity.this);
        listView.setBackgroundColor(getResources().getColor(R.color.background_gray));
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ABOVE,parent.getId());
        // The list fills all the height left above the bottom panel.
        relativeLayout.addView(listView,listParams);

        LoadMoreFooter nextShower = new LoadMoreFooter(BMMatchManagerActivity.this);
        ViewUtil.measureView(nextShower);
        listView.setRefreshShower(nextShower, nextShower.getMeasuredHeight());
        // Unlike the location picker, this list supplies its own load-more indicator class.
        listView.setLoadMoreShowerClass(BMLoadMoreShower.class);
        listView.setDownShower(new NoMoreView(BMMatchManagerActivity.this), WindowUtil.dpToPx(45));
        listView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.background_line_gray)));
        listView.setAdapter(new UserAdapter());


        setTitle("直播员管理");

    }

    @Override
    public void onItemClick(int index) {

    }

    @Override
    public void onLoading() {
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onClick(View v) {

            if(v == inviteButton){
                if(shareDialog == null){
                    // The dialog is built even when usersData is still null, so the first tap
                    // before loading only creates it.
                    shareDialog = new BMShareDialog(true,true,true,false,BMMatchManagerActivity.this);
                }
                // nothing to share until the match data has loaded
                if(usersData == null){
                    return;
                }
                // Every shared field comes from the last response: its share URL, a cropped match
                // icon, and the match's Chinese name as the description.
                String shareUrl = usersData.shareUrl;
                String shareImageUrl = AppConfig.cropUrl(usersData.match.getIcon(),4);
                // The title is a bracketed prefix directly followed by the live invite code.
                String title = "[云雀体育]直播邀请码"+usersData.match.getLiveCode();
                String desc = usersData.match.getChineseName();
                shareDialog.setShareUrl(shareUrl, title, desc, shareImageUrl, null);
                shareDialog.show();
            }
    }

    /**
     * Reads the outer users list directly. The cast in onBindViewHolder holds because
     * onCreateViewHolder only ever creates LiveUserItemView rows.
     */
    private final class UserAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((LiveUserItemView) holder.itemView).bind(users.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RelativeLayout itemView = new LiveUserItemView(BMMatchManagerActivity.this);
            // Each row gets a fixed height of 60dp and the full list width.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(60)));
            return new PageViewHolder(itemView);
        }
    }
}
