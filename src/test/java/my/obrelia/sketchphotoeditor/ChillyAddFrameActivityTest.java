/*
 * Runs the frame screen from start to finish. It empties the save folder, hands over a 40×30 solid
 * picture through TransferUtil.toSave, picks the first frame, sets the opacity to 128, and saves.
 * It then checks the single saved PNG: its timestamp name, the shared path, the media scan, its
 * pixels against finalSavedImage, the blended border, and the share screen that opens.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.SeekBar;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import my.obrelia.sketchphotoeditor.utilities.Glob;
import my.obrelia.sketchphotoeditor.utilities.HorizontalListView;
import my.obrelia.sketchphotoeditor.utilities.TransferUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChillyAddFrameActivityTest {

    @Test
    public void saveWritesFramedPictureAndOpensShareScreen() {
        // Emptying the folder first lets the test expect exactly one file after saving.
        File dir = new File(Glob.Edit_Folder_name);
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
            f.delete();
        }
        dir.delete();
        int pic = 0xFF90CAF9, frame = 0xFFFF1744;
        TransferUtil.toSave = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        TransferUtil.toSave.eraseColor(pic);
        ChillyAddFrameActivity a = Robolectric.buildActivity(ChillyAddFrameActivity.class).setup().get();
        // Lets posted main-looper work finish so the frame list has its children before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((HorizontalListView) a.findViewById(R.id.hlvFrame)).performItemClick(null, 0, 0);
        ((SeekBar) a.findViewById(R.id.sbOpacity)).setProgress(128);
        shadowOf(a).clickMenuItem(R.id.action_save);

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        String path = saved[0].getAbsolutePath();
        // Four digits followed by five groups of an underscore and two digits, then .png.
        assertTrue(path.matches(".*/\\d{4}(_\\d\\d){5}\\.png"));
        assertEquals(path, ChillyAddFrameActivity.shareImagePath);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap s = BitmapFactory.decodeFile(path);
        assertTrue(s.sameAs(ChillyAddFrameActivity.finalSavedImage));
        // The picture is scaled to the 360dp screen width, so 40×30 becomes 360×270, with its
        // centre at (180, 135).
        assertEquals(360, s.getWidth());
        assertEquals(pic, s.getPixel(180, 135));
        // the border is the frame colour at half opacity over the picture
        int edge = s.getPixel(2, 135);
        for (int sh = 0; sh < 24; sh += 8) {
            // The frame at 128/255 over the picture: for red, (255×128 + 144×127)/255 = 199. The
            // tolerance of 2 covers rounding.
            int want = (((frame >> sh) & 255) * 128 + ((pic >> sh) & 255) * 127) / 255;
            assertEquals(want, (edge >> sh) & 255, 2);
        }
        assertEquals(ChillyShareImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
