/*
 * Shows three rating buttons and reports the tapped one to the parent RatingFlowFragment, which
 * switches to the result screen for that level.
 */
package com.selvenor.ratemodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RatingOptionsFragment extends Fragment implements View.OnClickListener {
    public static RatingOptionsFragment newInstance() {
        return new RatingOptionsFragment();
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless this fragment sits inside a RatingFlowFragment; a null parent
        // also fails the instanceof test.
        Fragment parent = getParentFragment();

        if (parent instanceof RatingFlowFragment) {
            // Any id other than the three buttons falls through with no action.
            if (v.getId() == R.id.rate_bad_button) {
                ((RatingFlowFragment) parent).showBadRating();
            } else if (v.getId() == R.id.rate_good_button) {
                ((RatingFlowFragment) parent).showGoodRating();
            } else if (v.getId() == R.id.rate_excellent_button) {
                ((RatingFlowFragment) parent).showExcellentRating();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_options, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three buttons share this fragment as listener, and onClick tells them apart by view
        // id, so these ids must match the ones it checks.
        view.findViewById(R.id.rate_bad_button).setOnClickListener(this);
        view.findViewById(R.id.rate_good_button).setOnClickListener(this);
        view.findViewById(R.id.rate_excellent_button).setOnClickListener(this);
    }
}
