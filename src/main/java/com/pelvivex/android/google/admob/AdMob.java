package com.pelvivex.android.google.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the banner wrapper: the state a banner is placed with and the calls Unity makes on it.
 */
public abstract class AdMob {

    protected int bannerType;
    protected Activity activity;
    protected boolean isTablet;
    protected String pubID;
    // x and y are in pixels, width and height in dp.
    protected int x, y, width, height;
    protected RelativeLayout layout;

    public abstract void loadBanner(int btype, int x, int y, int width, int height);

    public abstract void hide();

    public abstract void show();

    public abstract void remove();

    public abstract void translate(float x, float y);

    public abstract void setAnchor(int anchor);

    public abstract void resize(float x, float y);

    /**
     * The argument order is width, height, y, x, unlike loadBanner.
     */
    public abstract void reloadAd(int width, int height, int y, int x);

    /**
     * Divides by the display density. At hdpi (1.5 px a dp), 480 px gives 320 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Inverse of convertPixelsToDp. At density 1.5, 320 dp gives 480 px.
     */
    public static float convertDpToPixels(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
