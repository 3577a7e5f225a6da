/*
 * Shows one hymn received through the intent extras "title" and "message", with buttons to mark it
 * as a favourite and to enlarge or shrink the text, pinch scaling, a share action and a banner ad.
 * onCreate opens a FavouritesDatabase that the favourite toggle reads through this activity's
 * fields and that onDestroy closes. Button-driven text size lives in SharedPreferences "MyPrefs"
 * under "nameKey" and is reapplied after each change. The share intent is built when the options
 * menu is created, so hymnTitle and hymnContent must already be set by onCreate.
 */
package com.ng.imba;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.Lifecycle;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.ng.imba.database.FavouritesDatabase;

import java.io.IOException;

public class FavouritesContent extends AppCompatActivity implements View.OnTouchListener, MoPubView.BannerAdListener {
    public class simpleOnScaleGestureListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float initialTextSize = hymnText.getTextSize();
            Log.d("TextSizeStart", String.valueOf(initialTextSize));
            float scaleFactor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(scaleFactor));
            float textSize = initialTextSize * scaleFactor;
            Log.d("TextSize", String.valueOf(textSize));
            hymnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            Log.d("TextSizeEnd", String.valueOf(hymnText.getTextSize()));
            return true;
        }
    }

    private ShareActionProvider shareProvider = null;
    String hymnContent = "";
    /**
     * hymnTitle is the key for favourite lookups, inserts and deletes; hymnBody is the text stored
     * with a new favourite.
     */
    String hymnTitle, hymnBody;
    TextView hymnText;
    SharedPreferences preferences;
    FavouritesDatabase database;
    // Declare our ScaleGestureDetector
    ScaleGestureDetector scaleDetector;
    public class TextScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getTextSize returns pixels, so the scaled size is applied in px; for example 40px
            // with a factor of 1.1 becomes 44px.
            float initialTextSize = hymnText.getTextSize();
            Log.d("TextSizeStart", String.valueOf(initialTextSize));
            float scaleFactor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(scaleFactor));
            float textSize = initialTextSize * scaleFactor;
            Log.d("TextSize", String.valueOf(textSize));
            // Pinch scaling is not written to preferences, so the next button press resets the
            // size from the stored sp value.
            hymnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            Log.d("TextSizeEnd", String.valueOf(hymnText.getTextSize()));
           return true;
    }
}

    /**
     * From Android N the flagged overload with legacy mode is used; older versions fall back to
     * the single-argument form.
     */
    public static Spanned htmlToSpanned(String htmlContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(htmlContent);
    }

    /**
     * Upper-cases the first character and any character after a space, apostrophe, hyphen or
     * slash, lower-casing all others; for example "o'BRIEN hymn" becomes "O'Brien Hymn".
     */
    public static String toDisplayCase(String s) {
        final String ACTIONABLE_DELIMITERS = " '-/";
        StringBuilder sb = new StringBuilder();
        boolean capNext = true;

        for (char c : s.toCharArray()) {
            c = capNext ?
                    Character.toUpperCase(c) :
                    Character.toLowerCase(c);
            sb.append(c);
            // The check uses the already converted character, which does not matter for these
            // delimiters since case changes leave them as they are.
            capNext = (ACTIONABLE_DELIMITERS.indexOf(c) >= 0);
        }
        return sb.toString();
    }

    public void shareHymn() {
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // Each Spanned is turned into a string by the concatenation, so "<br><br>" adds line
        // breaks between the title, the body, the share message and the store link.
        String shareBody = hymnTitle + htmlToSpanned("<br><br>") + hymnContent +
                htmlToSpanned("<br><br>") + getResources().getString(R.string.share_message) + " " +
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // shareProvider is assigned in onCreateOptionsMenu just before this is called; calling it
        // earlier would hit a null provider.
        shareProvider.setShareIntent(myIntent);
    }

    // What to do when the button is pressed
    private void increaseTextSize() {
        // Set new font size value to text
        float increaseValueBy = 1.0f;
        // Font size is kept in sp under "nameKey", defaulting to 20. Each button press changes it
        // by 1, and it goes no lower than 1. commit writes synchronously before the view is
        // refreshed.
        float fontSize = preferences.getFloat("nameKey", 20);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("nameKey", fontSize + increaseValueBy);
        editor.commit();
        updateTextSize();
    }

    // What to do when the button is pressed
    private void decreaseTextSize() {
        // Set new font size value to text
        float decreaseValueBy = 1.0f;
        float fontSize = preferences.getFloat("nameKey", 20);
        SharedPreferences.Editor editor = preferences.edit();
        // The floor keeps the size at least 1sp, e.g. 1.5 becomes 1 rather than 0.5.
        editor.putFloat("nameKey", Math.max(fontSize - decreaseValueBy, 1));
        editor.commit();
        updateTextSize();
    }

    public void updateTextSize() {

        float newSize = preferences.getFloat("nameKey", 20);
        // Applied in sp with the same key and default 20 that the buttons use, so a screen with no
        // stored value opens at 20sp.
        hymnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
    }
    private MoPubView bannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show the Up button in the action bar.

        setContentView(R.layout.hymn_contents);

        //Retrieve the hymn passed by the previous page
        Intent i = getIntent();
        // These extras are the ones FavouritesAdapter puts on the intent when a row is tapped.
        hymnTitle = i.getStringExtra("title");
        hymnBody = i.getStringExtra("message");

        getSupportActionBar().setTitle(toDisplayCase(hymnTitle));
        Log.d("Title", hymnTitle);
        //Load preferences
        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Create database
        database = new FavouritesDatabase(this);

        try {
            database.createDatabase();
        } catch (IOException ioe) {
            // A failed create is turned into an Error, which ends the activity rather than running
            // without a database.
            throw new Error("Unable to create database");
        }

        try {
            database.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        hymnText = findViewById(R.id.hymn_text);
        updateTextSize();
        hymnText.setGravity(Gravity.CENTER);
        // The body is shown with a trailing newline, while hymnContent keeps the unmodified body
        // for sharing.
        hymnText.setText(hymnBody + "\n");
        hymnText.setGravity(Gravity.LEFT);
        hymnContent = hymnBody;

// Use the ScaleGestureDetector to scale text
        scaleDetector = new ScaleGestureDetector(this,
                new TextScaleListener());

        final FloatingActionButton favourites = findViewById(R.id.favourite_button);

        final int sdk = android.os.Build.VERSION.SDK_INT;
        ImageButton up = findViewById(R.id.text_larger_button);
        ImageButton down = findViewById(R.id.text_smaller_button);
        // Show the favourite icon if the hymn is already a favourite
        if (database.getNumFavouritesTitle(hymnTitle) > 0) {
            favourites.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.fav));
        } else {
            favourites.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unfav));
        }
        // The listener reads database and hymnTitle from this activity at click time, so they must
        // stay set for as long as the button can be tapped.
        favourites.setOnClickListener(new FavouriteToggleListener(this, sdk, favourites));

        //Add functionality to green and red button to increase and decrease font size
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseTextSize();
            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseTextSize();
            }
        });
        AppLovinSdk.initializeSdk(this);

        // The banner is set up only in this callback, so bannerView stays null until the SDK has
        // initialised; legitimate interest is disallowed and logging is at debug level.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(getString(R.string.ad_unit_id)).withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(false).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d("Mopub", "SDK initialized");
                // A screen already destroyed would never destroy the banner
                if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                bannerView = findViewById(R.id.banner);
                bannerView.setAdUnitId(getString(R.string.ad_unit_id));
                bannerView.setBannerAdListener(FavouritesContent.this);
                bannerView.loadAd();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        // The provider comes from the share menu item, and the intent is set once here, not
        // rebuilt later.
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        shareHymn();


        return true;
    }

    @Override
    protected void onDestroy() {
        // The banner only exists once the ad SDK has finished initializing
        if (bannerView != null) {
            bannerView.destroy();
        }
        // The database opened in onCreate is closed here, after the banner is released.
        database.close();
        super.onDestroy();
    }

    //Action Bar Back Button Function
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up starts MainFragment with CLEAR_TOP, which removes the activities above an
                // existing instance of it in the task; the item is still passed on to super
                // afterwards.
                Intent contentsIntent = new Intent(this, MainFragment.class);
                contentsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(contentsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        scaleDetector.onTouchEvent(ev);
        // Returning true marks every touch as consumed after the detector has seen it.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.

        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * All five banner callbacks are empty, so loads, failures, clicks and expansions change
     * nothing on this screen.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}
