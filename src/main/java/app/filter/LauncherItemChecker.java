/*
 * Has the same shape as LauncherItemFilter: one boolean test over a launcher-item list.
 */
package app.filter;

import java.util.List;

public interface LauncherItemChecker {
    boolean accepts(List<com.solvenor.rollingapp.launcher.model.LauncherItem> items);
}
