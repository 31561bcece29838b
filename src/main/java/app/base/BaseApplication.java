/*
 * Application class that adds nothing of its own and inherits all behaviour from SkyApplication.
 */
package app.base;

import app.ui.SkyApplication;

public class BaseApplication extends SkyApplication {
}
