/*
 * Walks the app from its launcher the way a user would, printing each screen's visible texts and
 * saving a PNG per screen under target/screenshots. start answers the privacy dialog if one shows,
 * then follows up to three started activities, stopping early when none starts within 15 seconds.
 * The shot counter numbers the files in the order they are taken.
 */
package cn.solnoto.match;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.solnoto.match.testing.AppTesting;

/**
 * The README's start command (not part of the test run): the launcher as a user opens it, each screen
 * printed (activity and visible texts) and saved as a PNG in target/screenshots. The first start answers
 * the privacy dialog with "同意"; -Dapp.signedIn=true starts with the seeded user's session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Incremented before each save, so the first file is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        AppTesting.pointAtServer();
        if (Boolean.getBoolean("app.signedIn")) {
            AppTesting.signInSeededUser();
        }
        Activity screen = AppTesting.launch().get();
        show(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("dialog", dialog.getWindow().getDecorView());
            AppTesting.findText(dialog.getWindow().getDecorView(), "同意").performClick();
        }
        for (int i = 0; i < 3; i++) {
            Intent next;
            try {
                // waitForStartedActivity throws AssertionError on timeout; catching it ends the
                // walk at the last screen reached.
                next = AppTesting.waitForStartedActivity(screen, Duration.ofSeconds(15));
            } catch (AssertionError e) {
                break;
            }
            System.out.println("started: " + next);
            screen = AppTesting.start(next).get();
            // One second of app time lets the new screen load before it is shown.
            AppTesting.step(Duration.ofSeconds(1));
            show(screen);
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== screen: " + name);
        printTexts(root);
        // A view not yet laid out has zero size; 1080 by 1920 is used then so createBitmap gets a
        // positive size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // The part after the last dot names the file: shot 3 of a.b.Home becomes 03-Home.png, and
        // "dialog", with no dot, stays whole.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.substring(name.lastIndexOf('.') + 1)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped; newlines become spaces so each text prints on one line.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
