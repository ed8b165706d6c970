package utility;

import android.content.Context;
import android.util.TypedValue;

import java.util.Random;

/**
 * Small static helpers shared by the fragments.
 */
public class Utilities
{
    private static final Random random = new Random();

    /**
     * A random id for tagging a request, so its answer can be told from an earlier one's.
     */
    public static int generateRandomNumber()
    {
        return random.nextInt();
    }

    /**
     * The number of pixels that dp density-independent pixels take on this screen.
     */
    public static int convertToDp(int dp, Context context)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
