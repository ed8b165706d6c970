package utility;

import android.util.Log;

/**
 * Debug logging that is written only while isDebug is set. BasicModule also reads isDebug to put
 * Google Analytics in dry run.
 */
public class LoggerDebug
{
    public static boolean isDebug = true;

    public static void d(String tag, String msg)
    {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
