/*
 * Shows the solved cricketer after a correct guess. It plays a cleared sound, logs a Flurry event,
 * credits coins and advances stored progress, then displays the name and a rounded image from
 * assets. The cricketer index, name and table come from the launching Intent. The table name
 * serves both as the preference key for progress and as the asset folder for images. Refresh, home
 * and next share one click handler, which plays a sound and, except for home, replaces this screen
 * with GuessCricketerName.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenvadex.gujarati_guess_cricketers_name.databases.DatabaseAccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NextCricketerName extends AppCompatActivity implements View.OnClickListener {

    private TextView mMoviewName;
    String mMovieName,mTableName,Flurry_str;
    DatabaseAccess databaseAccess;
    int mMovieNumber;
    private ImageView mMoviePoster;
    private ArrayList<String> listImages;
    private String[] images;
    private Button mRefresh,mHome,mNext;
    SharedPreferenceManager sharedPreferenceManager;
    Map<String,String> mSetCompletes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_movie_name);
        PlaySound("Level_Cleared.wav");
        sharedPreferenceManager = new SharedPreferenceManager(NextCricketerName.this);
        databaseAccess = DatabaseAccess.getInstance(NextCricketerName.this);
        mSetCompletes = new HashMap<String,String>();

        mMoviewName = (TextView) findViewById(R.id.dialog_moview_name);
        mMoviePoster = (ImageView) findViewById(R.id.dialog_movie_poster);
        mRefresh = (Button) findViewById(R.id.refresh_btn);
        mHome = (Button) findViewById(R.id.home_btn);
        mNext = (Button) findViewById(R.id.next_btn);

        mRefresh.setOnClickListener(this);
        mHome.setOnClickListener(this);
        mNext.setOnClickListener(this);

        mMovieNumber = getIntent().getIntExtra(Constants.CRICKETERS_NUMBER,0);
        mMovieName = getIntent().getStringExtra(Constants.CRICKETERS_NAME);
        mTableName = getIntent().getStringExtra(Constants.INTENT_VALUE);
        // FlurryString must run before the log call below; otherwise the event name would begin
        // with the text "null".
        FlurryString();

        System.out.println("flurry event : "+Flurry_str+mMovieNumber);
        FlurryAgent.logEvent(Flurry_str+mMovieNumber);

        System.out.println("movie name : "+mMovieName+mMovieNumber);
        int mMovieC= sharedPreferenceManager.getInt(mTableName);
        System.out.println("NextMovieName  : "+mMovieC+" "+mMovieNumber);

        // Coins are awarded only when the stored progress has not moved past this cricketer. With
        // progress 5, solving index 5 adds 10 coins, but replaying index 3 adds nothing.
        int mCoinsCount= sharedPreferenceManager.getInt("coins");

        if(mMovieC<=mMovieNumber )
        {
            mCoinsCount = mCoinsCount + 10;
            sharedPreferenceManager.setInt("coins",mCoinsCount);
        }

            // Progress is set to index + 1 whenever the stored value is at most index + 1. Solving
            // index 5 with progress 6 writes 6 again, while progress 8 is left unchanged.
            if(mMovieC<=mMovieNumber+ 1 )
            {
                sharedPreferenceManager.setInt(mTableName, mMovieNumber + 1);
            }

        mMoviewName.setText(mMovieName);

        try
        {
            System.out.println("folder name : "+mTableName);
            // File names are kept in the order getAssets().list returns them, and the cricketer
            // index picks the entry from that list, so index 0 shows the first listed file.
            images = getAssets().list(mTableName);
            System.out.println("images1 : "+images);
            listImages = new ArrayList<String>(Arrays.asList(images));
        }
        catch(IOException e){
            System.out.println("shows error : "+e);
        }

        try
        {
            InputStream inputstream = getAssets().open(mTableName+"/"+listImages.get(mMovieNumber));
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            inputstream.close();
            Bitmap Original_bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The bitmap is given rounded corners, with 15 as the radius argument, before it is
            // displayed.
            Bitmap circularBitmap = ImageConverter.getRoundedCornerBitmap(Original_bitmap,15);
            mMoviePoster.setImageBitmap(circularBitmap);
        }
        catch (IOException e){
            System.out.println("shows error in CustomGrid : "+e);
        }
    }

    @Override
    public void onClick(View v) {
        PlaySound("button.mp3");
        Intent i = new Intent(NextCricketerName.this,GuessCricketerName.class);
        // The Intent is built before the switch, so all cases share it; the home case never uses
        // it.
        switch (v.getId())
        {
            case R.id.refresh_btn:
                FlurryAgent.logEvent(getResources().getString(R.string.refresh));
                // Refresh replays this same cricketer, passing its index under both the
                // CRICKETER_NUMBER and CRICKETERS_NUMBER keys.
                i.putExtra(Constants.CRICKETER_NUMBER,mMovieNumber);
                i.putExtra(Constants.INTENT_VALUE,mTableName);
                i.putExtra(Constants.CRICKETERS_NUMBER,mMovieNumber);
                finish();
                startActivity(i);
                break;

            case R.id.home_btn:
                FlurryAgent.logEvent(getResources().getString(R.string.home));
                // Home only finishes this screen, returning to whichever activity lies beneath it.
                finish();
                break;

            case R.id.next_btn:
                System.out.println("tablecnt : "+tableCount());
                // At the table's last index, Next just closes this screen; otherwise it opens the
                // following cricketer in the same table.
                if(tableCount())
                {
                    finish();
                }
                else
                {
                    System.out.println("NEXT MOVIE : "+mMovieNumber);
                    FlurryAgent.logEvent(getResources().getString(R.string.next));
                    i.putExtra(Constants.INTENT_VALUE,mTableName);
                    // The next cricketer is index + 1 in the same table; for example, after index
                    // 12 the game opens 13.
                    i.putExtra(Constants.CRICKETER_NUMBER,mMovieNumber+1);
                    finish();
                    startActivity(i);
                }
                break;
        }

    }

    /**
     * Used for both the level-cleared sound and the button sound; an asset that fails to open is
     * logged and its player released, and the caller carries on.
     */
    public void PlaySound(String SoundFileName)
    {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd(SoundFileName);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            // The player frees itself once the sound has played.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        }
        catch (IOException e)
        {
            System.out.println("PLay error : "+e);
            mediaPlayer.release();
        }
    }

    // The last cricketer of a table is number 95
    public boolean tableCount() {
        databaseAccess.getNames(mTableName);
        System.out.println("count count : "+mMovieNumber+" 95");
        return 95 == mMovieNumber;
    }

    public void FlurryString()
    {
        // Sets the prefix that onCreate joins with the cricketer index to name the Flurry event;
        // for index 12 the event is the prefix followed by 12.
        Flurry_str = Constants.FLURRY_STRING;
    }
}
