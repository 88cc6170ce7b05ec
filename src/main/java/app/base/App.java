package app.base;

import android.app.Application;

/**
 * The application. It keeps the running instance so code without a Context (utilities, the
 * network layer, the key-value store) can reach it through getInstance().
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance answers null until the application's onCreate has run.
        instance = this;
    }
}
