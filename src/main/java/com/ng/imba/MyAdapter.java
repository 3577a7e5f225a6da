/*
 * Adapts a list of Hymn objects to ListView rows and filters that list in place. The constructor
 * keeps the caller's list as the live list and makes a separate copy of all entries; filter clears
 * the live list and refills it from the copy, so the caller's list changes too. Each row shows the
 * display-cased name. Tapping a row opens MainContentsActivity with the name as title and getCdata
 * as message.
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

public class MyAdapter extends BaseAdapter
{
    Context mContext;
    LayoutInflater inflater;
    /**
     * The list rows are drawn from; it is the same object the caller passed in.
     */
    private List<Hymn> hymnlist = null;
    /**
     * Snapshot of every entry taken at construction; filter always rebuilds from it.
     */
    private ArrayList<Hymn> arraylist;

    public MyAdapter(Context context, List<Hymn> hymnlist)
    {
        mContext = context;
        this.hymnlist = hymnlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Hymn>();
        this.arraylist.addAll(hymnlist);
    }

    public class ViewHolder
    {
        TextView name;
        TextView cdata;
    }

    @Override
    public int getCount()
    {
        return hymnlist.size();
    }

    @Override
    public Hymn getItem(int position)
    {
        return hymnlist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {
        final ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag, which avoids another
        // findViewById on each bind.
        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_list, null);
            // Locate the TextView in the row layout
            holder.name = view.findViewById(R.id.txt);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.name.setText(MainContentsActivity.toDisplayCase(hymnlist.get(position).getName()));

        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Send single item click data to MainContentsActivity Class
                Intent intent = new Intent(mContext, MainContentsActivity.class);
                // Pass the hymn name as the title
                intent.putExtra("title", (hymnlist.get(position).getName()));
                // Pass the hymn text as the message
                intent.putExtra("message", (hymnlist.get(position).getCdata()));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    // Filter the list by name
    public void filter(String charText)
    {
        charText = charText.toLowerCase(Locale.getDefault());
        hymnlist.clear();
        if (charText.length() == 0)
        {
            hymnlist.addAll(arraylist);
        }
        else
        {
            for (Hymn wp : arraylist)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    hymnlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
