package my.obrelia.sketchphotoeditor;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
// SKELETON: to be written (import issue)
public class ChillyImportPic extends AppCompatActivity {
    public static Bitmap bitmap;
}
