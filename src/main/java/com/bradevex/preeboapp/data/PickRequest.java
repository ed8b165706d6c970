/*
 * Records one pick attempt as a Sugar ORM row. The constructor sets the URL and start time. Later,
 * success or failed sets the end time, the status flag, and either an image URL or a failure text,
 * then saves. Both updates run on a new thread, so callers return before the row is written.
 */
package com.bradevex.preeboapp.data;

import com.orm.SugarRecord;

import java.util.GregorianCalendar;

public class PickRequest extends SugarRecord<PickRequest> {

    //status flags
    static final int SUCCESS = 1;
    static final int FAIL = 2;
    static final int INITILIZED = 0;


    public PickRequest() {


    }

    /**
     * Starts in INITILIZED (0), which is also the default value of flag.
     */
    public PickRequest(String URL, long startTime) {
        super();
        this.url = URL;
        this.startTime = startTime;
        flag = INITILIZED;

    }

    public String url=null;
    public long startTime;
    public long endTime;
    public int flag=0;
    public String failureString="";
    public String imageUrl = null;

    public static void success(final PickRequest p, final String imageUrl, final long end) {
        runInBack(new Runnable() {
            @Override
            public void run() {
                p.endTime = end;
                p.flag = SUCCESS;
                p.imageUrl = imageUrl;
                p.save();
            }
        });
    }

    public static void failed(final PickRequest p, final String failureString) {
        runInBack(new Runnable() {
            @Override
            public void run() {

                // Here the end time is read from the clock, while success receives it as an
                // argument.
                p.endTime = new GregorianCalendar().getTimeInMillis();
                p.failureString = failureString;
                p.flag = FAIL;
                p.save();
            }
        });
    }

    private static void runInBack(Runnable runnable) {
        new Thread(runnable).start();
    }
}
