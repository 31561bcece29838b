/*
 * Bottom share sheet. The constructor builds one white row as wide as the screen and adds a
 * labelled button for each enabled platform, tagged with its SHARE_MEDIA value. setShareUrl stores
 * the content, and a tap dismisses the dialog and passes that content, with the tagged platform,
 * to BMUMShareUtil. setShareUrl must run before a button is tapped, or null content is passed on.
 */
package cn.solnoto.banma.bmshare.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widget.PositionDialog;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmshare.R;
import cn.solnoto.banma.bmshare.util.BMUMShareUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The screens' share sheet: a row at the bottom with the platforms the constructor's flags turn on
 * (WeChat, Moments, QQ, Weibo). A tap closes it and shares what setShareUrl set straight to that
 * platform through BMUMShareUtil (a WeChat mini-program card when a mini-program path is set).
 */
public class BMShareDialog extends PositionDialog implements View.OnClickListener {
    private String url;
    private String title;
    private String desc;
    private String imgUrl;
    private String miniPath;

    public BMShareDialog(boolean weixin, boolean circle, boolean qq, boolean sina, Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);
        // The row spans the screen width and wraps its buttons' height.
        setContentView(row, new ViewGroup.LayoutParams(WindowUtil.getScreenWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
        addButton(row, weixin, "微信", SHARE_MEDIA.WEIXIN);
        addButton(row, circle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        addButton(row, qq, "QQ", SHARE_MEDIA.QQ);
        addButton(row, sina, "微博", SHARE_MEDIA.SINA);
        setPosition(5, 0f, 0f);
    }

    private void addButton(LinearLayout row, boolean shown, String name, SHARE_MEDIA platform) {
        if (!shown) {
            return;
        }
        TextView button = new TextView(getContext());
        button.setText(name);
        // The tag carries the platform to onClick, so one listener serves every button.
        button.setTag(platform);
        button.setGravity(Gravity.CENTER);
        // The size is in dip, so the label does not follow the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        button.setTextColor(getContext().getResources().getColor(R.color.text_color_dark));
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly among the shown buttons: with three flags
        // on, each button gets a third of the screen.
        row.addView(button, new LinearLayout.LayoutParams(0, WindowUtil.dpToPx(60), 1));
    }

    public void setShareUrl(String url, String title, String desc, String imgUrl, String miniPath) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.miniPath = miniPath;
    }

    @Override
    public void onClick(View v) {
        // Closing first takes the sheet off the screen before the share starts.
        dismiss();
        BMUMShareUtil.shareWithPlatform(title, desc, url, imgUrl, miniPath, (SHARE_MEDIA) v.getTag(), null);
    }
}
