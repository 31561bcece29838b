/*
 * Full-screen guide layer that inflates its layout into itself and stays until its dismiss button
 * is tapped, then detaches itself from whatever parent holds it.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.solnoto.qiniu.R;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class GuideOverlayView extends FrameLayout implements View.OnClickListener {
    private TextView dismissBtn;
    public GuideOverlayView(@NonNull Context context) {
        super(context);
        initViews();
        setListeners();
    }

    private void setListeners(){
        dismissBtn.setOnClickListener(this);
    }

    private void initViews(){
        inflate(getContext(), R.layout.bm_live_guide_layout,this);
        // Being clickable makes the overlay consume taps, so they do not fall through to the views
        // beneath it.
        setClickable(true);
        dismissBtn = findViewById(R.id.dismiss);
        dismissBtn.setBackground(DrawableUtil.createRoundSelector(Color.WHITE, WindowUtil.dpToPx(4)));
    }

    @Override
    public void onClick(View v) {
        if(dismissBtn == v){
            ViewParent parent = getParent();
            // A tap while the view is detached does nothing, because removal is skipped when there
            // is no parent.
            if(parent != null) {
                ((ViewGroup)parent).removeView(this);
            }
        }
    }
}
