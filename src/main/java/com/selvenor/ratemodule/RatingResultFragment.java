/*
 * Result screen of the rating flow. The chosen level arrives as an int argument, becomes a
 * RateLevel in onCreate, and picks one of three visual states once the views are bound in
 * onViewCreated. Level buttons switch the state in place. Tapping the visible panel opens a
 * feedback email for bad or good, or the store listing for excellent, and then notifies the host
 * Activity if it implements RatingResultListener.
 */
package com.selvenor.ratemodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RatingResultFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the level code and onCreate reads it back.
     */
    private static final String SELECTED_KEY_ARG = "selected_key";
    private TextView badPanel, goodPanel, excellentPanel;
    private TextView titleView, descriptionView;
    private ImageView badButton, goodButton, excellentButton;
    private TextView badLabel, goodLabel, excellentLabel;

    /**
     * EXCELLENT is the default, so a fragment built without arguments still shows a state.
     */
    private RateLevel selectedRating = RateLevel.EXCELLENT;

    /**
     * Takes a RateLevel code of 0, 1 or 2; storing it in the arguments Bundle lets it survive
     * fragment recreation by the system.
     */
    public static RatingResultFragment newInstance(int selectedRating) {
        Bundle args = new Bundle();
        args.putInt(SELECTED_KEY_ARG, selectedRating);
        RatingResultFragment fragment = new RatingResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openStoreListing() {
        // The market scheme is tried first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the catch opens the same package's web store page.
        Uri uri = Uri.parse("market://details?id=" + getContext().getString(R.string.store_package_name));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity off the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getString(R.string.store_package_name))));
        }
    }

    /**
     * Set only in onAttach, and only when the host implements the interface; it stays null
     * otherwise, so each call is guarded.
     */
    private RatingResultListener listener;

    /**
     * The three show methods each set every view: the title and description, which single panel is
     * visible, which button is selected and which label takes the selected colour. None of them
     * resets the previous state, so each one must set all of these.
     */
    private void showBadState() {
        titleView.setText(getContext().getString(R.string.rate_bad_title));
        descriptionView.setText(getContext().getString(R.string.rate_bad_message));

        badPanel.setVisibility(View.VISIBLE);
        goodPanel.setVisibility(View.GONE);
        excellentPanel.setVisibility(View.GONE);

        badButton.setSelected(true);
        goodButton.setSelected(false);
        excellentButton.setSelected(false);

        badLabel.setTextColor(getContext().getResources().getColor(R.color.rate_selected));
        goodLabel.setTextColor(getContext().getResources().getColor(R.color.rate_unselected));
        excellentLabel.setTextColor(getContext().getResources().getColor(R.color.rate_unselected));

    }

    private void showExcellentState() {
        titleView.setText(getContext().getString(R.string.rate_excellent_title));
        descriptionView.setText(getContext().getString(R.string.rate_excellent_message));

        badPanel.setVisibility(View.GONE);
        goodPanel.setVisibility(View.GONE);
        excellentPanel.setVisibility(View.VISIBLE);

        badButton.setSelected(false);
        goodButton.setSelected(false);
        excellentButton.setSelected(true);

        badLabel.setTextColor(getContext().getResources().getColor(R.color.rate_unselected));
        goodLabel.setTextColor(getContext().getResources().getColor(R.color.rate_unselected));
        excellentLabel.setTextColor(getContext().getResources().getColor(R.color.rate_selected));
    }

    private void showGoodState() {
        titleView.setText(getContext().getString(R.string.rate_good_title));
        descriptionView.setText(getContext().getString(R.string.rate_good_message));


        badPanel.setVisibility(View.GONE);
        goodPanel.setVisibility(View.VISIBLE);
        excellentPanel.setVisibility(View.GONE);


        badButton.setSelected(false);
        goodButton.setSelected(true);
        excellentButton.setSelected(false);


        badLabel.setTextColor(getContext().getResources().getColor(R.color.rate_unselected));
        goodLabel.setTextColor(getContext().getResources().getColor(R.color.rate_selected));
        excellentLabel.setTextColor(getContext().getResources().getColor(R.color.rate_unselected));
    }

    private void sendFeedbackEmail() {
        String toEmail = getContext().getResources().getString(R.string.feedback_email);
        String emailSubject = "";
        String emailBody = getString(R.string.feedback_email_body);

        // The body is percent-encoded, so "Hi there" becomes body=Hi%20there; a subject, if found,
        // is joined with & because ? already starts the query.
        String mailToURI = "mailto:" + toEmail + "?" + "body" + "=" + Uri.encode(emailBody);

        try {
            // The subject comes from an app_name entry in the manifest's application metadata. Any
            // failure, such as a null metadata bundle, is swallowed and leaves the subject empty.
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String title = bundle.getString("app_name");
            if (!TextUtils.isEmpty(title)) {
                emailSubject = title;
            }
        } catch (Exception e) {
            //nothing, continue
        }

        if (!TextUtils.isEmpty(emailSubject)) {
            mailToURI += "&" + "subject" + "=" + Uri.encode(emailSubject);
        }
        // ACTION_SENDTO with a mailto URI limits handlers to email apps, and the chooser lets the
        // user pick one.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(mailToURI));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback_chooser_title)));
    }

    /**
     * Must run before any show method or click, since those dereference these fields; the buttons
     * reuse the same ids as the options screen.
     */
    private void bindViews(View view) {
        badPanel = view.findViewById(R.id.bad_panel);
        goodPanel = view.findViewById(R.id.good_panel);
        excellentPanel = view.findViewById(R.id.excellent_panel);

        titleView = view.findViewById(R.id.title_text);
        descriptionView = view.findViewById(R.id.description_text);
        badButton = view.findViewById(R.id.rate_bad_button);
        goodButton = view.findViewById(R.id.rate_good_button);
        excellentButton = view.findViewById(R.id.rate_excellent_button);
        badLabel = view.findViewById(R.id.bad_label);
        goodLabel = view.findViewById(R.id.good_label);
        excellentLabel = view.findViewById(R.id.excellent_label);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener comes from the attach context, the host Activity, and is set only if that
        // context implements RatingResultListener.
        if (context instanceof RatingResultListener) {
            listener = (RatingResultListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Level buttons only change the displayed state; only panel taps start an intent and then
        // notify the listener.
        if (v.getId() == R.id.rate_bad_button) {
            showBadState();
        } else if (v.getId() == R.id.rate_good_button) {
            showGoodState();
        } else if (v.getId() == R.id.rate_excellent_button) {
            showExcellentState();
        } else if (v.getId() == R.id.bad_panel) {
            sendFeedbackEmail();
            if (listener != null) {
                listener.onRatingChosen();
            }
        } else if (v.getId() == R.id.good_panel) {
            sendFeedbackEmail();
            if (listener != null) {
                listener.onRatingChosen();
            }
        } else if (v.getId() == R.id.excellent_panel) {
            openStoreListing();
            if (listener != null) {
                listener.onRatingChosen();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 for a missing key, which would mean BAD; codes outside 0 to 2 fall back
        // to EXCELLENT.
        if (getArguments() != null) {
            int rate = getArguments().getInt(SELECTED_KEY_ARG);
            switch (rate) {
                case 0:
                    selectedRating = RateLevel.BAD;
                    break;
                case 1:
                    selectedRating = RateLevel.GOOD;
                    break;
                case 2:
                    selectedRating = RateLevel.EXCELLENT;
                    break;
                default:
                    selectedRating = RateLevel.EXCELLENT;
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // All six clickable views share this fragment as listener, and onClick dispatches on view
        // id.
        badButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        excellentButton.setOnClickListener(this);

        badPanel.setOnClickListener(this);
        goodPanel.setOnClickListener(this);
        excellentPanel.setOnClickListener(this);

        // Shows the state for the level read in onCreate; the default branch repeats the EXCELLENT
        // fallback.
        switch (selectedRating) {
            case BAD:
                showBadState();
                break;
            case GOOD:
                showGoodState();
                break;
            case EXCELLENT:
                showExcellentState();
                break;
            default:
                showExcellentState();
                break;
        }
    }

    public interface RatingResultListener {
        void onRatingChosen();
    }
}
