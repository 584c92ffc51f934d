package my.obrelia.sketchphotoeditor;
import android.support.v7.app.AppCompatActivity;
// SKELETON: to be written (frame issue)
public class ChillyAddTextAndStickerActivity extends AppCompatActivity {
}
