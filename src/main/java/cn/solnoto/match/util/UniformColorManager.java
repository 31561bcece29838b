/*
 * Fills the singleton's parallel arrays of icon resource ids and hex colour strings once, at class
 * load, from AppConfig's maps. Screens read the arrays by index and call applyColor and
 * isColorPairValid with a code.
 */
package cn.solnoto.match.util;

import android.widget.ImageView;

import app.common.AppConfig;
import app.util.ToastUtil;
import app.util2.ValidateUtil;

/**
 * The uniform colours a live screen offers, in code order ("1" to "8", then "25" to "27"), over the
 * app's colour tables (app.common.AppConfig): a code's index is code - 1, or code - 17 from 25 on.
 */
public final class UniformColorManager {

    private static final UniformColorManager INSTANCE = new UniformColorManager();

    /**
     * Index i of drawables, colors and secondaryColors all belongs to codes[i].
     */
    public final String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8", "25", "26", "27"};
    /** The uniform icons (qy_*). */
    public final int[] drawables = new int[codes.length];
    /** The colours as "#rrggbb": the uniform's own, and its darker tone. */
    public final String[] colors = new String[codes.length];
    public final String[] secondaryColors = new String[codes.length];

    private UniformColorManager() {
        for (int i = 0; i < codes.length; i++) {
            // Unboxing a missing entry would throw here, so every listed code must be in all three
            // AppConfig maps by the time this class is first used.
            drawables[i] = AppConfig.qyIconResIds.get(codes[i]);
            // & 0xffffff drops the alpha byte and %06x pads to six hex digits: 0xff00ff00 gives
            // "#00ff00".
            colors[i] = String.format("#%06x", AppConfig.bgColors.get(codes[i]) & 0xffffff);
            secondaryColors[i] = String.format("#%06x", AppConfig.textColors.get(codes[i]) & 0xffffff);
        }
    }

    public static UniformColorManager getInstance() {
        return INSTANCE;
    }

    /** Shows the uniform icon of a colour code; an unknown code leaves the image as it is. */
    public void applyColor(ImageView view, String code) {
        Integer icon = AppConfig.qyIconResIds.get(code);
        if (icon != null) {
            view.setImageResource(icon);
        }
    }

    /** Whether both teams have a uniform colour; if not, the user is asked to choose them. */
    public boolean isColorPairValid(String homeCode, String awayCode) {
        // A false result comes only after the toast has been shown, so a caller only needs to
        // stop.
        if (ValidateUtil.isEmpty(homeCode) || ValidateUtil.isEmpty(awayCode)) {
            ToastUtil.show("请先选择双方队服颜色");
            return false;
        }
        return true;
    }
}
