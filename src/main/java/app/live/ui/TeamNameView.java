/*
 * Row showing a team logo followed by the team name. bind sets the name every time but loads the
 * logo image only when the logo value changes, so rebinding the same team does not reload the
 * image.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import app.util2.ValidateUtil;
import app.util2.WindowUtil;

public class TeamNameView extends LinearLayout {
    private TextView nameView;
    private ImageView logoView;
    private String currentLogo;

    public TeamNameView(Context context) {
        this(context, null);
    }

    public TeamNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        setGravity(Gravity.CENTER_VERTICAL);

        int dp_10 = WindowUtil.dpToPx(10);
        // The logo is a 30dp square. The name takes the rest of the width through weight 1, and
        // each child has a 10dp left margin.
        int logoWidth = dp_10 * 3;
        LinearLayout.LayoutParams llp;

        logoView = new ImageView(context);
        llp = new LinearLayout.LayoutParams(logoWidth, logoWidth);
        llp.leftMargin = dp_10;
        addView(logoView, llp);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setTextColor(Color.WHITE);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        llp = new LinearLayout.LayoutParams(-2, -1);
        llp.weight = 1;
        llp.leftMargin = dp_10;
        addView(nameView, llp);
    }

    public final void bind(String teamName, String logo) {
        nameView.setText(teamName);
        // The reload is skipped only when the previous logo is non-blank and equal to the new one.
        // For example, bind("A", "x.png") loads the image, then bind("B", "x.png") only changes
        // the text. A blank previous logo always reloads.
        if(!ValidateUtil.isBlank(currentLogo) && currentLogo.equals(logo)){
            return;
        } else {
            currentLogo = logo;
        }
        // The URL passes through AppConfig.cropUrl before it is loaded into logoView with rounded
        // corners.
        String finalUrl = AppConfig.cropUrl(logo, 1);
        ImageLoadUtil.displayRoundedDefault(getContext(), finalUrl, logoView, 1000);
    }

    /**
     * Returns the displayed name, which is the last teamName given to bind, or empty text before
     * any bind.
     */
    public final String getTeamName() {
        return nameView.getText().toString();
    }
}
