/*
 * Checks the share screen: it shows ChillyAddFrameActivity.finalSavedImage, each of three app
 * buttons sends an ACTION_SEND to that app's package with a FileProvider URI for shareImagePath,
 * and "share more" opens a chooser. When no activity can take the intent, each button instead
 * shows a "not installed" toast, and back is expected to open the creations screen. The two static
 * fields are the screen's input, so they are set before the activity is built.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
@RunWith(RobolectricTestRunner.class)
public class ChillyShareImageActivityTest {

    @Test
    public void sharesSavedFileToEachAppOrSaysItIsMissing() {
        // The test never creates this file, and the expected URI below is built from its path
        // alone.
        File f = new File(Environment.getExternalStorageDirectory(), "a.png");
        ChillyAddFrameActivity.shareImagePath = f.getPath();
        ChillyAddFrameActivity.finalSavedImage = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ChillyShareImageActivity a = Robolectric.buildActivity(ChillyShareImageActivity.class).setup().get();
        // assertSame requires the very Bitmap object that was stored, not an equal copy.
        assertSame(ChillyAddFrameActivity.finalSavedImage, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imgFinalImg)).getDrawable()).getBitmap());

        // ids, apps and names are parallel, so index i gives one button, the package it targets,
        // and the name in its toast.
        int[] ids = {R.id.llWhatsapp, R.id.llFacebook, R.id.llInstagram};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        String[] names = {"WhatsApp", "Facebook", "Instagram"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertEquals(FileProvider.getUriForFile(a, a.getPackageName() + ".provider", f), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        a.findViewById(R.id.llShareMore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

        // with no app to receive it, each button says its app is missing
        shadowOf(a.getApplication()).checkActivities(true);
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " is not installed", ShadowToast.getTextOfLatestToast());
        }
        // Null shows that none of the three clicks started anything once activity checking was on.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Back is expected to start the creations screen, not just finish.
        a.onBackPressed();
        assertEquals(ChillyMyCreationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
