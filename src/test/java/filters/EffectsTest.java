/*
 * Checks the pixel-array effects, the blurs and the hue colour filter against worked values on
 * tiny inputs. Robolectric supplies working Color, Bitmap and Canvas classes. Pixels are packed
 * ARGB ints.
 */
package filters;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import my.obrelia.sketchphotoeditor.ChillyColorFilterGenerator;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * Opaque grey with all three channels set to v.
     */
    static int g(int v) {
        return Color.rgb(v, v, v);
    }

    @Test
    public void greyNegativeAndBlackAndWhiteKeepAlpha() {
        // Half-alpha red becomes grey 0x4c (76) and keeps its 0x80 alpha.
        assertArrayEquals(new int[]{0x804c4c4c}, Effects.applySaturation(new int[]{0x80ff0000}));
        // Each colour channel becomes 255 minus itself: 0x10 gives 0xef, 0x20 gives 0xdf and 0x30
        // gives 0xcf.
        assertArrayEquals(new int[]{0x80efdfcf}, Effects.applyInvert(new int[]{0x80102030}));
        // Grey 128 gives white and 127 gives black, so the threshold lies between them; half-alpha
        // yellow keeps its alpha and pure red turns black.
        assertArrayEquals(new int[]{Color.WHITE, Color.BLACK, 0x80ffffff, Color.BLACK},
                Effects.applyBlock(new int[]{g(128), g(127), 0x80ffff00, Color.RED}));
    }

    @Test
    public void blendModes() {
        // colour dodge of the exact negative gives white, a darker negative keeps a line
        assertArrayEquals(new int[]{Color.WHITE, g(164)}, Effects.applyPencilSketch(new int[]{g(100), g(100)}, new int[]{g(155), g(100)}));
        // Each channel is a×b/255: 200×100/255 = 78.4 gives 78, 255×255/255 = 255, and 0 stays 0.
        assertArrayEquals(new int[]{Color.rgb(78, 255, 0)}, Effects.applyMultiply(new int[]{Color.rgb(200, 255, 0)}, new int[]{Color.rgb(100, 255, 255)}));
        // Overlaying the picture on itself: 64 gives 2×64×64/255 = 32, and 192 gives 255 −
        // 2×63×63/255 = 224.
        assertArrayEquals(new int[]{Color.rgb(32, 224, 255)}, Effects.applyOverlay(new int[]{Color.rgb(64, 192, 255)}));
        int[] p = {g(100), g(100), g(100), g(100)};
        // With grey 100 as the other layer, 128 leaves 100; 64 burns with 128 to 255 −
        // 155×255/128, which is below 0 and clamps to 0; 192 dodges with 128 to 100×255/127 = 200;
        // 255 gives 255.
        assertArrayEquals(new int[]{g(100), g(0), g(200), g(255)}, Effects.applyVividLight(new int[]{g(128), g(64), g(192), g(255)}, p, 2, 2));
        // The second value 50 gives min(200, 2×50) = 100, and 200 gives max(10, 2×200 − 255) =
        // 145.
        assertArrayEquals(new int[]{g(100), g(145)}, Effects.applyPinLight(new int[]{g(200), g(10)}, new int[]{g(50), g(200)}));
        // Each result is first + 2×second − 255, clamped: 100 + 400 − 255 = 245, and 100 + 100 −
        // 255 = −55 clamps to 0.
        assertArrayEquals(new int[]{g(245), g(0)}, Effects.applyLinearLight(new int[]{g(100), g(100)}, new int[]{g(200), g(50)}));
        int[] c = Effects.applyColorBlend(new int[]{Color.RED, Color.RED, Color.RED}, new int[]{g(128), Color.WHITE, Color.BLACK});
        // A tolerance of 1 allows for rounding.
        assertEquals(128, Effects.lum(c[0]), 1);
        assertTrue(Color.red(c[0]) > Color.green(c[0]) && Color.green(c[0]) == Color.blue(c[0]));
        assertArrayEquals(new int[]{Color.WHITE, Color.BLACK}, new int[]{c[1], c[2]});
    }

    @Test
    public void blursAndSharpening() {
        int[] dot = new int[25];
        java.util.Arrays.fill(dot, Color.BLACK);
        dot[12] = Color.WHITE;
        // Radius 0 returns the pixels unchanged.
        assertArrayEquals(dot, Snippet.getBlurredBitmap(dot, 0, 5, 5));
        int[] blur = Snippet.getBlurredBitmap(dot, 1, 5, 5);
        // The values fit a 3×3 mean: each window around the centre holds the one white pixel,
        // 255/9 = 28, while the corner's window holds none.
        assertEquals(g(28), blur[12]);
        assertEquals(g(28), blur[6]);
        assertEquals(Color.BLACK, blur[0]);
        // Each result is 2×second − first, clamped: 2×100 − 120 = 80, and 2×200 − 100 = 300
        // becomes 255.
        assertArrayEquals(new int[]{g(80), g(255)}, Effects.applySharpening(new int[]{g(120), g(100)}, new int[]{g(100), g(200)}));
        // the smart blur smooths the speck but not the step to 200
        int[] smart = SmartBlurFilter.filter(new int[]{g(0), g(12), g(0), g(200), g(210), g(200)}, 6, 1);
        assertEquals(g(3), smart[1]);
        assertEquals(g(4), smart[2]);
        // The 200 next to the 0 rises only to 203, so the dark side does not drag it down.
        assertEquals(g(203), smart[3]);
    }

    @Test
    public void edgesAreDarkOnWhite() {
        int[] px = new int[36];
        // Columns 0 to 2 are black and 3 to 5 white, so the only edge is a vertical one in the
        // middle.
        for (int i = 0; i < 36; i++) px[i] = i % 6 < 3 ? Color.BLACK : Color.WHITE;
        Bitmap b = Bitmap.createBitmap(px, 6, 6, Bitmap.Config.ARGB_8888);
        Bitmap e = Effects.applyEdgeDetection(b, b.copy(Bitmap.Config.ARGB_8888, true));
        // Flat areas come out white and the column at the step comes out black.
        assertEquals(Color.WHITE, e.getPixel(0, 3));
        assertEquals(Color.BLACK, e.getPixel(2, 3));
        assertEquals(Color.WHITE, e.getPixel(5, 3));
    }

    /**
     * Draws the colour through the hue filter onto a single pixel and reads back the result.
     */
    static int hue(float degrees, int colour) {
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColorFilter(ChillyColorFilterGenerator.adjustHue(degrees));
        p.setColor(colour);
        new Canvas(b).drawPaint(p);
        return b.getPixel(0, 0);
    }

    @Test
    public void hueRotation() {
        assertEquals(Color.rgb(200, 80, 30), hue(0, Color.rgb(200, 80, 30)));
        int c = hue(120, Color.RED);
        assertTrue(Color.green(c) > Color.red(c) && Color.green(c) > Color.blue(c));
        c = hue(-120, Color.RED);
        assertTrue(Color.blue(c) > Color.red(c) && Color.blue(c) > Color.green(c));
        // Grey has no hue, so any angle leaves it as it is.
        assertEquals(g(90), hue(77, g(90)));
    }
}
