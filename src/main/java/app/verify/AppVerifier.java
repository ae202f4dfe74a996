package app.verify;

import android.util.Log;

/** Reports errors met while the app runs. */
public class AppVerifier {

    public static void logError(String tag, Throwable ex) {
        // A null message is logged as the text "null". ex itself must not be null.
        Log.e(tag, String.valueOf(ex.getMessage()), ex);
    }
}
