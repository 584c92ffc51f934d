/*
 * A view that draws one bitmap fitted to its own size, keeping the aspect ratio and centring it.
 * The bitmap is drawn through a contrast and brightness colour matrix, and an optional frame
 * bitmap is laid over the same rectangle with adjustable alpha. Each onDraw pass recomputes the
 * target rectangle dest and stores it in a field. The getResultBitmap methods crop to that
 * rectangle, so they depend on a draw having run first. setBitmap resets the colour adjustment to
 * neutral before storing the new image.
 */
package my.obrelia.sketchphotoeditor.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class DemoView extends View {

    public Rect dest;
    public RectF gapRect;
    Paint paint, paints;
    ColorMatrix cm;
    private float destWidth, destHeight;
    private Bitmap mbitmap;
    private float tx, ty;
    private Bitmap frameBitmap;
    /**
     * Alpha for the frame overlay, on Paint's 0 to 255 scale; 170 until setAlphaOverlay replaces
     * it.
     */
    int opacity = 170;
    private float mScaleFactor;

    public DemoView(Context context) {
        this(context, null);
    }

    public DemoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        paint = new Paint();
        paints = new Paint();
        gapRect = new RectF();
        tx = 0;
        ty = 0;
        dest = new Rect();

        mScaleFactor = 1.0f;
    }

    public void setFrameBitmap(Bitmap bitmap) {
        this.frameBitmap = bitmap;
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mbitmap != null) {
            canvas.save();
            canvas.translate(tx, ty);
            // The pan and the zoom about the canvas centre apply to everything drawn until
            // restore, while dest stays in plain view coordinates.
            canvas.scale(mScaleFactor, mScaleFactor, canvas.getWidth() / 2,
                    canvas.getHeight() / 2);
            // Fit the bitmap into the view keeping its aspect ratio, centred
            float aspectRatio = (float) mbitmap.getWidth() / mbitmap.getHeight();
            float expectedHeight = getWidth() / aspectRatio;

            destWidth = getWidth();
            // Width-fit case: for a 1080x1920 view and a 4000x3000 bitmap the aspect is 1.333 and
            // the height is 810, so the gap is 555 and dest is (0,555,1080,1365).
            gapRect.top = (getHeight() - expectedHeight) / 2.0f;
            gapRect.bottom = (getHeight() - expectedHeight) / 2.0f;
            destHeight = expectedHeight;
            // Too tall for the view, so fit the height instead: for a 1000x3000 bitmap in the same
            // view the height would be 3240, so the width is 640 and dest is (220,0,860,1920).
            if (expectedHeight > getHeight()) {
                destHeight = getHeight();
                destWidth = getHeight() * aspectRatio;
                gapRect.left = (getWidth() - destWidth) / 2.0f;
                gapRect.right = (getWidth() - destWidth) / 2.0f;
                gapRect.top = 0;
                gapRect.bottom = 0;
            }
            // dest is truncated to ints and kept, so getResultBitmap crops exactly what this pass
            // drew.
            dest.left = (int) (gapRect.left);
            dest.top = (int) (gapRect.top);
            dest.right = (int) (gapRect.left + destWidth);
            dest.bottom = (int) (gapRect.top + destHeight);
            if (cm != null)
                paints.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(mbitmap, null, dest, paints);
            if (frameBitmap != null) {
                paint.setAlpha(opacity);
                // The frame is stretched to the image's rectangle, not to the whole view.
                canvas.drawBitmap(frameBitmap, null, dest, paint);

            }
            canvas.restore();

        }
    }

    public void setAlphaOverlay(int progress) {
        this.opacity = progress;
        invalidate();
    }

    public int setBitmap(Bitmap bitmap) {
        // Contrast 1 and brightness 50 give a zero offset, so a new image starts unadjusted.
        changeBitmapContrastBrightness(1.0f, 50.0f);
        gapRect = new RectF();
        dest = new Rect();
        // The image is stored either way; the result is 0 for landscape and 1 for square or
        // portrait.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            this.mbitmap = bitmap;
            invalidate();

            return 0;

        } else {
            this.mbitmap = bitmap;
            invalidate();
            return 1;

        }
    }

    public Bitmap getResultBitmap() {
        // The crop uses dest from the last onDraw; an empty dest makes createBitmap throw.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        this.draw(c);
        return Bitmap.createBitmap(result, dest.left, dest.top,
                dest.width(), dest.height());
    }

    public Bitmap getResultBitmap(View textView) {
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        // The given view draws at its own origin, but the crop uses this view's dest.
        textView.draw(c);
        return Bitmap.createBitmap(result, dest.left, dest.top,
                dest.width(), dest.height());
    }

    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    public void changeBitmapContrastBrightness(float contrast, float brightness) {
        brightness = getBrightness(brightness);
        // Scales R, G and B by contrast and adds the brightness offset to each, leaving alpha
        // untouched.
        cm = new ColorMatrix(new float[] { contrast, 0, 0, 0, brightness, 0,
                contrast, 0, 0, brightness, 0, 0, contrast, 0, brightness, 0, 0,
                0, 1, 0 });
        invalidate();
    }

    private float getBrightness(float brightness) {

        float value = 0;
        if (brightness > 50) {
            // Maps a 0 to 100 slider centred on 50 to an offset: 100 gives 127.5, 0 gives -127.5
            // and 50 gives 0.
            value = (brightness - 50) * 255f / 100;
        } else if (brightness < 50) {
            value = (brightness - 50) * 255f / 100;
        } else {
            value = 0;
        }

        return value;
    }
}
