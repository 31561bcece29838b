/*
 * Non-cancelable DialogFragment that shows a pause title and one full-width button per option. The
 * options depend on the sport and, for the sports with sections, on the current section.
 * newInstance puts the sport and game info in the arguments and also sets the fields, and onCreate
 * reads them back, so the fragment survives recreation. Each button's tag is its text, and a tap
 * hands the button to the listener. Dismissal calls the dismiss listener.
 */
package cn.solnoto.match.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.util.ChineseNumberUtils;
import cn.solnoto.match.widget.PopupDialog;

import com.laifeng.sopcastsdk.ui.CameraLivingView;

/**
 * The panel a live screen shows while its game is paused: the ways on that the sport has (go on,
 * the next section or set, overtime, a shoot-out, the end). Each button carries its text as its
 * tag, which the screen compares with getOptions().
 */
public class PenaltyDialog extends DialogFragment {

    public interface PenaltyActionListener {
        void onActionClick(View view);
    }

    /** 1 soccer, 2 ice hockey, 3 basketball, 4 badminton, 5 table tennis. */
    private int sport;
    private GameLiveInfo gameLiveInfo;
    private PenaltyActionListener listener;
    private PopupDialog.DialogDismissListener dismissListener;

    /**
     * The fields are set as well as the arguments, so getOptions works before onCreate runs.
     */
    public static PenaltyDialog newInstance(int sport, GameLiveInfo gameLiveInfo) {
        PenaltyDialog dialog = new PenaltyDialog();
        Bundle args = new Bundle();
        args.putInt("sport", sport);
        args.putParcelable("gameLiveInfo", gameLiveInfo);
        dialog.setArguments(args);
        dialog.sport = sport;
        dialog.gameLiveInfo = gameLiveInfo;
        return dialog;
    }

    /** The buttons' texts, in the order they show. */
    public String[] getOptions() {
        // Built for every sport, although only sports 2 and 3 use it. It reads the clock, so
        // gameLiveInfo and its clock must be non-null. For example, current section 2 gives
        // section three's text through toChineseNumber(3).
        String nextSection = "进入第" + ChineseNumberUtils.toChineseNumber(gameLiveInfo.getClock().getCurrentSection() + 1) + "节";
        switch (sport) {
            case 1:
                return new String[]{"继续比赛", "进入点球大战"};
            case 2:
                return new String[]{"继续当前比赛", nextSection, "进入加时赛", "进入点球大战"};
            case 3:
                return new String[]{"继续当前比赛", nextSection, "进入加时赛"};
            default:
                return new String[]{"进入下一局", "结束比赛"};
        }
    }

    /** Sets who is told of a button's tap; the live view keeps streaming under the panel. */
    public void init(Activity activity, CameraLivingView liveView, PenaltyActionListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(PopupDialog.DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again from the arguments because a recreated fragment is built by the no-argument
        // constructor, which leaves the fields at their defaults.
        sport = requireArguments().getInt("sport");
        gameLiveInfo = requireArguments().getParcelable("gameLiveInfo");
        // Not cancelable, so the back key and taps outside leave it open; only a dismiss call
        // closes it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        TextView title = new TextView(requireContext());
        title.setText("比赛暂停");
        title.setGravity(Gravity.CENTER);
        panel.addView(title);
        for (String option : getOptions()) {
            TextView button = new TextView(requireContext());
            button.setText(option);
            // The tag carries the option text, so a listener identifies the action by comparing
            // the tag with the entries of getOptions() rather than by view id.
            button.setTag(option);
            button.setTextSize(18);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(0xffcc3232);
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 24, 24, 24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 16;
            button.setOnClickListener(v -> {
                // After recreation, listener is null until init is called again, and taps do
                // nothing.
                if (listener != null) {
                    listener.onActionClick(v);
                }
            });
            panel.addView(button, params);
        }
        return panel;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super, so the fragment's own dismissal is done before the listener reacts.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
