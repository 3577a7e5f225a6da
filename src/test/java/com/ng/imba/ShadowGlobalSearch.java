package com.ng.imba;

import android.app.SearchManager;
import android.app.SearchableInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Host side: Robolectric's search service answers null where a device lists its global search
 * providers; this answers as a device with none does. Set for every run in robolectric.properties.
 */
@Implements(SearchManager.class)
public class ShadowGlobalSearch {
    /**
     * While this shadow is active, Robolectric runs this method in place of SearchManager's own.
     */
    @Implementation
    protected List<SearchableInfo> getSearchablesInGlobalSearch() {
        return new ArrayList<>();
    }
}
