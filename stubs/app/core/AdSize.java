// Stand-in for the Mobile Ads SDK's AdSize: the size of a banner, in dp.
package app.core;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
