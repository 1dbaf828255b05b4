package app.apps;

import android.graphics.drawable.Drawable;

/**
 * Holds the information about an app.
 */
public class AppInfo implements Comparable {
    /**
     * Name of the app.
     */
    public String label;

    /**
     * Package name of the app.
     */
    public String packageName;

    /**
     * App's icon
     */
    public Drawable icon;

    /**
     * Equality depends only on package name; label and icon are ignored.
     */
    @Override
    public boolean equals(Object other) {
        return ((AppInfo) other).packageName.equals(packageName);
    }

    /**
     * Orders by package-name hash code and returns -1 when the hashes are equal, so it never
     * returns 0.
     */
    @Override
    public int compareTo(Object other) {
        return ((AppInfo) other).packageName.hashCode() > packageName.hashCode() ? 1 : -1;
    }
}
