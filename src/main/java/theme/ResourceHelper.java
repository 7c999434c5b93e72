/*
 * Static helpers that resolve a color state list through ContextCompat and a drawable through
 * AppCompat's ResourceManagerInternal, both against the given context.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public final class ResourceHelper {
    /**
     * The private constructor prevents instances; callers use the static methods.
     */
    private ResourceHelper() {
    }

    public static ColorStateList resolveColorStateList(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    @Nullable
    public static Drawable resolveDrawable(@NonNull Context context, @DrawableRes int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }
}
