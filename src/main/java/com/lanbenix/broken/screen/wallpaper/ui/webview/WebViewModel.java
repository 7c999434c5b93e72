/*
 * Adds no members of its own; all of its behaviour comes from BaseViewModel.
 */
package com.lanbenix.broken.screen.wallpaper.ui.webview;

import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel;

public final class WebViewModel extends BaseViewModel {
}
