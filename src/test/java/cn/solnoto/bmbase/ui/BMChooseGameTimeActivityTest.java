/*
 * Opens the chooser with a minimum of 10:07 on 10 May 2030 and the same value preselected, taps a
 * day cell in its grid and reads the "date" result. tapDay maps a day to its grid cell, and chosen
 * presses 确定 and asserts RESULT_OK before reading the result.
 */
package cn.solnoto.bmbase.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solnoto.match.testing.AppTesting;

/**
 * The time chooser behind banmabang://match/choosegametime: a day and a time no earlier than the
 * minimum, returned as "date".
 */
@RunWith(RobolectricTestRunner.class)
public class BMChooseGameTimeActivityTest {

    private Activity chooser;
    private GridView days;

    @Before
    public void setUp() {
        chooser = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/choosegametime"))
                .putExtra("minValue", "2030-05-10 10:07:00").putExtra("selectValue", "2030-05-10 10:07")).get();
        days = AppTesting.views(chooser.getWindow().getDecorView(), GridView.class).get(0);
    }

    /** Taps a day of May 2030, whose 1st is a Wednesday (cell 3). */
    private void tapDay(int day) {
        // With the 1st in cell 3, day d sits in cell d+2; day 12 is cell 14.
        int position = 2 + day;
        days.performItemClick(days.getAdapter().getView(position, null, days), position, position);
    }

    private String chosen() {
        AppTesting.findText(chooser.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent().getStringExtra("date");
    }

    @Test
    public void anEarlierDayCantBePickedAndTheTimeStartsAtTheNextFiveMinutes() {
        // 9 May lies before the minimum, so the tap is ignored and the 10th stays; 10:07 rounds up
        // to 10:10.
        tapDay(9);
        assertEquals("2030-05-10 10:10", chosen());
    }

    @Test
    public void aLaterDayOpensTheWholeHour() {
        // 12 May is past the minimum's day, so the preselected hour starts at 10:00.
        tapDay(12);
        assertEquals("2030-05-12 10:00", chosen());
    }
}
