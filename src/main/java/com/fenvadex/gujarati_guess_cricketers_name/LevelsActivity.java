/*
 * Shows a grid of cricketers from one database table, whose name comes from the INTENT_VALUE
 * extra. onCreate opens the shared DatabaseAccess and loads the table's names once. onResume reads
 * the progress stored under the table name and rebuilds the grid with one cell per loaded name.
 * Tapping a cell whose position is at most that progress plays a button sound and starts
 * GuessCricketerName for that position and table. This activity stays on the back stack, so
 * leaving the game returns here.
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
import android.widget.TextView;

import com.fenvadex.gujarati_guess_cricketers_name.adapter.CustomLevelsGrid;
import com.fenvadex.gujarati_guess_cricketers_name.databases.DatabaseAccess;

import java.io.IOException;
import java.util.List;

public class LevelsActivity extends AppCompatActivity {

    DatabaseAccess databaseAccess;
    private TextView mLevelTitle;
    List<String> mMovies;
    int mMovieCompleted = 0;
    SharedPreferenceManager sharedPreferenceManager;
    private GridView mGridView;
    private CustomLevelsGrid adapter;
    String mTableName,mCompletedMovieName;
    String[] mLevelNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_levels);
        mGridView = (GridView) findViewById(R.id.grid);
        mLevelTitle = (TextView) findViewById(R.id.leveltxt);

        mTableName = getIntent().getStringExtra(Constants.INTENT_VALUE);
        mCompletedMovieName = getIntent().getStringExtra(Constants.COMPLETED);

        System.out.println("Language : "+mTableName);

        // The title is a fixed string written in the code, not read from resources.
        mLevelTitle.setText("સ્તર");
        sharedPreferenceManager = new SharedPreferenceManager(LevelsActivity.this);
        databaseAccess = DatabaseAccess.getInstance(LevelsActivity.this);
        databaseAccess.open();
        // The names are loaded only here, and their count later sets how many grid cells appear;
        // rows added to the table while this activity lives are not shown until it is created
        // again.
        mMovies = databaseAccess.getNames(mTableName);
        for(int i=0;i<mMovies.size();i++){
            System.out.println("movie : "+mMovies.get(i)+" "+mMovies.size());
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id)
            {
                // With a stored progress of 4, positions 0 to 4 open and 5 onward ignore the tap.
                if(position <= mMovieCompleted){
                    PlaySound();
                    System.out.println("position levelsActivity : "+position+" "+mMovieCompleted);
                    Intent i = new Intent(LevelsActivity.this,GuessCricketerName.class);
                    i.putExtra(Constants.CRICKETER_NUMBER,position);
                    i.putExtra(Constants.INTENT_VALUE,mTableName);
                    // Unlike LevelNames, this screen does not finish before starting the game.
                    startActivity(i);
                }
            }

        });
    }

    public void PlaySound()
    {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try{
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

    @Override
    protected void onResume()
    {
        super.onResume();
        // Read on every resume so that a cricketer solved in the game unlocks the next cell when
        // the player comes back; NextCricketerName writes this same key.
        mMovieCompleted = sharedPreferenceManager.getInt(mTableName);
        System.out.println("LevelsActivity mMovieCompleted"+mMovieCompleted);
        // The cell count comes from the names loaded in onCreate, and the table name is passed
        // along to the adapter.
        adapter = new CustomLevelsGrid(LevelsActivity.this,mMovies.size(),mTableName);

        mGridView.setAdapter(adapter);

    }
}
