/*
 * Shows a paged, pull-to-refresh list of the user's games that can be streamed live, and starts
 * the live flow for a tapped game. getData fetches one page at a time into mList, and the inner
 * adapter reads that same list to render game rows or activity rows. A tap asks the server for the
 * game's live room status. Depending on the answer, it offers to announce and share a game that
 * has not started, charges the live account and opens the live screen, or reports that the game
 * has ended. Camera and microphone permission is always requested right before the live screen
 * opens.
 */
package cn.solnoto.banma.bmhome.widget;

import android.Manifest;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.intercept.AppConfig;
import app.live.api.LiveApi;
import app.common.MatchNavigator;
import app.util.HttpUtil;
import app.util.ShareUrlBuilder;
import app.util.AccountManager;
import app.util.PermissionHelper;
import app.util.ToastUtil;
import app.widget.LoadMoreFooter;
import app.widget.DividerItemDecoration;
import app.widget.MessageDialog;
import app.widget.NoMoreView;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMGameInfoModel;
import cn.solnoto.bmbase.widget.BMLoadMoreShower;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMLiveAccountInfo;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import app.util2.ValidateUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;
import app.util2.JsonUtil;
import app.util2.DateUtil;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own item-click and refresh/load-more listener, so the NestedFlingScrollView base
 * drives all paging through onRefresh and onLoading.
 */
public class BMTeamGameListPage extends NestedFlingScrollView implements NestedFlingScrollView.ItemClickListener, NestedFlingScrollView.RefreshLoadListener {
    private MessageDialog mCheckLiveAccountDialog;
    private MessageDialog mCheckLiveGameDialog;
    /**
     * Backing list shared by getData, which fills it, the adapter, which renders it, and
     * onItemClick, which indexes it by adapter position.
     */
    private List<BMGameInfoModel> mList = new ArrayList<>();
    /**
     * One-based page index sent to the server. onLoading raises it before each request, onRefresh
     * resets it to 1, and a failed load-more lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Created on the first share and reused for later shares.
     */
    private BMShareDialog mShareDialog;

    public BMTeamGameListPage(Context context) {
        super(context);
        // setupView installs the adapter before getData runs, so the response's
        // notifyDataSetChanged has an adapter to notify.
        setupView();
        initListener();
        getData(false);
    }

