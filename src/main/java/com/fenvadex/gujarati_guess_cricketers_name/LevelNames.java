/*
 * Lists the cricketers of one level in a grid and opens GuessCricketerName for a chosen cell. The
 * level index comes from the "level_number" extra. onResume reloads the stored progress for that
 * level, under a key like "level3", and rebuilds the adapter, so coming back to this screen shows
 * current progress. A tap on a cell whose position is not greater than that stored value plays a
 * button sound, logs the choice to Flurry and replaces this activity with the game screen.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.flurry.android.FlurryAgent;
import com.fenvadex.gujarati_guess_cricketers_name.adapter.CustomGridLevel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LevelNames extends AppCompatActivity {

    private GridView mGridView;
    private CustomGridLevel adapter;
    /**
     * mMovieCompleted holds the stored progress for the current level; it is set only in onResume,
     * which runs after onCreate and before any tap can arrive.
     */
    int mLevelNumber = 0,mMovieCompleted;
    Map<String,String> mLevel;
    String[] mLevelNumbers;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_names);

        mLevel = new HashMap<String,String>();
        mLevelNumber = getIntent().getIntExtra("level_number",0);
        mLevelNumbers = getResources().getStringArray(R.array.level_numbers);

        sharedPreferenceManager = new SharedPreferenceManager(LevelNames.this);
        mGridView = (GridView)findViewById(R.id.grid);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id)
            {
                // Progress works as an index: with a stored value of 4, cells 0 to 4 open and a
                // tap on 5 or later does nothing.
                if(position <= mMovieCompleted){
                    PlaySound();
                    // Entries pile up in the map across taps, so each Flurry event carries every
                    // position chosen during this activity's lifetime; for example, after tapping
                    // cells 0 and 2 it holds level0 and level2.
                    mLevel.put("level"+position,"level"+position);
                    FlurryAgent.logEvent("Level selection",mLevel);

                    Intent i = new Intent(LevelNames.this,GuessCricketerName.class);
                    i.putExtra(Constants.CRICKETER_NUMBER,position);
                    i.putExtra(Constants.INTENT_VALUE,Constants.DATABASE_TABLE_NAME);
                    i.putExtra("level_number",mLevelNumber);
                    finish();
                    startActivity(i);
                }
            }

        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mMovieCompleted= sharedPreferenceManager.getInt("level"+mLevelNumber);
        System.out.println("Movie completed : "+mMovieCompleted);
        // The adapter receives the level labels, a fixed 1 and the level index; how it draws the
        // cells is decided inside CustomGridLevel.
        adapter = new CustomGridLevel(LevelNames.this,mLevelNumbers,1,mLevelNumber);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed()
    {
        // Back always goes to HomeScreen and finishes this screen, instead of returning to
        // whatever opened it.
        Intent i = new Intent(LevelNames.this,HomeScreen.class);
        finish();
        startActivity(i);
    }

    public void PlaySound()
    {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try{
            // If the asset cannot be opened or prepared, the IOException is printed and the player
            // released, and the tap handler then carries on to start the game.
            AssetFileDescriptor descriptor = getAssets().openFd("button.mp3");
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
}
