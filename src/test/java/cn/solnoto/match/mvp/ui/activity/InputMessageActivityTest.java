/*
 * Opens the text-input screen through its URI route with the extras a nickname edit uses: title,
 * 16 as maximum, 2 as minimum, single line, and the current text. The first test checks that the
 * current text is prefilled and that submitting returns RESULT_OK with the edited text under
 * "message". The second checks both length limits: the field cuts input at the maximum, and a
 * submit below the minimum keeps the screen open and sets an error on the field.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.testing.AppTesting;

/**
 * The text-input page behind banmabang://match/inputmessage, as the home drawer opens it for the
 * nickname (2 to 16 characters, one line).
 */
@RunWith(RobolectricTestRunner.class)
public class InputMessageActivityTest {

    /**
     * The implicit ACTION_VIEW intent is resolved by AppTesting.start to whichever activity
     * handles the route. The extras set the limits the tests check.
     */
    private static Activity openNickname() {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/inputmessage"))
                .putExtra("title", "修改昵称").putExtra("maxLength", 16).putExtra("minLength", 2)
                .putExtra("singleLine", true).putExtra("message", "老王");
        return AppTesting.start(route).get();
    }

    @Test
    public void theRouteOpensTheInputAndSubmitsTheTextAsItsResult() {
        Activity screen = openNickname();
        EditText edit = screen.findViewById(R.id.edit_text);
        // The "message" extra is the initial text of the field.
        assertEquals("老王", edit.getText().toString());
        edit.setText("新昵称");
        screen.findViewById(R.id.tv_submit).performClick();
        AppTesting.step(Duration.ZERO);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The submitted text comes back under the same "message" key it was passed in with.
        assertEquals("新昵称", shadowOf(screen).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void aNicknameKeepsWithinTwoToSixteenCharacters() {
        Activity screen = openNickname();
        EditText edit = screen.findViewById(R.id.edit_text);
        // Twenty letters are typed, and only the first 16 remain, so the maximum is enforced as
        // the text is entered.
        edit.setText("abcdefghijklmnopqrst");
        assertEquals("abcdefghijklmnop", edit.getText().toString());
        // One character is below the minimum of 2. The check runs on submit, so the screen stays
        // and the field shows the error.
        edit.setText("a");
        screen.findViewById(R.id.tv_submit).performClick();
        AppTesting.step(Duration.ZERO);
        assertFalse(screen.isFinishing());
        assertEquals("输入长度至少2", edit.getError().toString());
    }
}
