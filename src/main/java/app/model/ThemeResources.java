/*
 * Bundles three Android resource ids for a mix theme: a resource, an icon and a color.
 */
package app.model;

public class ThemeResources {
    public int resId;
    public int iconRes;
    public int colorRes;

    public ThemeResources(int resId, int iconRes, int colorRes) {
        this.resId = resId;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }
}
