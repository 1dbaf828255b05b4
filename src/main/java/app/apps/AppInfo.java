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
     * Orders by package-name hash code, highest first; equal hashes compare as 0.
     */
    @Override
    public int compareTo(Object other) {
        return Integer.compare(((AppInfo) other).packageName.hashCode(), packageName.hashCode());
    }
}
