/*
 * Checks three things: that ConvertHymns.convertHymn spells digits as English words, that Gson
 * maps the JSON shape onto MyModel, and that the hymn resource arrays line up with the
 * SongBookRaw2 arrays entry by entry.
 */
package com.ng.imba;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The songbook data, its JSON mapping and hymn numbers in words. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    @Test
    public void convertHymnSpellsDigitsAndSkipsTheRest() {
        // Each digit becomes its word, with no separators between words.
        assertEquals("onezerofive", ConvertHymns.convertHymn("105"));
        // The space, the letter and the dash are dropped, and the digits keep their order.
        assertEquals("twothreefoursixseveneightnine", ConvertHymns.convertHymn(" 2a3-46789"));
        // Input with no digit gives an empty string.
        assertEquals("", ConvertHymns.convertHymn("#"));
    }

    @Test
    public void gsonMapsTheHymnList() {
        // No naming policy is set on Gson, so the JSON keys must equal the field names list, name
        // and cdata.
        MyModel model = new Gson().fromJson("{\"list\":[{\"name\":\"Kaa Nami\",\"cdata\":\"Kaa nami, ni usiku\"}]}", MyModel.class);
        assertEquals(1, model.list.size());
        assertEquals("Kaa Nami", model.list.get(0).name);
        assertEquals("Kaa nami, ni usiku", model.list.get(0).cdata);
    }

    @Test
    public void hymnArraysHoldTheSongbookInStep() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String[] numbers = resources.getStringArray(R.array.hymn_numbers);
        String[] lyrics = resources.getStringArray(R.array.hymn_lyrics);
        String[] credits = resources.getStringArray(R.array.hymn_credits);
        assertEquals(215, SongBookRaw2.songtitle.length);
        assertEquals(215, SongBookRaw2.songinfo.length);
        assertEquals(215, numbers.length);
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(String.valueOf(i + 1), numbers[i]);
            // For example, at i = 0 the title must be "1# " followed by lyrics[0].
            assertEquals(SongBookRaw2.songtitle[i], numbers[i] + "# " + lyrics[i]);
            assertEquals(SongBookRaw2.songinfo[i], credits[i]);
        }
    }
}
