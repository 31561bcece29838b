/*
 * Looks up the drawer header's views once, in the constructor, and keeps them in final fields.
 * bind wraps a view that is already inflated instead of inflating one. The owning MainActivity is
 * attached afterwards through setActivity and is null until then.
 */
package cn.solnoto.match.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import cn.solnoto.match.ui.TitleDescView;

/**
 * Written by hand as data binding would generate it from nav_header_main: the views of the drawer
 * header, by their ids, and the activity the header belongs to.
 */
public class NavHeaderMainBinding {

    public final LinearLayout headerView;
    public final ImageView avatarImage;
    public final TextView nickNameText;
    public final LinearLayout userInfoView;
    public final TitleDescView nickView;
    public final TitleDescView passwordView;
    public final TitleDescView liveDetailView;
    public final TitleDescView checkVersionView;
    public final TitleDescView agreementView;
    public final TitleDescView secretView;
    public final TitleDescView signOutView;
    private final View root;
    /**
     * Not final because it is attached after binding; it is null until setActivity runs.
     */
    private MainActivity activity;

    /**
     * findViewById returns null for an id that root does not contain, so any of these fields can
     * be null if the layout lacks that view; nothing here checks for it.
     */
    private NavHeaderMainBinding(View root) {
        this.root = root;
        headerView = root.findViewById(R.id.header_view);
        avatarImage = root.findViewById(R.id.avatar_image);
        nickNameText = root.findViewById(R.id.nick_name_text);
        userInfoView = root.findViewById(R.id.user_info_view);
        nickView = root.findViewById(R.id.nick_view);
        passwordView = root.findViewById(R.id.password_view);
        liveDetailView = root.findViewById(R.id.live_detail_view);
        checkVersionView = root.findViewById(R.id.check_version_view);
        agreementView = root.findViewById(R.id.agreement_view);
        secretView = root.findViewById(R.id.secret_view);
        signOutView = root.findViewById(R.id.sign_out_view);
    }

    /**
     * No inflation happens here: root must be the header layout itself, or a parent holding its
     * ids.
     */
    public static NavHeaderMainBinding bind(View root) {
        return new NavHeaderMainBinding(root);
    }

    public View getRoot() {
        return root;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public MainActivity getActivity() {
        return activity;
    }
}
