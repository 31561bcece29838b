package app.util;

public class AppConstants {

    /**
     * Request code whose OK result makes BaseActivity run afterLogin() when a user is logged in.
     */
    public static final int REQUEST_LOGIN = 0x75;
}
