package my.obrelia.sketchphotoeditor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChillyStartActivityTest {

    @Test
    public void homeScreenShowsTitle() {
        ChillyStartActivity activity = Robolectric.setupActivity(ChillyStartActivity.class);
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("Pencil Sketch Photo Editor", title.getText().toString());
    }
}
