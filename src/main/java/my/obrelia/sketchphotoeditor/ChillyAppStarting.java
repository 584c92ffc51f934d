package my.obrelia.sketchphotoeditor;

import android.app.Application;

/**
 * The application. It keeps itself reachable for code that has no context at hand, such as
 * TypeFaceUtil loading the app font.
 */
public class ChillyAppStarting extends Application {

    private static ChillyAppStarting instance;

    public static ChillyAppStarting getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
