/*
 * Shows the favourite hymns stored in FavouritesDatabase as a list and narrows it as the user
 * types in the toolbar search. onAttach insists that the host implements
 * FragmentInteractionListener. onCreateView reads every favourite once into a FavouritesAdapter
 * and binds it to the list. onCreateOptionsMenu adds the search item and sends each query change
 * to adapter.filter, so the list shows the database as it was when the view was built.
 */
package com.ng.imba;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.ng.imba.database.FavouritesDatabase;

/**
 * Lists the hymns saved in the favourites database, filtered by name from the search view.
 */
public class FavouritesFragment extends Fragment implements SearchView.OnQueryTextListener {
    ListView listView;
    FavouritesAdapter adapter;

    public FavouritesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means a wrong host activity shows up at once, not later when the
        // fragment runs.
        if (!(context instanceof FragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement FragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // Rating and sharing the app stay with the drawer and the hymn list
        menu.removeItem(R.id.action_rate);
        menu.removeItem(R.id.action_share_app);
        super.onCreateOptionsMenu(menu, inflater);

        // Each keystroke in the search box now calls onQueryTextChange on this fragment.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hymn_list, container, false);

        // Without this the fragment manager never calls onCreateOptionsMenu, and the search item
        // would not appear.
        setHasOptionsMenu(true);

        FavouritesDatabase database = new FavouritesDatabase(getActivity());
        database.openDatabase();

        // The favourites are read once here and the database is closed straight after, so the
        // adapter works from a snapshot list.
        adapter = new FavouritesAdapter(getActivity(), database.getFavourites());
        database.close();

        listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);

        return view;
    }

    public interface FragmentInteractionListener {
    }

    public boolean onQueryTextChange(String newText) {
        // The whole filtering is done by the adapter; an empty query brings back every favourite,
        // as AppTest checks with search("").
        adapter.filter(newText);
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering has
        // already happened as the text changed.
        return false;
    }
}
