/*
 * Handles taps on the favourite button: it asks the favourites database whether the title is
 * already stored, then either deletes or inserts it, shows a long toast and swaps the button icon
 * so the icon matches the stored state.
 */
package com.ng.imba;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Toggles the favourite state of the activity's current hymn, reading its database and title at
 * click time rather than copying them.
 */
class FavouriteToggleListener implements View.OnClickListener {
    final int sdk;
    /**
     * The activity owns the open database and the current title and body; this listener only
     * borrows them and never closes anything.
     */
    final FavouritesContent activity;
    final FloatingActionButton fab;

    FavouriteToggleListener(FavouritesContent activity, int sdk, FloatingActionButton fab) {
        this.activity = activity;
        this.sdk = sdk;
        this.fab = fab;
    }

    @Override
    public void onClick(View view) {
        // A count above zero means at least one favourite row has this title, so removal goes by
        // title alone while insertion stores both title and body.
        if (activity.database.getNumFavouritesTitle(activity.hymnTitle) > 0) {
            activity.database.deleteFavourite(activity.hymnTitle);
            Toast.makeText(activity, "Hymn removed from favourites", Toast.LENGTH_LONG).show();

            //Request actual thumbs down drawable based on sdk version
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                fab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unfav));
            } else {
                fab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unfav));
            }
        } else {
            // hymnBody is the raw message extra the activity received, so a favourite re-added
            // here keeps the same text it was opened with.
            activity.database.insertFavourite(activity.hymnTitle, activity.hymnBody);
            Toast.makeText(activity, "Hymn added to favourites", Toast.LENGTH_LONG).show();

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                fab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fav));
            } else {
                fab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fav));
            }
        }
    }
}
