/*
 * Shows a splash ad at launch, then hands off to MainActivity. onCreate records user consent,
 * initialises the ad SDK, asks for runtime permissions and starts loading the ad into the splash
 * container. The ad callbacks and the activity lifecycle share the canJump flag, so the app leaves
 * the screen only once the ad has ended and the activity is in the foreground. An ad error leaves
 * at once.
 */
package miAd.splashad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fl.net.superhunter.mi.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import demo.MainActivity;

import miAd.AdManager;

public class SplashHorActivity extends Activity {

    static String TAG = "SplashHorActivity";

    /**
     * Set to false in onPause and to true in onResume or by an ad skip or dismiss that happens
     * while paused. Whichever of those two events comes second performs the jump.
     */
    private boolean canJump = false;
    private MMAdSplash mAdSplash;
    /**
     * Ad load timeout passed to MMAdConfig. It falls back to 1000 when the launching intent has no
     * "timeout" extra.
     */
    private int timeout=1000;

    private static String AD_TAG_ID = "YOUR_SPLASH_AD_TAG_ID";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("开屏广告介入");
        MiCommplatform.getInstance().onUserAgreed(this);

        initAdSdk();

        requestPermission();

        // The layout must be set before requestAd runs, because requestAd looks up
        // splash_container in it.
        setContentView(R.layout.activity_splash);
        timeout=getIntent().getIntExtra("timeout",1000);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        //生命周期绑定
        mAdSplash.onCreate();
        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);
        requestAd();
    }

    public void initAdSdk(){
        MiMoNewSdk.init(
                this,
                "YOUR_MIMO_APP_ID",
                getString(com.umeng.umzid.R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                    }

                    @Override
                    public void onFailed(int i) {
                        MLog.d(TAG, "mediation config init failed");
                    }
                });
    }

    public void requestPermission() {
        try {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

            // Runtime permission prompts exist only from Android 6.0 on, so this request is
            // limited to those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int writeExternalStorage = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                    }, 100);
                }
            }
            // Location and phone state are checked separately with request code 1, so phone state
            // can be requested again after the code-100 request above.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } catch (Exception e) {
            // Permission failures are printed and otherwise ignored, so the ad still loads.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, for example after a click opens the advertiser's page, a dismiss only arms
        // the flag and does not navigate.
        canJump = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Example: click leads to onPause (false), then onAdDismissed (sets true), then onResume
        // sees true and goes home. On the first resume after onCreate the flag is still false, so
        // this resume only arms it.
        if (canJump) {
            goDummyHomePage();
        }
        canJump = true;
    }

    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight=1920;
        adConfig.imageWidth=1080;
        // The timeout read in onCreate must be set before load starts.
        adConfig.splashAdTimeOut=timeout;
        System.out.println("开屏广告时间"+timeout);
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                System.out.println("开屏广告显示");
            }

            @Override
            public void onAdClicked() {
                System.out.println("开屏广告点击");
            }

            @Override
            public void onAdSkip() {
                // While the splash is visible, onResume has already set canJump, so a skip
                // navigates at once.
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdDismissed() {
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError error) {
                System.out.println("开屏广告失败"+error);
                // An error skips the canJump check and leaves right away.
                goDummyHomePage();
            }
        });
    }

    private void goDummyHomePage() {
        // The splash is finished before MainActivity starts, so Back from MainActivity does not
        // return here.
        finish();
        startActivity(new Intent(SplashHorActivity.this, MainActivity.class));
        AdManager.requestPermission();
    }
}
