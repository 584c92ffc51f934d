package my.obrelia.sketchphotoeditor;

/**
 * Store facts shared by the screens.
 */
public class ChillyFileUtils {

    /**
     * The developer account name in the store, used to list the developer's other apps.
     */
    public static final String DEV_ACC_NAME = "Yellow Chilly Mobile Apps";
}
