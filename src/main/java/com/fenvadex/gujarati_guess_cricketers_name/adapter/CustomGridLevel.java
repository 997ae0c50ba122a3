/*
 * Turns an array of labels into grid cells, one per label, each with a lock marker whose
 * visibility comes from a progress count in shared preferences. The activity number given to the
 * constructor picks which stored count is compared with the cell's position.
 */
package com.fenvadex.gujarati_guess_cricketers_name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvadex.gujarati_guess_cricketers_name.R;
import com.fenvadex.gujarati_guess_cricketers_name.SharedPreferenceManager;

/**
 * Grid of the given labels. A lock marker shows on cells past the player's progress.
 */
public class CustomGridLevel extends BaseAdapter {

    private Context mContext;
    private final String[] labels;
    SharedPreferenceManager sharedPreferenceManager;
    int mActivityNumber;
    int mLevelNumber;

    /**
     * mNumber selects the progress source, and mLevelNumber names the preference key that is read
     * when that source is 1.
     */
    public CustomGridLevel(Context c,String[] labels,int mNumber,int mLevelNumber) {
        mContext = c;
        this.labels = labels;
        this.mActivityNumber=mNumber;
        this.mLevelNumber=mLevelNumber;
        sharedPreferenceManager = new SharedPreferenceManager(mContext);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class Holder {
        TextView mText;
        TextView mTextLock;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = new Holder();
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            grid = inflater.inflate(R.layout.level_grid_single, null);
        } else {
            grid = view;
        }
        // Label and lock state are set on every call, so a recycled view shows its new position.
        holder.mText = (TextView) grid.findViewById(R.id.grid_text);
        holder.mTextLock = (TextView) grid.findViewById(R.id.grid_text_lock);
        holder.mText.setText(labels[position]);
        holder.mTextLock.setVisibility(View.GONE);

        // This is read again on every getView, so progress saved while the grid is on screen shows
        // on the next redraw.
        int mCompletedLevel = sharedPreferenceManager.getInt("CompletedLevel");

        // Positions past the stored completed level show the lock. Activity numbers other than 0
        // and 1 never lock.
        if(mActivityNumber==0){
            // With CompletedLevel 2, positions 0 to 2 stay open and position 3 onward shows the
            // lock.
            if(position>mCompletedLevel){
                holder.mTextLock.setVisibility(View.VISIBLE);
            }
        }
        else if(mActivityNumber==1){
            // An mLevelNumber of 3 reads the key "level3", so each level keeps its own progress
            // count.
            int mMovieCompleted = sharedPreferenceManager.getInt("level" + mLevelNumber);
            if (position > mMovieCompleted) {
                holder.mTextLock.setVisibility(View.VISIBLE);
            }
        }
        return grid;
    }
}
