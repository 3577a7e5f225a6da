/*
 * Starts MainFragment through Robolectric as the launcher would. It prints the toolbar title, the
 * first five hymn rows, the hymn count and the banner text, and asserts nothing.
 */
package com.ng.imba;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (README: the start command) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainFragment activity = Robolectric.buildActivity(MainFragment.class).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 5; i++) {
            // Rows are built straight from the adapter, as in AppTest.row.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            System.out.println(row.getText());
        }
        System.out.println("... " + list.getCount() + " hymns");
        TextView banner = activity.findViewById(R.id.banner);
        // AppTest expects this to be "Ad: " followed by the ad unit id.
        System.out.println(banner.getText());
    }
}
