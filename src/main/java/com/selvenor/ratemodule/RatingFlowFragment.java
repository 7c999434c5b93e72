/*
 * Container for the rating flow. Once its view exists, it puts a RatingOptionsFragment into
 * rate_container. The three show methods, called by that child, swap in a RatingResultFragment
 * preselected to the chosen level. Each swap replaces the previous child, so only one screen shows
 * at a time.
 */
package com.selvenor.ratemodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class RatingFlowFragment extends Fragment {

    private RatingOptionsFragment ratingOptionsFragment;
    private RatingResultFragment resultFragment;

    public static RatingFlowFragment newInstance() {
        return new RatingFlowFragment();
    }

    /**
     * replace removes any child already in rate_container; commit is asynchronous, so the swap
     * takes effect later, and it throws if called after the state is saved.
     */
    private void showChildFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.rate_container, fragment);
        transaction.commit();
    }


    public void showBadRating() {
        resultFragment = RatingResultFragment.newInstance(RateLevel.BAD.getValue());
        showChildFragment(resultFragment);
    }

    public void showExcellentRating() {
        resultFragment = RatingResultFragment.newInstance(RateLevel.EXCELLENT.getValue());
        showChildFragment(resultFragment);
    }

    public void showGoodRating() {
        resultFragment = RatingResultFragment.newInstance(RateLevel.GOOD.getValue());
        showChildFragment(resultFragment);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_flow, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new options child replaces the container's content on each view creation, so the flow
        // restarts at the choice screen.
        ratingOptionsFragment = RatingOptionsFragment.newInstance();
        showChildFragment(ratingOptionsFragment);
    }
}
