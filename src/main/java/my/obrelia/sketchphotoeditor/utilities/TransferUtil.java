/*
 * Holds one bitmap in a static field that is shared process-wide and is null until it is assigned.
 */
package my.obrelia.sketchphotoeditor.utilities;

import android.graphics.Bitmap;

public class TransferUtil {
    public static Bitmap toSave = null;
}
