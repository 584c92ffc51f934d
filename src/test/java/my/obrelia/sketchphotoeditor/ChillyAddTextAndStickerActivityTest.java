/*
 * Hands the text and sticker screen a 40×30 solid picture through ChillyMainActivity.toSave. It
 * adds texts through the dialog's EditText and a sticker from the dialog's list, then presses
 * next. The picture passed on in TransferUtil.toSave must be scaled to 360×270, keep the
 * background at a corner, and carry each laid-over view's content along a row through that view. A
 * blank text is refused with a toast.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import my.obrelia.sketchphotoeditor.utilities.DemoView;
import my.obrelia.sketchphotoeditor.utilities.TransferUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChillyAddTextAndStickerActivityTest {

    /**
     * A light colour, so dark text and the sticker colour stand out against it.
     */
    static final int PIC = 0xFF90CAF9;
    ChillyAddTextAndStickerActivity a;

    @Before
    public void setUp() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(PIC);
        // Set before the activity is built so it is in place when the activity is created.
        ChillyMainActivity.toSave = b;
        a = Robolectric.buildActivity(ChillyAddTextAndStickerActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog open(int id) {
        a.findViewById(id).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void addText(String text) {
        AlertDialog d = open(R.id.tvText);
        ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void textsAndStickerAreDrawnIntoThePictureHandedOn() {
        addText("Hello");
        addText("World");
        // Picks the first sticker in the list.
        open(R.id.tvSticker).getListView().performItemClick(null, 0, 0);
        idle();
        shadowOf(a).clickMenuItem(R.id.action_next);
        assertEquals(ChillyAddFrameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap r = TransferUtil.toSave;
        assertEquals(360, r.getWidth());
        assertEquals(270, r.getHeight());
        assertEquals(PIC, r.getPixel(0, 0));
        ViewGroup ll = a.findViewById(R.id.llOverlay);
        // The gap between the overlay layout and the area where DemoView draws the picture; it
        // maps a row of the overlay onto a row of the result.
        int top = ll.getTop() - ((DemoView) a.findViewById(R.id.dvTextSticker)).dest.top;
        assertEquals(3, ll.getChildCount());
        // a row through each laid-over view holds dark text or the sticker's colour
        for (int i = 0; i < 3; i++) {
            View v = ll.getChildAt(i);
            // The row through the vertical middle of overlay view i, in result coordinates.
            int y = top + v.getTop() + v.getHeight() / 2, n = 0;
            for (int x = 0; x < r.getWidth(); x++) {
                int p = r.getPixel(x, y);
                // The two text views count dark pixels (red below 80); the sticker counts exact
                // 0xFF00ACC1 pixels.
                n += (i < 2 ? Color.red(p) < 80 : p == 0xFF00ACC1) ? 1 : 0;
            }
            assertTrue("view " + i, n > 2);
        }
    }

    @Test
    public void emptyTextAddsNothingAndNavigationReturns() {
        // A single space is treated as empty text.
        addText(" ");
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.llOverlay)).getChildCount());
        ((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
