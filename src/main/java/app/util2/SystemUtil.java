/*
 * Copies text to the system clipboard as plain text, replacing whatever the clipboard held.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * System services the share boards use.
 */
public class SystemUtil {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is null; only the text is set.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
