/*
 * A listener for completion: onSuccess carries no data, and onFailure carries a message.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onFailure(@NonNull String message);

    void onSuccess();
}
