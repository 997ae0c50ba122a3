/*
 * Runs one round of a name-guessing puzzle. It shows a picture from an asset folder, splits the
 * matching database name into Gujarati letter clusters, and lays out one slot per cluster (spaces
 * included) above a twelve-cell grid that mixes those clusters with random filler syllables.
 * Tapping a cell moves its letter into the first open slot and hides the cell, and tapping a
 * filled slot sends the letter back. Parallel per-slot arrays record which cell fed each slot, and
 * each placement is checked against the expected clusters, moving on to NextCricketerName once all
 * match. Three hint buttons spend coins held in SharedPreferenceManager through a UseCoins dialog
 * and performAction.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvadex.gujarati_guess_cricketers_name.adapter.CustomGrid;
import com.fenvadex.gujarati_guess_cricketers_name.databases.DatabaseAccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GuessCricketerName extends AppCompatActivity implements UseCoinsInterface{
    /**
     * Texts of the twelve grid cells, handed to the CustomGrid adapter. getRandomLetters
     * overwrites every entry with a name cluster or a barakhadi filler before the adapter is set,
     * so none of the starting values is kept.
     */
    String[] mText = {"ક", "કા", "કિ", "કી", "કુ", "કૂ", "કે", "કૈ", "કો", "કૌ", "કં", "કઃ"};
    private RelativeLayout.LayoutParams layoutParams;
    private TextView textView;

    private InterstitialAd interstitial;
    CustomGrid adapter;
    DatabaseAccess databaseAccess;

    /**
     * One answer slot per entry of mFinalCharacters, space slots included. Each slot's view id is
     * its index plus one, which the slot and remove handlers use to map a view back to its index.
     */
    TextView[] mTextViews;
    private RelativeLayout relativeLayout, mLayout1, mLayout2;
    private GridView mGridView;
    Button mRevealCorrect, mRemoveWrong, mCompleteAns;
    TextView mFreeCoins;
    SharedPreferenceManager sharedPreferenceManager;

    /**
     * mChar holds the name's clusters without spaces. mCheckChar holds what the player has placed
     * in each slot, with a single space meaning empty; that is also what a space slot expects, so
     * space slots always compare as correct.
     */
    String[] mChar, mCheckChar;
    /**
     * Filler syllables read from the barakhadi table; one is drawn at random for each grid cell
     * that holds no name letter.
     */
    List<String> mBarakhadi;
    String mCricketerName,mTableName;
    /**
     * mLetterSetCount is the slot the latest grid tap filled. mSetOnTap moves together with
     * mNumberOfLetters and decides when every letter slot is full, so the row can be coloured red
     * or restored.
     */
    int mLetterSetCount = 0, mSetOnTap = 0;
    /**
     * For each space in the name, the number of clusters before it, which is also the mChar index
     * of the first cluster after it; a name split as A, B, space, C gives [2].
     */
    ArrayList<Integer> spaceDetection = new ArrayList<>();

    /**
     * Expected content of each slot: mChar with a single space inserted wherever spaceDetection
     * points, so mChar index k moves right by the number of spaces before it.
     */
    ArrayList<String> mFinalCharacters = new ArrayList<>();
    /**
     * Per slot, the grid cell whose letter fills it, or -1; a cleared slot uses it to find the
     * cell it must show again.
     */
    int[] mGridPositions;
    ArrayList<Integer> mGridLetterPositions = new ArrayList<>();
    /**
     * Per slot, -1 while the slot is open to a grid tap; a filled slot stores its own index and a
     * space slot stores 0, and only the -1 test is ever made.
     */
    int[] mTextViewPositions;
    /**
     * Indexed by mChar position: the grid cell holding that cluster, or -1 past the name's length.
     * It has twelve entries, one per grid cell.
     */
    int[] mRandomNumbers = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    Boolean mInsert = true;
    ImageView mPoster;
    /**
     * Marks grid cells that received a name letter, so the filler pass leaves them alone.
     */
    int[] mPutRandom = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Result of the latest full comparison of mCheckChar against mFinalCharacters.
     */
    Boolean mCorrect = true;
    /**
     * Filled letter slots; grid taps are ignored once this reaches mChar.length.
     */
    int mNumberOfLetters = 0;
    /**
     * Zero-based puzzle number from the intent. It selects the asset file by listing position and
     * the database row as this value plus one.
     */
    int mCricketerNumber = 0;
    String[] images1 = null;
    ArrayList<String> listImages1 = null;
    /**
     * mChar index of the slot a reveal hint fills, used to look up that cluster's cell in
     * mRandomNumbers.
     */
    private int mLetterIndex = 0;
    /**
     * Inclusive bounds of the slot index setCorrectRandomly draws; getRandomLetters sets maximum
     * to the last slot.
     */
    int minimum = 0, maximum = 0;
    /**
     * Cached coin total. onResume and performAction reread it from preferences before changing it,
     * and the hint buttons compare against it.
     */
    int mCoinsCount=0;

    /**
     * The setup order matters: getRandomLetters reads the open database, the barakhadi list, the
     * adapter, the grid view and both slot rows, so all of them are set up before it runs, and the
     * poster lookup uses listImages1 filled above it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guess_cricketer_name);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferenceManager = new SharedPreferenceManager(GuessCricketerName.this);
        mPoster = (ImageView) findViewById(R.id.poster);
        mRevealCorrect = (Button) findViewById(R.id.reveal_correct);
        mRemoveWrong = (Button) findViewById(R.id.remove_wrong);
        mCompleteAns = (Button) findViewById(R.id.complete);
        mFreeCoins = (TextView) findViewById(R.id.free_coinsM);

        // Defaults to 0 when the extra is missing.
        mCricketerNumber = getIntent().getIntExtra(Constants.CRICKETER_NUMBER, 0);
        mTableName = getIntent().getStringExtra(Constants.INTENT_VALUE);
        System.out.println("cricketer  " + mCricketerNumber);

        relativeLayout = (RelativeLayout) findViewById(R.id.MainLayout);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout1 = (RelativeLayout) findViewById(R.id.Layout1);
        mLayout2 = (RelativeLayout) findViewById(R.id.Layout2);

        databaseAccess = DatabaseAccess.getInstance(GuessCricketerName.this);
        databaseAccess.open();
        mBarakhadi = databaseAccess.getNames("barakhadi");
        try {
            System.out.println("folder name : " + mTableName );
            // Lists the asset folder named by the table. The poster is taken from this listing at
            // the puzzle number while the name comes from row number plus one, so the listing
            // order has to line up with the table's rows.
            images1 = getAssets().list(mTableName);
            System.out.println("images1 : " + images1);

            listImages1 = new ArrayList<String>(Arrays.asList(images1));
        } catch (IOException e) {
            System.out.println("shows error : " + e);
        }

        if (images1.length > 0) {
            for (int i = 0; i < images1.length; i++) {
                System.out.println("images1 list : " + images1[i] + " " + listImages1.get(i));
            }
        }

        adapter = new CustomGrid(GuessCricketerName.this, mText);
        mGridView = (GridView) findViewById(R.id.grid);

        getRandomLetters(mCricketerNumber);

        try {
            // Opens the poster file, decodes it, passes the bitmap through
            // ImageConverter.getRoundedCornerBitmap with 15, and shows the result.
            InputStream inputstream = getAssets().open(mTableName + "/" + listImages1.get(mCricketerNumber));
            System.out.println("folder name* : " + mTableName + "/" + listImages1.get(mCricketerNumber));
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            inputstream.close();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            final Bitmap circularBitmap = ImageConverter.getRoundedCornerBitmap(bitmap, 15);
            mPoster.setImageBitmap(circularBitmap);
        } catch (IOException e) {
            System.out.println("shows error in CustomGrid : " + e);
        }
        //----------REMOVE WRONG ----------///

        mRemoveWrong.setOnClickListener(new View.OnClickListener() {
            // Below 20 coins the dialog gets number 3, which performAction turns into opening
            // GetFreeCoins. Otherwise it gets number 1, which performAction maps to removing a
            // wrong letter for 20 coins. setCancelable(false) keeps the dialog from being
            // dismissed by back or an outside tap.
            public void onClick(View v) {
                PlaySound();

                Bundle mUseCoinsBundle=new Bundle();
                UseCoins mUseCoinsdialog = new UseCoins();
                FragmentManager manager = getFragmentManager();

                if (mCoinsCount < 20) {
                    FlurryAgent.logEvent(getResources().getString(R.string.sufficient_coins));
                    mUseCoinsBundle.putInt("title",3);
                    mUseCoinsBundle.putInt("text",3);
                } else {
                    FlurryAgent.logEvent(getResources().getString(R.string.hint2));
                    mUseCoinsBundle.putInt("title",1);
                    mUseCoinsBundle.putInt("text",1);
                }

                        mUseCoinsdialog.setArguments(mUseCoinsBundle);
                        mUseCoinsdialog.show(manager, "dialog");
                        mUseCoinsdialog.setCancelable(false);

            }
        });

                //----------DISPLAY CORRECT CHARACTER----------///

                mRevealCorrect.setOnClickListener(new View.OnClickListener() {
                    // Same pattern with number 0, which performAction maps to revealing one
                    // correct letter for 20 coins.
                    public void onClick(View v) {
                        PlaySound();

                        Bundle mUseCoinsBundle=new Bundle();
                        UseCoins mUseCoinsdialog = new UseCoins();
                        FragmentManager manager = getFragmentManager();

                        if (mCoinsCount < 20) {
                            FlurryAgent.logEvent(getResources().getString(R.string.sufficient_coins));
                            mUseCoinsBundle.putInt("title",3);
                            mUseCoinsBundle.putInt("text",3);
                        } else {
                            FlurryAgent.logEvent(getResources().getString(R.string.hint1));
                            mUseCoinsBundle.putInt("title",0);
                            mUseCoinsBundle.putInt("text",0);
                        }

                                mUseCoinsdialog.setArguments(mUseCoinsBundle);
                                mUseCoinsdialog.show(manager, "dialog");
                                mUseCoinsdialog.setCancelable(false);


                    }
                });

                //-----------------COMPLETE ANSWER---------------////
                mCompleteAns.setOnClickListener(new View.OnClickListener() {
                    // Same pattern, but the threshold is 100 coins and number 2 fills in the whole
                    // answer.
                    public void onClick(View v) {
                        PlaySound();

                        Bundle mUseCoinsBundle=new Bundle();
                        UseCoins mUseCoinsdialog = new UseCoins();
                        FragmentManager manager = getFragmentManager();

                        if (mCoinsCount < 100) {
                            FlurryAgent.logEvent(getResources().getString(R.string.sufficient_coins));
                            mUseCoinsBundle.putInt("title",3);
                            mUseCoinsBundle.putInt("text",3);
                        } else {
                            FlurryAgent.logEvent(getResources().getString(R.string.hint3));
                            mUseCoinsBundle.putInt("title",2);
                            mUseCoinsBundle.putInt("text",2);
                        }

                                mUseCoinsdialog.setArguments(mUseCoinsBundle);
                                mUseCoinsdialog.show(manager, "dialog");
                                mUseCoinsdialog.setCancelable(false);

                    }
                });

                //----------FILLING CRICKETER NAME USING GRID ----------///
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // Moves the tapped cell's letter into the first open slot. Nothing but the
                    // click sound happens once every letter slot is filled or when the cell's text
                    // is already hidden, so a cell can be used only once until its letter is sent
                    // back.
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        System.out.println("NUmber of letters : " + mNumberOfLetters);

                        if (mNumberOfLetters < mChar.length) {
                            PlaySound();

                            // getChildAt counts on-screen children, so position matches the right
                            // cell only while the grid is laid out from cell 0 with all twelve
                            // cells present.
                            ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(position);
                            int childSize = gridChild.getChildCount();
                            for (int k = 0; k < childSize; k++) {
                                if (gridChild.getChildAt(k) instanceof TextView) {

                                    if (gridChild.getChildAt(k).getVisibility() == View.VISIBLE) {
                                        gridChild.getChildAt(k).setVisibility(View.INVISIBLE);

                                        // Finds the leftmost slot still marked -1, passing over
                                        // space slots because they hold 0. Example: with slots A,
                                        // B, space, C and only A filled, mLetterSetCount becomes
                                        // 1.
                                        for (int mGet = 0; mGet < mTextViewPositions.length; mGet++) {
                                                System.out.println("textpositions : " + mTextViewPositions[mGet]);

                                                if (mTextViewPositions[mGet] == -1) {
                                                    mLetterSetCount = mGet;
                                                    break;
                                                }
                                        }
                                        System.out.println("Letter count : " + mLetterSetCount);
                                        TextView mTextView = mTextViews[mLetterSetCount];
                                        mTextView.setText(((TextView) gridChild.getChildAt(k)).getText().toString());

                                        System.out.println("AllGrid : " + mLetterSetCount + " " + position + " ");

                                        // Records the link both ways so the slot can later give
                                        // its letter back to this cell.
                                        mGridPositions[mLetterSetCount] = position;
                                        mTextViewPositions[mLetterSetCount] = mLetterSetCount;
                                        mNumberOfLetters++;
                                        mSetOnTap++;
                                        mCheckChar[mLetterSetCount] = ((TextView) gridChild.getChildAt(k)).getText().toString();

                                        System.out.println("alex : mGridPositions : " + mLetterSetCount + " " +  position);
                                        System.out.println("alex : mTextViewPositions : " + mLetterSetCount + " " + mLetterSetCount);
                                        System.out.println("alex : mCheckChar : " + mLetterSetCount + " " + ((TextView) gridChild.getChildAt(k)).getText().toString());

                                        System.out.println("checking count ++ : " +mLetterSetCount + " " + mCheckChar[mLetterSetCount]);
                                        // mCorrect ends true only if no slot differs. An empty
                                        // slot holds a space, which differs from any letter, so
                                        // the round cannot finish early.
                                        for (int mPrint = 0; mPrint < mCheckChar.length; mPrint++) {
                                            System.out.println("checking count ** : " + mCheckChar[mPrint] + " " + mFinalCharacters.get(mPrint));
                                            if (!mCheckChar[mPrint].equals(mFinalCharacters.get(mPrint))) {

                                                System.out.println(" checking Not correct : " + mCheckChar[mPrint] + "  " + mFinalCharacters.get(mPrint));
                                                mCorrect = false;
                                                break;

                                            } else {
                                                mCorrect = true;
                                            }
                                        }

                                        // Passes the puzzle number, table and name on to
                                        // NextCricketerName and closes this screen.
                                        if (mCorrect) {
                                            Intent i = new Intent(GuessCricketerName.this, NextCricketerName.class);
                                            System.out.println("CRICKETER NUMBER : "+mCricketerNumber);
                                            i.putExtra(Constants.CRICKETER_NUMBER, mCricketerNumber);
                                            i.putExtra(Constants.INTENT_VALUE, mTableName);

                                            i.putExtra(Constants.CRICKETERS_NUMBER, mCricketerNumber);
                                            i.putExtra(Constants.CRICKETERS_NAME, mCricketerName);

                                            GuessCricketerName.this.finish();
                                            startActivity(i);

                                        } else if(mSetOnTap == mChar.length){
                                            System.out.println("textview Array size : " + mTextViews.length);
                                            for (int mT = 0; mT < mTextViews.length; mT++) {
                                                TextView mTV = mTextViews[mT];
                                                mTV.setTextColor(Color.RED);
                                            }
                                        }

                                        System.out.println("checking mCorrect : " + mCorrect);
                                    }
                                }
                            }
                        }
                    }
                });
            }

    /**
     * Credits 80 coins once when the d_pkg preference holds a value, then blanks that preference
     * so the credit is not repeated, and refreshes the display from the stored total.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String pkg = sharedPreferenceManager.getString("d_pkg");
        System.out.println("package name : " + pkg);

        if (!pkg.equals("")) {
            mCoinsCount = sharedPreferenceManager.getInt("coins");
            sharedPreferenceManager.setInt("coins", mCoinsCount + 80 );
            sharedPreferenceManager.setString("d_pkg", "");
        }
        mCoinsCount = sharedPreferenceManager.getInt("coins");
        setCoins(mCoinsCount);
    }

    /**
     * Shows the count with digits from marathi_numbers. Each decimal character is looked up in
     * english_numbers and replaced by the entry at the same index, so both arrays must list the
     * digits in the same order. Example: 125 becomes the entries for 1, 2 and 5 joined.
     */
    private void setCoins(int mCoinsCount) {
        char[] digitChars = Integer.toString(mCoinsCount).toCharArray();
        String[] digits = new String[digitChars.length];
        for(int i=0;i<digitChars.length;i++) {
            digits[i] = String.valueOf(digitChars[i]);
        }

        String[] english_unicodes;
        String[] marathi_unicodes;

        english_unicodes = getResources().getStringArray(R.array.english_numbers);
        marathi_unicodes = getResources().getStringArray(R.array.marathi_numbers);

        String marathi_coins = "";
        for(int p=0;p<digits.length;p++) {
            String english_coins = digits[p];
            int mIndex = Arrays.asList(english_unicodes).indexOf(english_coins);
            marathi_coins += marathi_unicodes[mIndex];
        }
        mFreeCoins.setText(marathi_coins);
    }

    //----------------REMOVE WRONG CHARACTER -----------///

    private void RemoveWrongMethod() {

        // Sends back the first slot whose placed letter differs from the expected one. Empty slots
        // also differ, but their mGridPositions is -1, so they are passed over. The loop stops
        // after one removal, and this method changes nothing when every placed letter is right.
        FlurryAgent.logEvent(getResources().getString(R.string.wrong_Y));
        System.out.println("check char final : " + mCheckChar.length + mFinalCharacters.size());
        for (int m = 0; m < mCheckChar.length; m++) {
            System.out.println("Checkinggg : " + mCheckChar[m] + " " + mFinalCharacters.get(m) + " " + mGridPositions[m]);
        }
        for (int mPrint = 0; mPrint < mCheckChar.length; mPrint++) {
            if (!mCheckChar[mPrint].equals(mFinalCharacters.get(mPrint))) {
                if(mPrint != 0){
                 System.out.println("checking count ** : " + mPrint + " " + mCheckChar[mPrint-1] + " " + mFinalCharacters.get(mPrint)+mGridPositions[mPrint]);
                }
                if (mGridPositions[mPrint] != -1) {
                    // If the row was full, and so possibly red, the normal colour comes back
                    // because a slot is about to open.
                    if (mSetOnTap == mChar.length) {
                        System.out.println("textview Array size : " + mTextViews.length);
                        for (int mT = 0; mT < mTextViews.length; mT++) {
                            TextView mTV = mTextViews[mT];
                            mTV.setTextColor(Color.parseColor("#ffd480"));
                        }
                    }

                    System.out.println(" checking Not correct : " + mCheckChar[mPrint] + "  " + mFinalCharacters.get(mPrint));
                    TextView mRemoveWrong = mTextViews[mPrint];
                    mRemoveWrong.setText(" ");

                    System.out.println("mfinal : " + mGridPositions[mPrint]);
                    // Shows the cell again and frees the slot; the view id minus one is the same
                    // slot index as mPrint here.
                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mGridPositions[mPrint]);
                    int childSize = gridChild.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {

                            gridChild.getChildAt(k).setVisibility(View.VISIBLE);
                            mTextViewPositions[mRemoveWrong.getId() - 1] = -1;
                            mGridPositions[mPrint] = -1;
                            mCheckChar[mRemoveWrong.getId() - 1] = " ";
                            mNumberOfLetters--;
                            mSetOnTap--;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void RevealCompleteMethod() {

        // Writes every expected character into its slot and into mCheckChar, disables the grid,
        // and hides each cell that holds a name letter. It then moves on after half a second so
        // the full answer stays visible briefly.
        FlurryAgent.logEvent(getResources().getString(R.string.complete_Y));
        for (int mT = 0; mT < mTextViews.length; mT++) {
            TextView mTV = mTextViews[mT];
            mCheckChar[mT] = mFinalCharacters.get(mT);
            mTV.setText(mFinalCharacters.get(mT));
            mGridView.setEnabled(false);
        }
        for (int mT = 0; mT < mRandomNumbers.length; mT++) {

            System.out.println("valuesT : " + mT + " " + mRandomNumbers[mT] + " " + mRandomNumbers.length + " " + mTextViews.length);

            if (mRandomNumbers[mT] != -1) {
                ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mRandomNumbers[mT]);
                int childSize = gridChild.getChildCount();

                for (int k = 0; k < childSize; k++) {
                    if (gridChild.getChildAt(k) instanceof TextView) {

                        if (gridChild.getChildAt(k).getVisibility() == View.VISIBLE) {
                            gridChild.getChildAt(k).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

        // A Handler built with no arguments uses the current thread's looper, here the main
        // thread, so the runnable runs on it after 500 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(GuessCricketerName.this, NextCricketerName.class);
                i.putExtra(Constants.CRICKETER_NUMBER, mCricketerNumber);
                i.putExtra(Constants.INTENT_VALUE, mTableName);

                i.putExtra(Constants.CRICKETERS_NUMBER, mCricketerNumber);
                i.putExtra(Constants.CRICKETERS_NAME, mCricketerName);

                GuessCricketerName.this.finish();
                startActivity(i);

            }
        }, 500L);
    }

    /**
     * Requests an interstitial ad and shows it from the listener as soon as it has loaded.
     */
    public void interstitial_ad(){
        interstitial = new InterstitialAd(GuessCricketerName.this);
        interstitial.setAdUnitId(getString(R.string.ad_unit_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    /**
     * Shows the ad only if it has finished loading.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            System.out.println("Add Loaded");
            interstitial.show();
        }
    }
    //----------------DISPLAY CORRECT CHARACTER -----------///

    private void RevealCorrectMethod() {

        // Fills one random slot with its expected letter. It keeps drawing slot indices until it
        // finds one that does not yet hold the right letter; space slots always match, so they are
        // never chosen.
        FlurryAgent.logEvent(getResources().getString(R.string.correct_Y));
        Boolean mPlaced = true;
        while (mPlaced) {
            int mCorrectRandom = setCorrectRandomly();
            System.out.println("Randomm : " + mCorrectRandom);
            if (!mCheckChar[mCorrectRandom].equals(mFinalCharacters.get(mCorrectRandom))) {
                // If every slot was filled, the row may be red from a failed check, so the normal
                // colour is restored before a slot changes.
                if (mSetOnTap == mChar.length) {
                    System.out.println("textview Array size : " + mTextViews.length);
                    for (int mT = 0; mT < mTextViews.length; mT++) {
                        TextView mTV = mTextViews[mT];
                        mTV.setTextColor(Color.parseColor("#ffd480"));

                    }
                }

                TextView mRemoveWrong = mTextViews[mCorrectRandom];
                mRemoveWrong.setText(mFinalCharacters.get(mCorrectRandom));
                System.out.println("checking count ++ ++ : " +mCorrectRandom + " " + mCheckChar[mCorrectRandom]);
                System.out.println("Randommm not equal : " + mCheckChar[mCorrectRandom] + " " + mFinalCharacters.get(mCorrectRandom));

                mPlaced = false;
                // grid index of this letter, skipping the spaces before it
                mLetterIndex = mCorrectRandom;
                // Example: for slots A, B, space, C, D with spaceDetection [2], slot 4 is past 2,
                // so mLetterIndex becomes 3, the mChar index of D, and mRandomNumbers[3] is D's
                // cell.
                for (int mChk = 0; mChk < spaceDetection.size(); mChk++)
                {
                    if (mCorrectRandom > spaceDetection.get(mChk)) {

                        mLetterIndex--;
                    }
                    System.out.println("Spacedetection : " + mCorrectRandom + " " + String.valueOf(spaceDetection.get(mChk)) + " " + mLetterIndex);
                }

                System.out.println("mGridpositions : " + mGridPositions[mCorrectRandom]);

                // A wrong letter already in this slot goes back to its cell and the correct cell
                // is hidden. The slot was already counted as filled, so the counters do not
                // change.
                if (mGridPositions[mCorrectRandom] != -1) {

                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mGridPositions[mCorrectRandom]);
                    int childSize = gridChild.getChildCount();

                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {
                            gridChild.getChildAt(k).setVisibility(View.VISIBLE);
                        }
                    }

                    ViewGroup gridChild1 = (ViewGroup) mGridView.getChildAt(mRandomNumbers[mLetterIndex]);
                    childSize = gridChild1.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild1.getChildAt(k) instanceof TextView) {
                            gridChild1.getChildAt(k).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // An empty slot becomes filled, so the counters rise as the cell is hidden.
                    ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mRandomNumbers[mLetterIndex]);
                    int childSize = gridChild.getChildCount();
                    for (int k = 0; k < childSize; k++) {
                        if (gridChild.getChildAt(k) instanceof TextView) {
                            gridChild.getChildAt(k).setVisibility(View.INVISIBLE);
                            mNumberOfLetters++;
                            mSetOnTap++;
                        }
                    }
                }

                // A letter put in a wrong slot earlier may hold the correct letter's cell; that slot
                // is emptied, so no cell belongs to two slots.
                for (int mSlot = 0; mSlot < mGridPositions.length; mSlot++) {
                    if (mSlot != mCorrectRandom && mGridPositions[mSlot] == mRandomNumbers[mLetterIndex]) {
                        mTextViews[mSlot].setText(" ");
                        mTextViewPositions[mSlot] = -1;
                        mGridPositions[mSlot] = -1;
                        mCheckChar[mSlot] = " ";
                        mNumberOfLetters--;
                        mSetOnTap--;
                    }
                }

                // Links the slot to the correct letter's cell, just as a grid tap would.
                mGridPositions[mCorrectRandom] = mRandomNumbers[mLetterIndex];
                mTextViewPositions[mCorrectRandom] = mCorrectRandom;
                mCheckChar[mCorrectRandom] = mFinalCharacters.get(mCorrectRandom);
                System.out.println("correct alex : mGridPositions : " + mLetterIndex + " " + mRandomNumbers[mLetterIndex]);
                System.out.println("correct alex : mTextViewPositions : " + mLetterIndex + " " + mLetterIndex);
                System.out.println("correct alex : mCheckChar : " + mLetterIndex + " " + mFinalCharacters.get(mCorrectRandom));

                // A reveal can complete the answer, so the same full check that follows a grid tap
                // runs here.
                for (int mchk = 0; mchk < mCheckChar.length; mchk++) {
                    System.out.println("checking count ** : " + mCheckChar[mchk] + " " + mFinalCharacters.get(mchk));
                    if (!mCheckChar[mchk].equals(mFinalCharacters.get(mchk))) {

                        System.out.println(" checking Not correct : " + mCheckChar[mchk] + "  " + mFinalCharacters.get(mchk));
                        mCorrect = false;
                        break;

                    } else {
                        mCorrect = true;
                    }
                }

                System.out.println("new Correct : " + mCorrect + " " + mFinalCharacters.get(mCorrectRandom));

                if (mCorrect) {
                    Intent i = new Intent(GuessCricketerName.this, NextCricketerName.class);
                    i.putExtra(Constants.CRICKETER_NUMBER, mCricketerNumber);
                    i.putExtra(Constants.INTENT_VALUE, mTableName);

                    i.putExtra(Constants.CRICKETERS_NUMBER, mCricketerNumber);
                    i.putExtra(Constants.CRICKETERS_NAME, mCricketerName);

                    GuessCricketerName.this.finish();
                    startActivity(i);

                }
            }
        }
    }

    /**
     * Builds all per-round state for puzzle mLetterNum. It reads the name from row mLetterNum + 1,
     * splits it into clusters, places each cluster on its own random cell among the twelve, fills
     * the remaining cells with barakhadi syllables, sets the adapter, and creates one slot view
     * per entry of mFinalCharacters in one or two rows. Each cluster needs a cell of its own, so a
     * name can hold at most twelve.
     */
    private void getRandomLetters(int mLetterNum) {

        // Cleared first because setUnicodeStringArrayMarathi appends to spaceDetection while it
        // splits the name.
        mFinalCharacters.clear();
        spaceDetection.clear();

        mCricketerName = databaseAccess.getMovieName(mTableName,mLetterNum+1);
        mChar = setUnicodeStringArrayMarathi(mCricketerName);

        System.out.println("mChar length : " + mChar.length);

        // Example: clusters A, B, C, D with spaceDetection [2] give A, B, space, C, D.
        for (int k = 0; k < mChar.length; k++) {
            System.out.println("mChar : " + mChar[k] + " " + mChar.length);
            for (int j = 0; j < spaceDetection.size(); j++) {
                if (k == (spaceDetection.get(j))) {
                    System.out.println("Space added : " + String.valueOf(spaceDetection.get(j)));
                    mFinalCharacters.add(" ");
                }
            }
            mFinalCharacters.add(mChar[k]);
            System.out.println("value position" + k + " separate : " + mChar[k] + "*");
        }

        maximum = mFinalCharacters.size() - 1;

        System.out.println("Textview object : " + mTextViews);

        // Removes slot views and cell links left by an earlier build so that the arrays can be
        // sized for the new name.
        if (mTextViews != null) {
            System.out.println("Textview object : " + mTextViews.length);
            if (mTextViews.length > 8) {
                mLayout2.removeAllViews();
            }
            mLayout1.removeAllViews();
            mTextViews = null;
            mNumberOfLetters = 0;
            mCheckChar = null;
            mTextViewPositions = null;
            mGridPositions = null;

            for (int j = 0; j < mRandomNumbers.length; j++) {
                mRandomNumbers[j] = -1;
            }
        }
        // All four per-slot arrays start empty: a space in mCheckChar and -1 in both position
        // arrays.
        mTextViews = new TextView[mFinalCharacters.size()];
        mCheckChar = new String[mFinalCharacters.size()];
        mTextViewPositions = new int[mFinalCharacters.size()];
        mGridPositions = new int[mFinalCharacters.size()];
        for (int i = 0; i < mFinalCharacters.size(); i++) {
            mCheckChar[i] = " ";
            mTextViewPositions[i] = -1;
            mGridPositions[i] = -1;
        }

        // Draws a cell for each cluster and retries the same i when the cell is already taken, so
        // every cluster ends on a different cell. Example: for three clusters, the draws 5, 5, 9,
        // 0 give mRandomNumbers 5, 9, 0, with the second 5 drawn again.
        for (int i = 0; i < mChar.length; i++) {
            System.out.println("i value : " + i);
            int mRandom = randInt(0, 11);
            for (int k = 0; k < mRandomNumbers.length; k++) {
                if ((mRandomNumbers[k] != -1) && (mRandomNumbers[k] == mRandom)) {
                    mInsert = false;
                    i--;
                    break;
                }
            }

            if (mInsert) {
                mRandomNumbers[i] = mRandom;
            }
            mInsert = true;
        }
        int putAt = 0;
        // Letters are placed in mChar order, so mRandomNumbers[i] ends up as the cell of mChar[i].
        // Cells left over get a random barakhadi filler: cell o gets one unless it already holds a
        // letter, and a letter placed in it later overwrites the filler.
        for (int o = 0; o < mRandomNumbers.length; o++){
            System.out.println("Random Numbers : " + mRandomNumbers[o] + " " + mPutRandom[o]);
            if(mRandomNumbers[o] != -1){
                mText[mRandomNumbers[o]] = mChar[putAt];
                putAt++;
                mPutRandom[mRandomNumbers[o]] = 1;
            }
            if(mPutRandom[o] == 0) {
                System.out.println("Random Numbers : " + mRandomNumbers[o] + " " + mPutRandom[o] + " " + mBarakhadi.get(randInt(0, mBarakhadi.size()-1)));
                mText[o] = mBarakhadi.get(randInt(0, mBarakhadi.size() - 1));
            }
        }

        mGridView.setAdapter(adapter);

        // With a break, the second row starts at the first space slot: spaceDetection.get(0) is
        // both the mChar index after the first space and that space's slot index, since no space
        // comes before it. Without a break, the first eight slots go in the top row.
        Boolean mBreak = CallBreakName();
        int mBreakValue;
        if(mBreak){
            mBreakValue = spaceDetection.get(0);
        } else {
            mBreakValue = 8;
        }

        // Each slot sits below the poster and right of the previous slot in its row. The first
        // slot of each row gets no right-of rule, so it starts at the row's left edge.
        for (int Count = 0; Count < mFinalCharacters.size(); Count++) {
            RelativeLayout.LayoutParams lparams;
            int mTextSize = 0;
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            // Extra-large screens get larger slots and text.
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                mTextSize = 1;
                lparams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.text_view_height_large), getResources().getDimensionPixelSize(R.dimen.text_view_width_large));

            } else {
                lparams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.text_view_height), getResources().getDimensionPixelSize(R.dimen.text_view_width));

            }
            lparams.addRule(RelativeLayout.BELOW, R.id.poster);
            lparams.setMargins(4, 4, 4, 4); // left, top, right, bottom
            if(Count < mBreakValue) {

                if (Count > 0) {
                    lparams.addRule(RelativeLayout.RIGHT_OF, mTextViews[Count - 1].getId());
                }
                textView = new TextView(GuessCricketerName.this);
                textView.setLayoutParams(lparams);
                if (mTextSize == 1) {
                    textView.setTextSize(25);
                }

                textView.setText(" ");

                textView.setTextColor(getResources().getColor(R.color.new_text_color));


                textView.setGravity(Gravity.CENTER);
                if (!mFinalCharacters.get(Count).equals(" ")) {
                    textView.setBackgroundResource(R.drawable.letter_bg);
                } else {
                    // A space slot gets no background and position 0, so a grid tap never fills
                    // it.
                    mTextViewPositions[Count] = 0;
                }
                // Ids start at 1; the handlers recover the slot index as id minus one.
                textView.setId(Count + 1);
                mTextViews[Count] = textView;
                mLayout1.addView(textView);
            }else{
                    if (Count > mBreakValue) {
                        lparams.addRule(RelativeLayout.RIGHT_OF, mTextViews[Count - 1].getId());
                    }
                    textView = new TextView(GuessCricketerName.this);
                    textView.setLayoutParams(lparams);
                    if (mTextSize == 1) {
                        textView.setTextSize(25);
                    }
                    textView.setText(" ");
                    textView.setTextColor(getResources().getColor(R.color.new_text_color));

                    textView.setGravity(Gravity.CENTER);
                    if (!mFinalCharacters.get(Count).equals(" ")) {
                        textView.setBackgroundResource(R.drawable.letter_bg);
                    } else {
                        mTextViewPositions[Count] = 0;
                    }
                    textView.setId(Count + 1);
                    mTextViews[Count] = textView;
                    mLayout2.addView(textView);
                    System.out.println("breakingggg : " + mBreak + " " + Count + "  " + (mBreakValue-1));
                    // The space that starts the second row is hidden, since the row break already
                    // separates the words.
                    if((mBreak) && (Count == mBreakValue)) {
                        TextView mTV_GONE = mTextViews[Count];
                        mTV_GONE.setVisibility(View.GONE);
                        System.out.println("breakingggg gone" );
                    }
            }

            // Tapping a filled slot returns its letter: the text is cleared, the normal colour
            // returns if the row was full, the linked cell is shown again, and the slot goes back
            // to -1. The slot is found by comparing view ids, and blank slots, spaces included,
            // are ignored.
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.out.println("textview id : " + v.getId() + "text : " + textView.getText());
                    for (int i = 0; i < mTextViews.length; i++) {
                        if (v.getId() == mTextViews[i].getId()) {
                            TextView mNew = mTextViews[i];
                            System.out.println("Click Text : " + mNew.getText());
                            if (!(mNew.getText().toString().equals(" "))) {

                                PlaySound();
                                System.out.println("Click click");
                                mNew.setText(" ");
                                if(mSetOnTap == mChar.length) {
                                    System.out.println("textview Array size : " + mTextViews.length);
                                    for (int mT = 0; mT < mTextViews.length; mT++) {
                                        TextView mTV = mTextViews[mT];
                                        mTV.setTextColor(Color.parseColor("#ffd480"));
                                    }
                                }
                                System.out.println("Grid value letter: "+ mGridPositions[i]+ " "+i);
                                ViewGroup gridChild = (ViewGroup) mGridView.getChildAt(mGridPositions[i]);
                                int childSize = gridChild.getChildCount();
                                // The counters drop once per TextView child in the cell, so they
                                // stay right only while a cell holds a single TextView.
                                for (int k = 0; k < childSize; k++) {
                                    if (gridChild.getChildAt(k) instanceof TextView) {

                                        gridChild.getChildAt(k).setVisibility(View.VISIBLE);
                                        mTextViewPositions[v.getId() - 1] = -1;
                                        mGridPositions[i] = -1;
                                        mCheckChar[v.getId() - 1] = " ";
                                        mNumberOfLetters--;
                                        mSetOnTap--;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Decides whether the slots wrap at the first space. Names of eight or more clusters break at
     * any space; shorter ones break only when they have at least two spaces and the first comes
     * after three or more clusters. Example: six clusters split 3, 2, 1 by two spaces give [3, 5]
     * and break, while six clusters split 2, 4 do not.
     */
    private Boolean CallBreakName() {
        System.out.println("Size name break : " + mChar.length);
        if (mChar.length >= 8) {
            if (spaceDetection.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if ((spaceDetection.size() > 1) && (spaceDetection.get(0) >= 3)) {
                return true;
            } else {
                return false;
            }

        }
    }
    /**
     * Example: randInt(0, 11) calls nextInt(12) and returns 0 to 11. A new Random is created on
     * every call.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        // nextInt excludes the top value so we have to add 1 to include the top value
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * Splits a word into letter clusters. A char listed in string_array_unicode_vowels_consonants
     * starts a new cluster, unless the char before it is U+0ACD, in which case it joins the
     * current one. Every other char is appended to the current cluster. A space (U+0020) ends no
     * cluster itself; it only records its position in spaceDetection.
     */
    public String[] setUnicodeStringArrayMarathi(String word) {
        char[] charArray = word.toCharArray();
        ArrayList<String> strArray = new ArrayList<String>();
        String[] unicodeStringArray;
        String[] unicodeConsonantsVowels = getResources().getStringArray(R.array.string_array_unicode_vowels_consonants);
        String tempStr = "";
        for (int i = 0; i < charArray.length; i++) {
            String hex = String.format("%04X", (int) charArray[i]);
            System.out.println("Hello original : " + i + "  " + charArray[i] + " hex : " + hex);

            if (hex.equals("0020")) {
                // strArray holds only finished clusters, and the current one is still in tempStr,
                // hence the plus one; for A, B, space, C this adds 2.
                spaceDetection.add(strArray.size() + 1);
            } else {
                if (!(Arrays.asList(unicodeConsonantsVowels).contains(hex))) {
                    hex = "\\u" + hex;
                    tempStr = tempStr + hex;

                    System.out.println("Hello Not a unicodeConsonantsVowels" + tempStr);

                } else {

                    System.out.println("Hello consonants vowels......" + hex);

                    if (i > 0) {

                        System.out.println("if i > 0 = true");
                        if (String.format("%04X", (int) charArray[i - 1]).equalsIgnoreCase("0ACD")) {
                            hex = "\\u" + hex;
                            tempStr = tempStr + hex;
                            System.out.println("Hello integer tempstr true if ......" + hex + " character" + charArray[i]);
                        } else {
                            // The finished cluster is stored and a new one starts with this char.
                            strArray.add(tempStr);
                            hex = "\\u" + hex;
                            tempStr = hex;
                            System.out.println("Hello integer tempstr true else......" + hex + " character" + charArray[i]);
                        }
                    } else {
                        System.out.println("if i > 0 = false");
                        hex = "\\u" + hex;
                        tempStr = hex;
                        System.out.println("Hello integer tempstr false else......" + hex + " character" + charArray[i]);
                    }
                }
            }
            // The last cluster is stored after the final char, whatever that char is.
            if (i == charArray.length - 1) {
                System.out.println("Hello : add : " + strArray + "  " + tempStr);
                strArray.add(tempStr);
            }

        }
        System.out.println("Hello......" + charArray.length + "\t" + strArray.size() + strArray);


        unicodeStringArray = new String[strArray.size()];


        int j = 0;

        for (String s : strArray) {
            String changeUnicodeStr = s.split(" ")[0];
            String arr[] = changeUnicodeStr.replace("\\", "").split("u");
            String text = "";
            for (int i = 1; i < arr.length; i++) {
                int hexVal = Integer.parseInt(arr[i], 16);
                text += (char) hexVal;
            }
            unicodeStringArray[j] = text;
            j++;
        }
        return unicodeStringArray;
    }

    /**
     * Returns a slot index from minimum to maximum inclusive; with five slots, range is 5 and the
     * result is 0 to 4.
     */
    public int setCorrectRandomly() {
        Random rn = new Random();
        int range = maximum - minimum + 1;
        int randomNum = rn.nextInt(range) + minimum;
        return randomNum;
    }

    /**
     * Plays button.mp3 from assets on a new MediaPlayer for every call, so quick taps play side by
     * side instead of cutting each other off.
     */
    public void PlaySound() {
        //Audio Play
        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetFileDescriptor descriptor;
        try {
            descriptor = getAssets().openFd("button.mp3");

            mediaPlayer.reset();
            // The asset sits inside the package file, so the descriptor's start offset and length
            // mark where its bytes are.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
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
        } catch (IOException e) {
            System.out.println("PLay error : " + e);
            // On failure the player is released here, because the completion listener will never
            // run.
            mediaPlayer.release();
        }

    }

    /**
     * Opens the GetFreeCoins screen; onResume rereads the stored total when this screen comes back
     * to the front.
     */
    public void GetFreeCoins(View view) {
        PlaySound();
        FlurryAgent.logEvent(getResources().getString(R.string.free_coins2));
        Intent i = new Intent(GuessCricketerName.this, GetFreeCoins.class);
        startActivity(i);
    }

    /**
     * The action numbers match those the hint buttons put in the UseCoins bundle: 0 reveals one
     * letter and 1 removes a wrong one, each for 20 coins; 2 completes the answer for 100; 3 opens
     * GetFreeCoins. For 0 to 2, coins are read from storage, reduced and saved before the hint
     * runs. The display is refreshed afterwards, and for 3 or any other number it shows the cached
     * count unchanged.
     */
    @Override
    public void performAction(int ActionNumber) {
        switch(ActionNumber){

            case 0:
                mCoinsCount = sharedPreferenceManager.getInt("coins");
                mCoinsCount -= 20;
                sharedPreferenceManager.setInt("coins", mCoinsCount);
                RevealCorrectMethod();
                break;
            case 1:
                mCoinsCount = sharedPreferenceManager.getInt("coins");
                mCoinsCount -= 20;
                sharedPreferenceManager.setInt("coins", mCoinsCount);
                RemoveWrongMethod();
                break;
            case 2:
                mCoinsCount = sharedPreferenceManager.getInt("coins");
                mCoinsCount -= 100;
                sharedPreferenceManager.setInt("coins", mCoinsCount);
                RevealCompleteMethod();
                break;
            case 3:
                FlurryAgent.logEvent(getResources().getString(R.string.enough_Y));
                Intent i = new Intent(GuessCricketerName.this, GetFreeCoins.class);
                startActivity(i);
                 break;
        }
        setCoins(mCoinsCount);
    }
    }
