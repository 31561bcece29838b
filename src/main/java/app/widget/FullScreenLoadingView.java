/*
 * Inflates the full-screen loading layout into itself and starts the icon's frame animation each
 * time the view is attached. showExtraView reveals the extra_view child.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.solnoto.bmbase.R;

@Deprecated
public class FullScreenLoadingView extends LinearLayout {
    public FullScreenLoadingView(Context context) {
        this(context, null);
    }

    public FullScreenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.loading_fullscreen_item, this);
    }

    public void showExtraView() {
        findViewById(R.id.extra_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the lookup and start run on a later pass of the main loop after attachment.
        // The icon must hold an AnimationDrawable, or the cast fails.
        this.post(new Runnable() {
            @Override
            public void run() {
                ImageView iconView = (ImageView) findViewById(R.id.icon_anim);
                AnimationDrawable animation = (AnimationDrawable) iconView.getDrawable();
                animation.start();
            }
        });
    }
}
