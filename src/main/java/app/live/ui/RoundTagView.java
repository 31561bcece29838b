/*
 * Draws a small single-line tag whose visibility, text and background colour follow a round code
 * passed to updateStatus. The label sits under two SlantedEdgeView overlays, one at its left end
 * and one rotated to its right end. The fixed pixel height given to the constructor sizes the
 * label, its padding and both edges.
 */
package app.live.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.widget.SlantedEdgeView;

public class RoundTagView extends FrameLayout {
    private int height;

    private TextView label;

    public RoundTagView(Context context, int height) {
        super(context);
        this.height = height;

        buildLayout();
    }

    private void buildLayout() {
        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);

        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding equal to the height keeps the text clear of the edge views laid over
        // both ends.
        label.setPadding(height, 0, height, 0);

        addView(label, new FrameLayout.LayoutParams(WRAP_CONTENT, height));

        // For a height of 40, the edges are 32px wide; the right edge box is 41 by 32 and its
        // right margin is ((40 - 32) / 2 * -1) - 1 = -5. Rotating 270 degrees about its centre
        // turns that box upright, and the negative margin moves it so it lands at the right end.
        float edgeWidthFloat = height * 0.8f;
        int edgeWidth = (int) edgeWidthFloat;

        SlantedEdgeView edgeLeft = new SlantedEdgeView(getContext(), Color.WHITE);
        addView(edgeLeft, new LayoutParams(edgeWidth, height));

        SlantedEdgeView edgeRight = new SlantedEdgeView(getContext(), Color.WHITE);
        edgeRight.setRotation(270);
        LayoutParams edgeRightParams = new LayoutParams(height + 1, edgeWidth);
        edgeRightParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        edgeRightParams.rightMargin = (int) (((height - edgeWidthFloat) / 2.0f * -1.0f) - 1.0f);
        addView(edgeRight, edgeRightParams);
    }

    /**
     * A positive isGroupRound always hides the tag. Otherwise, -1 and positive codes other than 9
     * show desc with a colour per code (1 to 8, -1, and anything above 9). Codes 0, 9 and other
     * negatives show only when desc is "决赛", using the same colour as code 1.
     */
    public final void updateStatus(int isGroupRound, int isChampionGame, String desc) {
        if (isGroupRound > 0) {
            setVisibility(GONE);
        } else {
            if ((isChampionGame > 0 && isChampionGame != 9) || isChampionGame == -1) {
                label.setText(desc);
                if (isChampionGame == 1) {
                    label.setBackgroundColor(0xFFDD0000);
                } else if (isChampionGame == 2) {
                    label.setBackgroundColor(0xFFff8c00);
                } else if (isChampionGame == 3) {
                    label.setBackgroundColor(0xFFDD7700);
                } else if (isChampionGame == 4) {
                    label.setBackgroundColor(0xFF008000);
                } else if (isChampionGame == 5) {
                    label.setBackgroundColor(0xFF00AAAA);
                } else if (isChampionGame == 6) {
                    label.setBackgroundColor(0xFF00008B);
                } else if (isChampionGame == 7) {
                    label.setBackgroundColor(0xFF800080);
                } else if (isChampionGame == 8) {
                    label.setBackgroundColor(0xFF000000);
                } else if (isChampionGame == -1) {
                    label.setBackgroundColor(0xFF696969);
                } else if (isChampionGame > 9) {
                    label.setBackgroundColor(0xFF000000);
                }

                setVisibility(VISIBLE);
            } else {
                if ("决赛".equals(desc)) {
                    label.setText(desc);
                    label.setBackgroundColor(0xFFDD0000);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }
}
