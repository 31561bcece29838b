/*
 * Opens the one-tap login page by its deep link once consent is given and the Wi-Fi and network
 * permissions are granted. It waits for the toast the page shows when sign-in is unavailable, then
 * sends the local USER_LOGIN_SUCCESS broadcast to check that the page finishes itself.
 */
package cn.solnoto.banma.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.solnoto.match.testing.AppTesting;

/**
 * The one-tap page: after the network permissions, the sign-in SDK's answer (here always
 * "unavailable") is shown, and a login made elsewhere closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BMLocalPhoneLoginActivityTest {

    @Test
    public void showsTheSdksRefusalAndClosesOnALoginElsewhere() {
        AppTesting.pointAtServer();
        AppTesting.consent();
        // Granted before the page starts, so the page goes on to ask for sign-in rather than
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE);
        Activity oneTap = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/localphonelogin"))).get();
        AppTesting.waitForToast("one-tap login is unavailable here", Duration.ofSeconds(5));
        assertFalse(oneTap.isFinishing());

        LocalBroadcastManager.getInstance(oneTap).sendBroadcast(new Intent("cn.solnoto.banma.USER_LOGIN_SUCCESS"));
        // LocalBroadcastManager delivers through a handler on the main looper, so one step is
        // needed before the page's receiver has run.
        AppTesting.step(Duration.ZERO);
        assertTrue(oneTap.isFinishing());
    }
}
