/*
 * Reaches the import screen from the start screen's sketch button, then feeds it gallery results.
 * A 1600×1200 JPEG tagged with EXIF orientation 6 must open the editor with an upright,
 * downsampled picture. A cancelled pick does nothing, and an empty file shows a toast instead of
 * opening anything. The my-creations button opens the grid.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChillyImportPicTest {

    private ChillyImportPic open() {
        ChillyStartActivity start = Robolectric.setupActivity(ChillyStartActivity.class);
        start.findViewById(R.id.btnSketchEffect).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Built from the intent the start screen sent, so any extras it carries reach the import
        // screen.
        return Robolectric.buildActivity(ChillyImportPic.class, next).setup().get();
    }

    private Intent pick(ChillyImportPic activity) {
        activity.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    @Test
    public void galleryPickOpensEditorWithUprightDownsampledPicture() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // EXIF orientation 6 means the stored image must turn 90° clockwise to stand upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        ChillyImportPic activity = open();
        // Delivers the picked file as the result of the gallery request.
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(ChillyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(600, ChillyImportPic.bitmap.getWidth());
        // Halving 1600×1200 gives 800×600, and the quarter turn makes it 600 wide and 800 tall.
        assertEquals(800, ChillyImportPic.bitmap.getHeight());
    }

    @Test
    public void cancelledOrUnreadablePickOpensNothing() throws Exception {
        ChillyImportPic activity = open();
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A cancelled pick leaves the import screen open.
        assertFalse(activity.isFinishing());

        File file = File.createTempFile("bad", ".jpg");
        // A zero-byte file cannot be decoded.
        new FileOutputStream(file).close();
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets posted work run so the toast is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unable to open this picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsOpensGrid() {
        ChillyImportPic activity = open();
        activity.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(ChillyMyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
