package app.util;

public class AppConstants {

    /**
     * Hexadecimal 0x75, which is 117 in decimal.
     */
    public static final int code = 0x75;
}
