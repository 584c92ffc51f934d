/*
 * Walks from the start screen's Sample button into the sample screen, then checks that four rows
 * carry fixed titles and all get pictures, and that the toolbar's navigation button finishes the
 * activity. Pictures arrive through Glide, so the test polls the main looper until the last row
 * has a drawable. After each test, Glide's private static tearDown is invoked by reflection so the
 * next test gets a fresh Glide instance.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ChillySampleActivityTest {

    @After
    public void tearDownGlide() throws Exception {
        // getDeclaredMethod throws NoSuchMethodException if Glide has no such method; invoke takes
        // null because the method is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void sampleShowsFourTitledPicturesAndNavigationCloses() throws Exception {
        ChillyStartActivity start = Robolectric.setupActivity(ChillyStartActivity.class);
        start.findViewById(R.id.btnSempleImg).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Builds the sample screen from the exact intent the Sample button started, extras
        // included.
        ChillySampleActivity activity = Robolectric.buildActivity(ChillySampleActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSample);
        String[] titles = {"Light Pencil", "Grain", "Sketch Effect", "Dark Fx"};
        // Polls up to 200 times with a 10 ms sleep, about two seconds, and stops once row 3's
        // image is set; on timeout the asserts below fail instead.
        for (int i = 0; i < 200 && ((ImageView) list.getChildAt(3).findViewById(R.id.iv)).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.iv)).getDrawable());
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is an ImageButton child of the toolbar, so clicking every
            // ImageButton reaches it without knowing its id.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
