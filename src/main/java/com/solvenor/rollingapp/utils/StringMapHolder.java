/*
 * Wraps a string-to-string map in a public field, keeping the reference it was given.
 */
package com.solvenor.rollingapp.utils;

import java.util.Map;

public class StringMapHolder {
    public Map<String, String> map;

    public StringMapHolder(Map<String, String> map) {
        this.map = map;
    }
}
