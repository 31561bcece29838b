/*
 * Hosts a live-streaming screen for one game or event. `initData` reads the `GameLiveInfo` parcel
 * from the launching Intent, picks a `LiveBaseFragment` subclass by event type or sport, and adds
 * it to the container. The activity keeps that info and the fragment in fields, so the back button
 * and `onPause` can act on the running stream. With a network connection, back opens a dialog
 * whose buttons either send an end tag and ask the fragment to leave the room, or set `RESULT_OK`
 * and finish. Without a connection it uses the default back handling. A pause while the activity
 * is not finishing tells the fragment to leave the room one second later.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.ui.fragment.BadmintonLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.BaseballLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.BasketballLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.IceHockeyLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.LiveBaseFragment;
import cn.solnoto.match.mvp.ui.fragment.OpenCeremonyLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.TableTennisLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.TeamActivityLiveFragment;
import cn.solnoto.match.mvp.ui.fragment.VideoLiveSoccerFragment;
import cn.solnoto.match.util.ActivityCleaner;
import app.util.NetworkHelper;
import app.util2.ValidateUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.Map;

public class VideoLiveActivity extends BaseActivity {
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_live;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Window window = getWindow();
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On API 21 and up, the window draws its own status bar background, and the layout flags
        // let content extend behind a transparent bar. On API 19 and 20 the translucent flag gives
        // a similar overlay. Below 19 only the keep-screen-on flag applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 取消透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Must run before `addLiveFragment`, `onBackPressed` and `onPause`, since all three
     * dereference `gameLiveInfo` without a null check.
     */
    private void readGameLiveInfo() {
        gameLiveInfo = getIntent().getParcelableExtra("gameLiveInfo");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the fragment choice below reads the `gameLiveInfo` that
        // `readGameLiveInfo` has just set.
        readGameLiveInfo();
        addLiveFragment();
    }

    private void addLiveFragment() {
        // Entries of type "activity" are split on `matchId`: an empty id gives the team activity
        // page, and any id gives the opening ceremony page.
        if ("activity".equals(gameLiveInfo.getType())) {
            // 活动直播页面
            if(ValidateUtil.isEmpty(gameLiveInfo.getMatchId())) {
                currentFragment = TeamActivityLiveFragment.newInstance();
            } else {
                currentFragment = OpenCeremonyLiveFragment.newInstance();
            }
        } else {
            // Other types are picked by the Chinese sport name: table tennis, badminton,
            // basketball, soccer, ice hockey or baseball. Unknown names fall back to the soccer
            // fragment. A switch on a String needs `getSportType()` to be non-null.
            switch (gameLiveInfo.getSportType()) {
                case "乒乓球":
                    currentFragment = TableTennisLiveFragment.newInstance();
                    break;
                case "羽毛球":
                    currentFragment = BadmintonLiveFragment.newInstance();
                    break;
                case "篮球":
                    currentFragment = BasketballLiveFragment.newInstance();
                    break;
                case "足球":
                    currentFragment = VideoLiveSoccerFragment.newInstance();
                    break;
                case "冰球":
                    currentFragment = IceHockeyLiveFragment.newInstance();
                    break;
                case "棒球":
                    currentFragment = BaseballLiveFragment.newInstance();
                    break;
                default:
                    currentFragment = VideoLiveSoccerFragment.newInstance();
                    break;
            }
        }
        // All launch extras, including the `gameLiveInfo` parcel, are handed to the fragment, so
        // it reads the same data as the activity.
        currentFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, currentFragment);
        ft.commit();
    }

    /**
     * 退出直播
     */
    public void exitLive() {
        // Reports `RESULT_OK`, calls `ActivityCleaner.clearAll()`, then finishes. Because
        // `finish()` runs first, `isFinishing()` is true in the following `onPause`, so the
        // delayed `leaveLiveRoom` there is skipped.
        setResult(RESULT_OK);
        ActivityCleaner.clearAll();
        // 结束自己
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 无网络时直接关
        if(NetworkHelper.isNetworkConnected(this)) {
            // The dialog body is a plain TextView built here, so its text, padding and gravity are
            // set per branch below.
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            // A `getGameFinish()` of 0 takes the end-or-pause path. Any other value only asks to
            // confirm leaving.
            if (gameLiveInfo.getGameFinish() == 0) {
                // 未结束的情况下弹Dialog提示
                String title;
                // The same word is used in the message and in both button labels, e.g. "结束比赛" and
                // "暂停比赛" for a match.
                if ("activity".equals(gameLiveInfo.getType())) {
                    title = "活动";
                } else {
                    title = "比赛";
                }
                tv.setText(String.format("%s仍未结束,\n退出直播将会中断", title));
                tv.setText(String.format("注意：%s尚未结束，因为设备、中场休息、现场突发情况等，选择【暂停%s】后可重新开始直播", title, title));
                tv.setPadding(50, 40, 40, 40);
                tv.setTextSize(18);
                tv.setGravity(Gravity.LEFT);
                new AlertDialog.Builder(this)
                        .setView(tv)
                        .setPositiveButton(String.format("结束%s", title), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 发送直播结束tag数据
                                Map<String, Object> liveTagMap = currentFragment.buildTagParams();
                                if(liveTagMap != null) {
                                    liveTagMap.put("eventType", "end");
                                    currentFragment.addTag(liveTagMap);
                                }
                                // 结束直播
                                currentFragment.leaveLiveRoom();
                            }
                        }).setNegativeButton(String.format("暂停%s", title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 退出直播: the room stays the operator's, to go on with later
                        exitLive();
                    }
                }).show();
            } else {
                // 已结束情况下确认退出
                tv.setText("退出直播?");
                tv.setTextSize(18);
                tv.setPadding(0, 30, 0, 0);
                new AlertDialog.Builder(this)
                        .setView(tv)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 退出直播
                                currentFragment.leaveLiveRoom();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when finishing, e.g. after `exitLive`. Otherwise, such as when the app goes to
        // the background, the fragment leaves the room 1000 ms later. The Runnable is posted on
        // the fragment's view, so that view is needed at pause time.
        if (!isFinishing()) {
            // 页面未结束时延迟一秒通知直播页面
            currentFragment.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentFragment.leaveLiveRoom();
                }
            }, 1000);
        }
    }

    /**
     * Both fields are set once in `initData` and are read without checks by `onBackPressed`, the
     * dialog handlers and `onPause`.
     */
    private GameLiveInfo gameLiveInfo;
    private LiveBaseFragment currentFragment;
}
