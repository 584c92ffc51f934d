package my.obrelia.sketchphotoeditor;
import android.support.v7.app.AppCompatActivity;
// SKELETON: to be written (import issue)
public class ChillySampleActivity extends AppCompatActivity {
}
