package cn.solnoto.qiniu.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.solnoto.banma.bmhome.activity.BMHomeActivityTest;
import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.match.testing.AppTesting;

/**
 * The live operators of a match: listed from the server with the invite code, allowed or stopped, and
 * the invite shared.
 */
@RunWith(RobolectricTestRunner.class)
public class BMMatchManagerActivityTest {

    @Before
    public void setUp() {
        AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
    }

    private static Activity open() {
        Activity users = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/liveusers"))
                .putExtra("matchId", "m1")).get();
        BMMatchLiveScheduleListActivityTest.show(users, "李直播");
        return users;
    }

    @Test
    public void operatorsAreListedWithTheInviteCodeAndCanBeStopped() throws Exception {
        Activity users = open();
        BMMatchLiveScheduleListActivityTest.show(users, "直播邀请码:FC2024");
        CompoundButton allowed = AppTesting.views(users.getWindow().getDecorView(), CompoundButton.class).get(0);
        assertTrue(allowed.isChecked());
        allowed.setChecked(false);

        BMMatchLiveScheduleListActivityTest.exact(users.getWindow().getDecorView(), "邀请直播员").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BMShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "url").toString().endsWith("invitation.html?liveCode=FC2024"));

        long end = System.currentTimeMillis() + 10_000;
        while (BMHomeActivityTest.call(AppTesting.server(), "GetBMMatchLiveUserList.json?matchId=m1").contains("\"liveable\":2}")) {
            assertTrue("the server keeps the operator allowed", System.currentTimeMillis() < end);
            AppTesting.step(java.time.Duration.ZERO);
        }
        assertFalse(AppTesting.views(open().getWindow().getDecorView(), CompoundButton.class).get(0).isChecked());
    }
}
