package filters;
// SKELETON: to be written (editor issue)
public class Snippet {
    public static int[] GetBlurredBitmap(int[] p, int r, int w, int h) { return p; }
}
