/*
 * Renders one calendar cell that shows either a date label or a badge icon over a background view.
 * setBadge picks the icon from the game model's type and catalog, or loads the image URL for other
 * types, and hides the label. setGray and setSelect restyle the label. setSelect uses whether the
 * icon currently holds a drawable to decide whether to show the label or the icon. resetStyle and
 * resetToToday restore the default look and the today label.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;
import cn.solnoto.bmbase.model.BMGameInfoModel;

public class DateView extends FrameLayout {
    private final TextView dateText;
    private final ImageView iconView;
    private final View backgroundView;
    private final int textColorDark;
    private final int textColorGray;

    public DateView(Context context) {
        this(context, null);
    }

    {
        // The instance initializer runs after super and before the constructor body, and only once
        // per object even when the one-argument constructor delegates, so getResources is already
        // usable here.
        textColorDark = getResources().getColor(R.color.text_color_dark);
        textColorGray = getResources().getColor(R.color.text_color_gray);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.bm_date_view, this);
        dateText = (TextView) findViewById(R.id.date);
        iconView = (ImageView) findViewById(R.id.icon);
        backgroundView = findViewById(R.id.background);
    }

    public final void resetToToday(){
        dateText.setText("今天");
    }

    public final void resetStyle(boolean showToday) {
        dateText.setTextColor(textColorDark);
        // Only the icon background and the text colour are reset; the badge image and the
        // visibility of both views stay as they are.
        iconView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (showToday){
            dateText.setText("今天");
        }
    }

    public final void setBadge(String img, BMGameInfoModel infoModel) {
        if (null != img) {
            // Activity badges choose a fixed icon by catalog name, with a generic icon for any
            // other catalog. Training uses its own icon. Every other type loads the given image,
            // cropped, with rounded corners.
            if ("activity".equals(infoModel.getType())) {
                switch (infoModel.getCatalog()) {
                    case "周边游":
                        iconView.setImageResource(R.drawable.bm_calendar_icon_play);
                        break;
                    case "聚餐":
                        iconView.setImageResource(R.drawable.bm_calendar_icon_food);
                        break;
                    case "打牌":
                        iconView.setImageResource(R.drawable.bm_calendar_icon_poker);
                        break;
                    case "K歌":
                        iconView.setImageResource(R.drawable.bm_calendar_icon_ktv);
                        break;
                    case "足疗按摩":
                        iconView.setImageResource(R.drawable.bm_calendar_icon_foot);
                        break;
                    default:
                        iconView.setImageResource(R.drawable.bm_calendar_icon_hd);
                }
            } else if ("training".equals(infoModel.getType())) {
                iconView.setImageResource(R.drawable.bm_calendar_icon_train);
            } else {
                ImageLoadUtil.displayRoundedDefault(getContext(), AppConfig.cropUrl(img, 2), iconView, 4);
            }
            iconView.setVisibility(VISIBLE);
            dateText.setVisibility(GONE);
        } else {
            dateText.setVisibility(VISIBLE);
            // Clearing the drawable matters because setSelect treats a non-null drawable as the
            // mark that this cell has a badge.
            iconView.setImageDrawable(null);
        }
    }

    public final String getDate() {
        return dateText.getText().toString();
    }

    public final void setDate(String mDate) {
        this.dateText.setText(mDate);
    }

    public final void setGray(boolean isGray) {
        if (isGray) {
            dateText.setTextColor(textColorGray);
        } else {
            dateText.setTextColor(textColorDark);
        }
    }

    public final void setSelect(boolean isSelect) {
        if (isSelect) {
            dateText.setTextColor(Color.WHITE);
            backgroundView.setBackground(DrawableUtil.createRoundRectShape(WindowUtil.dpToPx(2.0F), getResources().getColor(R.color.text_color_red), 0, 0));
            // A selected cell always shows its date text, swapping a badge out for the label.
            if (iconView.getDrawable() != null) {
                iconView.setVisibility(GONE);
                dateText.setVisibility(VISIBLE);
            }
        } else {
            dateText.setTextColor(textColorDark);
            backgroundView.setBackgroundDrawable(null);
            // When deselected, a cell with a badge goes back to its icon, and a plain cell shows
            // its label.
            if (iconView.getDrawable() != null) {
                iconView.setVisibility(VISIBLE);
                dateText.setVisibility(GONE);
            } else {
                iconView.setVisibility(GONE);
                dateText.setVisibility(VISIBLE);
            }
        }
    }
}
