/*
 * Copies the pixels into an array, runs the same line blur over the rows into a temporary array
 * and over the columns back again, then writes the result into the bitmap.
 */
package app.util2;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: each pixel becomes the mean of the pixels within radius, horizontally then
 * vertically.
 */
public class BitmapBlur {

    public static Bitmap blur(Bitmap source, int radius, boolean canReuse) {
        // Blurs source in place only when the caller allows it and it is mutable. Otherwise a
        // mutable ARGB_8888 copy is blurred and returned.
        Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(pixels, tmp, w, h, radius, 1, w);
        // Here the lines are columns of length h, with their pixels w apart and the columns one
        // apart.
        pass(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Blurs each line of length len (count lines), reading step apart and lines lineStep apart.
    private static void pass(int[] in, int[] out, int len, int count, int r, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is smaller there. With r = 1, a channel
                // of 0, 30, 60 becomes 15, 30, 45, dividing by 2, 3 and 2.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
