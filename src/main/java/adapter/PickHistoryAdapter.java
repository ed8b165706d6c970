/*
 * Shows pick requests as rows, one row per request. The constructor copies the list, captures the
 * current time and resolves three colors once. getView then reuses or inflates a row and binds its
 * ViewHolder. It fills in the URL, the relative start time, the duration and a colored status from
 * each PickRequest.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.R;
import com.bradevex.preeboapp.data.PickRequest;

import data.TimeAgo;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import utility.LoggerDebug;

public class PickHistoryAdapter extends BaseAdapter {

    /**
     * The adapter holds its own copy, so later changes to the caller's list do not reach it;
     * getCount and getView both read this copy.
     */
    List<PickRequest> pickRequests = new ArrayList<PickRequest>();
    LayoutInflater inflater;
    long now;
    int green, orange, red;

    public PickHistoryAdapter(Context context, List<PickRequest> pickRequests) {
        this.pickRequests.addAll(pickRequests);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Taken once here, so each row's relative start time is measured from when the adapter was
        // created, not from when the row is drawn.
        now = new GregorianCalendar().getTimeInMillis();
        green = context.getResources().getColor(android.R.color.holo_green_light);
        orange = context.getResources().getColor(android.R.color.holo_orange_dark);
        red = context.getResources().getColor(android.R.color.holo_red_dark);
    }

    @Override
    public int getCount() {
        return pickRequests.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder h;
        PickRequest pickRequest = pickRequests.get(position);

        LoggerDebug.d("pick", "pos:" + position + " start: " + pickRequest.startTime + " end: " + pickRequest.endTime);

        // A recycled row already carries its ViewHolder in its tag; only a fresh inflation creates
        // one and stores it.
        if (view != null) {
            h = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.pick_history, parent, false);
            h = new ViewHolder(view);
            view.setTag(h);
        }

        h.url.setText(pickRequest.url);
        h.timeAgo.setText("StartTime: " + TimeAgo.getTimeAgo(pickRequest.startTime, now));

        try {
            // Times are in milliseconds and the division truncates: a start of 1000 and an end of
            // 6499 give 5499 ms, shown as 5S.
            long diff = (pickRequest.endTime - pickRequest.startTime) / 1000;
            h.timeTaken.setText("TimeTaken: " + diff + "S");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // flag: 1 = success, 2 = failed, 0 = pending
        if (pickRequest.flag == 1) {
            h.flag.setText("Success");
            h.flag.setTextColor(green);
        } else if (pickRequest.flag == 2) {
            try {
                // A failed request shows its own failure text when present, and otherwise the word
                // failed.
                h.flag.setText(pickRequest.failureString != null ? pickRequest.failureString : "failed");
            } catch (Exception e) {
                h.flag.setText("failed");
            }
            h.flag.setTextColor(red);
        } else if (pickRequest.flag == 0) {
            h.flag.setText("Pending");
            h.flag.setTextColor(orange);
        }

        // A flag outside 0, 1 and 2 changes neither the text nor the color, so a recycled row
        // keeps whatever it showed before.
        return view;
    }

    public class ViewHolder {
        @InjectView(R.id.url)
        public TextView url;
        @InjectView(R.id.time_ago)
        public TextView timeAgo;
        @InjectView(R.id.flag)
        public TextView flag;
        @InjectView(R.id.time_taken)
        public TextView timeTaken;

        ViewHolder(final View view) {
            ButterKnife.inject(this, view);
        }
    }

}
