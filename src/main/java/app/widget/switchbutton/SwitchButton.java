/*
 * Subclass of the library switch that takes its tint from a SwitchConfig.
 */
package app.widget.switchbutton;

import android.content.Context;

/**
 * An on/off switch (kyleduo's SwitchButton) set up from a SwitchConfig.
 */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public void setConfiguration(SwitchConfig config) {
        // The tint is the only value read from the config.
        setTintColor(config.tintColor);
    }
}
