/*
 * Checks that switching off a live operator's right to broadcast on match m1 reaches the server
 * and persists. The helper opens the operator screen, waits for its list, and returns the switch
 * in the row of the named operator. The test flips that switch and polls the server's user list
 * until the change shows. It then opens a fresh screen to confirm the switch now loads unchecked.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.testing.AppTesting;

/**
 * The live operators of a match: who may broadcast is switched on and off for each.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMemberLimitActivityTest {

    /**
     * Opens a new operator screen each time it is called, so its second call reads server state
     * rather than the switch the first screen changed. The row is the parent of the operator's
     * name text. The second wait makes sure the rest of the row has loaded before the switch
     * inside it is returned.
     */
    private static CompoundButton operatorSwitch() {
        AppTesting.signInSeededUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMemberLimitActivity.class).putExtra("MatchIdKey", "m1");
        Activity screen = AppTesting.start(intent).get();
        View row = (View) AppTesting.waitForVisibleText(screen, "李直播", Duration.ofSeconds(10)).getParent();
        AppTesting.waitForVisibleText(screen, "FC2024", Duration.ofSeconds(1));
        return row.findViewById(R.id.switch_liveable);
    }

    @Test
    public void anOperatorsRightToBroadcastIsSwitchedOffAndStaysOff() {
        AppTesting.freshServer();
        CompoundButton liveable = operatorSwitch();
        // Operators start out allowed to broadcast.
        assertTrue(liveable.isChecked());
        // The click alone starts the request. The loop below polls the server's list until the
        // first user's liveable field reads 1.
        liveable.performClick();
        // the screen shows nothing of the reply: a new one opens once the server has the change
        AppTesting.until(() -> VideoLiveActivityTest.call("GetBMMatchLiveUserList.json", "matchId=m1").getAsJsonArray("users")
                .get(0).getAsJsonObject().get("liveable").getAsInt() == 1);
        assertFalse(operatorSwitch().isChecked());
    }
}
