/*
 * Shows one hymn. onCreate reads the title and message extras from the launching intent, shows the
 * title in display case, and shows the message in a TextView sized from a stored preference. A
 * floating button toggles the hymn in the favourites database, keyed by title, and two more
 * buttons step the stored text size up or down, reapplying it each time. The share menu builds a
 * plain-text intent from title, body and a store link, so it depends on values onCreate has
 * already set. The ad SDKs are initialized and a banner loaded once initialization finishes;
 * onDestroy releases the banner and closes the database.
 */
package com.ng.imba;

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
import android.widget.TextView;
import android.widget.Toast;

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

public class MainContentsActivity extends AppCompatActivity implements View.OnTouchListener, MoPubView.BannerAdListener {
    /**
     * Stays null until the ad SDK callback assigns it, which is why onDestroy checks it before
     * destroying.
     */
    private MoPubView banner;
    ScaleGestureDetector scaleDetector;
    /**
     * Holds the text size in sp under "nameKey"; every reader falls back to 20 when the key is
     * absent.
     */
    SharedPreferences prefs;
    TextView txtMain;
    private FavouritesDatabase db;
    private ShareActionProvider shareProvider = null;
    /**
     * Hymn text for the share intent, set from the message extra in onCreate.
     */
    String body = "";
    String title;
    String message;

