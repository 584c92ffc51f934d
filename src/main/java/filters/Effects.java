package filters;

import android.graphics.Bitmap;

// SKELETON: to be written (editor issue)
public class Effects {
    public static int[] applySaturation(int[] p) { return p; }
    public static int[] applyInvert(int[] p) { return p; }
    public static int[] applyPencilSketch(int[] a, int[] b) { return a; }
    public static int[] applyMultiply(int[] a, int[] b) { return a; }
    public static int[] applyOverlay(int[] p) { return p; }
    public static int[] applyColorBlend(int[] a, int[] b) { return a; }
    public static int[] applyVividLight(int[] a, int[] b, int w, int h) { return a; }
    public static int[] applyPinLight(int[] a, int[] b) { return a; }
    public static int[] applyLinearLight(int[] a, int[] b) { return a; }
    public static int[] applyBlock(int[] p) { return p; }
    public static int[] applySharpening(int[] a, int[] b) { return a; }
    public static Bitmap appplyEdgeDetection(Bitmap a, Bitmap b) { return a; }
}
