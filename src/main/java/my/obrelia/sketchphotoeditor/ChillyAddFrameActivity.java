package my.obrelia.sketchphotoeditor;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
// SKELETON: to be written (frame issue)
public class ChillyAddFrameActivity extends AppCompatActivity {
    public static Bitmap finalSaveEdImage;
    public static String urlForShareImage;
}
