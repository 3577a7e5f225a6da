/*
 * Robolectric tests of the launcher activity MainFragment; start() builds a fresh, resumed
 * activity before each test. Helpers open the toolbar menu, fire drawer items, type into search
 * and read list rows through the adapter. The tests check the hymn list, search, row clicks,
 * rating with and without a store app, the share chooser, back closing the drawer before
 * finishing, and the favourites screen. The favourites test inserts rows straight into
 * FavouritesDatabase before that screen is opened.
 */
package com.ng.imba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ng.imba.database.FavouritesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher screen: the hymn list, its search and menu, the drawer and its favourites list. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * This is the web store link expected when no app handles the market link. It is also the link
     * appended to shared messages.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.ng.imba";
    /**
     * This holds the launcher activity, MainFragment, and not a fragment.
     */
    MainFragment activity;
    NavigationView navigation;

    @Before
    public void start() {
        // setup() drives the activity through create, start and resume, so the toolbar, fragment
        // and list exist before each test.
        activity = Robolectric.buildActivity(MainFragment.class).setup().get();
        navigation = activity.findViewById(R.id.nav_view);
    }

    // Installs an app named name that handles intent
    static void handledBy(Intent intent, String name) {
        // After this the package manager shadow reports an app named name as able to resolve
        // intent. That matters once checkActivities(true) makes startActivity refuse unresolved
        // intents.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = name;
        app.activityInfo.name = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    ListView list() {
        return activity.findViewById(R.id.list);
    }

    String row(int position) {
        ListView list = list();
        // The row is built fresh from the adapter instead of read from laid-out children, and it
        // is expected to be a single TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    Menu toolbarMenu() {
        activity.openOptionsMenu();
        // openOptionsMenu posts its work to the main looper; idling runs it so the menu is filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    void drawer(int item) {
        // This acts like a tap on the drawer item; the idle runs the fragment change and title
        // update that the tap posts.
        navigation.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void search(String query) {
        Menu menu = toolbarMenu();
        // The action view is expanded first so the SearchView is live. Passing false to setQuery
        // fires only the text-change callback, not submit.
        menu.findItem(R.id.action_search).expandActionView();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    @Test
    public void startShowsToolbarDrawerHymnListAndBanner() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Hymns List", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HymnListFragment);
        assertEquals("Ad: " + activity.getString(R.string.ad_unit_id),
                ((TextView) activity.findViewById(R.id.banner)).getText().toString());
    }

    @Test
    public void hymnListHasOneDisplayCaseRowPerEntry() {
        // There are 215 rows, and row i shows hymn i+1 in display case with its number after a
        // dot; for example, row 17 is hymn 18.
        assertEquals(215, list().getCount());
        assertEquals("Mungu Mtukufu Aliye Bwana. 1", row(0));
        assertEquals("Ukirushwa-Rushwa Na Dunia Hii. 18", row(17));
        assertEquals("Napata Furaha. 215", row(214));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndEmptyBringsAllBack() {
        // The upper-case query still matches the mixed-case title "Yesu, Nikikumbuka. 10", so
        // exactly one row is left.
        search("NIKIKUMBUKA");
        assertEquals(1, list().getCount());
        assertEquals("Yesu, Nikikumbuka. 10", row(0));
        search("");
        assertEquals(215, list().getCount());
    }

    @Test
    public void rowOpensTheHymn() {
        // Position 9 is the tenth hymn, whose title the started intent must carry.
        list().getAdapter().getView(9, null, list()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainContentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Yesu, Nikikumbuka. 10", intent.getStringExtra("title"));
        assertEquals("NyimboZaInjili", intent.getStringExtra("message"));
    }

    @Test
    public void rateOpensTheStoreOrFallsBackToTheWebPage() {
        drawer(R.id.nav_rate);
        // With the default shadow every intent starts, so the drawer route shows a toast and then
        // starts the market link. The toolbar rate item starts the same link.
        assertEquals(activity.getString(2131755976), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.ng.imba", shadowOf(activity).getNextStartedActivity().getDataString());
        toolbarMenu().performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=com.ng.imba", shadowOf(activity).getNextStartedActivity().getDataString());

        // No store app: only a browser handles the link
        shadowOf(activity.getApplication()).checkActivities(true);
        // Now unresolved intents fail, and only the web link has a handler, so both routes must
        // fall back to STORE.
        handledBy(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), "browser");
        drawer(R.id.nav_rate);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        toolbarMenu().performIdentifierAction(R.id.action_rate, 0);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppOpensAChooserWithMessageAndLink() {
        drawer(R.id.nav_share);
        Intent fromDrawer = shadowOf(activity).getNextStartedActivity();
        toolbarMenu().performIdentifierAction(R.id.action_share_app, 0);
        Intent fromMenu = shadowOf(activity).getNextStartedActivity();
        // The drawer and toolbar routes must build identical choosers: the same title, and an
        // inner send intent whose text is the share message, a space and STORE.
        for (Intent chooser : new Intent[]{fromDrawer, fromMenu}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(activity.getString(2131756044), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(activity.getString(R.string.share_message) + " " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void backClosesTheDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer count as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Let the closing slide run to its end, as the frames of a device would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer, and the second one finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesListShowsSavedHymnsFiltersThemAndOpensOne() {
        FavouritesDatabase database = new FavouritesDatabase(activity);
        database.openDatabase();
        // The rows go in before the drawer switches screens, because the favourites fragment reads
        // the database only when its view is created.
        database.insertFavourite("Yesu, Nikikumbuka. 10", "NyimboZaInjili");
        database.insertFavourite("UKIRUSHWA-RUSHWA NA DUNIA HII. 18", "NyimboZaInjili");

        drawer(R.id.nav_favourites);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FavouritesFragment);
        assertEquals("Favourite Hymns", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, list().getCount());
        // Row 1 is the second insert, following _id order, and its upper-case stored title is
        // shown in display case.
        assertEquals("Ukirushwa-Rushwa Na Dunia Hii. 18", row(1));
        // The favourites screen removes share from the toolbar menu.
        assertNull(toolbarMenu().findItem(R.id.action_share_app));

        search("dunia");
        assertEquals(1, list().getCount());
        // After filtering to "dunia", row 0 opens FavouritesContent with the title exactly as
        // stored, not the display-case form.
        list().getAdapter().getView(0, null, list()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavouritesContent.class.getName(), intent.getComponent().getClassName());
        assertEquals("UKIRUSHWA-RUSHWA NA DUNIA HII. 18", intent.getStringExtra("title"));
        search("");
        assertEquals(2, list().getCount());

        // Switching back must restore both the hymn list fragment and its toolbar title.
        drawer(R.id.nav_hymn_list);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HymnListFragment);
        assertEquals("Hymns List", activity.getSupportActionBar().getTitle().toString());
    }
}
