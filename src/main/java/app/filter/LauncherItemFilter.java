/*
 * Single-method predicate that decides whether a list of launcher items is accepted.
 */
package app.filter;

import java.util.List;

public interface LauncherItemFilter {
    boolean accepts(List<com.solvenor.rollingapp.launcher.model.LauncherItem> items);
}
