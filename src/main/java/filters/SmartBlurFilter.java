package filters;

/**
 * Edge-preserving blur: each channel is averaged only over the neighbours whose value is close
 * to the pixel's own, so flat areas smooth out while edges stay sharp.
 */
public class SmartBlurFilter {
    static final int RADIUS = 2;
    static final int THRESHOLD = 24;

    /**
     * Returns the smart blur of width * height ARGB pixels; alpha is kept.
     */
    public static int[] filter(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int pixel = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int own = c >> shift & 255;
                    int sum = 0;
                    int count = 0;
                    for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                            int v = pixels[Effects.clampIndex(y + dy, height) * width + Effects.clampIndex(x + dx, width)] >> shift & 255;
                            if (Math.abs(v - own) <= THRESHOLD) {
                                sum += v;
                                count++;
                            }
                        }
                    }
                    pixel |= (sum + count / 2) / count << shift;
                }
                out[y * width + x] = pixel;
            }
        }
        return out;
    }
}
