/*
 * Holds the tint colour that a SwitchButton reads through setConfiguration.
 */
package app.widget.switchbutton;

/**
 * How a SwitchButton looks: its tint colour, for a screen density.
 */
public class SwitchConfig {

    /**
     * Set by setTintColor and stays 0 until then.
     */
    int tintColor;

    /**
     * The switch scales itself to the screen, so the density needs no setting here.
     */
    public static SwitchConfig forDensity(float density) {
        return new SwitchConfig();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }
}
