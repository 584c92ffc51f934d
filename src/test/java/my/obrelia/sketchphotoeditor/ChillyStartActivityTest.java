/*
 * Checks the home screen: the title font and button labels, animations on four promotion icons,
 * and the screens the two buttons open. It also checks the store, share, more-apps and privacy
 * links behind the menu, the toast shown when no store app takes the rate intent, and that back
 * finishes the activity. Each test gets a freshly set-up activity and its shadow from start, and
 * the helpers click and menu perform one action and pop the intent it started, giving null if none
 * was started.
 */
package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import my.obrelia.sketchphotoeditor.utilities.TypeFaceUtil;

@RunWith(RobolectricTestRunner.class)
public class ChillyStartActivityTest {

    /**
     * Expected package id inside the rate and share links.
     */
    private static final String PACKAGE = "com.yellowchillymobileapps.pencilsketchphotosketcheditor";

    private ChillyStartActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(ChillyStartActivity.class);
        shadow = shadowOf(activity);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    private Intent menu(int id) {
        shadow.clickMenuItem(id);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void homeShowsTitleInAppFontButtonsAndRotatingIcons() {
        TextView title = activity.findViewById(R.id.toolbar_title);
        // Compares the typeface set on the title with the one TypeFaceUtil.SAVE returns.
        assertEquals(TypeFaceUtil.SAVE.getTypeFace(), title.getTypeface());
        assertEquals("Sketch effect", ((TextView) activity.findViewById(R.id.btnSketchEffect)).getText());
        assertEquals("Sample", ((TextView) activity.findViewById(R.id.btnSempleImg)).getText());
        for (int id : new int[]{R.id.imgApp1, R.id.imgApp2, R.id.imgApp3, R.id.imgApp4}) {
            // A non-null animation only shows that one was attached to the icon, not that it is
            // running.
            assertNotNull(activity.findViewById(id).getAnimation());
        }
    }

    @Test
    public void buttonsOpenImportAndSamples() {
        assertEquals(ChillyImportPic.class.getName(), click(R.id.btnSketchEffect).getComponent().getClassName());
        assertEquals(ChillySampleActivity.class.getName(), click(R.id.btnSempleImg).getComponent().getClassName());
    }

    @Test
    public void promoIconOpensItsStorePage() {
        Intent intent = click(R.id.imgApp3);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected link is built from the icon's tag, so the test holds whatever package id
        // the layout stores there.
        assertEquals("market://details?id=" + activity.findViewById(R.id.imgApp3).getTag(), intent.getDataString());
    }

    @Test
    public void menuRatesSharesListsMoreAppsAndShowsPrivacy() {
        assertEquals("market://details?id=" + PACKAGE, menu(R.id.action_rate).getDataString());
        Intent share = menu(R.id.action_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Pencil Sketch Photo Editor Try it Now : https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The more-apps link searches the store for the publisher named by
        // ChillyFileUtils.DEV_ACC_NAME.
        assertEquals("market://search?q=pub:" + ChillyFileUtils.DEV_ACC_NAME, menu(R.id.action_more_app).getDataString());
        // Only the prefix of the privacy link is checked.
        assertTrue(menu(R.id.action_privacy).getDataString().startsWith("https://docs.google.com/document/"));
    }

    @Test
    public void rateWithoutStoreAppShowsToast() {
        // With checking on, Robolectric's startActivity throws ActivityNotFoundException for an
        // intent that no activity resolves, and the test expects the activity to answer with a
        // toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadow.clickMenuItem(R.id.action_rate);
        // The leading space is part of the expected message.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheApp() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
