/*
 * Stacks two full-size child views and switches which one is shown, either at once or with a 700
 * ms vertical slide. The constructor shows the first view and hides the second. showNext and
 * showPre change currentView immediately. When animated, they run the shared ani1 on the incoming
 * view and ani2 on the outgoing one, and ani1's end listener hides whichever view is no longer
 * current.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 双图片切换控件
 */
public class FlipImageView  extends FrameLayout {
    /**
     * currentView is always either preView or nextView and is updated before any animation starts,
     * so getCurrent reports the target face even in the middle of a slide.
     */
    private View preView, nextView, currentView;
    private TranslateAnimation ani1, ani2;

    public FlipImageView(@NonNull Context context, View pre, View next) {
        super(context);
        preView = pre;
        nextView = next;
        currentView = pre;

        next.setVisibility(GONE);

        addView(preView, new LayoutParams(-1, -1));
        addView(nextView, new LayoutParams(-1, -1));

        // ani1 slides a view down from 100 px above into its place; ani2 slides a view from its
        // place to 100 px below. Both last 700 ms, so they end together and the end listener on
        // ani1 alone is enough to hide the outgoing view.
        ani1 = new TranslateAnimation(0, 0, -100, 0);
        ani2 = new TranslateAnimation(0, 0, 0, 100);
        ani1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentView == preView) {
                    nextView.setVisibility(GONE);
                } else {
                    preView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ani1.setDuration(700);
        ani2.setDuration(700);
    }

    /**
     * 显示下一个
     */
    public final void showNext(boolean anim) {
        // Calling this while nextView is already current does nothing, so repeated calls don't
        // restart the slide.
        if (currentView != nextView) {
            currentView = nextView;
            if (anim) {
                nextView.setVisibility(VISIBLE);
                preView.setVisibility(VISIBLE);
                nextView.startAnimation(ani1);
                preView.startAnimation(ani2);
            } else {
                nextView.setVisibility(VISIBLE);
                preView.setVisibility(GONE);
                // Clears any Y translation left on the view so an instant switch shows it at its
                // resting position.
                nextView.setTranslationY(0);
            }
        }
    }

    /**
     * 显示上一个
     */
    public final void showPre(boolean anim) {
        if (currentView != preView) {
            currentView = preView;
            if (anim) {
                preView.setVisibility(VISIBLE);
                nextView.setVisibility(VISIBLE);
                preView.startAnimation(ani1);
                nextView.startAnimation(ani2);
            } else {
                preView.setVisibility(VISIBLE);
                nextView.setVisibility(GONE);
                preView.setTranslationY(0);
            }
        }
    }

    public final View getCurrent() {
        return currentView;
    }

}
