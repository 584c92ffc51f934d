/*
 * Tests the editor screen on a 40×30 picture: a (220, 180, 60) background with a (40, 60, 160)
 * block covering x 10–29 and y 8–21. AsyncTasks run at once on the calling thread, and taps go
 * through real touch events so HorizontalListView's gesture handling picks the item. The tests
 * check that each of the 10 effects starts from the imported picture and that the adjustment icon
 * swaps in a 5-item list. Seek bars work from the last effect, next needs an effect, back unwinds
 * the bar and the list before leaving, and leaving after an effect asks for confirmation.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import my.obrelia.sketchphotoeditor.adapter.AdjustmentAdapter;
import my.obrelia.sketchphotoeditor.adapter.SketchAdapter;
import my.obrelia.sketchphotoeditor.utilities.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class ChillyMainActivityTest {
    ChillyMainActivity activity;
    HorizontalListView list;

    @Before
    public void open() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(220, 180, 60));
        for (int y = 8; y < 22; y++) for (int x = 10; x < 30; x++) picture.setPixel(x, y, Color.rgb(40, 60, 160));
        ChillyImportPic.bitmap = picture;
        // Clears any picture left by an earlier test, which would otherwise count as a change.
        ChillyMainActivity.toSave = null;
        // Effect tasks finish inside the tap, so their results are ready to check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(ChillyMainActivity.class).setup().get();
        list = activity.findViewById(R.id.bottomHrz);
    }

    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivMainForMainXml)).getDrawable()).getBitmap();
    }

    /** Scrolls the bottom list to the item, taps it and lets the editor finish. */
    void tap(int position) {
        View child = list.getChildAt(position);
        // The scroll is clamped, so it may stop short of the child's left edge; the tap position
        // below uses the scroll actually reached.
        list.scrollTo(child.getLeft(), 0);
        // With the child's left at 300 and the scroll clamped to 250, the tap lands at x = 55, 5
        // pixels inside the child.
        float x = child.getLeft() - list.getScrollX() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // A down and an up 10 ms apart at the same point make a single tap, which the list turns
        // into an item click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    void idle() {
        // Runs main-looper work due within the next second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static boolean grey(int c) {
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    /** Counts the shown pixels that are white, grey and coloured. */
    int[] kinds() {
        int[] n = new int[3];
        Bitmap b = shown();
        for (int y = 0; y < 30; y++) for (int x = 0; x < 40; x++) {
            int c = b.getPixel(x, y);
            // Index 0 counts white, 1 counts grey (black included), and 2 counts coloured pixels.
            n[c == Color.WHITE ? 0 : grey(c) ? 1 : 2]++;
        }
        return n;
    }

    @Test
    public void opensShowingImportedPicture() {
        assertSame(ChillyImportPic.bitmap, shown());
        assertEquals(10, list.getChildCount());
    }

    @Test
    public void eachEffectReplacesPictureFromImportedOne() {
        tap(0);
        Bitmap bw = shown();
        int[] n = kinds();
        assertTrue(n[0] > 0 && n[1] > 0 && n[2] == 0);
        // Effect 0 gives pure black or white both on the background and inside the block.
        for (int c : new int[]{bw.getPixel(0, 0), bw.getPixel(15, 15)}) assertTrue(c == Color.WHITE || c == Color.BLACK);
        for (int i = 1; i < 10; i++) {
            tap(i);
            n = kinds();
            assertTrue(i + "", n[1] + n[2] > 0);
            // Pencil drawings are grey, the colour portraits keep colour
            if (i <= 2) assertEquals(i + "", 0, n[2]);
            // Effects 7 to 9 are only checked for leaving some non-white pixels.
            if (i >= 3 && i <= 6) assertTrue(i + "", n[2] > 0);
        }
        tap(0);
        // Repeating effect 0 reproduces the first result exactly, so effects do not stack on each
        // other, and toSave holds the latest one.
        assertTrue(bw.sameAs(shown()));
        assertTrue(bw.sameAs(ChillyMainActivity.toSave));
    }

    @Test
    public void adjustmentIconSwapsLists() {
        View icon = activity.findViewById(R.id.ivAdjustmentForMainXml);
        icon.performClick();
        idle();
        assertEquals(AdjustmentAdapter.class, list.getAdapter().getClass());
        assertEquals(5, list.getChildCount());
        icon.performClick();
        idle();
        assertEquals(SketchAdapter.class, list.getAdapter().getClass());
        assertEquals(10, list.getChildCount());
    }

    /**
     * Hue and some adjustments act through the ImageView's colour filter rather than the bitmap,
     * so this passes one colour through that filter.
     */
    int filtered(int colour) {
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColorFilter(((ImageView) activity.findViewById(R.id.ivMainForMainXml)).getColorFilter());
        p.setColor(colour);
        new Canvas(b).drawPaint(p);
        return b.getPixel(0, 0);
    }

    /** Taps the adjustment at position, sets its bar and releases it. */
    SeekBar release(int position, int bar, int progress) {
        tap(position);
        SeekBar sb = activity.findViewById(bar);
        assertEquals(View.VISIBLE, sb.getVisibility());
        sb.setProgress(progress);
        // setProgress does not report a released touch, so the activity's handler is called
        // directly.
        activity.onStopTrackingTouch(sb);
        return sb;
    }

    @Test
    public void barsChangePictureFromLastEffect() {
        View icon = activity.findViewById(R.id.ivAdjustmentForMainXml);
        icon.performClick();
        idle();
        release(2, R.id.sbSaturationForMainXml, 0);
        // Saturation 0 turns the background grey near 180.
        assertEquals(Color.rgb(180, 180, 180), shown().getPixel(0, 0), 0x030303);
        release(4, R.id.sbContrastForMainXml, 100);
        // The result still has colour, so contrast 100 starts from the last effect's picture, not
        // from the desaturated one.
        assertEquals(Color.rgb(255, 250, 83), shown().getPixel(0, 0));
        release(1, R.id.sbSharpnessForMainXml, 3);
        // The flat corner has no neighbouring differences, so sharpening leaves it unchanged.
        assertEquals(Color.rgb(220, 180, 60), shown().getPixel(0, 0));
        // The adjusted picture is what next passes on
        assertSame(shown(), ChillyMainActivity.toSave);
        // (10, 8) is the block's corner, on an edge, so sharpening moves it away from the block's
        // blue.
        assertNotEquals(Color.rgb(40, 60, 160), shown().getPixel(10, 8));
        release(0, R.id.sbHueForMainXml, 300);
        int green = filtered(Color.RED);
        // Hue 300 makes red come out greener through the view's filter.
        assertTrue(Color.green(green) > Color.red(green));
        icon.performClick();
        idle();
        // Applies effect 0 between the two adjustment steps.
        tap(0);
        icon.performClick();
        idle();
        release(3, R.id.sbLighteningForMainXml, 80);
        // The earlier hue filter no longer applies.
        assertEquals(Color.RED, filtered(Color.RED));
        // The effect's black is lightened to (30, 30, 30) while white stays white.
        for (int c : new int[]{shown().getPixel(0, 0), shown().getPixel(15, 15)}) assertTrue(c == Color.WHITE || c == Color.rgb(30, 30, 30));
    }

    @Test
    public void nextNeedsAnEffect() {
        shadowOf(activity).clickMenuItem(R.id.action_next);
        assertEquals("You have no changes ", ShadowToast.getTextOfLatestToast());
        // Without an effect, next only shows a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(1);
        shadowOf(activity).clickMenuItem(R.id.action_next);
        assertEquals(ChillyAddTextAndStickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backClosesBarThenListBeforeLeaving() {
        activity.findViewById(R.id.ivAdjustmentForMainXml).performClick();
        idle();
        SeekBar bar = release(3, R.id.sbLighteningForMainXml, 80);
        back();
        // The first back hides the bar but keeps the adjustment list.
        assertNotEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(AdjustmentAdapter.class, list.getAdapter().getClass());
        back();
        assertEquals(SketchAdapter.class, list.getAdapter().getClass());
        assertNull(ShadowDialog.getLatestDialog());
        back();
        // Only the third back asks about leaving.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingAsksOnlyWithAnEffect() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // With no effect applied, home closes the screen without asking.
        assertTrue(activity.isFinishing());
        // Builds a fresh activity for the second case.
        open();
        tap(0);
        // The dialog appears on the key-down alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog closes the screen.
        assertTrue(activity.isFinishing());
    }
}
