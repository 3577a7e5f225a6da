/*
 * Robolectric tests for MainContentsActivity and FavouritesContent, both opened by open() with the
 * same title and body extras. Helpers read the hymn text size in pixels, convert sp to pixels,
 * read which drawable the favourite button shows, and build multi-pointer touch events for a
 * pinch. The tests cover the display-case title, text size saved under "MyPrefs"/"nameKey" and
 * shared by both screens, pinch scaling, favourite toggling checked against FavouritesDatabase,
 * share text and up navigation.
 */
package com.ng.imba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ng.imba.database.FavouritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The two reading screens: a hymn from the list and a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ReadingScreenTest {
    /**
     * This is the upper-case title as it would be stored; the screens are expected to show it in
     * display case.
     */
    static final String TITLE = "UKIRUSHWA-RUSHWA NA DUNIA HII. 18";
    static final String BODY = "NyimboZaInjili";

    static AppCompatActivity open(Class<? extends AppCompatActivity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", TITLE).putExtra("message", BODY);
        // setup() brings the screen to resumed, so its views and menu exist.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static float textSize(Activity activity) {
        return ((TextView) activity.findViewById(R.id.hymn_text)).getTextSize();
    }

    static float sp(Activity activity, float sp) {
        // getTextSize returns pixels, so sizes are compared after this conversion; for example, at
        // a scaledDensity of 2, 20 sp is 40 px.
        return sp * activity.getResources().getDisplayMetrics().scaledDensity;
    }

    static int icon(Activity activity) {
        // The shadow reports the resource the button's image was created from, for comparison with
        // R.drawable.fav and R.drawable.unfav.
        return shadowOf(((FloatingActionButton) activity.findViewById(R.id.favourite_button)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each x value becomes one pointer, with ids 0, 1 and so on, all at y 200, so the gap between
     * pointers is purely horizontal.
     */
    static MotionEvent touch(long downTime, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // The trailing arguments set meta state, button state, device, edge flags, source and
        // flags to 0, and x and y precision to 1.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsTheHymnWithItsDisplayCaseTitle() {
        for (Class<? extends AppCompatActivity> screen : new Class[]{MainContentsActivity.class, FavouritesContent.class}) {
            AppCompatActivity activity = open(screen);
            assertEquals("Ukirushwa-Rushwa Na Dunia Hii. 18", activity.getSupportActionBar().getTitle().toString());
            // The text view shows the body followed by one newline.
            assertEquals(BODY + "\n", ((TextView) activity.findViewById(R.id.hymn_text)).getText().toString());
        }
    }

    @Test
    public void textSizeButtonsAreSavedAndAppliedOnOpenAndPinchScales() {
        AppCompatActivity list = open(MainContentsActivity.class);
        // The default size is 20 sp. One tap on the larger button gives 21 sp and stores 21f under
        // "nameKey".
        assertEquals(sp(list, 20), textSize(list), 0.01);
        list.findViewById(R.id.text_larger_button).performClick();
        assertEquals(sp(list, 21), textSize(list), 0.01);
        assertEquals(21f, list.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getFloat("nameKey", 0), 0);

        AppCompatActivity favourite = open(FavouritesContent.class);
        // A screen opened later starts from the saved 21, and two taps on the smaller button take
        // it to 19, which is saved.
        assertEquals(sp(favourite, 21), textSize(favourite), 0.01);
        favourite.findViewById(R.id.text_smaller_button).performClick();
        favourite.findViewById(R.id.text_smaller_button).performClick();
        assertEquals(sp(favourite, 19), textSize(favourite), 0.01);
        list.findViewById(R.id.text_larger_button).performClick();
        // The list screen went from 21 to 20, not 22, so the button steps from the saved 19 rather
        // than from its own view's size.
        assertEquals(sp(list, 20), textSize(list), 0.01);
        list.findViewById(R.id.text_smaller_button).performClick();
        assertEquals(sp(list, 19), textSize(list), 0.01);

        for (Activity activity : new Activity[]{list, favourite}) {
            float before = textSize(activity);
            long down = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100));
            // The action code carries pointer index 1 in its shifted bits, which adds the second
            // finger 300 px from the first.
            activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
            activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 50, 450));
            // The moves widen the gap to 400 and then 600 px. The expected 1.5 scale is the ratio
            // of the last two gaps.
            activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 0, 600));
            assertEquals(before * 1.5f, textSize(activity), 0.5);
        }
    }

    static void tapFavourite(Activity activity, FavouritesDatabase database, String toast, int icon, long count) {
        // Each tap toggles the favourite, and the toast, icon and row count are checked together.
        activity.findViewById(R.id.favourite_button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(icon, icon(activity));
        assertEquals(count, database.getNumFavouritesTitle(TITLE));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheHymn() {
        // A separate handle lets the test count the rows the screen writes.
        FavouritesDatabase database = new FavouritesDatabase(RuntimeEnvironment.getApplication());
        database.openDatabase();
        AppCompatActivity activity = open(MainContentsActivity.class);
        assertEquals(R.drawable.unfav, icon(activity));
        tapFavourite(activity, database, "Hymn added to favourites", R.drawable.fav, 1);
        // The stored body is the "message" extra.
        assertEquals(BODY, database.getFavourites().get(0).getCdata());
        // A newly opened screen for the same title already shows the filled icon, so the state
        // comes from the database and not the activity.
        assertEquals(R.drawable.fav, icon(open(MainContentsActivity.class)));
        tapFavourite(activity, database, "Hymn removed from favourites", R.drawable.unfav, 0);
    }

    @Test
    public void favouriteToggleListenerTogglesTheFavouriteScreensHymn() {
        FavouritesDatabase database = new FavouritesDatabase(RuntimeEnvironment.getApplication());
        database.openDatabase();
        // Inserting first makes FavouritesContent start as a favourite, so the first tap removes
        // it and the second adds it back.
        database.insertFavourite(TITLE, BODY);
        AppCompatActivity activity = open(FavouritesContent.class);
        assertEquals(R.drawable.fav, icon(activity));
        tapFavourite(activity, database, "Hymn removed from favourites", R.drawable.unfav, 0);
        tapFavourite(activity, database, "Hymn added to favourites", R.drawable.fav, 1);
    }

    @Test
    public void shareActionSendsTitleTextMessageAndStoreLink() {
        // A text/plain send handler is registered so a share target exists; the test then picks
        // submenu item 0.
        AppTest.handledBy(new Intent(Intent.ACTION_SEND).setType("text/plain"), "mail");
        for (Class<? extends AppCompatActivity> screen : new Class[]{MainContentsActivity.class, FavouritesContent.class}) {
            AppCompatActivity activity = open(screen);
            Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
            menu.performIdentifierAction(R.id.action_share, 0);
            menu.findItem(R.id.action_share).getSubMenu().performIdentifierAction(0, 0);
            Intent shared = shadowOf(activity).getNextStartedActivity();
            // The shared text is the raw title, a blank line, the body, a blank line, then the
            // share message, a space and the store link.
            assertEquals(TITLE + "\n\n" + BODY + "\n\n" + activity.getString(R.string.share_message)
                    + " " + AppTest.STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void upReturnsToTheHymnList() {
        for (Class<? extends AppCompatActivity> screen : new Class[]{MainContentsActivity.class, FavouritesContent.class}) {
            AppCompatActivity activity = open(screen);
            // Home is the up action. It must start MainFragment with FLAG_ACTIVITY_CLEAR_TOP,
            // which brings an existing instance forward and clears what is above it instead of
            // stacking a new one.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainFragment.class.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
