/*
 * Drives the preview screen with pictures written by ChillyMyCreationActivityTest's helpers,
 * opening it through the intent the grid starts for its second item. It checks the shown page by
 * colour, the share buttons' send intents (target package and FileProvider uri), the share menu's
 * chooser, and the toast shown when no app can take a share. Three deletes remove all three
 * pictures, and back opens the grid.
 */
package my.obrelia.sketchphotoeditor;

import static my.obrelia.sketchphotoeditor.ChillyMyCreationActivityTest.COLOURS;
import static my.obrelia.sketchphotoeditor.ChillyMyCreationActivityTest.pixel;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChillyImagePreviewActivityTest {

    private ChillyImagePreviewActivity activity;
    private ViewPager pager;

    @Before
    @After
    public void clean() {
        // Runs before and after each test so saved pictures never carry over between tests.
        new ChillyMyCreationActivityTest().clean();
    }

    /** Colour of the page the pager shows now. */
    private int shown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge matches the pager's scroll is the one on screen; 0 means
            // none matched.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pixel(pager.getChildAt(i));
            }
        }
        return 0;
    }

    private void delete() {
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewSharesShownPictureDeletesAndGoesBack() throws Exception {
        String[] paths = ChillyMyCreationActivityTest.write();
        ChillyMyCreationActivity grid = Robolectric.setupActivity(ChillyMyCreationActivity.class);
        GridView gridView = grid.findViewById(R.id.gvCreationtList);
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        // Building the preview from the grid's own intent tests the hand-over between them.
        activity = Robolectric.buildActivity(ChillyImagePreviewActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        pager = activity.findViewById(R.id.viewpagerImageSlide);
        assertEquals(COLOURS[1], shown());

        // The uri every share intent must carry, using the package name plus ".provider" as the
        // authority.
        Object uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(paths[1]));
        int[] ids = {R.id.llWhatsapp, R.id.llFacebook, R.id.llInstagram, R.id.llShareMore};
        // The last button sets no target package.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent send = shadow.getNextStartedActivity();
            if (i == 3) {
                assertEquals(Intent.ACTION_CHOOSER, send.getAction());
                // The last button wraps its send intent in a chooser, so the inner intent is
                // checked instead.
                send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        shadow.clickMenuItem(R.id.action_share);
        assertEquals(uri, ((Intent) shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // From here a started activity must resolve to an installed app, and none is, so the
        // WhatsApp share fails and a toast shows.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.llWhatsapp).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        // The page before the deleted one is shown; deleting the first keeps the first.
        delete();
        // The file is removed from storage, not only from the pager.
        assertFalse(new File(paths[1]).exists());
        assertEquals(COLOURS[2], shown());
        delete();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(COLOURS[0], shown());
        assertFalse(activity.isFinishing());
        delete();
        // The screen stays open while a page remains and finishes once the last picture is
        // deleted.
        assertTrue(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(ChillyMyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
