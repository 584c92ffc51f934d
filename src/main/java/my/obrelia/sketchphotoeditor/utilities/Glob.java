package my.obrelia.sketchphotoeditor.utilities;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Values and helpers shared by all screens.
 */
public class Glob {

    public static String app_name = "Pencil Sketch Photo Editor";

    /**
     * Folder on external storage where finished pictures are saved.
     */
    public static String Edit_Folder_name = Environment.getExternalStorageDirectory().getPath() + "/" + app_name;

    /**
     * Paths of the saved pictures, filled by listAllImages.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();

    public static void setFont(Context context, TextView textView) {
        textView.setTypeface(TypeFaceUtil.SAVE.getTypeFace());
    }

    public static void setHeaderFont(Context context, TextView textView) {
        setFont(context, textView);
    }

    /**
     * Adds the path of every PNG or JPEG picture in the folder to IMAGEALLARY. A missing folder
     * adds nothing.
     */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }
}
