/*
 * Keeps one lazily created holder for an Icon list that starts empty. setIcons swaps in the
 * caller's own list, and getIcons returns whatever list was last set.
 */
package com.solvenor.rollingapp.helper;

import com.solvenor.rollingapp.model.Icon;

import java.util.ArrayList;
import java.util.List;

public class IconStore {
    private static IconStore instance;
    private List<Icon> icons;

    private IconStore() {
        icons = new ArrayList<>();
    }

    public static IconStore getInstance() {
        if (instance == null) {
            instance = new IconStore();
        }
        return instance;
    }

    public List<Icon> getIcons() {
        return icons;
    }

    public void setIcons(List<Icon> icons) {
        // Stores the reference as given, so later changes made by the caller show through
        // getIcons.
        this.icons = icons;
    }

    private IconStore(List<Icon> icons) {
        this.icons = icons;
    }
}
