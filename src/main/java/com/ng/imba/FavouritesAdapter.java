/*
 * Backs a list of favourite hymns, showing each name capitalised in a custom_list row and opening
 * FavouritesContent with that hymn's name and cdata when the row is tapped. It keeps two lists:
 * hymnlist, the list handed in by the caller, which is what is displayed and which filter rewrites
 * in place, and arraylist, a full copy taken at construction that filter rebuilds from.
 */
package com.ng.imba;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavouritesAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;


    /**
     * Same object the caller passed in, so clear and add in filter also change the caller's list.
     */
    private List<Hymn> hymnlist = null;
    /**
     * Snapshot of every hymn at construction; later changes to the caller's list are not seen
     * here.
     */
    private ArrayList<Hymn> arraylist;

    // This method initializes all global variables
    public FavouritesAdapter(Context context, List<Hymn> hymnlist) {
        mContext = context;
        this.hymnlist = hymnlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Hymn>();
        this.arraylist.addAll(hymnlist);

    }

    public class ViewHolder {
        TextView name;
        TextView cdata;

    }

    @Override
    public int getCount() {
        return hymnlist.size();
    }

    @Override
    public Hymn getItem(int i) {
        return hymnlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so it shifts whenever filtering changes the list.
        return i;
    }

    // This method inflates the 'custom_list.xml' file for each row
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        View result;
        // A null view means no recycled row is available, so one is inflated and its holder cached
        // in the tag; otherwise the cached holder is reused and only cdata stays unset.
        if (view == null) {
            holder = new ViewHolder();
            result = inflater.inflate(R.layout.custom_list, null);

            holder.name = result.findViewById(R.id.txt);

            result.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            result = view;
        }

        // Capitalise String
        holder.name.setText(MainContentsActivity.toDisplayCase(hymnlist.get(position).getName()));

        // The click listener is set on every bind, so a recycled row always opens the hymn now at
        // its position.
        result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(mContext, FavouritesContent.class);
                // put in intent information
                intent.putExtra("title", hymnlist.get(position).getName());
                intent.putExtra("message", hymnlist.get(position).getCdata());
                mContext.startActivity(intent);


            }
        });
        return result;
    }

    // Filters the list by hymn name
    public void filter(String charText) {
        // Matching ignores case under the default locale; an empty query restores every hymn from
        // the snapshot, e.g. "grace" keeps any name containing "Grace".
        charText = charText.toLowerCase(Locale.getDefault());
        hymnlist.clear();
        if (charText.length() == 0) {
            hymnlist.addAll(arraylist);
        } else {
            for (Hymn hymn : arraylist) {
                if (hymn.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    hymnlist.add(hymn);
                }
            }
        }
        // Tells the list view to redraw with the filtered contents.
        notifyDataSetChanged();
    }
}
