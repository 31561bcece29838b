/*
 * Shows a small popup of +3, +2 and +1 buttons for adding points to one team in a live game.
 * showAt opens it next to an anchor view and stores the game info and which team it is for. A
 * button click passes the points and that team's id to the hosting BaseLiveActivity, then closes
 * the popup. Every dismiss, by click or otherwise, asks the activity to reset.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.live.listener.BaseLiveActivity;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import app.ui.widget.PositionDialog;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;

public class ScorePickerPopup extends PositionDialog implements View.OnClickListener {
    /**
     * Set by showAt, which must run before any button click, since onClick reads the team ids from
     * it.
     */
    private BMGameLiveInfo liveInfo;
    private LinearLayout container;
    private TextView twoButton, oneButton, threeButton;
    private Context context;
    /**
     * 0 picks the home team in onClick; any other value picks the away team.
     */
    private int mode;

    public ScorePickerPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        buildContent();
        bindClicks();
        setPosition(6, 0, .2f);
    }

    private void bindClicks() {
        threeButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
    }

    private void buildContent() {
        // Also sets the divider height: pad / 15 is about 1 dp, for example 3 px where 15 dp is 45
        // px.
        int pad = WindowUtil.dpToPx(15);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.bm_choose_team_left_bg);

        // A fixed 170 dp wide column of three 50 dp rows separated by thin lines.
        setContentView(container, new ViewGroup.LayoutParams(WindowUtil.dpToPx(170), ViewGroup.LayoutParams.WRAP_CONTENT));
        threeButton = new TextView(getContext());
        threeButton.setText("+3");
        threeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        threeButton.setTextColor(Color.WHITE);
        threeButton.setGravity(Gravity.CENTER);
        threeButton.setBackground(DrawableUtil.createTransparentSelector());

        container.addView(threeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(50)));
        View h = new View(getContext());
        h.setBackgroundColor(getContext().getResources().getColor(R.color.background_line_gray));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 15);
        lp1.leftMargin = lp1.rightMargin = pad;

        container.addView(h, lp1);

        twoButton = new TextView(getContext());
        twoButton.setText("+2");
        twoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        twoButton.setTextColor(Color.WHITE);
        twoButton.setGravity(Gravity.CENTER);
        twoButton.setBackground(DrawableUtil.createTransparentSelector());
        container.addView(twoButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(50)));

        View h2 = new View(getContext());
        h2.setBackgroundColor(getContext().getResources().getColor(R.color.background_line_gray));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 15);
        lp2.leftMargin = lp2.rightMargin = pad;
        container.addView(h2, lp2);

        oneButton = new TextView(getContext());
        oneButton.setText("+1");
        oneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        oneButton.setTextColor(Color.WHITE);
        oneButton.setGravity(Gravity.CENTER);
        oneButton.setBackground(DrawableUtil.createTransparentSelector());

        container.addView(oneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(50)));
        setBackgroundColor(0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismiss, including the one that follows each button click.
        if (context instanceof BaseLiveActivity) {
            ((BaseLiveActivity) context).onReset(true);
        }
    }

    // type 0 opens the picker for the home team, type 1 for the away team
    public final void showAt(BMGameLiveInfo liveInfo, View view, int type) {
        // Shown first, then moved up and to the left of the anchor's screen location. With 30 dp
        // as 90 px and the anchor at (500, 1500), type 0 places it at (185, 870) and type 1 at
        // (320, 870). Any other type keeps the previous position and background.
        super.show();
        this.liveInfo = liveInfo;
        mode = type;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        if(type == 0){
            int x = WindowUtil.dpToPx(30);
            setPosition((int) (loc[0] - 3.5f * x), loc[1] - 7 * x);
            container.setBackgroundResource(R.drawable.bm_choose_team_right_bg);
        }else if(type == 1){
            int x = WindowUtil.dpToPx(30);
            setPosition((loc[0] - 2 * x), loc[1] - 7 * x);
            container.setBackgroundResource(R.drawable.bm_choose_team_left_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (context instanceof BaseLiveActivity) {
            // The points come from which button was hit, 3, 2 or 1, and go to the team chosen by
            // mode.
            if (v == threeButton) {
                ((BaseLiveActivity) context).onScoreChanged(3, mode == 0 ? liveInfo.homeTeamId : liveInfo.awayTeamId);
            } else if (v == twoButton) {
                ((BaseLiveActivity) context).onScoreChanged(2, mode == 0 ? liveInfo.homeTeamId : liveInfo.awayTeamId);
            } else if (v == oneButton) {
                ((BaseLiveActivity) context).onScoreChanged(1, mode == 0 ? liveInfo.homeTeamId : liveInfo.awayTeamId);
            }
        }
        // This sits outside the check, so the popup closes on any click, even when the context is
        // not a BaseLiveActivity.
        dismiss();
    }
}
