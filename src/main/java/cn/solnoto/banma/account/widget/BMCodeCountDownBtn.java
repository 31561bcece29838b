/*
 * A text button that runs a resend countdown for a verification-code request. start() disables the
 * button and launches a CountDownTimer whose ticks rewrite the label with the seconds left; when
 * the timer finishes, or stop() is called, handleFinished cancels it, restores the label and
 * re-enables the button. mTimer is the shared state: non-null means a countdown is running, so
 * extra start() calls are ignored.
 */
package cn.solnoto.banma.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.solnoto.banma.account.R;

import app.util2.ColorUtil;
import app.util2.DrawableUtil;

public class BMCodeCountDownBtn extends AppCompatTextView {

    private MyCountDownTimer mTimer;

    private String mDesc;

    public BMCodeCountDownBtn(Context context) {
        this(context, null);
    }

    public BMCodeCountDownBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView(){
        mDesc = "获取验证码";
        setTextColor(Color.WHITE);
        setText(mDesc);
        setGravity(Gravity.CENTER);
        int main = getResources().getColor(R.color.text_color_green);
        // The pressed shade is the main green blended with translucent black, and it is also
        // passed as the third state drawable.
        int pressed = ColorUtil.blendColors(DrawableUtil.TRANSLUCENT_BLACK.getColor(), main);
        ColorDrawable mainC = new ColorDrawable(main);
        ColorDrawable pressedC = new ColorDrawable(pressed);
        int disable = getResources().getColor(R.color.text_color_gray);

        setBackground(DrawableUtil.createStateList(mainC, pressedC, pressedC, new ColorDrawable(disable)));
    }

    private void handleFinished(){
        // Clearing mTimer is what lets start() begin a new countdown; on the onFinish path the
        // timer has already ended.
        if(mTimer  != null){
            mTimer.cancel();
            mTimer = null;
        }
        setText(mDesc);
        setEnabled(true);
    }

    private void handleStep(long step){
        // Integer division truncates, so 59999 ms left shows as "59s".
        setText(String.format("%ds后重发", step / 1000));
    }

    public final class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            handleFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            handleStep(millisUntilFinished);
        }
    }

    final public void start(){
        if(mTimer == null) {
            setEnabled(false);
            // The extra 500 ms makes the first tick, at about 60500 ms, show 60 and the next, at
            // about 59500 ms, show 59, instead of starting at 59.
            mTimer = new MyCountDownTimer(60500, 1000);
            mTimer.start();
        }
    }

    final public void stop(){
        handleFinished();
    }
}
