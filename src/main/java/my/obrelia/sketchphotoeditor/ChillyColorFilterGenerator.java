package my.obrelia.sketchphotoeditor;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
// SKELETON: to be written (editor issue)
public class ChillyColorFilterGenerator {
    public static ColorFilter adjustHue(float value) { return new ColorMatrixColorFilter(new ColorMatrix()); }
}
