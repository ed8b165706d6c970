/*
 * Measures how long a tagged piece of work takes and keeps its shortest, longest and running
 * average durations, seeded from the TIME_TRACKER shared preferences under keys built from the
 * tag. Call startTimer before stopTimer; stopTimer computes the elapsed milliseconds, updates the
 * statistics and logs them. Preferences are written only while allowSaving is true, so by default
 * the statistics persist only in memory.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTracker
{

    Context context;
    String tag;
    private long startTime;
    private long stopTime;
    private long totalTime;
    private long avgTime;
    private int avgCount;
    SharedPreferences sharedPreferences;
    /**
     * A value of -1 means no measurement yet, for shortestTime, longestTime and avgTime alike.
     */
    long shortestTime;
    long longestTime;
    /**
     * Guards every preference write; when false, the values loaded in the constructor stay as they
     * were in storage.
     */
    boolean allowSaving = false;

    private static final String SHORTEST = "_SHORTEST";
    private static final String LONGEST = "LONGEST";
    private static final String AVG = "AVG";
    private static final String COUNT = "COUNT";

    public TimeTracker(Context context, String _tag)
    {
        tag = _tag;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("TIME_TRACKER", Context.MODE_PRIVATE);

        // keys match the ones written by saveToPref (tag + "_" + name)
        shortestTime = sharedPreferences.getLong(tag + "_" + SHORTEST, -1);

        longestTime = sharedPreferences.getLong(tag + "_" + LONGEST, -1);

        avgTime = sharedPreferences.getLong(tag + "_" + AVG, -1);

        avgCount = sharedPreferences.getInt(tag + "_" + COUNT, 0);

    }

    public void startTimer()
    {
        startTime = System.currentTimeMillis();
    }

    public void stopTimer()
    {
        stopTime = System.currentTimeMillis();

        totalTime = stopTime - startTime;

        //take shortest
        if (shortestTime == -1 || totalTime < shortestTime)
        {
            saveShortest();
            shortestTime = totalTime;
        }
        // Checked separately so that the first run, with both at -1, sets shortest and longest
        // alike.
        if (longestTime == -1 || totalTime > longestTime)
        {
            saveLongest();
            longestTime = totalTime;
        }

        saveAvg();


        LoggerDebug.d("timer", tag + " current:" + totalTime);
        LoggerDebug.d("timer", tag + " average:" + avgTime);
        LoggerDebug.d("timer", tag + " shortest:" + shortestTime);
        LoggerDebug.d("timer", tag + " longest:" + longestTime);


    }

    private void saveShortest()
    {
        saveToPref(SHORTEST, totalTime);
    }


    private void saveLongest()
    {
        saveToPref(LONGEST, totalTime);

    }

    private void saveAvg()
    {
        if (avgTime == -1)
        {
            avgTime = totalTime;
            saveToPref(AVG, totalTime);

        }
        else
        {
                // Running mean with integer division: avgTime 100 over 2 runs plus a run of 160
                // gives (200 + 160) / 3 = 120.
                avgTime = (avgTime * avgCount + totalTime)/(avgCount + 1);
                saveToPref(AVG, avgTime);

        }
        // Counts every run, including the first, which seeds the average directly.
        avgCount++;
        if(allowSaving)
        sharedPreferences.edit().putInt(tag + "_" + COUNT, avgCount).commit();


    }


    /**
     * Prefixes the key with the tag and an underscore, the scheme the constructor reads back.
     */
    private void saveToPref(String key, long time)
    {
        if(allowSaving)
        sharedPreferences.edit().putLong(tag + "_" + key, time).commit();
    }


    private String convertFormat(long timeInMillis)
    {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        Date date = c.getTime();

        DateFormat formatter = new SimpleDateFormat("mm:ss:SSS", Locale.US);
        return formatter.format(date);
    }

}
