/*
 * Places one AdMob banner in a full-screen RelativeLayout overlay on the Unity activity and
 * controls its size, position and visibility. reloadAd does the work on the UI thread. It picks an
 * AdSize from bannerType and turns the anchor, the available width and height and the x, y origin
 * into bottom and left margins. It builds, adds and loads an AdView only when none exists.
 * Visibility follows the shared show and wasLoaded flags, which hide, ShowBannerTask and the ad
 * listener update. translate and setAnchor only store values, and resize applies them by
 * rebuilding the view.
 */
package com.pelvivex.android.google.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

public class AdMobBanner extends AdMob {

    /**
     * Ordinals match the codes setAnchor accepts, from 0 for LowerLeft through 8 for MiddleRight.
     */
    public enum AdAnchor {
        LowerLeft,
        LowerCenter,
        LowerRight,


        UpperLeft,
        UpperCenter,
        UpperRight,

        MiddleLeft,
        MiddleCenter,
        MiddleRight
    }

    /**
     * Read only when reloadAd builds a view, so changing it has no effect on a banner already on
     * screen.
     */
    protected AdAnchor anchor = AdAnchor.LowerLeft;
    protected AdView adView;
    /**
     * True after the last load succeeded and false after a failure; ShowBannerTask reveals the
     * view only when it is true.
     */
    boolean wasLoaded = false;
    /**
     * The wanted visibility. It starts true, so the first loaded ad appears unless hide ran before
     * it arrived.
     */
    boolean show = true;


    public AdMobBanner(int btype, boolean isTablet, String pubID) {

        System.out.println("Instancing new ad ("+btype+")");
        this.bannerType = btype;
        // The activity is captured here and may be null, in which case hide, show, remove and
        // reloadAd return without doing anything.
        this.activity = UnityPlayer.currentActivity;
        this.isTablet = isTablet;
        this.pubID = pubID;
        System.out.println("Ad ("+btype+") was created successfully.");

    }



    @Override
    public void loadBanner(int btype, int x, int y, int width, int height) {
        bannerType = btype;
        // The activity is refreshed before each load, replacing the one the constructor captured.
        activity = UnityPlayer.currentActivity;

        // reloadAd takes height, then y, then x, so the arguments are reordered here to match.
        reloadAd(width, height, y, x);



    }

