package com.fenvadex.gujarati_guess_cricketers_name;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Asks before coins are spent. The "title" and "text" arguments hold the code: 0 reveal a letter,
 * 1 remove a wrong letter, 2 complete the answer, 3 too few coins. Yes hands the code to the
 * activity's performAction; no only closes the dialog.
 */
public class UseCoins extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_coins, container, false);
        final int mCode = getArguments().getInt("title");

        TextView mTitle = (TextView) view.findViewById(R.id.use_coins_title);
        TextView mText = (TextView) view.findViewById(R.id.use_coins_text);
        mTitle.setText(getResources().getStringArray(R.array.use_coins_titles)[mCode]);
        mText.setText(getResources().getStringArray(R.array.use_coins_texts)[getArguments().getInt("text")]);

        view.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseCoinsInterface mListener = (UseCoinsInterface) getActivity();
                dismiss();
                mListener.performAction(mCode);
            }
        });
        view.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
