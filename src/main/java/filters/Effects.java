package filters;

import android.graphics.Bitmap;

/**
 * Pixel effects and blend modes on ARGB pixel arrays. Each returns a new array of the same length
 * and keeps the alpha of the picture it works on.
 */
public class Effects {

    /**
     * Turns the pixels grey by their luminance.
     */
    public static int[] applySaturation(int[] pixels) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int grey = Math.round(lum(c));
            out[i] = (c & 0xff000000) | (grey << 16) | (grey << 8) | grey;
        }
        return out;
    }

    /**
     * The negative of the pixels.
     */
    public static int[] applyInvert(int[] pixels) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            out[i] = pixels[i] ^ 0x00ffffff;
        }
        return out;
    }

    /**
     * Colour dodge of the blurred negative onto the grey picture: flat areas turn white and only
     * the edges stay drawn.
     */
    public static int[] applyPencilSketch(int[] grey, int[] blurredNegative) {
        return blend(grey, blurredNegative, Effects::dodge);
    }

    /**
     * Multiply blend: each channel is a * b / 255, so the result is never lighter than either.
     */
    public static int[] applyMultiply(int[] a, int[] b) {
        return blend(a, b, (x, y) -> x * y / 255);
    }

    /**
     * Overlay of the picture with itself: darks get darker and lights lighter.
     */
    public static int[] applyOverlay(int[] pixels) {
        return blend(pixels, pixels, (x, y) -> overlay(x));
    }

    /**
     * Colour blend: the hue and saturation of colour with the luminance of shade.
     */
    public static int[] applyColorBlend(int[] colour, int[] shade) {
        int[] out = new int[colour.length];
        for (int i = 0; i < colour.length; i++) {
            int c = colour[i];
            float l = lum(shade[i]);
            float d = l - lum(c);
            float r = (c >> 16 & 255) + d;
            float g = (c >> 8 & 255) + d;
            float b = (c & 255) + d;
            // Bring channels pushed past 0 or 255 back towards the luminance, keeping it.
            float min = Math.min(r, Math.min(g, b));
            float max = Math.max(r, Math.max(g, b));
            float k = 1;
            if (min < 0) {
                k = l / (l - min);
            }
            if (max > 255 && max > l) {
                k = Math.max(0, Math.min(k, (255 - l) / (max - l)));
            }
            out[i] = (c & 0xff000000) | (clamp(l + (r - l) * k) << 16) | (clamp(l + (g - l) * k) << 8) | clamp(l + (b - l) * k);
        }
        return out;
    }

    /**
     * Vivid light of the texture onto the picture, both width * height pixels: texture channels
     * below 128 burn the picture, those above dodge it, 128 leaves it.
     */
    public static int[] applyVividLight(int[] texture, int[] picture, int width, int height) {
        return blend(picture, texture, Effects::vivid);
    }

    /**
     * Pin light of b onto a: where b is dark a keeps the darker of a and 2b, where b is light a
     * keeps the lighter of a and 2b - 255.
     */
    public static int[] applyPinLight(int[] a, int[] b) {
        return blend(a, b, Effects::pin);
    }

    /**
     * Linear light of b onto a: a + 2b - 255 in each channel.
     */
    public static int[] applyLinearLight(int[] a, int[] b) {
        return blend(a, b, (x, y) -> clamp(x + 2 * y - 255));
    }

    /**
     * Black and white only: pixels of luminance 128 and above turn white, the rest black.
     */
    public static int[] applyBlock(int[] pixels) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            out[i] = (pixels[i] & 0xff000000) | (lum(pixels[i]) < 128 ? 0 : 0xffffff);
        }
        return out;
    }

    /**
     * Unsharp mask: each channel of the original is pushed away from its blurred value by the
     * same amount again.
     */
    public static int[] applySharpening(int[] blurred, int[] original) {
        return blend(original, blurred, (o, b) -> clamp(2 * o - b));
    }

    /**
     * Draws the edges of src into dst, of the same size, and returns dst: Sobel gradients of each
     * channel, dark and coloured on white where src changes, white where it is flat.
     */
    public static Bitmap applyEdgeDetection(Bitmap src, Bitmap dst) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int pixel = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int gx = 0;
                    int gy = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int v = in[clampIndex(y + dy, h) * w + clampIndex(x + dx, w)] >> shift & 255;
                            // Sobel weights: 1 at the corners, 2 beside the centre.
                            int weight = dx == 0 || dy == 0 ? 2 : 1;
                            gx += dx * weight * v;
                            gy += dy * weight * v;
                        }
                    }
                    pixel |= (255 - clamp((float) Math.sqrt(gx * gx + gy * gy))) << shift;
                }
                out[y * w + x] = pixel;
            }
        }
        dst.setPixels(out, 0, w, 0, 0, w, h);
        return dst;
    }

    /**
     * A blend of one colour channel: the base value and the blend value, 0 to 255, give the result.
     */
    interface Channel {
        int apply(int base, int blend);
    }

    /**
     * Applies the channel blend to the red, green and blue of each pixel of base with the pixel
     * of blend at the same index, keeping the alpha of base.
     */
    static int[] blend(int[] base, int[] blend, Channel channel) {
        int[] out = new int[base.length];
        for (int i = 0; i < base.length; i++) {
            int x = base[i];
            int y = blend[i];
            out[i] = (x & 0xff000000) | (channel.apply(x >> 16 & 255, y >> 16 & 255) << 16) | (channel.apply(x >> 8 & 255, y >> 8 & 255) << 8) | channel.apply(x & 255, y & 255);
        }
        return out;
    }

    static float lum(int c) {
        return 0.299f * (c >> 16 & 255) + 0.587f * (c >> 8 & 255) + 0.114f * (c & 255);
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static int clampIndex(int i, int size) {
        return i < 0 ? 0 : i >= size ? size - 1 : i;
    }

    static int dodge(int base, int blend) {
        return blend == 255 ? 255 : Math.min(255, base * 255 / (255 - blend));
    }

    static int burn(int base, int blend) {
        return blend == 0 ? 0 : Math.max(0, 255 - (255 - base) * 255 / blend);
    }

    static int overlay(int v) {
        return v < 128 ? 2 * v * v / 255 : 255 - 2 * (255 - v) * (255 - v) / 255;
    }

    static int vivid(int base, int blend) {
        return blend < 128 ? burn(base, 2 * blend) : dodge(base, 2 * (blend - 128));
    }

    static int pin(int base, int blend) {
        return blend < 128 ? Math.min(base, 2 * blend) : Math.max(base, 2 * blend - 255);
    }
}
