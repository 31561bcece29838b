/*
 * Opens two app screens by passing fixed banmabang URIs, with no extra data, to the inherited
 * gotoActivity.
 */
package cn.solnoto.banma.bmhome.util;

import app.util.BaseRouter;

public class BMRouter extends BaseRouter {

    public static void BMLiveDetailActivity() {
        gotoActivity("banmabang://match/livedetail", null);
    }
    public static void BMSettingActivity() {
        gotoActivity("banmabang://match/setting", null);
    }
}
