package filters;
// SKELETON: to be written (editor issue)
public class SmartBlurFilter {
    public static int[] filter(int[] p, int w, int h) { return p; }
}
