/*
 * Builds Android background drawables in code: solid and gradient shapes with optional corner
 * radii and stroke, a two-layer border, and state selectors that switch drawables on pressed,
 * selected, checked and disabled. Most selector helpers make their per-state drawables and pass
 * them to createStateList, which fixes the order in which states are tested. The round variants
 * make each state a createRoundRectShape. Three shared ColorDrawable constants supply the
 * transparent, pressed-overlay and dark colors, and createRippleDrawable picks a RippleDrawable or
 * a plain selector by API level.
 */
package app.util2;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.ui.SkyApplication;

public class DrawableUtil {
    /**
     * Alpha 0x22 is 34 of 255, about 13% black. It is the pressed layer of
     * createTransparentSelector and the overlay that createPressSelector and createRoundSelector
     * blend into their press colors.
     */
    public static final ColorDrawable TRANSLUCENT_BLACK = new ColorDrawable(0x22000000);

    public static LayerDrawable createBorderLayer(int l, int t, int r, int b, int borderColor, int downColor) {
        // Layer 0 fills the whole bounds with borderColor and layer 1 covers it with downColor, so
        // only the strips left uncovered by the inset show the border.
        LayerDrawable ld = new LayerDrawable(new Drawable[]{new ColorDrawable(borderColor), new ColorDrawable(downColor)});
        // Insets are per side in pixels, so l=0, t=0, r=0, b=1 leaves a 1 px borderColor line
        // along the bottom edge only; all zeros hides the border completely.
        ld.setLayerInset(1, l, t, r, b);
        return ld;
    }

    public static StateListDrawable createTransparentSelector() {
        // The same TRANSPARENT and TRANSLUCENT_BLACK instances go into every selector this
        // returns, rather than fresh copies per call.
        return createStateList(TRANSPARENT, TRANSLUCENT_BLACK, null, null);
    }

    public static final ColorDrawable DARK_GRAY = new ColorDrawable(0xff2b2b2b);

    public static StateListDrawable createDarkSelector() {
        return createStateList(TRANSPARENT, DARK_GRAY, null, null);
    }

    public static GradientDrawable createCornerShape(float tlCA, float trCA, float blCA, float brCA, int color, int borderWidth, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the bottom pair is swapped relative to the parameter order; repeating
        // each value gives circular corners.
        float rd[] = new float[]{tlCA, tlCA, trCA, trCA, brCA, brCA, blCA, blCA};
        shape.setCornerRadii(rd);
        shape.setColor(color);
        // A width of zero or less leaves the shape without a stroke, and borderColor is then
        // ignored.
        if (borderWidth > 0)
            shape.setStroke(borderWidth, borderColor);
        return shape;
    }

