package filters;

/**
 * Blur of ARGB pixel arrays.
 */
public class Snippet {

    /**
     * Box blur of the given radius, done across the rows and then down the columns; edge pixels
     * repeat outward. Radius 0 gives the pixels back unchanged.
     */
    public static int[] getBlurredBitmap(int[] pixels, int radius, int width, int height) {
        int[] rows = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rows[y * width + x] = average(pixels, y * width, 1, x, width, radius);
            }
        }
        int[] out = new int[pixels.length];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                out[y * width + x] = average(rows, x, width, y, height, radius);
            }
        }
        return out;
    }

    /**
     * Average of each channel over the 2 * radius + 1 pixels around index i of the line that
     * starts at start and steps by step, length pixels long.
     */
    static int average(int[] pixels, int start, int step, int i, int length, int radius) {
        int a = 0, r = 0, g = 0, b = 0;
        for (int j = i - radius; j <= i + radius; j++) {
            int c = pixels[start + step * Effects.clampIndex(j, length)];
            a += c >>> 24;
            r += c >> 16 & 255;
            g += c >> 8 & 255;
            b += c & 255;
        }
        int n = 2 * radius + 1;
        return (a + n / 2) / n << 24 | (r + n / 2) / n << 16 | (g + n / 2) / n << 8 | (b + n / 2) / n;
    }
}
