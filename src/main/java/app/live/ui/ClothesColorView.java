/*
 * A jersey-colour tile for a colour picker: an image fills the tile, a check mark sits at the top
 * right, and a translucent dark layer can cover the tile. bind resets all three parts on every
 * call, so a reused tile never keeps an earlier state. It then marks the tile selected when the
 * colour belongs to the target team, or dims and disables it when the colour is held by the other
 * side.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solnoto.qiniu.R;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class ClothesColorView extends RelativeLayout {
    private ImageView iconView;
    private View dimmingView;
    private ImageView selectedMark;

    public ClothesColorView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView, new LayoutParams(-1, -1));

        ColorDrawable transparent = new ColorDrawable(0);
        Drawable checkedIcon = getResources().getDrawable(R.drawable.qy_select);
        selectedMark = new ImageView(getContext());
        // The mark is a state selector with the check icon as its third drawable, so it follows
        // the selected state that bind sets on this layout; ViewGroup.setSelected passes that
        // state down to its children.
        selectedMark.setImageDrawable(DrawableUtil.createSelectedDrawableSelector(
                        transparent, transparent, checkedIcon));
        LayoutParams selectedMarkParams = new LayoutParams(-2, -2);
        selectedMarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(selectedMark, selectedMarkParams);

        // Added last so it draws above both the icon and the mark; the 8dp margins leave an
        // uncovered ring around its edges.
        dimmingView = new View(getContext());
        dimmingView.setBackgroundColor(0x33191919);
        int margin = WindowUtil.dpToPx(8);
        LayoutParams dimmingViewParams = new LayoutParams(-1, -1);
        dimmingViewParams.leftMargin = margin;
        dimmingViewParams.rightMargin = margin;
        dimmingViewParams.bottomMargin = margin;
        dimmingViewParams.topMargin = margin;
        addView(dimmingView, dimmingViewParams);
    }

    public final void bind(ResourceItem colorItem,
                           String targetTeamId,
                           String homeTeamId,
                           String awayTeamId,
                           String homeClothesColor,
                           String awayClothesColor) {
        // Reset first: a tile bound earlier may still be selected, dimmed or disabled.
        iconView.setImageResource(colorItem.resId);
        dimmingView.setVisibility(GONE);
        setSelected(false);
        setEnabled(true);

        // The home colour is checked before the away colour. If one index equals both colours,
        // only this branch runs because of the return below.
        if (colorItem.index.equals(homeClothesColor)) {
            if (targetTeamId.equals(homeTeamId)) {
                this.setSelected(true);
            } else {
                // 别人已选
                dimmingView.setVisibility(VISIBLE);
                setEnabled(false);
            }
            return;
        }

        if (colorItem.index.equals(awayClothesColor)) {
            // Here the colour is the away team's, so the tile is selected only when the dialog is
            // editing the away team.
            if (targetTeamId.equals(awayTeamId)) {
                this.setSelected(true);
            } else {
                // 别人已选
                dimmingView.setVisibility(VISIBLE);
                setEnabled(false);
            }
        }
    }
}
