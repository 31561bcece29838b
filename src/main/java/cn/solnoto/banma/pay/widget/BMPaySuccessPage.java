/*
 * Shows a full-screen white success page that the payment activity lays over its own content. The
 * page's back button broadcasts the stored next URL to a local receiver, then triggers back
 * navigation on the host activity. The next URL comes in through the two-argument constructor.
 */
package cn.solnoto.banma.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.solnoto.banma.pay.R;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class BMPaySuccessPage extends RelativeLayout implements View.OnClickListener{

    private String mNextUrl;

    private static final String mMatchPackageName = "cn.solnoto.match";

    private TextView mHelp, mBack;

    /**
     * The delegated constructor inflates the layout first; mNextUrl is set afterwards, which works
     * because it is read only on click.
     */
    public BMPaySuccessPage(String nextUrl, Context context) {
        this(context, null);
        mNextUrl = nextUrl;
    }

    public BMPaySuccessPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bm_pay_success_page, this);
        findView();
        setupView();
        initListener();
    }

    private void findView() {
        mBack = (TextView) findViewById(R.id.back);
    }

    private void setupView() {
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the page take touches, so taps do not reach the payment views
        // underneath.
        setClickable(true);

        // The stroke is half the radius, so 2dp at a density of 3 gives 6px of radius and a 3px
        // stroke.
        int radius = WindowUtil.dpToPx(2), strokeWidth = radius >> 1;
        GradientDrawable normal = DrawableUtil.createRoundRectShape(radius, 0, strokeWidth, getResources().getColor(R.color.home_city_text_color));
        GradientDrawable press = DrawableUtil.createRoundRectShape(radius, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0);
        mBack.setBackground(DrawableUtil.createDrawableSelector(normal, press));
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mBack){
            // The URL is broadcast before the back press, so listeners get it while the activity
            // is still in place; a null mNextUrl is sent as a null extra.
            Intent routerIntent = new Intent("cn.solnoto.banma.WEB_CHANGE_URL");
            routerIntent.putExtra("url", mNextUrl);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(routerIntent);
            ((Activity)(getContext())).onBackPressed();
        }
    }
}
