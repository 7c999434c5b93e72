/*
 * Immutable value holding three Android resource ids for one onboarding page: a drawable image
 * plus string title and description. Each id is returned by two getters, such as getImage and
 * getImageRes, and copy builds a new instance from three supplied ids. equals, hashCode and
 * toString all use these three ids.
 */
package com.solvenor.rollingapp.ui.onboarding;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public final class OnboardingItem2 {
    private final int image;
    private final int title;
    private final int description;




    public OnboardingItem2(@DrawableRes int image, @StringRes int title, @StringRes int description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public final int getImage() {
        return this.image;
    }

    public final int getTitle() {
        return this.title;
    }

    public final int getDescription() {
        return this.description;
    }

    /**
     * All three values must be passed, since none default to this instance's values.
     */
    public final OnboardingItem2 copy(@DrawableRes int image, @StringRes int title, @StringRes int description) {
        return new OnboardingItem2(image, title, description);
    }

    public final int getDescriptionRes() {
        return this.description;
    }

    public final int getImageRes() {
        return this.image;
    }

    public final int getTitleRes() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof OnboardingItem2)) {
            return false;
        } else {
            OnboardingItem2 other = (OnboardingItem2)o;
            if (this.image != other.image) {
                return false;
            } else if (this.title != other.title) {
                return false;
            } else {
                return this.description == other.description;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: image 2, title 3, description 4 gives (2*31+3)*31+4 = 2019; larger ids simply
        // wrap on int overflow.
        return (this.image * 31 + this.title) * 31 + this.description;
    }

    @Override
    public String toString() {
        // The printed label is OnboardingItem rather than the class's own name.
        return "OnboardingItem(image=" + this.image + ", title=" + this.title + ", description=" + this.description + ")";
    }


}