    /**
     * Capitalizes the first character and every character that follows a space, apostrophe, hyphen
     * or slash, and lowercases the rest. For example, "o GOD our help" becomes "O God Our Help",
     * and "o'er" becomes "O'Er". An empty string returns empty, and a null argument throws at
     * toCharArray.
     */
    public static String toDisplayCase(String s) {

        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized

        StringBuilder sb = new StringBuilder();
        boolean capNext = true;

        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            capNext = (ACTIONABLE_DELIMITERS.indexOf(c) >= 0);
        }
        return sb.toString();
    }

    /**
     * Adds one sp to the stored size with no upper bound, so 20 becomes 21 on the first tap. It
     * saves the value with a synchronous commit and reapplies it to the text view.
     */
    private void increaseTextSize() {
        float newSize =  prefs.getFloat("nameKey", 20f);
        newSize ++;

        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat("nameKey", newSize );
        editor.commit();

        applyTextSize();
    }
    /**
     * Subtracts one sp per tap, down to 1 sp, so the text never shrinks to nothing.
     */
    private void decreaseTextSize() {
        float newSize =  prefs.getFloat("nameKey", 20f);
        // The sum is clamped at 1 sp: 1.5 gives max(0.5, 1) = 1, and 1 stays 1.
        newSize = Math.max(newSize - 1, 1);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat("nameKey", newSize );
        editor.commit();

        applyTextSize();
    }

    /**
     * Uses the overload with a mode flag from API 24 (N) on and the single-argument form below
     * that. In this file it is called only with "<br><br>", to produce line breaks in the share
     * text.
     */
    public static Spanned fromHtmlText(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        }else {
            result = Html.fromHtml(html);
        }
        return result;
    }
    /**
     * Builds the share text: the title, a break, the hymn body, another break, then the share
     * message and store link. Joining Spanned values with + converts them to plain strings, so
     * only their text survives. The method writes into shareProvider, so it must run only after
     * onCreateOptionsMenu has fetched the provider.
     */
    public void updateShareIntent()
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        //Add the URL string to share
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + fromHtmlText("<br><br>") + body + fromHtmlText("<br><br>")+ getResources().getString(R.string.share_message) +" "+
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));

        shareProvider.setShareIntent(shareIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.hymn_contents);

        Intent i = getIntent();

        // The title must be present: it is display-cased, logged and used as the favourites key,
        // and toDisplayCase throws on null.
        title = i.getStringExtra("title");
        String message = i.getStringExtra("message");

        getSupportActionBar().setTitle(toDisplayCase(title));

        Log.d("Title", title);

        // This is the same preferences file and key that increaseTextSize, decreaseTextSize and
        // applyTextSize use.
        prefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);

            db = new FavouritesDatabase(this);

            // The database is created and then opened, and both steps finish before
            // getNumFavouritesTitle queries it further down. A creation failure is rethrown as an
            // Error.
            try {
                db.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }

            try {
                db.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }

        this.message = message;

        txtMain = findViewById(R.id.hymn_text);

        // The stored size is applied before the text is shown, so the hymn opens at the last
        // chosen size.
        applyTextSize();

        txtMain.setGravity(Gravity.CENTER);

        txtMain.setText(message + "\n");

        txtMain.setGravity(Gravity.LEFT);

        body = message;

        // The detector is fed from onTouch and onTouchEvent, and pinch gestures then reach
        // ScaleListener.
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        final FloatingActionButton fab = findViewById(R.id.favourite_button);
        int sdk = android.os.Build.VERSION.SDK_INT;
        FloatingActionButton zoomIn = findViewById(R.id.text_larger_button);
        FloatingActionButton zoomOut = findViewById(R.id.text_smaller_button);

        // A count above zero means the title already has a favourites entry, and the icon reflects
        // that. Both branches of the version check set the same drawable.
        if(db.getNumFavouritesTitle(title) > 0)
        {
            if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.fav));
            } else {
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.fav));
            }
        }
        else
        {
            if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unfav));
            } else {
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unfav));
            }
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Favourite state is read from the database on every click rather than held in a
                // field. An existing title is deleted and the icon set to unfav; otherwise the
                // title and message are inserted and the icon set to fav.
                if(db.getNumFavouritesTitle(title) > 0)
                {
                    db.deleteFavourite(title);

                    Toast toast = Toast.makeText(MainContentsActivity.this, "Hymn removed from favourites", Toast.LENGTH_LONG);
                    toast.show();

                    if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fab.setImageDrawable(ContextCompat.getDrawable(MainContentsActivity.this, R.drawable.unfav));
                    } else {
                        fab.setImageDrawable(ContextCompat.getDrawable(MainContentsActivity.this, R.drawable.unfav));
                    }
                }
                else
                {
                    // message here is the local value read from the intent, captured by this
                    // listener.
                    db.insertFavourite(title, message);

                    Toast toast = Toast.makeText(MainContentsActivity.this, "Hymn added to favourites", Toast.LENGTH_LONG);
                    toast.show();

                    if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fab.setImageDrawable(ContextCompat.getDrawable(MainContentsActivity.this, R.drawable.fav));
                    } else {
                        fab.setImageDrawable(ContextCompat.getDrawable(MainContentsActivity.this, R.drawable.fav));
                    }
                }
            }
        });

        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseTextSize();
            }
        });

        zoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseTextSize();
            }
        });

        // The AppLovin SDK starts first. The MoPub banner is looked up and loaded only inside the
        // initialization callback.
        AppLovinSdk.initializeSdk(this);

        // One ad unit id configures both the SDK and the banner. Legitimate interest is disallowed
        // and debug logging is on.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.ad_unit_id))
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .build();


        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                /* MoPub SDK initialized; load the banner. */
                Log.d("Mopub","SDK initialized");
                // A screen already destroyed would never destroy the banner
                if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }

                // Assigning banner here is what lets onDestroy release it; if this callback never
                // runs, banner stays null.
                banner = findViewById(R.id.banner);
                banner.setAdUnitId(getString(R.string.ad_unit_id));
                banner.setBannerAdListener(MainContentsActivity.this);
                banner.loadAd();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (banner != null) {
            banner.destroy();
        }
        // Closes the database opened in onCreate, after the banner has been released, if it was
        // ever assigned.
        db.close();
        super.onDestroy();
    }

    /**
     * Inflates the share menu and fetches its ShareActionProvider. The intent is filled at once,
     * so the share action carries this hymn from the start. Returning true shows the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);

        // Locate MenuItems in toolbar
        MenuItem shareItem = menu.findItem(R.id.action_share);

        // Fetch item providers.
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

        updateShareIntent();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {


            // Up navigation starts MainFragment with CLEAR_TOP, which closes the activities above
            // an existing MainFragment in the task. The item then still falls through to the
            // superclass.
            case android.R.id.home:
                Intent intent = new Intent(MainContentsActivity.this, MainFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Setting the size in sp lets it follow the user's font scale. Both size buttons and onCreate
     * go through here.
     */
    public void applyTextSize() {
        float newSize =  prefs.getFloat("nameKey", 20f);
        txtMain.setTextSize(TypedValue.COMPLEX_UNIT_SP,newSize);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the detector sees the whole gesture.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This does the same as onTouch for touches that the activity itself receives.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Multiplies the current size in pixels by the gesture's scale factor, so 40 px with a factor
     * of 1.1 becomes 44 px. The result is not saved to prefs, so the next button tap replaces it
     * with the stored sp value.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float start = txtMain.getTextSize();
            Log.d("TextSizeStart", String.valueOf(start));
            float factor = scaleGestureDetector.getScaleFactor();
            Log.d("Factor", String.valueOf(factor));
            float scale = start*factor;
            Log.d("TextSize", String.valueOf(scale));
            // PX is used because getTextSize returns pixels; setting the product in sp would apply
            // the density a second time.
            txtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
            Log.d("TextSizeEnd", String.valueOf(txtMain.getTextSize()));
            return true;
        }
    }

    /**
     * Scales the text exactly as ScaleListener does, but onCreate gives the detector a
     * ScaleListener.
     */
    public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public boolean onScale(ScaleGestureDetector detector) {
            float start = txtMain.getTextSize();
            Log.d("TextSizeStart", String.valueOf(start));
            float factor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(factor));
            float scale = start*factor;
            Log.d("TextSize", String.valueOf(scale));
            txtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
            Log.d("TextSizeEnd", String.valueOf(txtMain.getTextSize()));
            return true;
        }
    }

    /**
     * Each banner callback accepts its event and takes no action.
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
