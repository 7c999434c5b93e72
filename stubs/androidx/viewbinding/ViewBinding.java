// Stand-in for androidx.viewbinding:viewbinding (the view-binding runtime that the Android Gradle
// plugin adds): the interface that the project's binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
