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
 * Grid of labels from web. A lock marker shows on cells past the player's progress.
 */
public class CustomGridLevel extends BaseAdapter {

    private Context mContext;
    private final String[] web;
    SharedPreferenceManager sharedPreferenceManager;
    int mActivityNumber;
    int mLevelNumber;

    public CustomGridLevel(Context c,String[] web,int mNumber,int mLevelNumber) {
        mContext = c;
        this.web = web;
        this.mActivityNumber=mNumber;
        this.mLevelNumber=mLevelNumber;
        sharedPreferenceManager = new SharedPreferenceManager(mContext);
    }

    @Override
    public int getCount() {
        return web.length;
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
        // Label and lock state are set only when a cell is first inflated. A recycled view is
        // returned unchanged.
        if (view == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.level_grid_single, null);
            holder.mText = (TextView) grid.findViewById(R.id.grid_text);
            holder.mTextLock = (TextView) grid.findViewById(R.id.grid_text_lock);
            holder.mText.setText(web[position]);

            sharedPreferenceManager.getInt("CompletedLevel");
            int mCompletedLevel=95;

            // With the threshold at 95, positions 96 and up show the lock. Activity numbers other
            // than 0 and 1 never lock.
            if(mActivityNumber==0){
                if(position>mCompletedLevel){
                    holder.mTextLock.setVisibility(View.VISIBLE);
                }
            }
            else if(mActivityNumber==1){
                // Progress is stored under "level"+mLevelNumber and positions are zero-based. A
                // stored 3 leaves positions 0 to 3 open.
                int mMovieCompleted = sharedPreferenceManager.getInt("level" + mLevelNumber);
                if (position > mMovieCompleted) {
                    holder.mTextLock.setVisibility(View.VISIBLE);
                }
            }
        } else {
            grid = (View) view;
        }
        return grid;
    }
}
