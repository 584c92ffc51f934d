/*
 * Checks that the creations screen shows a placeholder while its folder is empty, and that it
 * lists pictures newest first once files are written and the activity is paused and resumed. It
 * also checks that tapping a cell opens a preview. The static helpers write three single-colour
 * PNGs into Glob.Edit_Folder_name and read back the top-left pixel of a grid cell, so each cell
 * can be matched to its file by colour. clean runs before and after every test, so files from one
 * run do not reach the next.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import my.obrelia.sketchphotoeditor.utilities.Glob;

@RunWith(RobolectricTestRunner.class)
public class ChillyMyCreationActivityTest {

    /**
     * Index i is the fill colour of img{i}.png, so a cell's first pixel tells which file it shows.
     */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Saves pictures img0..img2 in the creations folder, in COLOURS, and returns their paths. */
    static String[] write() throws Exception {
        File dir = new File(Glob.Edit_Folder_name);
        // mkdirs returns false when the folder already exists, and that result is ignored.
        dir.mkdirs();
        String[] paths = new String[3];
        // Files are written in the order img0, img1, img2, and the test below expects the grid to
        // show the reverse of that order.
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            File file = new File(dir, "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the pixel read back equals COLOURS[i] exactly.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths[i] = file.getAbsolutePath();
        }
        return paths;
    }

    /**
     * Throws ClassCastException unless the cell is an ImageView holding a BitmapDrawable; any
     * pixel would do, since each bitmap is one colour.
     */
    static int pixel(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Empties the creations folder. */
    @Before
    @After
    public void clean() {
        File[] files = new File(Glob.Edit_Folder_name).listFiles();
        // listFiles returns null when the folder does not exist yet, so the loop then does
        // nothing.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    @Test
    public void gridShowsPlaceholderThenNewestFirstAndOpensPreview() throws Exception {
        // setup drives create, start and resume, so the placeholder is checked with an empty
        // folder.
        ActivityController<ChillyMyCreationActivity> controller = Robolectric.buildActivity(ChillyMyCreationActivity.class).setup();
        ChillyMyCreationActivity activity = controller.get();
        View noImg = activity.findViewById(R.id.imgNoImg);
        GridView grid = activity.findViewById(R.id.gvCreationtList);
        assertEquals(View.VISIBLE, noImg.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        String[] paths = write();
        // The test relies on the pause and resume cycle to make the activity see files written
        // after it started.
        controller.pause().resume();
        // Runs posted main-thread work so that grid layout and images are in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noImg.getVisibility());
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 3; i++) {
            // Position i holds paths[2 - i]: position 0 is img2 (blue) and position 2 is img0
            // (red).
            assertEquals(paths[2 - i], grid.getItemAtPosition(i));
            assertEquals(COLOURS[2 - i], pixel(grid.getChildAt(i)));
        }

        // Position 1 is img1, and the preview intent is expected to carry that position as its
        // "id" extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChillyImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
    }
}
