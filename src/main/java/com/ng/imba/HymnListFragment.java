/*
 * Builds the hymn list screen. On each view creation it reads three parallel string arrays from
 * resources, pairs them index by index into Hymn entries, and hands that list to a MyAdapter bound
 * to the ListView. The options menu adds a search view whose text changes feed adapter.filter, so
 * filtering depends on onCreateView having built the adapter first. The same menu opens the app's
 * store page or shares a link to it. The host activity must implement
 * OnFragmentInteractionListener, or attaching fails.
 */
package com.ng.imba;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class HymnListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    private SearchView searchView;
    /**
     * Set to the host activity in onCreateView and passed to the adapter. Because it is static,
     * every instance of this fragment shares the last value assigned.
     */
    static Context appContext;
    ListView listView;
    String[] hymnNumbers;
    String[] hymnCredits;
    String[] hymnLyrics;
     /**
      * The adapter keeps this same list object and its filter clears and refills it, so after a
      * search this list holds only the matching entries.
      */
     ArrayList<Hymn> hymns = new ArrayList<>();
     MyAdapter adapter;

    /**
     * Routes text and close events to this fragment, then picks the searchable configuration. It
     * starts from the activity's own entry and replaces it with any global-search provider whose
     * suggest authority starts with "applications"; if several match, the last one in the list
     * wins. When no search service comes back, the listeners stay set but no searchable info is
     * applied.
     */
    private void setupSearchView() {
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        final SearchManager manager = (SearchManager) getActivity().getSystemService(
                Context.SEARCH_SERVICE);
        if (manager != null) {
            List<SearchableInfo> searchables = manager.getSearchablesInGlobalSearch();

            // Try to use the "applications" global search provider
            SearchableInfo info = manager.getSearchableInfo(getActivity().getComponentName());
            for (SearchableInfo inf : searchables) {
                if (inf.getSuggestAuthority() != null
                        && inf.getSuggestAuthority().startsWith("applications")) {
                    info = inf;
                }
            }

            searchView.setSearchableInfo(info);
        }
    }

    public HymnListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the marker interface.
        // MainFragment implements it, so the check passes there.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only because onCreateView calls setHasOptionsMenu(true). The search item's action
        // view is kept in searchView so that setupSearchView can configure it.
        inflater.inflate(R.menu.search_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        setupSearchView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hymn_list, container, false);

        // Without this call the framework does not call onCreateOptionsMenu, so neither the search
        // box nor the rate and share items would appear.
        setHasOptionsMenu(true);

        appContext = getActivity();

        // The three arrays are read by position, with index i of each describing the same hymn.
        // The loop runs over hymnNumbers' length, so the other two arrays need at least that many
        // entries.
        hymnNumbers = getResources().getStringArray(R.array.hymn_numbers);
        hymnCredits = getResources().getStringArray(R.array.hymn_credits);
        hymnLyrics = getResources().getStringArray(R.array.hymn_lyrics);

        listView = view.findViewById(R.id.list);

        // The list label is lyric + ". " + number, so an entry ("Abide", "12") shows as "Abide.
        // 12". The list is refilled from the start each time the view is created.
        hymns.clear();
        for (int i = 0; i < hymnNumbers.length; i++) {

            String lyric = hymnLyrics[i] + ". " + hymnNumbers[i];
            Hymn hymn = new Hymn(lyric, hymnCredits[i]);
            hymns.add(hymn);
        }

        // The adapter copies this list at construction for later filtering, so it has to be built
        // after the loop fills hymns. Built earlier, the copy would be empty and no search would
        // find anything.
        adapter = new MyAdapter(appContext, hymns);

        // Show the hymn entries in the list
        listView.setAdapter(adapter);

        return view;
    }

    /**
     * Declares no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returning false lets the search view run its own close behaviour.
     */
    public boolean onClose() {
        return false;
    }

    /**
     * Runs on every keystroke. The adapter keeps entries whose name contains the text, ignoring
     * case, and an empty text restores every entry. Returning true marks the change as handled.
     */
    public boolean onQueryTextChange(String newText) {
        // this is your adapter that will be filtered
        adapter.filter(newText);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Returning false leaves submit to the search view's default handling; the list is already
     * filtered by onQueryTextChange.
     */
    public boolean onQueryTextSubmit(String query) {
        //Here u can get the value "query" which is entered in the search box.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rate:

                // Shows a message before leaving the app. The text comes from a string resource
                // looked up by its numeric id.
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(2131755976), Toast.LENGTH_LONG).show();

                //Search the app on Google Play
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    //Open it directly
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    //This means Play Store is not installed so open it in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                // Returning true consumes the item, so the superclass is not consulted.
                return true;
            case R.id.action_share_app:
                // Sends the share message and the store URL for this package as plain text through
                // a chooser. The chooser title is a string resource given by numeric id.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_TEXT,  getResources().getString(R.string.share_message) +" "+ "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                startActivity(Intent.createChooser(emailIntent, getResources().getString(2131756044)));

                return true;
            default:
                break;
        }

        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
