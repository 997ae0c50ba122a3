/*
 * Shows the end-of-level screen. It reads the finished level index and a per-level count from the
 * launching Intent, records both through SharedPreferenceManager, then offers replay, next and
 * home buttons. Replay and next relaunch GuessCricketerName at cricketer zero, passing the level
 * index in the "level_number" extra, while home returns to HomeScreen. Each handler finishes this
 * activity before starting the next one, so this screen never stays on the back stack.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LevelCompleted extends AppCompatActivity {

    TextView mLevelCoomleted;
    Button mRefresh,mNext,mHome;
    int mLevelNumber;
    int mMovieNumber;
    String[] mLevels;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_completed);

        sharedPreferenceManager = new SharedPreferenceManager(LevelCompleted.this);
        // Both extras default to 0 when absent, so a missing level index is treated as the first
        // level.
        mLevelNumber = getIntent().getIntExtra("level_number",0);
        mMovieNumber = getIntent().getIntExtra("movie_number",0);
        mLevels = getResources().getStringArray(R.array.level_numbers);

        System.out.println("Level Number : "+mLevelNumber);
        mLevelCoomleted = (TextView) findViewById(R.id.level_completed);

        mRefresh = (Button) findViewById(R.id.refresh_btn);
        mHome = (Button) findViewById(R.id.home_btn);
        mNext = (Button) findViewById(R.id.next_btn);

        // The label is this level's entry from the level_numbers array, indexed by the zero-based
        // level number and placed between two fixed pieces of text on separate lines.
        mLevelCoomleted.setText("\u0938\u0902\u091a "+mLevels[mLevelNumber]+"\n\u092a\u0942\u0930\u094d\u0923 \u091d\u093e\u0932\u093e");
        // Stores the count under a key built from the level index, such as "level2", which
        // LevelNames reads back in onResume to decide which grid cells can be tapped.
        sharedPreferenceManager.setInt("level"+mLevelNumber, mMovieNumber);
        // Unlocks the following level: finishing level 3 stores 4. A replayed earlier level keeps
        // the higher value, so no opened level locks again.
        if(sharedPreferenceManager.getInt("CompletedLevel") < mLevelNumber+1) {
            sharedPreferenceManager.setInt("CompletedLevel", mLevelNumber+1);
        }

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LevelCompleted.this,GuessCricketerName.class);
                // Replay starts the same level again from its first cricketer, index 0.
                i.putExtra(Constants.CRICKETER_NUMBER,0);
                i.putExtra(Constants.INTENT_VALUE,Constants.DATABASE_TABLE_NAME);
                i.putExtra("level_number",mLevelNumber);
                finish();
                startActivity(i);
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 8, Next leads home instead of to another level; any other index opens
                // the level at index + 1.
                if(mLevelNumber == 8)
                {
                    Intent i = new Intent(LevelCompleted.this,HomeScreen.class);
                    finish();
                    startActivity(i);
                }
                else
                {
                    Intent i = new Intent(LevelCompleted.this,GuessCricketerName.class);
                    i.putExtra(Constants.CRICKETER_NUMBER,0);
                    i.putExtra(Constants.INTENT_VALUE,Constants.DATABASE_TABLE_NAME);
                    i.putExtra("level_number",mLevelNumber+1);
                    finish();
                    startActivity(i);
                }
            }
        });

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LevelCompleted.this,HomeScreen.class);
                finish();
                startActivity(i);
            }
        });
    }
}
