/*
 * Full-screen prompt that the broadcaster taps to confirm the live push is ready. attachTo adds it
 * over a parent at full size. A tap on its button first sends the "prepareDone" event to the
 * hosting BaseLiveActivity and then removes the view.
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

import app.live.listener.BaseLiveActivity;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.qiniu.R;

public class PushBeginView extends FrameLayout implements View.OnClickListener{
    private TextView beginBtn;
    /**
     * Kept to reach the host activity; notifyPrepareDone sends only when this is a
     * BaseLiveActivity.
     */
    private Context context;
    public PushBeginView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
        setListeners();
    }

    private void setListeners(){
        beginBtn.setOnClickListener(this);
    }
    private void notifyPrepareDone(){
        // With any other context, the tap only dismisses the view and no event is sent.
        if(context instanceof BaseLiveActivity){
            ((BaseLiveActivity)context).sendEvent("prepareDone");
        }
    }

    private void initViews(){
        inflate(getContext(), R.layout.bm_live_begin_push_layout,this);
        beginBtn = findViewById(R.id.pushBegin);
        beginBtn.setBackground(DrawableUtil.createRoundSelector(getContext().getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4)));
        findViewById(R.id.pushBeginDesc).setBackground(DrawableUtil.createRoundRectShape(WindowUtil.dpToPx(4), Color.WHITE, 0, 0));
    }

    /**
     * Does nothing when the view is already detached, so it can be called again after the view is
     * gone.
     */
    public final void removeFromParent(){
        ViewParent parent = getParent();
        if(parent != null ) {
            ((ViewGroup)parent).removeView(this);
        }
    }

    public final void attachTo(ViewGroup parent){
        // -1 is MATCH_PARENT for both sides, so the prompt covers the whole parent.
        parent.addView(this,new ViewGroup.LayoutParams(-1,-1));
    }

    @Override
    public void onClick(View v) {
        // The event is sent before removal, while the view is still attached.
        if(beginBtn == v){
            notifyPrepareDone();
            removeFromParent();
        }
    }
}
