/*
 * Holds one lazily created, process-wide list of Icon objects. getIcons returns the live list, so
 * every caller shares it and sees the same additions.
 */
package com.solvenor.rollingapp.helper;

import com.solvenor.rollingapp.model.Icon;

import java.util.ArrayList;

public class IconRegistry {

    private static IconRegistry instance;

    private IconRegistry() {

    }

    public static IconRegistry getInstance() {
        if (instance == null) {
            instance = new IconRegistry();
        }
        return instance;
    }

    public ArrayList<Icon> getIcons() {
        return icons;
    }

    ArrayList<Icon> icons = new ArrayList<>();

}
