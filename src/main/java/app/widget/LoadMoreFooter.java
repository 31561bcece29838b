/*
 * Refresh indicator built in code, with an animated drawable centred at the top and a status text
 * below it, placed through RelativeLayout rules. The parent RefreshHeaderView drives it through
 * the four state callbacks. Each callback swaps the text, and three of them also start or stop the
 * frame animation.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pager.RefreshHeaderView;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;

public class LoadMoreFooter extends RefreshHeaderView {

    private TextView loadingText;
    private AnimationDrawable animation;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * The image is built first and given a generated id, because the text's BELOW rule needs that
     * id.
     */
    private void setupView(Context context) {
        ImageView loadingImage = new ImageView(context);
        loadingImage.setId(View.generateViewId());
        loadingImage.setImageResource(R.drawable.loading_more_item);
        RelativeLayout.LayoutParams loadingImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingImageLayoutParams.topMargin = WindowUtil.dpToPx(10);
        addView(loadingImage, loadingImageLayoutParams);

        TextView loadingText = new TextView(context);
        loadingText.setTextColor(getResources().getColor(R.color.bkt_gray_6));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.BELOW, loadingImage.getId());
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParams.topMargin = WindowUtil.dpToPx(5);
        textLayoutParams.bottomMargin = WindowUtil.dpToPx(10);
        addView(loadingText, textLayoutParams);
        this.loadingText = loadingText;
        // The cast requires loading_more_item to be an AnimationDrawable, or construction throws
        // ClassCastException. The animation is stopped so its frames stay still until
        // release-to-refresh starts them.
        animation = (AnimationDrawable) loadingImage.getDrawable();
        if (animation.isRunning()) {
            animation.stop();
        }
    }

    @Override
    public final void onRefreshComplete() {
        if (animation.isRunning()) animation.stop();
        loadingText.setText("刷新完成");
    }

    @Override
    public final void onReleaseToRefresh() {
        // Only release-to-refresh starts the animation. The isRunning checks make repeated
        // callbacks for the same state harmless.
        if (!animation.isRunning()) animation.start();
        loadingText.setText("释放刷新");
    }

    @Override
    public final void onPullToRefresh() {
        if (animation.isRunning()) animation.stop();
        loadingText.setText("下拉刷新");
    }

    @Override
    public final void onRefreshing() {
        loadingText.setText("正在刷新");
    }
}
