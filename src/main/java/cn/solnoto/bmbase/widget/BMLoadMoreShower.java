/*
 * A load-more footer that adds a centred text label reading "努力加载中..." to the LoadMoreListener
 * container it extends. onLoadMore and onComplete leave the label unchanged.
 */
package cn.solnoto.bmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.WindowUtil;
import app.pager.LoadMoreListener;

import cn.solnoto.bmbase.R;

public class BMLoadMoreShower extends LoadMoreListener
{
    private TextView loadingView;

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onComplete() {
    }


    /**
     * The label is 45dp tall and centred in its parent. The 30dp left padding and the -20dp left
     * margin shift its text sideways.
     */
    private void setupView(Context context) {
        loadingView = new TextView(context);
        loadingView.setText("努力加载中...");
        loadingView.setTextColor(getResources().getColor(R.color.match_live_score_black));
        loadingView.setId(View.generateViewId());
        loadingView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, WindowUtil.dpToPx(45.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setPadding(WindowUtil.dpToPx(30.0F), 0, 0, 0);
        params.leftMargin = -WindowUtil.dpToPx(20.0F);
        addView(loadingView, params);
    }

    public BMLoadMoreShower(Context context) {
        this(context, null);
    }

    public BMLoadMoreShower(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }
}
