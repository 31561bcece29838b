/*
 * Inflates the loading layout into this view and starts the icon's frame animation, posted after
 * each attachment to the window.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solnoto.bmbase.R;

public class LoadingView extends RelativeLayout {
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.loading_item, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after attachment. The icon_anim image must hold an AnimationDrawable, or the cast
        // fails.
        post(new Runnable() {
            @Override
            public void run() {
                ImageView iconView = (ImageView) findViewById(R.id.icon_anim);
                AnimationDrawable animation = (AnimationDrawable) iconView.getDrawable();
                animation.start();
            }
        });
    }
}
