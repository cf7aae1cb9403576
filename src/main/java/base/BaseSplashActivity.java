/*
 * Shows a splash screen for SPLASH_TIME_OUT milliseconds and then opens MainActivity. It first
 * starts OneSignal and preloads an AdMob interstitial when the ad type is "1". Tapping the policy
 * text cancels the pending timer and opens the privacy dialog; confirming that dialog shortens the
 * delay to one second and runs onStartSplash again. When the timer fires it starts MainActivity,
 * shows the interstitial if it has loaded, and finishes.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.library.PrivacyDialog;
import com.lorretor.R;
import com.lorretor.base.MainActivity;
import com.onesignal.OneSignal;

public class BaseSplashActivity extends Activity {


    // This is the time (in milliseconds) to make the splash appear on screen
    private static int SPLASH_TIME_OUT = 5000;
    /**
     * These are kept as fields so the policy click and the back key can cancel the pending launch.
     */
    private Handler handler;
    private Runnable runnable;


    String adsType = "1";
    InterstitialAd adMob_interstitial;


    protected void onStartSplash() {

        OneSignal.startInit(this).init();


        TextView tvPolicy = (TextView) findViewById(R.id.tvPolicy);
        tvPolicy.setPaintFlags(tvPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }

                PrivacyDialog.onShowPrivacy(BaseSplashActivity.this, new PrivacyDialog.OnPrivacyListenter() {
                    @Override
                    public void OnPrivacyReadOkayListener() {
                        // The field is static, so the shorter delay also applies to any later
                        // splash in the same process.
                        SPLASH_TIME_OUT = 1000;
                        // Running again repeats every step, including OneSignal init, the listener
                        // setup and a new interstitial load.
                        onStartSplash();
                    }
                });
            }
        });


        adsType = getString(com.library.R.string.typeAds);
        if (adsType.equalsIgnoreCase("1")) {
            admobFullScreen();
        }


        handler = new Handler();
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(BaseSplashActivity.this, MainActivity.class);
                startActivity(i);

                // If the interstitial has not loaded by then, it is skipped and the app proceeds
                // without it.
                if (adsType.equalsIgnoreCase("1") && adMob_interstitial != null) {
                    if (adMob_interstitial.isLoaded()) {
                        adMob_interstitial.show();
                    }
                }


                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    void admobFullScreen() {
        adMob_interstitial = new InterstitialAd(this);
        adMob_interstitial.setAdUnitId(getString(com.library.R.string.adMobUnitId_intersitial));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adMob_interstitial.loadAd(adRequestBuilder.build());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the callback stops the timer from launching MainActivity after the user has
        // backed out.
        handler.removeCallbacks(runnable);
    }


}