    public static GradientDrawable createGradientCornerShape(
            float tlCA, float trCA, float blCA, float brCA,
            int colors[],
            GradientDrawable.Orientation direction) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setColors(colors);
        float rd[] = new float[]{tlCA, tlCA, trCA, trCA, brCA, brCA, blCA, blCA};
        shape.setCornerRadii(rd);
        shape.setOrientation(direction);
        // The colors are spread evenly along the orientation; unlike the round-rect gradient, this
        // variant takes no stroke.
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return shape;
    }

    public static GradientDrawable createRoundRectShape(int radiusAngle, int color, int borderWidth, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        // One radius applies to all four corners; radiusAngle is used as a pixel radius.
        shape.setCornerRadius(radiusAngle);
        shape.setColor(color);
        if (borderWidth > 0)
            shape.setStroke(borderWidth, borderColor);
        return shape;
    }

    public static GradientDrawable createGradientRoundRectShape(
            int radiusAngle,
            int colors[],
            GradientDrawable.Orientation direction,
            int borderWidth, int borderColor) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setColors(colors);
        shape.setCornerRadius(radiusAngle);
        shape.setOrientation(direction);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        if (borderWidth > 0)
            shape.setStroke(borderWidth, borderColor);
        return shape;
    }

    public static GradientDrawable createGradientShape(int colors[], GradientDrawable.Orientation direction, int radiusAngle) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setColors(colors);
        shape.setCornerRadius(radiusAngle);
        shape.setOrientation(direction);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return shape;
    }

    public static final ColorDrawable TRANSPARENT = new ColorDrawable(0x0);

    public static StateListDrawable createPressSelector(int color) {
        // The pressed color is ColorUtil.blendColors of the translucent black and the base color,
        // so callers give only one color and the pressed one is derived.
        StateListDrawable sld = createColorSelector(color, ColorUtil.blendColors(TRANSLUCENT_BLACK.getColor(), color));
        return sld;
    }

    public static StateListDrawable createColorSelector(int color, int pressColor) {
        StateListDrawable sld = createStateList(
                new ColorDrawable(color), new ColorDrawable(pressColor), null, null);

        return sld;
    }

    public static StateListDrawable createFourStateColorSelector(int color, int pressColor, int selectColor, int diableColor) {

        StateListDrawable sld = createStateList(
                new ColorDrawable(color), new ColorDrawable(pressColor),
                new ColorDrawable(selectColor), new ColorDrawable(diableColor));

        return sld;
    }

    public static StateListDrawable createDrawableSelector(Drawable color, Drawable pressColor) {
        StateListDrawable sld = createStateList(
                color,
                pressColor,
                null, null);
        return sld;
    }

    public static StateListDrawable createSelectedDrawableSelector(Drawable color, Drawable pressedColor, Drawable selectedColor) {
        // Unlike createStateList, every drawable here may be null and its state is then left out.
        // There is no disabled entry, and with color null no default exists, so unmatched states
        // draw nothing.
        StateListDrawable sld = new StateListDrawable();
        if (pressedColor != null)
            sld.addState(new int[]{android.R.attr.state_pressed}, pressedColor);
        if (selectedColor != null) {
            sld.addState(new int[]{android.R.attr.state_selected}, selectedColor);
            sld.addState(new int[]{android.R.attr.state_checked}, selectedColor);
        }
        if (color != null)
            sld.addState(new int[0], color);
        return sld;
    }


    /**
     * StateListDrawable uses the first entry whose state set matches, so entries go in priority
     * order: pressed beats selected or checked, which beat disabled. The empty set matches any
     * state and must come last or it would hide the rest. Only selectColor and diableColor may be
     * null.
     */
    public static StateListDrawable createStateList(Drawable color, Drawable pressColor, Drawable selectColor, Drawable diableColor) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, pressColor);
        if (selectColor != null) {
            sld.addState(new int[]{android.R.attr.state_selected}, selectColor);
            sld.addState(new int[]{android.R.attr.state_checked}, selectColor);
        }
        if (diableColor != null)
            sld.addState(new int[]{-android.R.attr.state_enabled}, diableColor);
        sld.addState(new int[0], color);
        return sld;
    }

    public static StateListDrawable createResourceSelector(int colorId, int pressId) {
        // Both drawables come from the application's resources through SkyApplication.instance,
        // which must already be set.
        StateListDrawable sld = createStateList(
                SkyApplication.instance.getResources().getDrawable(colorId),
                SkyApplication.instance.getResources().getDrawable(pressId),
                null, null);
        return sld;
    }

    /**
     * 创建圆角背景
     *
     * @param color  背景颜色
     * @param radius 圆角半径
     */
    public static StateListDrawable createRoundSelector(int color, int radius) {
        StateListDrawable rect = createRoundColorSelector(color, ColorUtil.blendColors(TRANSLUCENT_BLACK.getColor(), color), radius);
        return rect;
    }

    public static StateListDrawable createRoundColorSelector(int color, int pressColor, int radius) {
        StateListDrawable sld = createStateList(
                createRoundRectShape(radius, color, 0, 0),
                createRoundRectShape(radius, pressColor, 0, 0),
                null, null);

        return sld;
    }

    /**
     * A value of -1 in selectColor or diableColor drops that state; since -1 is 0xFFFFFFFF, opaque
     * white cannot be chosen for those two states.
     */
    public static StateListDrawable createRoundFourStateSelector(int color, int pressColor, int selectColor, int diableColor, int radius) {

        StateListDrawable sld = createStateList(
                createRoundRectShape(radius, color, 0, 0),
                createRoundRectShape(radius, pressColor, 0, 0),
                selectColor != -1 ? createRoundRectShape(radius, selectColor, 0, 0) : null,
                diableColor != -1 ? createRoundRectShape(radius, diableColor, 0, 0) : null);

        return sld;
    }

    public static Drawable createRippleDrawable(int color, int pressColor, int radius) {
        // A positive radius gives rounded content; zero or negative uses a plain rectangle of
        // color.
        if (radius > 0) {
            // RippleDrawable exists only from Lollipop; older releases fall back to a static
            // pressed selector with the same two colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With a null mask the ripple is clipped to the content layer, so it follows the
                // rounded corners; pressColor becomes the ripple tint for every state.
                return new RippleDrawable(ColorStateList.valueOf(pressColor),
                        createRoundRectShape(radius, color, 0, 0), null);
            } else
                return createRoundColorSelector(color, pressColor, radius);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new RippleDrawable(ColorStateList.valueOf(pressColor),
                        new ColorDrawable(color), null);
            } else
                return createColorSelector(color, pressColor);
        }
    }
}
