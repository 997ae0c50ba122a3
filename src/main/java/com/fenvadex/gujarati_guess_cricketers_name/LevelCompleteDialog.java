/*
 * Shows a dialog with the name and picture of a finished item. The name comes from the arguments
 * "movie_name", "level_number" and "movie_number"; the picture is the file at position
 * movie_number in the asset folder "level" plus the level number, decoded as a Drawable. onStart
 * keeps the dim flag but sets its amount to zero, so the screen behind is not darkened. The three
 * buttons are looked up but get no listeners here.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class LevelCompleteDialog extends DialogFragment {


    private TextView mMoviewName;
    private ImageView mMoviePoster;
    private Button mRefresh, mHome, mNext;
    private String[] images;
    private ArrayList<String> listImages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent given, the dialog window supplies the layout.
        View view = inflater.inflate(R.layout.fragment_level_complete_dialog, null, false);

        // Window features have to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        mMoviewName = (TextView) view.findViewById(R.id.dialog_moview_name);
        mMoviePoster = (ImageView) view.findViewById(R.id.dialog_movie_poster);
        mRefresh = (Button) view.findViewById(R.id.refresh_btn);
        mHome = (Button) view.findViewById(R.id.home_btn);
        mNext = (Button) view.findViewById(R.id.next_btn);


        // A missing argument reads as 0, meaning folder "level0" and its first file.
        int mLevelNumber = getArguments().getInt("level_number", 0);
        int mMovieNumber = getArguments().getInt("movie_number", 0);
        String mMovieName = getArguments().getString("movie_name");

        System.out.println("movie name : " + mMovieName);
        mMoviewName.setText(mMovieName);

        try {
            System.out.println("folder name : level" + mLevelNumber);
            // The picture is chosen by its position in this listing, so movie_number must be below
            // the number of files in the folder.
            images = getActivity().getAssets().list("level" + mLevelNumber);
            System.out.println("images1 : " + images);
            listImages = new ArrayList<>(Arrays.asList(images));

        } catch (IOException e) {
            System.out.println("shows error : " + e);
        }


        try {
            // get input stream
            InputStream inputstream = getActivity().getAssets().open("level" + mLevelNumber + "/" + listImages.get(mMovieNumber));
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            inputstream.close();
            mMoviePoster.setImageDrawable(drawable);
        } catch (IOException e) {
            System.out.println("shows error in CustomGrid : " + e);
        }


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dim flag stays set, but a zero amount leaves the activity behind fully visible.
        windowParams.dimAmount = 0.0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }
}
