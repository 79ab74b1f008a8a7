/*
 * A deprecated value type that wraps a Google Mobile Ads AdSize and exposes its width and height.
 * It also provides a set of preset sizes built from width and height pairs. Equality, hashing and
 * text output all delegate to the wrapped AdSize, so two BannerSize objects are equal exactly when
 * their AdSize values are equal.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class BannerSize {

    /**
     * Width -1 and height -2 are passed unchanged to AdSize, just like the pixel pairs of the
     * other presets.
     */
    public static final BannerSize ADAPTIVE_BANNER = new BannerSize(-1, -2, "mb");
    public static final BannerSize BANNER = new BannerSize(320, 50, "mb");
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250, "as");
    public static final BannerSize FULL_BANNER = new BannerSize(468, 60, "as");
    public static final BannerSize LEADERBOARD = new BannerSize(728, 90, "as");
    public static final BannerSize WIDE_SKYSCRAPER = new BannerSize(160, 600, "as");

    private final AdSize adSize;

    private BannerSize(final int width, final int height, final String type) {
        this(new AdSize(width, height));
    }

    public BannerSize(final AdSize adSize) {
        this.adSize = adSize;
    }

    public int getWidth() {
        return adSize.getWidth();
    }

    public int getHeight() {
        return adSize.getHeight();
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof BannerSize)) {
            return false;
        } else {
            final BannerSize size = (BannerSize) other;
            return adSize.equals(size.adSize);
        }
    }

    @Override
    public int hashCode() {
        return adSize.hashCode();
    }

    @Override
    public String toString() {
        return adSize.toString();
    }
}
