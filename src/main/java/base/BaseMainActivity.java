/*
 * Adds third-party ads to the app's main activity and may prompt the user to rate the app. The
 * typeAds string resource picks the provider: "1" an AdMob banner, "2" a RevMob session, "3" a
 * StartApp banner. After the banner setup, initAdsService records a launch with RateMeDialogTimer
 * and shows a rating dialog when the timer allows it. Unlike the other ad base classes, a started
 * RevMob session here requests both a banner and a fullscreen ad, so type "2" shows a full-screen
 * ad at startup once one is received. showInterstitial can also be called later for an AdMob,
 * RevMob or StartApp full-screen ad, and the lifecycle overrides pass pause, resume and back
 * presses to the provider objects.
 */
package base;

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
import com.lorretor.base.PlayerActivity;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class BaseMainActivity extends PlayerActivity {
    protected AdView adMob_smart;
    protected LinearLayout boxAction;
    protected StartAppAd startAppAd;
    protected String adsType ="1";

    /**
     * The content view must already contain adsBox, because the banner branches add into it
     * without a null check.
     */
    protected void initAdsService() {
        adsType = getString(R.string.typeAds);
        if (adsType.equalsIgnoreCase("1")) {
            adMob_smart = new AdView(this);
            adMob_smart.setAdUnitId(getString(R.string.adMobUnitId_banner));
            adMob_smart.setAdSize(AdSize.SMART_BANNER);
            ViewGroup layout = (ViewGroup) findViewById(R.id.adsBox);
            layout.addView(adMob_smart);
            AdRequest.Builder builder = new AdRequest.Builder();
            adMob_smart.loadAd(builder.build());
        } else if (adsType.equalsIgnoreCase("2")) {
            startRevMobSession();
        } else if (adsType.equalsIgnoreCase("3")) {
            StartAppSDK.init(this, getString(R.string.adStartAppID));
            startAppAd=new StartAppAd(this);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ViewGroup layout = (ViewGroup) findViewById(R.id.adsBox);
            layout.addView(startAppBanner, bannerParameters);
        } else if (adsType.equalsIgnoreCase("4")) {

        }
        // launchTimes must be a plain integer string, or parseInt throws NumberFormatException and
        // the rating check is never reached. The rating check runs after the ad setup for every ad
        // type.
        int launchTimes=Integer.parseInt(getString(R.string.launchTimes));
        // Records this start with the timer before asking it whether to prompt, so the check sees
        // the current launch.
        RateMeDialogTimer.onStart(this);
        // Passes the fixed value 2 and the launchTimes resource to the library; the dialog appears
        // only when it returns true.
        if (RateMeDialogTimer.shouldShowRateDialog(this,2,launchTimes)) {
            showCustomRateMeDialog();
        }
    }

    RevMob revmob;
    RevMobBanner banner;
    public void startRevMobSession() {
        Log.i("RevMob","Started");
        // On session start this asks for a banner and a fullscreen ad at the same moment; each one
        // is displayed independently when its own received callback fires.
        revmob = RevMob.startWithListener(this, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionStarted() {
                revMobBanner();
                loadFullscreen();
                Log.i("RevMob","Session Started");
            }
            @Override
            public void onRevMobSessionNotStarted(String message) {
                Log.i("RevMob","Session Failed to Start");
            }
        },getString(R.string.adRevMobAppID));


    }


    /**
     * Uses a local copy of typeAds, so it works even if initAdsService never ran. Every call
     * creates a new ad and shows it as soon as it loads. For type "2" it also starts a new session
     * and replaces revmob.
     */
    public void showInterstitial(){
        String adsType = getString(R.string.typeAds);
        if (adsType.equalsIgnoreCase("1")) {
            adMob_interstitial = new InterstitialAd(this);
            adMob_interstitial.setAdUnitId(getString(R.string.adMobUnitId_intersitial));
            AdRequest.Builder builder = new AdRequest.Builder();
            adMob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adMob_interstitial.show();
                }
            });
            adMob_interstitial.loadAd(builder.build());

        } else if (adsType.equalsIgnoreCase("2")) {
            revmob = RevMob.startWithListener(this, new RevMobAdsListener() {
                @Override
                public void onRevMobSessionStarted() {
                    loadFullscreen();
                    Log.i("RevMob","Session Started");
                }
                @Override
                public void onRevMobSessionNotStarted(String message) {
                    Log.i("RevMob","Session Failed to Start");
                }
            },getString(R.string.adRevMobAppID));


        } else if (adsType.equalsIgnoreCase("3")) {
            StartAppSDK.init(this, getString(R.string.adStartAppID));
            startAppAd = new StartAppAd(this);
            startAppAd.showAd();
        } else if (adsType.equalsIgnoreCase("4")) {

        }
    }

    InterstitialAd adMob_interstitial;

    RevMobFullscreen fullscreen;
    public void loadFullscreen() {
        // Needs revmob to be set, which the session-started callbacks guarantee. It replaces
        // fullscreen, and only onRevMobAdReceived reacts, showing the ad immediately.
        fullscreen = revmob.createFullscreen(this, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                revMobLoadedShow();
            }

            @Override
            public void onRevMobAdNotReceived(String message) { }

            @Override
            public void onRevMobAdDismissed() { }

            @Override
            public void onRevMobAdClicked() { }

            @Override
            public void onRevMobAdDisplayed() { }
        });
    }

    /**
     * Shows the stored fullscreen ad, or does nothing when none exists.
     */
    public void revMobLoadedShow() {
        if (fullscreen != null) {
            fullscreen.show();
        }
    }
    public void revMobBanner() {
        // The banner view is attached only after an ad is received, so no fill leaves adsBox
        // unchanged.
        banner = revmob.createBanner(this, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                // Hops to the UI thread so adding the view runs there, whichever thread calls
                // back.
                runOnUiThread(new Runnable() {
                    public void run() {
                        ViewGroup layout = (ViewGroup) findViewById(R.id.adsBox);
                        layout.addView(banner);
                        banner.show();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks skip providers whose objects were never built, such as before
        // initAdsService replaces the default adsType.
        if (adsType.equalsIgnoreCase("1")) {
            if (adMob_smart != null)
                adMob_smart.resume();
        } else if (adsType.equalsIgnoreCase("3")) {
            if (startAppAd != null)startAppAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adsType.equalsIgnoreCase("1")) {
            if (adMob_smart != null)
                adMob_smart.pause();
        } else if (adsType.equalsIgnoreCase("3")) {
            if (startAppAd != null)startAppAd.onPause();
        }
    }
    @Override
    public void onBackPressed() {
        // StartApp gets the back press first when a StartApp object exists, then the activity
        // handles it normally.
        if (startAppAd != null)startAppAd.onBackPressed();
        super.onBackPressed();
    }
    /**
     * Builds the library's rating dialog with the package name, app name, launcher icon and a
     * share button, then shows it through the framework fragment manager under the tag
     * "custom-dialog".
     */
    private void showCustomRateMeDialog() {

        RateMeDialog
                .Builder rmdb=new RateMeDialog
                .Builder(getPackageName(), getString(com.lorretor.R.string.app_name))
                .showAppIcon(com.lorretor.R.drawable.ic_launcher)
                .setShowShareButton(true);
        // The listener interface also declares Parcelable's two methods, which are implemented
        // below as trivial stubs.
        rmdb.setOnRatingListener(new OnRatingListener() {

            @Override
            public void onRating(RatingAction action, float rating) {
                // Shows the thank-you toast only for low ratings: 3.0 or 3.5 gets it, 4.0 does
                // not. Higher ratings get no feedback from this code.
                if (rating <= 3.5) {
                    Toast.makeText(BaseMainActivity.this, getString(R.string.rateAppThankyou), Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {

            }
        });
        RateMeDialog rateMeDialog=rmdb.build();
        rateMeDialog.show(getFragmentManager(), "custom-dialog");
    }

}