    @Override
    public void hide() {
        // With no activity this returns before clearing show, so an ad that loads later is still
        // shown.
        if (activity == null) {
            System.out.println("Couldnt hide ad 2#");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // show is cleared first, so an ad that is created or finishes loading afterwards
                // stays hidden.
                show = false;
                if (adView == null) {
                    System.out.println("Couldnt hide ad 1#");
                } else {


                    //Hide it
                    adView.setVisibility(View.GONE);
                    System.out.println("Ad has been hidden.");
                }

            }
        });
    }

    @Override
    public void show() {
        if (activity == null) {
            return;
        }

        // ShowBannerTask sets show and makes the view visible only if an ad has already loaded.
        activity.runOnUiThread(new ShowBannerTask(this));
    }

    @Override
    public void remove() {
        if (activity == null) {

            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // adView is detached but neither destroyed nor cleared, so while it stays non-null
                // reloadAd builds no replacement.
                if (adView == null) {

                } else {


                    //Set it free
                    layout.removeView(adView);
                }

            }
        });
    }

    @Override
    public void translate(float x, float y) {
        // Stores pixel offsets as fractions of the window's decor view; for example, 0.5 on a
        // 1080-pixel-wide view gives x = 540. They take effect at the next resize.
        this.x = (int)(activity.getWindow().getDecorView().getWidth() * x);
        this.y = (int)(activity.getWindow().getDecorView().getHeight() * y);
    }


    @Override
    public void setAnchor(int anchor) {
        // Any code outside 0 to 8 reaches the default label, which falls through to LowerCenter.
        switch (anchor) {
            case 0: this.anchor = AdAnchor.LowerLeft; break;
            default:
            case 1: this.anchor = AdAnchor.LowerCenter; break;
            case 2: this.anchor = AdAnchor.LowerRight; break;


            case 3: this.anchor = AdAnchor.UpperLeft; break;
            case 4: this.anchor = AdAnchor.UpperCenter; break;
            case 5: this.anchor = AdAnchor.UpperRight; break;

            case 6: this.anchor = AdAnchor.MiddleLeft; break;
            case 7: this.anchor = AdAnchor.MiddleCenter; break;
            case 8: this.anchor = AdAnchor.MiddleRight; break;
        }
    }

    @Override
    public void resize(float x, float y) {
        // The fractions of the decor view size become the dp width and height that reloadAd uses
        // to choose a size and to anchor the ad inside that area.
        width = (int) convertPixelsToDp(activity.getWindow().getDecorView().getWidth() * x, activity);
        height = (int)convertPixelsToDp(activity.getWindow().getDecorView().getHeight()* y, activity);

        // Destruction is queued on the UI thread ahead of the task that loadBanner queues. adView
        // is therefore null when reloadAd checks it, and a fresh view is built with the new size,
        // anchor and offsets.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                //Destroy old ad
                if (adView != null) {
                    adView.destroy();
                    layout.removeView(adView);
                    adView = null;
                }
            }

        });

        loadBanner(bannerType, this.x, this.y, width, height);
    }

    @Override
    public void reloadAd(final int width,  final int height, final int y, final int x) {

        if (activity == null)  {
            return;
        }
        System.out.println("Reloading ad...");

        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdSize adSize = null;

                //Create the parent view
                if (adView == null) layout = new RelativeLayout(activity);

                System.out.println("Defining adsize...");
                // Type 2 picks the largest standard size that fits width and height. Non-tablets
                // fall back to BANNER. For example, 800x70 gives FULL_BANNER on a tablet and
                // BANNER on a phone. A height under 50, or anything under 300 wide, finds no size
                // (300 to 319 wide needs a height of 250).
                switch (bannerType) {

                    // Type 0 leaves adSize null, so the task ends with no view built.
                    case 0:
                        break;
                    case 1:
                        adSize = AdSize.BANNER; // 320 x 50
                        break;
                    case 2:
                        System.out.println(" deciding ad size");
                        System.out.println("Width " +width+"" +
                                " height: " +height);
                        System.out.println("This device is tablet: " + isTablet);


                        if (width >= 728)    {

                            if(height >= 90)    {
                                if (isTablet) adSize = AdSize.LEADERBOARD;
                                else
                                adSize = AdSize.BANNER;
                            }
                            else if(height >= 60)    {
                                if (isTablet) adSize = AdSize.FULL_BANNER ;
                                else
                                adSize = AdSize.BANNER;
                            }
                            else if (height >= 50)  {
                                adSize = AdSize.BANNER ;
                            }
                        }
                        else if (width >= 468)   {
                            if(height >= 60)    {
                                if (isTablet) adSize = AdSize.FULL_BANNER ;
                                else
                                adSize = AdSize.BANNER;
                            }
                            else if (height >= 50)  {
                                adSize = AdSize.BANNER ;
                            }
                        }
                        else if (width >= 320)  {
                            if (height >= 50)   {
                                adSize = AdSize.BANNER ;
                            }
                        }
                        else if (width >= 300)  {
                            if (height >= 250)  {
                                if(isTablet) adSize = AdSize.MEDIUM_RECTANGLE ;
                                else
                                adSize = AdSize.BANNER;
                            }
                        }


                        if(adSize!=null)  System.out.println("Decided for banner: "+adSize.toString());
                        else  {
                            System.out.println("Found no siutable ad size.");
                            // Returning ends the whole task, so no view is built when type 2 finds
                            // no size.
                            return;
                        }

                        break;
                    case 3:
                        adSize = AdSize.FULL_BANNER ; // 468 x 60
                        break;
                    case 4:
                        adSize = AdSize.MEDIUM_RECTANGLE ; // 300 x 250
                        break;
                    case 5:
                        adSize = AdSize.WIDE_SKYSCRAPER; // 160 x 600
                        break;
                    // Any type other than 0 to 5 gets BANNER.
                    default:
                        adSize = AdSize.BANNER ; // 320 x 50
                        break;
                }



                if (adSize != null)
                {
                    // Create layout (positioning)
                    RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are replaced below once the anchor offset is known.
                    adViewParams.bottomMargin = y;
                    adViewParams.leftMargin = x;
                    // Both rules pin the view to the layout's bottom-left corner, so the margins
                    // measure up from the bottom and in from the left.
                    adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


                    final AdSize adSizeFinal = adSize;
                    int h = adSizeFinal.getHeight();
                    int w = adSizeFinal.getWidth();


                    float newX = 0;
                    float newY = 0;

                    // Offsets are in dp inside the width x height area, measured from the
                    // bottom-left because of the ALIGN_PARENT rules. For example, LowerCenter with
                    // width 400 and BANNER (320 wide) gives newX = 40. Upper* uses the full
                    // height minus the ad height, while Middle* uses half of the height difference.
                    switch (anchor) {
                        default:
                        case LowerLeft:
                            newX = 0;
                            newY = 0;
                            break;
                        case LowerCenter:
                            newX = (width / 2f ) - (w / 2f);
                            newY = 0;
                            break;
                        case LowerRight:
                            newX = (width ) - (w) ;
                            newY =  0;
                            break;

                        case UpperLeft:
                            newX = 0;
                            newY = (height ) - (h);
                            break;
                        case UpperCenter:
                            newX = (width / 2f ) - (w / 2f);
                            newY = (height ) - (h);
                            break;
                        case UpperRight:
                            newX = (width ) - (w);
                            newY = (height  ) - (h);
                            break;

                        case MiddleLeft:
                            newX = 0;
                            newY = (height /2f ) - ( h / 2f);
                            break;
                        case MiddleCenter:
                            newX = (width / 2f ) - (w / 2f);
                            newY = (height /2f ) - (h / 2f);
                            break;
                        case MiddleRight:
                            newX = (width) - (w);
                            newY = (height /2f ) - (h / 2f);
                            break;
                    }

                    // Only the anchor offset is converted from dp, because x and y are already
                    // pixels. An ad wider than the area gives a negative offset. For example, type
                    // 3 (468 wide) with width 320 and LowerRight gives newX = -148, which shifts
                    // the ad left of the origin.
                    adViewParams.leftMargin = (int) (x + convertDpToPixels(newX,activity));
                    adViewParams.bottomMargin = (int) (y + convertDpToPixels(newY,activity));

                    System.out.println("leftMargin : " + adViewParams.leftMargin);
                    System.out.println("bottomMargin : "+ adViewParams.bottomMargin);


                    // A view is built only when no adView exists. On later calls the params are
                    // never used, and the existing view keeps its layout and size.
                    if (adView == null) {
                        adView = new AdView(activity);
                        if(adView.getParent() != null)
                            layout.removeView(adView);

                        layout.addView(adView.getRootView(), adViewParams);

                        // Each newly built view adds another full-screen overlay layout to the
                        // activity content.
                        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));


                        // Size and ad unit are set before loadAd, because an AdView needs both to
                        // request an ad.
                        adView.setAdSize(adSizeFinal);
                        adView.setAdUnitId(pubID);

                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        requestBuilder.addTestDevice("61A7DAA638A7D5410AF264052CD26C47");
                        requestBuilder.addTestDevice("4182B8A01220888C8AF88836DDA0B930");

                        adView.loadAd(requestBuilder.build());


                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                System.out.println("Recieved ad... anchor: " + anchor.name() + " show: " + show);
                                System.out.println("activity width: " + activity.getWindow().getDecorView().getWidth());
                                System.out.println("activity height: "+ activity.getWindow().getDecorView().getHeight());
                                System.out.println("x: " + adViewParams.leftMargin);
                                System.out.println("y: " + adViewParams.bottomMargin);



                                System.out.println("ad width in px: " + adSizeFinal.getWidthInPixels(activity));
                                System.out.println("ad height in px: " + adSizeFinal.getHeightInPixels(activity));
                                // The height is converted to dp only for the log line below.
                                int pixels = adSizeFinal.getHeightInPixels(activity);

                                float dp = convertPixelsToDp(pixels,activity.getBaseContext());
                                System.out.println("ad height in dp: " + dp );



                                // This callback is the only place wasLoaded becomes true, which
                                // lets later show calls reveal the view.
                                wasLoaded = true;

                                //Show it!
                                adView.setVisibility( show ? View.VISIBLE : View.GONE);

                                // The layout request is posted through UnityPlayer.currentActivity
                                // rather than the stored activity.
                                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        layout.requestLayout();
                                    }
                                });
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                System.out.println("onAdFailedToLoad: " + errorCode);
                                wasLoaded = false;
                                // INVISIBLE keeps the view's space in the layout, and clearing
                                // wasLoaded stops ShowBannerTask from revealing an empty view.
                                adView.setVisibility(View.INVISIBLE);
                            }

                        });
                    }

                }



            }

        });
    }
}
