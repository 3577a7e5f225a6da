/*
 * An activity that hosts the navigation drawer and a fragment container, opening on the hymn list.
 * Drawer selections either swap HymnListFragment or FavouritesFragment into the container and set
 * the toolbar title, or start the rate and share flows; every selection then closes the drawer.
 * Back closes an open drawer before anything else. Ads are initialized in onCreate, the banner is
 * loaded when the SDK reports it is ready, and onDestroy destroys the banner if it was set.
 */
package com.ng.imba;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.navigation.NavigationView;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Implementing HymnListFragment.OnFragmentInteractionListener is what lets
 * HymnListFragment.onAttach accept this activity.
 */
public class MainFragment extends AppCompatActivity implements HymnListFragment.OnFragmentInteractionListener, FavouritesFragment.FragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener, MoPubView.BannerAdListener {

    /**
     * Null until the ad SDK callback assigns it.
     */
    private MoPubView banner;

    /**
     * Shows a message from a string resource given by numeric id. It then tries the market URI for
     * this package and falls back to the web store page when no activity can handle that URI.
     */
    public void rateApp() {
        //Show a Toast
        Toast.makeText(this, getResources().getString(2131755976), Toast.LENGTH_LONG).show();

        //Search the app on Google Play
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            //Open it directly
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            //This means Play Store is not installed so open it in a browser
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens a chooser that shares the share message, a space and the store URL for this package as
     * plain text.
     */
    public void shareApp() {

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT,  getResources().getString(R.string.share_message) +" "+ "http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(emailIntent, getResources().getString(2131756044)));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The two numeric ids are the string resources the toggle uses as the open-drawer and
        // close-drawer descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, 2131755951, 2131755950);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(MainFragment.this);
        navigationView.setCheckedItem(R.id.nav_hymn_list);

        // The hymn list is the first screen; it matches the item that
        // setCheckedItem marks as checked just above.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HymnListFragment();
        transaction.replace(R.id.fragment_container, fragment);
        // onCreate runs again when the activity is recreated, so this replace puts a fresh hymn
        // list in the container each time.
        transaction.commit();


        AppLovinSdk.initializeSdk(this);

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.ad_unit_id))
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .build();


        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                /* MoPub SDK initialized; load the banner. */
                Log.d("Mopub","SDK initialized");

                // banner is assigned only here, so onDestroy skips destroy when initialization has
                // not finished.
                banner = findViewById(R.id.banner);
                banner.setAdUnitId(getString(R.string.ad_unit_id));
                banner.setBannerAdListener(MainFragment.this);
                banner.loadAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only the list and favourites items produce a fragment. Rate and share start other activities
     * and leave the current fragment and title unchanged, and unknown ids do nothing. Returning
     * true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Fragment fragment = null;

        if (id == R.id.nav_hymn_list) {
            fragment = new HymnListFragment();
            setTitle("Hymns List");
        } else if (id == R.id.nav_favourites) {
            fragment = new FavouritesFragment();
            setTitle("Favourite Hymns");
        } else if (id == R.id.nav_rate) {
            rateApp();
        } else if (id == R.id.nav_share) {
            shareApp();
        }

        // replace removes whatever fragment is in the container. Nothing is added to the back
        // stack, so Back does not return to the previous fragment.
        if(fragment!=null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every item, including rate and share.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Only when the drawer is already closed does Back reach the default behaviour.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes straight to the support action bar that onCreate installs with setSupportActionBar.
     * The titles set in onNavigationItemSelected pass through here.
     */
    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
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
