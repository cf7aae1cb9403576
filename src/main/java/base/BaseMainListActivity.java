/*
 * Turns a list screen into an ad host that picks one ad network from the typeAds string resource
 * and may ask the user for a store rating. initAdsService reads that type, places a banner in the
 * adsBox view for AdMob ("1"), RevMob ("2") or StartApp ("3"), and then counts a launch for the
 * rating timer. For RevMob the work is chained through callbacks: the session start calls
 * showBanner and loadFullscreen, and the fullscreen's receive callback calls revMobLoadedShow.
 * showInterstitial is a separate entry point for full-screen ads, and the lifecycle overrides pass
 * pause, resume and back events to whichever ad object was created.
 */
package base;

import android.app.ListActivity;
import android.os.Parcel;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.library.OnRatingListener;
import com.library.R;
import com.library.RateMeDialog;
import com.library.RateMeDialogTimer;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class BaseMainListActivity extends ListActivity {


    RevMobFullscreen fullscreen;
    RevMob revmob;
    RevMobBanner banner;
    InterstitialAd adMob_interstitial;
    protected AdView adMob_smart;
    protected StartAppAd startAppAd;
    /**
     * Stays "1" until initAdsService overwrites it, so before that call onResume and onPause take
     * the AdMob branch, where the null check on adMob_smart skips the work.
     */
    protected String adsType = "1";
    protected LinearLayout boxAction;

    /**
     * Call this only after the content view holding R.id.adsBox is set, because the AdMob and
     * StartApp branches add their banner to that view.
     */
    protected void initAdsService() {

        adsType = getString(R.string.typeAds);
        if (adsType.equalsIgnoreCase("1")) {//Admob
            //Banner
            adMob_smart = new AdView(this);
            adMob_smart.setAdUnitId(getString(R.string.adMobUnitId_banner));
            adMob_smart.setAdSize(AdSize.SMART_BANNER);
            // The banner is appended to adsBox, so calling this method twice adds a second banner.
            ViewGroup layoutads = (ViewGroup) findViewById(R.id.adsBox);
            layoutads.addView(adMob_smart);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adMob_smart.loadAd(adRequestBuilder.build());
        } else if (adsType.equalsIgnoreCase("2")) {//RevMob
            // No banner is added here; RevMob places it later from its session callback.
            startRevMobSession();
        } else if (adsType.equalsIgnoreCase("3")) {//StartApp
            StartAppSDK.init(this, getString(R.string.adStartAppID));
            startAppAd = new StartAppAd(this);

            // Create a StartApp Banner
            Banner startAppBanner;
            startAppBanner = new Banner(this);

            // Define the layout parameters for the banner
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // These rules center the banner horizontally and pin it to the top, and they only take
            // effect when adsBox lays out its children as a RelativeLayout.
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            // Add the banner to the view
            ViewGroup layoutads = (ViewGroup) findViewById(R.id.adsBox);
            layoutads.addView(startAppBanner, bannerParameters);

        } else if (adsType.equalsIgnoreCase("4")) {
        }

        // The launch count is stored as a string resource, so a non-numeric value makes parseInt
        // throw NumberFormatException.
        int launchTimes = Integer.parseInt(getString(R.string.launchTimes));
        // The launch is recorded before the check, so the current launch counts toward the
        // threshold.
        RateMeDialogTimer.onStart(this);
        if (RateMeDialogTimer.shouldShowRateDialog(this, 2, launchTimes)) {
            showCustomRateMeDialog();
        }


    }

    //for revmob
    public void startRevMobSession() {
        Log.i("RevMob", "Started");
        // The session starts asynchronously; banner and fullscreen are requested only after it
        // reports success, and a failure is just logged.
        revmob = RevMob.startWithListener(this, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionStarted() {
                showBanner();
                loadFullscreen();
                Log.i("RevMob", "Session Started");
            }

            @Override
            public void onRevMobSessionNotStarted(String message) {
                Log.i("RevMob", "Session Failed to Start");
            }
        }, getString(R.string.adRevMobAppID));
    }

    /**
     * Reads the ad type again from resources instead of using the field. For AdMob, each call
     * builds a new interstitial that shows itself as soon as it loads.
     */
    public void showInterstitial() {
        String adsType = getString(R.string.typeAds);
        if (adsType.equalsIgnoreCase("1")) {//Admob
            adMob_interstitial = new InterstitialAd(this);
            adMob_interstitial.setAdUnitId(getString(R.string.adMobUnitId_intersitial));
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adMob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adMob_interstitial.show();
                }
            });
            adMob_interstitial.loadAd(adRequestBuilder.build());

        } else if (adsType.equalsIgnoreCase("2")) {//RevMob
            // This starts a new RevMob session that loads only a fullscreen ad, with no banner,
            // and overwrites any earlier revmob reference.
            revmob = RevMob.startWithListener(this, new RevMobAdsListener() {
                @Override
                public void onRevMobSessionStarted() {
                    loadFullscreen();
                    Log.i("RevMob", "Session Started");
                }

                @Override
                public void onRevMobSessionNotStarted(String message) {
                    Log.i("RevMob", "Session Failed to Start");
                }
            }, getString(R.string.adRevMobAppID));
        } else if (adsType.equalsIgnoreCase("3")) {//StartApp
            // For StartApp this only initializes the SDK and creates startAppAd; nothing is
            // displayed here.
            StartAppSDK.init(this, getString(R.string.adStartAppID));
            startAppAd = new StartAppAd(this);
        } else if (adsType.equalsIgnoreCase("4")) {
        }
    }

    /**
     * revmob must already hold a started session; both session callbacks call this method only
     * after the session starts. The ad is shown once it is received, not when this method returns.
     */
    public void loadFullscreen() {
        fullscreen = revmob.createFullscreen(this, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {//If the ad is successfully loaded
                revMobLoadedShow();
            }

            @Override
            public void onRevMobAdNotReceived(String message) {//If any error occurs and ad was not loaded
            }

            @Override
            public void onRevMobAdDismissed() {//When ad is closed by user
            }

            @Override
            public void onRevMobAdDisplayed() {//When ad is loaded in the screen.
            }

            @Override
            public void onRevMobAdClicked() {//When the ad is clicked
            }
        });
    }

    /**
     * Does nothing while no fullscreen has been created.
     */
    public void revMobLoadedShow() {
        if (fullscreen != null)
            fullscreen.show();
    }

    public void showBanner() {
        // Depends on revmob from a started session, in the same way as loadFullscreen.
        banner = revmob.createBanner(this, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {//If the ad is successfully loaded
                // The ad callback may not arrive on the UI thread, so adding the view and showing
                // it are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup layoutads = (ViewGroup) findViewById(R.id.adsBox);
                        layoutads.addView(banner);
                        banner.show();
                    }
                });
            }
        });
    }

    /**
     * Only AdMob and StartApp get resume calls; RevMob ads have no lifecycle forwarding here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adsType.equalsIgnoreCase("1")) {//Admob
            if (adMob_smart != null) {
                adMob_smart.resume();
            }
        } else if (adsType.equalsIgnoreCase("3")) {//StartApp
            if (startAppAd != null) {
                startAppAd.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adsType.equalsIgnoreCase("1")) {//Admob
            if (adMob_smart != null) {
                adMob_smart.pause();
            }
        } else if (adsType.equalsIgnoreCase("3")) {//StartApp
            if (startAppAd != null) {
                startAppAd.onPause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // startAppAd is non-null only after the StartApp branch has run, so it gets the back event
        // before the activity handles it.
        if (startAppAd != null) {//StartApp
            startAppAd.onBackPressed();
        }
        super.onBackPressed();
    }

    private void showCustomRateMeDialog() {
        RateMeDialog rateMeDialog = new RateMeDialog.Builder(getPackageName(), getString(com.lorretor.R.string.app_name))
                .showAppIcon(com.lorretor.R.drawable.ic_launcher)
                .setShowShareButton(true)
                .setOnRatingListener(new OnRatingListener() {
                    @Override
                    public void onRating(RatingAction action, float rating) {
                        // Low ratings get only a thank-you toast. For example, 3.0 shows the toast
                        // and 4.0 shows nothing.
                        if (rating <= 3.5) {
                            Toast.makeText(BaseMainListActivity.this, getString(R.string.rateAppThankyou), Toast.LENGTH_LONG).show();
                        }
                    }

                    // The listener type requires Parcelable methods; it reports no special
                    // contents and writes nothing to the parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {

                    }

                })
                .build();

        // The dialog is added through the platform fragment manager under the tag "custom-dialog".
        rateMeDialog.show(getFragmentManager(), "custom-dialog");


    }

}
