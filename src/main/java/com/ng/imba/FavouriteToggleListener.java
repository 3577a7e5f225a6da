package com.ng.imba;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Toggles the favourite state of outer's current hymn, reading its database and title at click
 * time rather than copying them.
 */
class FavouriteToggleListener implements View.OnClickListener {
    final int sdk;
    final FavouritesContent outer;
    final FloatingActionButton fab;

    FavouriteToggleListener(FavouritesContent outer, int sdk, FloatingActionButton fab) {
        this.outer = outer;
        this.sdk = sdk;
        this.fab = fab;
    }

    @Override
    public void onClick(View view) {
        if (outer.database.getNumFavouritesTitle(outer.hymnTitle) > 0) {
            outer.database.deleteFavourite(outer.hymnTitle);
            Toast.makeText(outer, "Hymn removed from favourites", Toast.LENGTH_LONG).show();

            //Request actual thumbs down drawable based on sdk version
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                fab.setImageDrawable(ContextCompat.getDrawable(outer, R.drawable.unfav));
            } else {
                fab.setImageDrawable(ContextCompat.getDrawable(outer, R.drawable.unfav));
            }
        } else {
            // Stores the body along with the title. Favourite lookups and deletes only use the
            // title.
            outer.database.insertFavourite(outer.hymnTitle, outer.hymnBody);
            Toast.makeText(outer, "Hymn added to favourites", Toast.LENGTH_LONG).show();

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                fab.setImageDrawable(ContextCompat.getDrawable(outer, R.drawable.fav));
            } else {
                fab.setImageDrawable(ContextCompat.getDrawable(outer, R.drawable.fav));
            }
        }
    }
}
