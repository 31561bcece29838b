package cn.solnoto.qiniu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solnoto.match.testing.AppTesting;

/**
 * The venue pick of a match activity: one of the match's venues from the server, or a name typed in.
 */
@RunWith(RobolectricTestRunner.class)
public class BMMatchLocationActivityTest {

    private Activity venues;

    @Before
    public void setUp() {
        AppTesting.pointAtServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
        venues = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/matchlocation"))
                .putExtra("matchId", "m1")).get();
        BMMatchLiveScheduleListActivityTest.show(venues, "市体育中心1号场");
    }

    @Test
    public void aVenueOfTheMatchIsPickedAndReturned() {
        assertNull(AppTesting.findText(venues.getWindow().getDecorView(), "社区篮球馆"));
        BMMatchLiveScheduleListActivityTest.tap(AppTesting.findText(venues.getWindow().getDecorView(), "市体育中心2号场"));

        assertTrue(venues.isFinishing());
        Intent result = shadowOf(venues).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(venues).getResultCode());
        assertEquals("v2", result.getStringExtra("locationId"));
        assertEquals("市体育中心2号场", result.getStringExtra("name"));
    }

    @Test
    public void aTypedNameIsReturnedWithoutAVenue() {
        AppTesting.views(venues.getWindow().getDecorView(), EditText.class).get(0).setText("学校操场");
        BMMatchLiveScheduleListActivityTest.exact(venues.getWindow().getDecorView(), "确定").performClick();

        Intent result = shadowOf(venues).getResultIntent();
        assertEquals("学校操场", result.getStringExtra("name"));
        assertFalse(result.hasExtra("locationId"));
    }
}
