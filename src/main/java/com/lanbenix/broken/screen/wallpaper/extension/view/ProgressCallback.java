/*
 * A single-method listener that receives one integer progress value per report.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view;

public interface ProgressCallback {
    void onProgress(int progress);
}
