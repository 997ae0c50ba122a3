/*
 * Builds a grid of mCount numbered cells whose labels are the position plus one, written with the
 * digits of the marathi_numbers resource array. Progress is read once, in the constructor, from
 * the shared preference keyed by the table name, and any cell whose position exceeds it shows a
 * lock marker. getView inflates a new cell on every call and does not reuse convertView.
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

import java.util.Arrays;

public class CustomLevelsGrid extends BaseAdapter {

    LayoutInflater inflater;
    int[] numbers = {1, 2, 3, 4, 5,
            6, 7, 8, 9, 10,
            11, 12, 13, 14, 15,
            16, 17, 18, 19, 20,
            21, 22, 23, 24, 25,
            26, 27, 28, 29, 30,
            31, 32, 33, 34, 35,
            36, 37, 38, 39, 40,
            41, 42, 43, 44, 45,
            46, 47, 48, 49, 50,
    };
    private Context mContext;
    SharedPreferenceManager sharedPreferenceManager;
    int mMovieCompleted;
    String mTablename;
    int mCount;

    public CustomLevelsGrid(Context c,int count,String mTableName ) {
        mContext = c;
        mCount=count;
        this.mTablename=mTableName;
        sharedPreferenceManager = new SharedPreferenceManager(mContext);
        // Read only here, so progress saved after construction appears only in a newly created
        // adapter.
        mMovieCompleted = sharedPreferenceManager.getInt(mTablename);
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        System.out.println("Count : "+count);
    }

    @Override
    public int getCount() {
        return mCount;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;
        Holder holder = new Holder();
        grid = inflater.inflate(R.layout.level_grid_single, null);
        holder.mText = (TextView) grid.findViewById(R.id.grid_text);
        holder.mTextLock = (TextView) grid.findViewById(R.id.grid_text_lock);
        System.out.println("position : "+position);
        holder.mText.setText(getMarathiNumber(position+1));

        System.out.println("CustomLevelsGrid moviecompleted : "+mMovieCompleted);

        // With a stored value of 4, positions 0 to 4 (labels 1 to 5) stay open and position 5
        // onward is locked.
        if (position > mMovieCompleted) {
            holder.mTextLock.setVisibility(View.VISIBLE);
        }

        return grid;
    }

    /**
     * Looks up each decimal digit's index in english_numbers and uses the marathi_numbers entry at
     * that same index, so 12 becomes the mapped "1" followed by the mapped "2". Both arrays must
     * list digits in the same order, and every digit must appear in english_numbers, because an
     * index of -1 would throw.
     */
    private String getMarathiNumber(int mPosition) {
        System.out.println("number : "+mPosition);
        char []digitChars = String.valueOf(mPosition).toCharArray();
        String []digits = new String[digitChars.length];
        for (int i=0;i<digitChars.length;i++){
            digits[i]=String.valueOf(digitChars[i]);
        }

        String[] english_unicodes = mContext.getResources().getStringArray(R.array.english_numbers);
        String[] marathi_unicodes = mContext.getResources().getStringArray(R.array.marathi_numbers);
        String marathi_coins = "";
        for (int p = 0; p < digits.length; p++) {
            String english_coins=digits[p];
            int mIndex = Arrays.asList(english_unicodes).indexOf(english_coins);
            marathi_coins += marathi_unicodes[mIndex];
        }
        return marathi_coins;
    }


}
