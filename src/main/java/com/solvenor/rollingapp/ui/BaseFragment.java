/*
 * Fragment base that resolves the theme's borderless selectable background into a TypedValue in
 * onCreate; getSelectableItemBackgroundResId returns its resource id, which stays 0 until onCreate
 * has run.
 */
package com.solvenor.rollingapp.ui;

import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private TypedValue typedValue = new TypedValue();

    public int getSelectableItemBackgroundResId() {
        return typedValue.resourceId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
    }
}