    private void dealLiveAccount(BMLiveAccountInfo bMLiveAccountInfo, final String gameId, final BMGameLiveInfo bMGameLiveInfo) {
        // Only a positive balance opens the confirm dialog; a balance of zero or less falls
        // through to the toast below.
        if (bMLiveAccountInfo.getBalance() > 0) {
            this.mCheckLiveAccountDialog = new MessageDialog(getContext(), Html.fromHtml("剩余 " + bMLiveAccountInfo.getBalance() + " 场直播可用，开始直播将扣除<font color=#2fa477> 1 </font>场"), "", "取消", "直播", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BMTeamGameListPage.this.mCheckLiveAccountDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BMTeamGameListPage.this.mCheckLiveAccountDialog.dismiss();
                    // The room is created only after the user confirms. On failure the server's
                    // message is shown and nothing else happens.
                    LiveApi.createBroadcastRoom(gameId, 0, new HttpUtil.SkyCallback<Object>() {
                        @Override
                        public void onFailure(Call call, BMError bMError, Object obj) {
                            ToastUtil.show(bMError.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Object obj) {
                            // Permissions are requested only after the room exists, and the live
                            // screen opens only if both are granted.
                            PermissionHelper.getInstance().requestPermissions(new PermissionHelper.PermissionCallback() {
                                @Override
                                public void agreePermission() {
                                    MatchNavigator.openGameLive(gameId, bMGameLiveInfo);
                                }

                                @Override
                                public void disagreePermission() {
                                    PermissionHelper.getInstance().showPermissionTip("\n在设置>应用>斑马赛事通>权限中开启，以正常使用该功能。");
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                        }
                    });
                }
            });
            this.mCheckLiveAccountDialog.show();
            return;
        }
        ToastUtil.show("直播场次已分配给其他比赛或者已用完，请先购买直播服务");
    }

    private void getData(final boolean refresh) {
        StringBuilder sb = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl());
        sb.append("GetMyLiveToolGames.json");
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("passport", AccountManager.getInstance().getSession().getId());
        hashMap.put("pageNum", mPageNum);
        HttpUtil.getAsync(sb.toString(), hashMap, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError bMError, JsonObject jsonObject) {
                ToastUtil.show(bMError.getMessage());
                // A failed refresh leaves mPageNum at 1 and leaves mList untouched.
                if (!refresh && BMTeamGameListPage.this.mPageNum > 1) {
                    // The page did not arrive, so the next load-more asks for it again.
                    BMTeamGameListPage.this.mPageNum--;
                }
                // Both indicators are stopped on every outcome, because either a refresh or a
                // load-more may have started this request.
                BMTeamGameListPage.this.stopReflash();
                BMTeamGameListPage.this.stopLoading();
            }

            @Override
            public void onResponse(Call call, JsonObject jsonObject) {
                List<BMGameInfoModel> games = JsonUtil.fromJsonElement(jsonObject.get("games"), new TypeToken<List<BMGameInfoModel>>() {
                });
                // The list is cleared only once new data has arrived, so a failed refresh keeps
                // the old rows on screen.
                if (refresh) {
                    BMTeamGameListPage.this.mList.clear();
                }
                BMTeamGameListPage.this.mList.addAll(games);
                // Twenty or more games in a page means more may follow. For example, 20 returned
                // enables load-more, while 19 ends it.
                BMTeamGameListPage.this.setHasMore(games.size() >= 20);
                BMTeamGameListPage.this.getAdapter().notifyDataSetChanged();
                BMTeamGameListPage.this.stopReflash();
                BMTeamGameListPage.this.stopLoading();
            }
        });
    }

    private void initListener() {
        setItemClickListener(this);
        setRefreshLoadListener(this);
    }

    /**
     * Nothing is shown until the status request returns. Status 1, 2 and 3 each have a branch, and
     * any other value does nothing.
     */
    private void initStatus(final BMGameInfoModel bMGameInfoModel) {
        final String id = bMGameInfoModel.getId();
        LiveApi.getGameLiveStatus(id, 0, new HttpUtil.SkyCallback<BMGameLiveInfo>() {
            @Override
            public void onFailure(Call call, BMError bMError, BMGameLiveInfo bMGameLiveInfo) {
                ToastUtil.show(bMError.getMessage());
            }

            @Override
            public void onResponse(Call call, final BMGameLiveInfo bMGameLiveInfo) {
                int liveRoomStatus = bMGameLiveInfo.liveRoomStatus;
                if (liveRoomStatus == 1) {
                    // For status 1, Cancel just closes the dialog. Confirm announces the broadcast
                    // and then opens the share dialog for this game. The dialog stays open until
                    // that call returns, and it closes on both success and failure.
                    BMTeamGameListPage.this.mCheckLiveGameDialog = new MessageDialog(BMTeamGameListPage.this.getContext(), "比赛尚未开始", "直播需在比赛开始前1小时内\n是否提前分享页面预热直播", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BMTeamGameListPage.this.mCheckLiveGameDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LiveApi.announceBroadcast(id, new HttpUtil.SkyCallback<Object>() {
                                @Override
                                public void onFailure(Call call, BMError bMError, Object obj) {
                                    ToastUtil.show(bMError.getMessage());
                                    BMTeamGameListPage.this.mCheckLiveGameDialog.dismiss();
                                }

                                @Override
                                public void onResponse(Call call, Object obj) {
                                    BMTeamGameListPage.this.mCheckLiveGameDialog.dismiss();
                                    BMTeamGameListPage.this.shareGame(bMGameLiveInfo, bMGameInfoModel);
                                }
                            });
                        }
                    });
                    BMTeamGameListPage.this.mCheckLiveGameDialog.show();
                } else if (liveRoomStatus == 2) {
                    // A liveRoomChargeStatus of -1 routes through the account balance check in
                    // dealLiveAccount. Any other value goes straight to the permission request.
                    if (bMGameLiveInfo.liveRoomChargeStatus == -1) {
                        LiveApi.getLiveAccountInfo("", new HttpUtil.SkyCallback<BMLiveAccountInfo>() {
                            @Override
                            public void onFailure(Call call, BMError bMError, BMLiveAccountInfo bMLiveAccountInfo) {
                                ToastUtil.show(bMError.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, BMLiveAccountInfo bMLiveAccountInfo) {
                                BMTeamGameListPage.this.dealLiveAccount(bMLiveAccountInfo, id, bMGameLiveInfo);
                            }
                        });
                    } else {
                        PermissionHelper.getInstance().requestPermissions(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void agreePermission() {
                                MatchNavigator.openGameLive(id, bMGameLiveInfo);
                            }

                            @Override
                            public void disagreePermission() {
                                PermissionHelper.getInstance().showPermissionTip("\n在设置>应用>斑马赛事通>权限中开启，以正常使用该功能。");
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                    }
                } else if (liveRoomStatus == 3) {
                    ToastUtil.show("比赛已结束");
                }
            }
        });
    }

    private void setupView() {
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getContext());
        ViewUtil.measureView(loadMoreFooter);
        // The footer is measured first so that its measured height can be passed as the refresh
        // shower's height.
        setRefreshShower(loadMoreFooter, loadMoreFooter.getMeasuredHeight());
        NoMoreView noMoreView = new NoMoreView(getContext());
        setDownShower(noMoreView, WindowUtil.dpToPx(45.0f));
        setLoadMoreShowerClass(BMLoadMoreShower.class);
        addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.background_gray)));
        TextView textView = new TextView(getContext());
        textView.setText("没有可直播的比赛");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        textView.setTextColor(getResources().getColor(R.color.text_color_gray));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bm_icon_box_empty, 0, 0);
        textView.setCompoundDrawablePadding(WindowUtil.dpToPx(10.0f));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Shown by the base view in place of the list when there are no rows.
        setEmptyView(textView);
        setAdapter(new MyAdapter());
    }

    @Override
    public void onItemClick(int pos) {
        // pos is an adapter position, which matches the index in mList because the adapter renders
        // mList one-to-one.
        initStatus(mList.get(pos));
    }

    @Override
    public void onLoading() {
        // Raised before the request so getData sends the next page. The failure path in getData
        // lowers it again.
        mPageNum++;
        getData(false);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, and getData(true) replaces the list once that page arrives.
        mPageNum = 1;
        getData(true);
    }

    public void shareGame(BMGameLiveInfo bMGameLiveInfo, BMGameInfoModel bMGameInfoModel) {
        if (this.mShareDialog == null) {
            this.mShareDialog = new BMShareDialog(true, true, true, false, getContext());
        }
        // If either argument is null, no share data is set, and the dialog opens with whatever the
        // last call set.
        if (!(bMGameLiveInfo == null || bMGameInfoModel == null)) {
            String shareUrl = ShareUrlBuilder.buildShareUrl(bMGameInfoModel.getId(), null);
            String beginText = DateUtil.convertDateFormat(bMGameInfoModel.getBeginDate(), null, "MM月dd日 HH:mm");
            String endText = DateUtil.convertDateFormat(bMGameInfoModel.getEndDate(), null, "HH:mm");
            String venueName = bMGameInfoModel.getVenueName();
            // The subtitle has the form "MM月dd日 HH:mm-HH:mm，place", where place is the venue name,
            // or the location when the venue is blank.
            String subtitle = String.format("%s-%s，%s", beginText, endText, ValidateUtil.isBlank(venueName) ? bMGameInfoModel.getLocation() : venueName);
            String title;
            String homeTeamBadge;
            // Games get a "home VS away" title, and every other type gets the home team name
            // followed by the event name. Both cases use the home team badge as the share image.
            if ("game".equals(bMGameInfoModel.getType())) {
                title = String.format("【直播】%s VS %s", bMGameInfoModel.getHomeTeamName(), bMGameInfoModel.getAwayTeamName());
                homeTeamBadge = bMGameInfoModel.getHomeTeamBadge();
            } else {
                title = String.format("%s 【%s】", bMGameInfoModel.getHomeTeamName(), bMGameInfoModel.getName());
                homeTeamBadge = bMGameInfoModel.getHomeTeamBadge();
            }
            this.mShareDialog.setShareUrl(shareUrl, title, subtitle, homeTeamBadge, null);
        }
        this.mShareDialog.show();
    }

    public final class MyAdapter extends RecyclerView.Adapter<PageViewHolder> {
        private MyAdapter() {
        }

        @Override
        public int getItemCount() {
            return BMTeamGameListPage.this.mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 for rows whose type is "game", and 1 for every other type, including
            // null.
            return !"game".equals(BMTeamGameListPage.this.mList.get(position).getType()) ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull PageViewHolder pageViewHolder, int position) {
            // The casts depend on onCreateViewHolder creating a GameItemView for type 0 and an
            // ActivityItemView otherwise.
            if (pageViewHolder.getItemViewType() == 0) {
                ((GameItemView) pageViewHolder.itemView).renderData(BMTeamGameListPage.this.mList.get(position));
            } else {
                ((ActivityItemView) pageViewHolder.itemView).renderData(BMTeamGameListPage.this.mList.get(position));
            }
        }

        @Override
        @NonNull
        public PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view;
            if (viewType == 0) {
                view = new GameItemView(BMTeamGameListPage.this.getContext());
            } else {
                view = new ActivityItemView(BMTeamGameListPage.this.getContext());
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width and is
            // as tall as its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new PageViewHolder(view);
        }
    }
}
