package com.fenvadex.gujarati_guess_cricketers_name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvadex.gujarati_guess_cricketers_name.R;

/**
 * The letter cells of the game, one a string of mLetters. The array is kept, not copied, so letters
 * written into it before the grid lays out are the ones shown.
 */
public class CustomGrid extends BaseAdapter {

    private Context mContext;
    private final String[] mLetters;

    public CustomGrid(Context c, String[] letters) {
        mContext = c;
        this.mLetters = letters;
    }

    @Override
    public int getCount() {
        return mLetters.length;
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
        View grid = view;
        if (grid == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.grid_single, null);
        }
        TextView mLetter = (TextView) grid.findViewById(R.id.grid_letter);
        mLetter.setText(mLetters[position]);
        return grid;
    }
}
