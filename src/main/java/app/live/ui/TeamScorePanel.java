/*
 * Builds a score entry panel with two cards: the top one for the attacking team and the bottom one
 * for the defending team. Each card has a title, a clothes-color icon, a team name and four
 * scoring buttons. Every button click goes to the owning ScoreRecordDialog as confirmScore(side,
 * points), with side 0 for the top card and 1 for the bottom. updateTeams decides from the
 * attacking side which team goes on which card. The dialog is held through a WeakReference, and
 * buildLayout must run before bindClicks because the buttons exist only after it.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.common.AppConfig;

import cn.solnoto.qiniu.model.BMGameLiveInfo;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import java.lang.ref.WeakReference;

public class TeamScorePanel extends LinearLayout implements View.OnClickListener {
    /**
     * Weak so that the panel does not keep the dialog reachable; once the dialog is collected,
     * clicks do nothing.
     */
    private WeakReference<ScoreRecordDialog> parentRef;

    /**
     * homeNameView is the name label of the top (attacking) card and awayNameView that of the
     * bottom card; which team each shows depends on updateTeams.
     */
    private TextView homeNameView;
    private TextView awayNameView;

    private ImageView attackIcon;
    private ImageView defenseIcon;

    private TextView attackSixButton;
    private TextView attackTwoButton;
    private TextView attackOneButton;
    private TextView safetyTwoButton;

    private TextView defenseOneButton;
    private TextView defenseTwoButton;
    private TextView defenseSixButton;
    private TextView safetyDefenseButton;

    @Override
    public void onClick(View v) {
        ScoreRecordDialog dialog = parentRef.get();
        if (dialog != null) {
            // Touchdown buttons send 6 and the two extra-point buttons send 2 and 1; the safety
            // buttons send 0 points. The first argument is 0 for the top card and 1 for the bottom
            // card.
            if (v == attackSixButton) {
                dialog.confirmScore(0, 6);
            } else if (v == attackTwoButton) {
                dialog.confirmScore(0, 2);
            } else if (v == attackOneButton) {
                dialog.confirmScore(0, 1);
            } else if (v == safetyTwoButton) {
                dialog.confirmScore(0, 0);
            } else if (v == defenseSixButton) {
                dialog.confirmScore(1, 6);
            } else if (v == defenseTwoButton) {
                dialog.confirmScore(1, 2);
            } else if (v == defenseOneButton) {
                dialog.confirmScore(1, 1);
            } else if (v == safetyDefenseButton) {
                dialog.confirmScore(1, 0);
            }
        }
    }

    public TeamScorePanel(Context context, ScoreRecordDialog parent) {
        super(context);
        parentRef = new WeakReference<>(parent);
        buildLayout();
        bindClicks();
    }

    /**
     * Sizes come from 4dp: 4dp corners, an 8dp left margin, 8dp side padding, 12dp top and bottom
     * padding, and a border a quarter of the corner size on the non-default shapes.
     */
    private static TextView createOptionButton(Context context, String text) {
        int cornerSize4 = WindowUtil.dpToPx(4);
        int paddingSize8 = cornerSize4 * 2;
        TextView button = new TextView(context);

        button.setText(text);
        button.setGravity(Gravity.CENTER);
        GradientDrawable upDrawable = DrawableUtil.createRoundRectShape(cornerSize4, 0xffffffff, 0, 0);
        GradientDrawable downDrawable = DrawableUtil.createRoundRectShape(cornerSize4, 0xffd5f4eb, cornerSize4 >> 2, 0xff8fd2b9);
        // The first shape is white with no border. The second and third share the 0xffd5f4eb fill
        // and the 0xff8fd2b9 border, so the button looks the same in both of those states.
        button.setBackground(DrawableUtil.createSelectedDrawableSelector(
                upDrawable,
                downDrawable,
                DrawableUtil.createRoundRectShape(cornerSize4, 0xffd5f4eb, cornerSize4 >> 2, 0xff8fd2b9)
        ));
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = paddingSize8;
        // Setting params on the button itself matters: buildLayout adds it with addView(button)
        // and no params, which keeps these, including the left margin.
        button.setLayoutParams(layoutParams);
        button.setPadding(paddingSize8, cornerSize4 * 3, paddingSize8, cornerSize4 * 3);
        return button;
    }

    private void bindClicks() {
        attackSixButton.setOnClickListener(this);
        attackTwoButton.setOnClickListener(this);
        attackOneButton.setOnClickListener(this);
        safetyTwoButton.setOnClickListener(this);
        defenseSixButton.setOnClickListener(this);
        defenseTwoButton.setOnClickListener(this);
        defenseOneButton.setOnClickListener(this);
        safetyDefenseButton.setOnClickListener(this);
    }

    private void buildLayout() {
        int cornerSize4 = WindowUtil.dpToPx(4);
        int paddingSize8 = cornerSize4 * 2;
        Context context = this.getContext();
        // Both cards get weight 1 with zero height, so they split equally the height left after
        // the fixed 8dp gap.
        setOrientation(VERTICAL);
        LinearLayout attackPanel = new LinearLayout(context);
        attackPanel.setBackground(DrawableUtil.createRoundRectShape(cornerSize4, 0xfff9f9f9, 0, 0));
        attackPanel.setOrientation(VERTICAL);
        addView(attackPanel, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        LinearLayout attackInfo = new LinearLayout(context);
        attackInfo.setOrientation(HORIZONTAL);
        attackInfo.setGravity(Gravity.CENTER_VERTICAL);
        // Inside a card, the info row (weight 1) and the button row (weight 1.5) share the height
        // 2:3; a 200px card gives 80px and 120px.
        attackPanel.addView(attackInfo, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        TextView attackTitleView = new TextView(context);
        attackTitleView.setText("进攻方");
        attackTitleView.setTextColor(0xff191919);
        attackTitleView.getPaint().setFakeBoldText(true);
        attackTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams attackTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        attackTitleParams.leftMargin = paddingSize8;
        attackInfo.addView(attackTitleView, attackTitleParams);

        attackIcon = new ImageView(context);
        LayoutParams attackIconParams = new LayoutParams(
                cornerSize4 * 5, cornerSize4 * 5
        );
        attackIconParams.leftMargin = paddingSize8;
        attackIconParams.rightMargin = cornerSize4;
        attackInfo.addView(attackIcon, attackIconParams);

        homeNameView = new TextView(context);
        // Initial text that updateTeams overwrites.
        homeNameView.setText("这是进攻方名");
        homeNameView.setTextColor(0xff333333);
        homeNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams homeNameParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        attackInfo.addView(homeNameView, homeNameParams);

        LinearLayout attackOption = new LinearLayout(context);
        attackOption.setBackground(
            DrawableUtil.createRoundRectShape(cornerSize4, 0xffeeeeee, 0, 0)
        );
        attackOption.setOrientation(HORIZONTAL);
        attackOption.setGravity(Gravity.CENTER_VERTICAL);
        // Right padding keeps the last button 8dp from the row's edge, matching the 8dp left
        // margin of each button.
        attackOption.setPadding(0, 0, paddingSize8, 0);
        attackPanel.addView(attackOption, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.5f
        ));
        attackSixButton = createOptionButton(context, "达阵 +6");
        attackTwoButton = createOptionButton(context, "附加 +2");
        attackOneButton = createOptionButton(context, "附加 +1");
        Space attackSpace = new Space(context);
        safetyTwoButton = createOptionButton(context, "安全分 +2");
        attackOption.addView(attackSixButton);
        attackOption.addView(attackTwoButton);
        attackOption.addView(attackOneButton);
        // The weighted zero-size Space takes all spare width and pushes the safety button to the
        // right end of the row.
        attackOption.addView(attackSpace, new LayoutParams(
                0, 0, 1.0f
        ));
        attackOption.addView(safetyTwoButton);

        Space midSpace = new Space(context);
        // Fixed 8dp gap between the cards, added with plain ViewGroup params, so it has no weight.
        addView(midSpace, new ViewGroup.LayoutParams(
                0, paddingSize8
        ));

        LinearLayout defensePanel = new LinearLayout(context);
        defensePanel.setBackground(DrawableUtil.createRoundRectShape(cornerSize4, 0xfff9f9f9, 0, 0));
        defensePanel.setOrientation(VERTICAL);
        defensePanel.setGravity(Gravity.CENTER_VERTICAL);
        addView(defensePanel, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        LinearLayout defenseInfo = new LinearLayout(context);
        defenseInfo.setOrientation(HORIZONTAL);
        defenseInfo.setGravity(Gravity.CENTER_VERTICAL);
        defensePanel.addView(defenseInfo, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        TextView defenseTitleView = new TextView(context);
        defenseTitleView.setText("防守方");
        defenseTitleView.setTextColor(0xff191919);
        defenseTitleView.getPaint().setFakeBoldText(true);
        defenseTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams defenseTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        defenseTitleParams.leftMargin = paddingSize8;
        defenseInfo.addView(defenseTitleView, defenseTitleParams);

        defenseIcon = new ImageView(context);
        LayoutParams defenseIconParams = new LayoutParams(
                cornerSize4 * 5, cornerSize4 * 5
        );
        defenseIconParams.leftMargin = paddingSize8;
        defenseIconParams.rightMargin = cornerSize4;
        defenseInfo.addView(defenseIcon, defenseIconParams);

        awayNameView = new TextView(context);
        awayNameView.setText("这是防守方名");
        awayNameView.setTextColor(0xff333333);
        awayNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams awayNameParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        defenseInfo.addView(awayNameView, awayNameParams);

        LinearLayout defenseOption = new LinearLayout(context);
        defenseOption.setBackground(
                DrawableUtil.createRoundRectShape(cornerSize4, 0xffeeeeee, 0, 0)
        );
        defenseOption.setOrientation(HORIZONTAL);
        defenseOption.setGravity(Gravity.CENTER_VERTICAL);
        defenseOption.setPadding(0, 0, paddingSize8, 0);
        defensePanel.addView(defenseOption, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.5f
        ));
        defenseSixButton = createOptionButton(context, "达阵 +6");
        defenseTwoButton = createOptionButton(context, "附加 +2");
        defenseOneButton = createOptionButton(context, "附加 +1");
        Space defenseSpace = new Space(context);
        safetyDefenseButton = createOptionButton(context, "安全分 +2");
        defenseOption.addView(defenseSixButton);
        defenseOption.addView(defenseTwoButton);
        defenseOption.addView(defenseOneButton);
        defenseOption.addView(defenseSpace, new LayoutParams(
                0, 0, 1.0f
        ));
        defenseOption.addView(safetyDefenseButton);
    }

    /**
     * attackSide 0 puts the home team on the top (attacking) card and the away team on the bottom;
     * any other value swaps them. Icons are looked up in AppConfig.qyIconResIds by each team's
     * clothes color, and an unmapped color leaves that icon as it was. liveInfo must be non-null.
     */
    public void updateTeams(int attackSide, BMGameLiveInfo liveInfo) {
        if (attackSide == 0) {
            homeNameView.setText(liveInfo.homeTeamName);
            awayNameView.setText(liveInfo.awayTeamName);
            Integer homeColorId = AppConfig.qyIconResIds.get(liveInfo.homeLiveClothesColor);
            Integer awayColorId = AppConfig.qyIconResIds.get(liveInfo.awayLiveClothesColor);
            if (homeColorId != null) {
                attackIcon.setImageResource(homeColorId);
            }
            if (awayColorId != null) {
                defenseIcon.setImageResource(awayColorId);
            }
        } else {
            homeNameView.setText(liveInfo.awayTeamName);
            awayNameView.setText(liveInfo.homeTeamName);
            // The home color still comes from homeLiveClothesColor but goes to the bottom icon, so
            // each icon follows its team to the swapped card.
            Integer homeColorId = AppConfig.qyIconResIds.get(liveInfo.homeLiveClothesColor);
            Integer awayColorId = AppConfig.qyIconResIds.get(liveInfo.awayLiveClothesColor);
            if (homeColorId != null) {
                defenseIcon.setImageResource(homeColorId);
            }
            if (awayColorId != null) {
                attackIcon.setImageResource(awayColorId);
            }
        }
    }

}
