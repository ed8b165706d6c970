// Stand-in for CommonsWare's cwac-merge MergeAdapter: a plain replacement with only the members
// this app calls. It shows the added adapters and views one after another; an added view is one
// row that is not enabled, and a change in an added adapter is a change of the whole.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

    private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
    }

    public void addView(View view) {
        pieces.add(new ViewAdapter(view));
    }

    @Override
    public int getCount() {
        return start(pieces.size());
    }

    @Override
    public Object getItem(int position) {
        int piece = pieceAt(position);
        return pieces.get(piece).getItem(position - start(piece));
    }

    @Override
    public long getItemId(int position) {
        int piece = pieceAt(position);
        return pieces.get(piece).getItemId(position - start(piece));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int piece = pieceAt(position);
        return pieces.get(piece).getView(position - start(piece), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    /** Each piece's view types come after those of the pieces before it. */
    @Override
    public int getItemViewType(int position) {
        int piece = pieceAt(position);
        int offset = 0;
        for (int i = 0; i < piece; i++) {
            offset += pieces.get(i).getViewTypeCount();
        }
        return offset + pieces.get(piece).getItemViewType(position - start(piece));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int piece = pieceAt(position);
        return pieces.get(piece).isEnabled(position - start(piece));
    }

    /** The index of the piece that shows this position. */
    private int pieceAt(int position) {
        int piece = 0;
        while (position >= pieces.get(piece).getCount()) {
            position -= pieces.get(piece).getCount();
            piece++;
        }
        return piece;
    }

    /** The position of the piece's first row (of the row after the last, for pieces.size()). */
    private int start(int piece) {
        int start = 0;
        for (int i = 0; i < piece; i++) {
            start += pieces.get(i).getCount();
        }
        return start;
    }

    /** One added view: one row, not enabled. */
    private static class ViewAdapter extends BaseAdapter {

        private final View view;

        ViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
