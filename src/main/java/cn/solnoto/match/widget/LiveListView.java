/*
 * Inflates the home layout into this vertical LinearLayout, wires its buttons, and drives a
 * two-page ViewPager of fragments linked to a TabLayout. The pages array is shared by the adapter
 * and by refresh and getVerticalOffset, which reach into the live fragment instances. The context
 * must be a FragmentActivity, because the adapter uses its support fragment manager.
 */
package cn.solnoto.match.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.mvp.ui.activity.SearchInvitationCodeActivity;
import cn.solnoto.match.mvp.ui.fragment.MatchLiveMainFragment;
import cn.solnoto.match.mvp.ui.fragment.TeamLiveMainFragment;

/**
 * The body of the home screen: the live sessions left, the menu button that opens the drawer, the
 * entry for joining a match by invitation code, and the tabs of the matches and the own team games
 * of the user.
 */
public class LiveListView extends LinearLayout {

    public interface OnNavClickListener {
        void onNavClick();
    }

    private final TextView amountView;
    private final ViewPager pager;
    /**
     * Created up front, but each slot is replaced in instantiateItem by whatever fragment the
     * pager actually attaches, which after recreation may be one the FragmentManager restored.
     */
    private final Fragment[] pages = {MatchLiveMainFragment.newInstance(), TeamLiveMainFragment.newInstance()};
    /**
     * Same order as pages: titles[i] is the tab text of pages[i].
     */
    private final String[] titles = {"赛事直播", "我的比赛"};
    private OnNavClickListener navClickListener;

    public LiveListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.live_list_view, this);
        amountView = findViewById(R.id.tv_live_amount);
        pager = findViewById(R.id.live_view_pager);
        // The listener is read at tap time, so setNavClick may be called after construction; with
        // none set, a tap does nothing.
        findViewById(R.id.iv_nav).setOnClickListener(v -> {
            if (navClickListener != null) {
                navClickListener.onNavClick();
            }
        });
        findViewById(R.id.tv_invite_code).setOnClickListener(
                v -> context.startActivity(new Intent(context, SearchInvitationCodeActivity.class)));
        // The cast fails for a context that is not a FragmentActivity.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
        pager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super may return a fragment the fragment manager already holds instead of
                // calling getItem; storing it keeps pages pointing at the attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.live_tab_layout)).setupWithViewPager(pager);
    }

    public void setNavClick(OnNavClickListener listener) {
        this.navClickListener = listener;
    }

    /** Shows the live sessions the user has left. */
    public void setAmount(LiveInfo liveInfo) {
        // Reads "剩余直播 N 场", N sessions left; liveInfo must not be null.
        amountView.setText("剩余直播 " + liveInfo.getLeftAmount() + " 场");
    }

    /** Reloads both lists from their first page. */
    public void refresh() {
        for (Fragment page : pages) {
            // Only pages whose view has been created are refreshed.
            if (page.getView() == null) {
                continue;
            }
            // Any page that is not a MatchLiveMainFragment is cast to TeamLiveMainFragment, so a
            // third page type would need its own branch.
            if (page instanceof MatchLiveMainFragment) {
                ((MatchLiveMainFragment) page).onRefresh();
            } else {
                ((TeamLiveMainFragment) page).onRefresh();
            }
        }
    }

    /** 0 while the shown list is at its top, negative once it is scrolled down. */
    public int getVerticalOffset() {
        // Looks up recycler_view inside the current page; a page without a view or without that
        // list reports 0.
        View page = pages[pager.getCurrentItem()].getView();
        View list = page == null ? null : page.findViewById(R.id.recycler_view);
        // canScrollVertically(-1) is true when content lies above, that is, the list has been
        // scrolled down; only -1 or 0 is returned, never the real offset.
        return list != null && list.canScrollVertically(-1) ? -1 : 0;
    }
}
