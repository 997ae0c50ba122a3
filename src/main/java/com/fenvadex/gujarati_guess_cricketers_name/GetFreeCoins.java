package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

/**
 * Earns coins: the player's number goes into the invite link that is shared, and under the count
 * node, where each start from that link raises NewCount for HomeScreen to pay out. A second button
 * lists apps to install.
 */
public class GetFreeCoins extends AppCompatActivity {

    EditText mMobileNumber;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_free_coins);

        sharedPreferenceManager = new SharedPreferenceManager(this);
        mMobileNumber = (EditText) findViewById(R.id.mobile_number);
        mMobileNumber.setText(sharedPreferenceManager.getString("mob"));

        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mMob = mMobileNumber.getText().toString().trim();
                if (mMob.equals("")) {
                    Toast.makeText(GetFreeCoins.this, R.string.mobile_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number is entered once; entering it again would drop the counts it has earned.
                if (!mMob.equals(sharedPreferenceManager.getString("mob"))) {
                    sharedPreferenceManager.setString("mob", mMob);
                    HashMap<String, Object> mCounts = new HashMap<String, Object>();
                    mCounts.put("OldCount", 0);
                    mCounts.put("NewCount", 0);
                    FirebaseDatabase.getInstance().getReference().child(Constants.FIREBASE_NODE_2_NAME).child(mMob).setValue(mCounts);
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, Constants.Share_Link(mMob));
                startActivity(Intent.createChooser(i, getString(R.string.share_label)));
            }
        });

        findViewById(R.id.download_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetFreeCoins.this, DownloadAppsList.class));
            }
        });
    }
}
