/*
 * Runs an AndEngine portrait game as an Android activity: it sizes the camera to the device
 * screen, loads four sound effects and a set of fonts, and starts the first scene through
 * SceneManager. It also wires up banner and interstitial ads, AppLovin and Vungle interstitials, a
 * Google Play Games client and an in-app billing service connection. The fields adRequested,
 * isShowingAdView and isShowingAdViewNo are shared by every ad callback, so that exactly one
 * waiting scene continues when an ad closes or fails. Preferences "currentLevel", "shouldShowAds"
 * and "sound" are given defaults here and gate ads and audio. Other classes reach the activity
 * through the static instance.
 */
package com.oo.generaladaptiveapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.vending.billing.IInAppBillingService;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class BaseActivity extends SimpleBaseGameActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Default size only; onCreateEngineOptions overwrites both values with the display's pixel
     * width and height before the camera is built.
     */
    public float CAMERA_WIDTH = 480;
    public float CAMERA_HEIGHT = 800;
    /**
     * Assigned in onCreateEngineOptions, so getSharedInstance returns null until the engine
     * options have been requested.
     */
    public static BaseActivity instance;
    /**
     * Assigned in onCreateScene; every ad callback below dereferences it to find the scene to
     * resume.
     */
    public static SceneManager sm;

    /**
     * Each SoundPool holds a single sample, and the matching soundIdNLoaded flag is set by that
     * pool's load-complete callback; the play methods skip a sound until its flag is true.
     */
    private SoundPool sp1;
    private int soundId1;
    private SoundPool sp2;
    private int soundId2;
    private SoundPool sp3;
    private int soundId3;
    private SoundPool sp4;
    private int soundId4;
    private boolean soundId1Loaded = false;
    private boolean soundId2Loaded = false;
    private boolean soundId3Loaded = false;
    private boolean soundId4Loaded = false;
    /**
     * Created lazily by playMusic the first time it runs with sound "ON", and paused rather than
     * released by stopMusic.
     */
    private MediaPlayer mediaPlayerMusic;
    /**
     * Set by onPause only when music was actually playing, so onResume restarts exactly the music
     * it interrupted and leaves music stopped by stopMusic silent.
     */
    private boolean playOnResume = false;
    /**
     * Static and assigned only when setupAds finds "shouldShowAds" equal to "YES"; otherwise it
     * stays null.
     */
    public static AdView adView;

    /**
     * Request code handed to the sign-in resolution flow and matched again in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    public GoogleApiClient mGoogleApiClient;
    private ServiceConnection mServiceConn;
    /**
     * Filled and cleared by mServiceConn's callbacks; onDestroy unbinds only while it is non-null.
     */
    IInAppBillingService mService;

    public final int SHOW_AD_TIME = 14;
    public final int SHOW_APPLOVIN_AD_TIME = 2;
    public final int SHOW_VUNGLE_AD_TIME = 3;
    public final int FINAL_LEVEL = 40;

    public Scene mCurrentScene;
    public Camera mCamera;

    /**
     * Together with isShowingAdViewNo this picks the scene resumed after an ad, and the pair must
     * match: ("Intro",1) goes to IntroScene, ("Fail",2) to FailScene, ("Success",3) to
     * SuccessScene; any other combination resumes nothing.
     */
    public String isShowingAdView = "Intro";
    public int isShowingAdViewNo = 1;
    /**
     * Guard read by every ad callback: the first callback that sees it true clears it and resumes
     * the scene, so a close followed by a failure for the same request cannot resume twice.
     */
    public boolean adRequested = false;

    /**
     * Created and preloaded in setupAds only when ads are on, and reloaded after every close or
     * failed load.
     */
    public InterstitialAd interstitial;

    public Font mFontRemoveAds;
    public Font mFontMedalAndLevelLabel;
    public Font mFontCurrentLevel;
    public Font mFontMoreApps;
    public Font mFontPlayLevel;
    public Font mFontCircleBackground;
    public Font mFontDotLabel;
    public Font mFontRed;
    public Font mFontWhite;
    public Font mFontWhiteLarge;
    public Font mFontLarge;

    /**
     * Vungle singleton fetched at construction; onCreate initialises it, and onPause and onResume
     * forward lifecycle events to it.
     */
    final VunglePub vunglePub = VunglePub.getInstance();

    public BaseActivity()
    {
    }

    public static BaseActivity getSharedInstance()
    {
        return instance;
    }

    @Override
    public EngineOptions onCreateEngineOptions()
    {
        // Reads the full display metrics through the application context, because the camera size
        // is taken directly from the screen's pixel count.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float width, height;
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // camera width and height relative to device
        CAMERA_WIDTH = width;
        CAMERA_HEIGHT = height;

        // Published here because this callback runs first, inside super.onCreate, before any scene
        // or ad code can ask for the shared instance.
        instance = this; // set instance

        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        final EngineOptions eng = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
        // Multi-touch is enabled for the game's touch handling.
        eng.getTouchOptions().setNeedsMultiTouch(true);
        return eng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate builds the AndEngine engine, which setupAds below needs for its render
        // surface, so it must come first.
        super.onCreate(savedInstanceState);

        try
        {
            // Loads AsyncTask on the main thread so its static setup happens here; any failure is
            // swallowed and startup continues.
            Class.forName("android.os.AsyncTask");
        }
        catch (Throwable ignore)
        {
            // ignored
        }

        // setupAds runs before setupDataInits and writes "YES" when the preference is absent; a
        // stored value other than "YES" or "NO" (for example "MAYBE") shows no ads this launch,
        // and setupDataInits then rewrites it to "YES" for the next one.
        setupAds();
        setupDataInits();

        //AppLovin

        AppLovinSdk.initializeSdk(this);

        //Vungle

        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
        // vungleListener is a field initialised at construction, so it is already non-null when it
        // is registered here.
        vunglePub.setEventListeners(vungleListener);

        // Sound is switched on in the global config, which applies to every Vungle ad played
        // afterwards.
        final AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled(true);
    }

    @Override
    protected void onCreateResources()
    {
        // Each pool allows up to five simultaneous streams of its one sample; load returns the
        // sample id at once, and loading finishes later, reported through the listener.
        sp1 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId1 = sp1.load(getBaseContext(), R.raw.play_menu_sound, 1);
        sp1.setOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundId1Loaded = true;
            }
        });
        sp2 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId2 = sp2.load(getBaseContext(), R.raw.play_dot_sound, 1);
        sp2.setOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundId2Loaded = true;
            }
        });
        sp3 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId3 = sp3.load(getBaseContext(), R.raw.play_success_sound, 1);
        sp3.setOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundId3Loaded = true;
            }
        });
        sp4 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId4 = sp4.load(getBaseContext(), R.raw.play_fail_sound, 1);
        sp4.setOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundId4Loaded = true;
            }
        });

        // These raw pixel metrics are used only for the width-based size of mFontPlayLevel.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Every default font gets a 256x256 glyph texture; the larger fonts below pass bigger
        // atlases directly.
        final float TEXTURE_WIDTH_RATIO = 256f;
        final float TEXTURE_HEIGHT_RATIO = 256f;
        // Sizes scale with screen density, so 16 at density 2.0 gives 32 px, and large or xlarge
        // layouts use 24 (48 px at density 2.0); fontSize is reassigned before each later font, so
        // this only sizes mFontRemoveAds.
        int fontSize = (int)(16.0f*getResources().getDisplayMetrics().density);
        if( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_LARGE ) {

            fontSize = (int)(24.0f*getResources().getDisplayMetrics().density);
        }
        else if( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_XLARGE ) {

            fontSize = (int)(24.0f*getResources().getDisplayMetrics().density);
        }

        mFontRemoveAds = FontFactory.create(getFontManager(), getTextureManager(), (int) (TEXTURE_WIDTH_RATIO), (int) (TEXTURE_HEIGHT_RATIO), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize);
        mFontRemoveAds.load();

        fontSize = (int)(14.0f*getResources().getDisplayMetrics().density);
        mFontMedalAndLevelLabel = FontFactory.create(getFontManager(), getTextureManager(), (int) (TEXTURE_WIDTH_RATIO), (int) (TEXTURE_HEIGHT_RATIO), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize);
        mFontMedalAndLevelLabel.load();

        fontSize = (int)(16.0f*getResources().getDisplayMetrics().density);
        mFontCurrentLevel = FontFactory.create(getFontManager(), getTextureManager(), (int) (TEXTURE_WIDTH_RATIO), (int) (TEXTURE_HEIGHT_RATIO), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize);
        mFontCurrentLevel.load();

        fontSize = (int)(24.0f*getResources().getDisplayMetrics().density);
        mFontMoreApps = FontFactory.create(getFontManager(), getTextureManager(), (int) (TEXTURE_WIDTH_RATIO), (int) (TEXTURE_HEIGHT_RATIO), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize);
        mFontMoreApps.load();

        // Tied to screen width instead of density: a 1080 px wide screen gives 0.0275*1080 = 29.7,
        // truncated to 29.
        fontSize = (int)(0.0275f*metrics.widthPixels);
        mFontPlayLevel = FontFactory.create(getFontManager(), getTextureManager(), (int) (TEXTURE_WIDTH_RATIO), (int) (TEXTURE_HEIGHT_RATIO), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize);
        mFontPlayLevel.load();

        fontSize = (int)(40.0f*getResources().getDisplayMetrics().density);
        // At 40 density-independent units the glyphs need a 256x512 atlas, and this font and the
        // next are rendered in white.
        mFontCircleBackground = FontFactory.create(getFontManager(), getTextureManager(), 256, 512, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), fontSize, Color.WHITE);
        mFontCircleBackground.load();
        fontSize = (int)(36.0f*getResources().getDisplayMetrics().density);
        mFontDotLabel = FontFactory.create(getFontManager(), getTextureManager(), 512, 512, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), fontSize, Color.WHITE);
        mFontDotLabel.load();

        // mFontRed uses the same size rule as mFontRemoveAds, but grows to 34 on large or xlarge
        // layouts (68 px at density 2.0) and is drawn in a fixed pinkish red.
        fontSize = (int)(16.0f*getResources().getDisplayMetrics().density);
        if( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_LARGE ) {

            fontSize = (int)(34.0f*getResources().getDisplayMetrics().density);
        }
        else if( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_XLARGE ) {

            fontSize = (int)(34.0f*getResources().getDisplayMetrics().density);
        }

        mFontRed = FontFactory.create(getFontManager(), getTextureManager(), (int) (TEXTURE_WIDTH_RATIO), (int) (TEXTURE_HEIGHT_RATIO), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize, Color.argb(255, 237, 22, 77));
        mFontRed.load();

        // The only normal-weight font, at 30 density-independent units on a 256x512 atlas.
        fontSize = (int)(30.0f*getResources().getDisplayMetrics().density);
        mFontLarge = FontFactory.create(getFontManager(), getTextureManager(), 256, 512, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), fontSize);
        mFontLarge.load();
    }

    @Override
    protected Scene onCreateScene()
    {
        // The manager must be initialised with this activity before getManager is called; the
        // splash scene it sets becomes the first scene the engine shows.
        SceneManager.init(this);
        sm = SceneManager.getManager();
        sm.setSplashScene();
        return sm.getCurrScene();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Vungle is told about the pause alongside the music handling below.
        vunglePub.onPause();

        // Only a player that is actually playing is paused and flagged; pause errors are
        // swallowed, but the flag is still set so onResume attempts a restart.
        if (mediaPlayerMusic != null) {
            if (mediaPlayerMusic.isPlaying())
            {
                try {
                    mediaPlayerMusic.pause();
                }
                catch(Exception e)
                {

                }
                playOnResume = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        vunglePub.onResume();

        // Clearing the flag after the restart attempt means a later resume without an intervening
        // pause does not start the music again.
        if (playOnResume && mediaPlayerMusic != null) {
            try {
                mediaPlayerMusic.start();
            }
            catch(Exception e)
            {

            }
            playOnResume = false;
        }
    }

    /**
     * Passing RC_SIGN_IN routes the result of any resolution screen back to onActivityResult,
     * which connects the client on success.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Could not connect to Google Play Services.  The user needs to select an account,
        // grant permissions or resolve an error in order to sign in.
        BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // connected to Google Play services
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    public void setupDataInits()
    {
        // The connection only stores or clears the billing interface in mService; onDestroy uses
        // its non-null state to decide whether to unbind.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        // Create the Google Api Client with access to Plus and Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        // One editor serves both preference defaults below, each committed at once.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();

        // A fresh install reads the default 0 and stores level 1, so later code always finds a
        // level of at least 1.
        int currentLevel = prefs.getInt("currentLevel", 0);
        if (currentLevel <= 0) {
            editor.putInt("currentLevel", 1);
            editor.commit();
        }

        // Normalises "shouldShowAds" to "YES" or "NO": null becomes "YES", "NO" is kept, and any
        // other text is overwritten with "YES".
        String shouldShowAds = prefs.getString("shouldShowAds", null);
        if (shouldShowAds == null) {
            shouldShowAds = "YES";
            editor.putString("shouldShowAds", "YES");
            editor.commit();
        }
        if (!shouldShowAds.equals("NO")) {
            if (!shouldShowAds.equals("YES")) {
                editor.putString("shouldShowAds", "YES");
                editor.commit();
            }
        }
    }

    /**
     * Builds a new AppLovin dialog on every call, attaches listeners, then shows it; both hiding
     * and a failed load resume the waiting scene.
     */
    public void appLovinAds()
    {
        // Get AppLovin SDK Instance
        AppLovinSdk sdkObj = AppLovinSdk.getInstance( this );

        // Create the ad dialog
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(sdkObj, this);

        // Optional: Add a click listener
        interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                // This method is invoked when the user Taps or clicks on the ad creative.
            }
        });

        // Optional: Add a display listener
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // This method is invoked when the AppLovin interstitial ad is displayed.
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Callers set adRequested before showing; clearing it first makes this the only
                // resume for that request, and a hide with the flag false does nothing.
                if (adRequested) {
                    adRequested = false;

                    if (isShowingAdView.equals("Intro") && isShowingAdViewNo == 1) {
                        if (sm.getCurrScene() instanceof IntroScene && sm.getCurrScene() != null)
                            ((IntroScene)(sm.getCurrScene())).goToGameFromIntroAfterAd();
                    } else if (isShowingAdView.equals("Fail") && isShowingAdViewNo == 2) {
                        if (sm.getCurrScene() instanceof FailScene && sm.getCurrScene() != null)
                            ((FailScene)(sm.getCurrScene())).goToGameFromFailAfterAd();
                    } else if (isShowingAdView.equals("Success") && isShowingAdViewNo == 3) {
                        if (sm.getCurrScene() instanceof SuccessScene && sm.getCurrScene() != null)
                            ((SuccessScene)(sm.getCurrScene())).goToGameFromSuccessAfterAd();
                    }
                }
                // This method is invoked when the ad is hidden.
            }
        });

        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // This method is invoked when an ad is loaded.
            }

            // A failed load resumes the scene exactly as a hidden ad does, so play continues when
            // no AppLovin ad is available.
            @Override
            public void failedToReceiveAd(int errorCode) {
                // This method is invoked when the ad failed to load.
                if (adRequested) {
                    adRequested = false;

                    if (isShowingAdView.equals("Intro") && isShowingAdViewNo == 1) {
                        if (sm.getCurrScene() instanceof IntroScene && sm.getCurrScene() != null)
                            ((IntroScene)(sm.getCurrScene())).goToGameFromIntroAfterAd();
                    } else if (isShowingAdView.equals("Fail") && isShowingAdViewNo == 2) {
                        if (sm.getCurrScene() instanceof FailScene && sm.getCurrScene() != null)
                            ((FailScene)(sm.getCurrScene())).goToGameFromFailAfterAd();
                    } else if (isShowingAdView.equals("Success") && isShowingAdViewNo == 3) {
                        if (sm.getCurrScene() instanceof SuccessScene && sm.getCurrScene() != null)
                            ((SuccessScene)(sm.getCurrScene())).goToGameFromSuccessAfterAd();
                    }
                }
            }
        });

        interstitialAd.show();
    }

    public void setupAds()
    {
        // A missing preference is treated and stored as "YES"; a stored value is used as-is.
        String shouldShowAdsCheck = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("shouldShowAds", null);
        if (shouldShowAdsCheck == null) {
            shouldShowAdsCheck = "YES";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("shouldShowAds", "YES");
            editor.commit();
        }

        if (shouldShowAdsCheck != null) {
            // Only "YES" builds the ad layout; with "NO", adView and interstitial both stay null.
            if (shouldShowAdsCheck.equals("YES")) {

                // The frame stacks the game surface full-screen with the banner on top of it,
                // anchored bottom-centre.
                final FrameLayout frameLayout = new FrameLayout(this);
                FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                FrameLayout.LayoutParams layoutAdView = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                // A new render surface is bound to mEngine, which exists only after super.onCreate
                // has run, and it is placed inside the frame instead of being used alone.
                mRenderSurfaceView = new RenderSurfaceView(this);
                mRenderSurfaceView.setRenderer(mEngine, this);

                AdRequest adRequest = new AdRequest.Builder().build();

                FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                frameLayout.addView(mRenderSurfaceView, adViewLayoutParams);
                frameLayout.addView(adView, layoutAdView);
                // Replaces the activity's content view with the frame, so the game and the banner
                // share the window.
                setContentView(frameLayout, frameLayoutLayoutParams);
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        BaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The banner wraps its content, so layout is requested again on
                                // the UI thread once an ad arrives and gives it a real size.
                                frameLayout.requestLayout();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });

                //Set Interstitial
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

                AdRequest adRequestInter = new AdRequest.Builder().build();
                interstitial.loadAd(adRequestInter);

                interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        // A fresh ad is requested right after a close, so the next show has one
                        // ready, and then the waiting scene is resumed.
                        super.onAdClosed();

                        AdRequest adRequestInterLoad = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequestInterLoad);

                        if (adRequested) {
                            adRequested = false;

                            if (isShowingAdView.equals("Intro") && isShowingAdViewNo == 1) {
                                if (sm.getCurrScene() instanceof IntroScene && sm.getCurrScene() != null)
                                    ((IntroScene)(sm.getCurrScene())).goToGameFromIntroAfterAd();
                            } else if (isShowingAdView.equals("Fail") && isShowingAdViewNo == 2) {
                                if (sm.getCurrScene() instanceof FailScene && sm.getCurrScene() != null)
                                    ((FailScene)(sm.getCurrScene())).goToGameFromFailAfterAd();
                            } else if (isShowingAdView.equals("Success") && isShowingAdViewNo == 3) {
                                if (sm.getCurrScene() instanceof SuccessScene && sm.getCurrScene() != null)
                                    ((SuccessScene)(sm.getCurrScene())).goToGameFromSuccessAfterAd();
                            }
                        }
                    }

                    // Every failed load starts another load and also resumes any waiting scene, so
                    // a request made while no ad is available does not leave the game stuck.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        AdRequest adRequestInterLoad = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequestInterLoad);

                        if (adRequested) {
                            adRequested = false;

                            if (isShowingAdView.equals("Intro") && isShowingAdViewNo == 1) {
                                if (sm.getCurrScene() instanceof IntroScene && sm.getCurrScene() != null)
                                    ((IntroScene)(sm.getCurrScene())).goToGameFromIntroAfterAd();
                            } else if (isShowingAdView.equals("Fail") && isShowingAdViewNo == 2) {
                                if (sm.getCurrScene() instanceof FailScene && sm.getCurrScene() != null)
                                    ((FailScene)(sm.getCurrScene())).goToGameFromFailAfterAd();
                            } else if (isShowingAdView.equals("Success") && isShowingAdViewNo == 3) {
                                if (sm.getCurrScene() instanceof SuccessScene && sm.getCurrScene() != null)
                                    ((SuccessScene)(sm.getCurrScene())).goToGameFromSuccessAfterAd();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Only a successful result for the sign-in request connects the client; any other request
        // code or result is ignored here.
        if (requestCode == RC_SIGN_IN) {
            if (responseCode == RESULT_OK) {
                // Sign-in was resolved, so connect to Google Play Services
                mGoogleApiClient.connect();
            }
        }
    }

    public void playMusic()
    {
        // Both music methods post to the UI thread, so callers on the game thread can use them.
        runOnUiThread(new Runnable() {
            public void run() {
                // An existing player is rewound and restarted whatever the "sound" setting; a new
                // player is created only when "sound" is "ON", so after a first call with sound
                // "OFF" later calls do nothing until sound is turned on.
                if (mediaPlayerMusic != null) {
                    mediaPlayerMusic.seekTo(1);
                    try{
                        mediaPlayerMusic.start();
                    }
                    catch (Exception e)
                    {

                    }
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sound", null).equals("ON")) {
                        try{
                            mediaPlayerMusic = MediaPlayer.create(getBaseContext(), R.raw.background_music);
                            mediaPlayerMusic.start();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            }
        });
    }

    /**
     * The player is paused, not released, so a later playMusic reuses it; because it is no longer
     * playing, onPause will not flag it for restart.
     */
    public void stopMusic()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mediaPlayerMusic != null) {
                    try{
                        mediaPlayerMusic.pause();
                    }
                    catch(Exception e)
                    {

                    }
                }
            }
        });
    }

    /**
     * Plays only when "sound" is "ON" and the sample has finished loading, at full left and right
     * volume, priority 0, no loop (0 means play once) and normal rate 1.
     */
    public void playMenuSound()
    {
        if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sound", null).equals("ON")) {
            if (soundId1Loaded) {
                try{
                    sp1.play(soundId1, 1, 1, 0, 0, 1);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Same rule as playMenuSound, for the dot sample in its own pool.
     */
    public void playDotSound()
    {
        if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sound", null).equals("ON")) {
            if (soundId2Loaded) {
                try{
                    sp2.play(soundId2, 1, 1, 0, 0, 1);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Same rule as playMenuSound, for the success sample.
     */
    public void playSuccessSound()
    {
        if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sound", null).equals("ON")) {
            if (soundId3Loaded) {
                try{
                    sp3.play(soundId3, 1, 1, 0, 0, 1);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Same rule as playMenuSound, for the fail sample.
     */
    public void playFailSound()
    {
        if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sound", null).equals("ON")) {
            if (soundId4Loaded) {
                try{
                    sp4.play(soundId4, 1, 1, 0, 0, 1);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Vungle's end and unavailable events resume the waiting scene with the same ("Intro",1),
     * ("Fail",2), ("Success",3) routing as the other ad callbacks; the remaining events are
     * ignored.
     */
    private final EventListener vungleListener = new EventListener(){

        @Override
        public void onAdEnd(boolean b){
            if(adRequested){
                adRequested = false;

                if (isShowingAdView.equals("Intro") && isShowingAdViewNo == 1) {
                    if (sm.getCurrScene() instanceof IntroScene && sm.getCurrScene() != null)
                        ((IntroScene)(sm.getCurrScene())).goToGameFromIntroAfterAd();
                } else if (isShowingAdView.equals("Fail") && isShowingAdViewNo == 2) {
                    if (sm.getCurrScene() instanceof FailScene && sm.getCurrScene() != null)
                        ((FailScene)(sm.getCurrScene())).goToGameFromFailAfterAd();
                } else if (isShowingAdView.equals("Success") && isShowingAdViewNo == 3) {
                    if (sm.getCurrScene() instanceof SuccessScene && sm.getCurrScene() != null)
                        ((SuccessScene)(sm.getCurrScene())).goToGameFromSuccessAfterAd();
                }
            }
        }

        @Override
        public void onAdStart(){

        }

        // When no Vungle ad can play, the scene resumes at once, so a request never waits for an
        // ad that will not come.
        @Override
        public void onAdUnavailable(String s){
            if(adRequested){
                adRequested = false;

                if (isShowingAdView.equals("Intro") && isShowingAdViewNo == 1) {
                    if (sm.getCurrScene() instanceof IntroScene && sm.getCurrScene() != null)
                        ((IntroScene)(sm.getCurrScene())).goToGameFromIntroAfterAd();
                } else if (isShowingAdView.equals("Fail") && isShowingAdViewNo == 2) {
                    if (sm.getCurrScene() instanceof FailScene && sm.getCurrScene() != null)
                        ((FailScene)(sm.getCurrScene())).goToGameFromFailAfterAd();
                } else if (isShowingAdView.equals("Success") && isShowingAdViewNo == 3) {
                    if (sm.getCurrScene() instanceof SuccessScene && sm.getCurrScene() != null)
                        ((SuccessScene)(sm.getCurrScene())).goToGameFromSuccessAfterAd();
                }
            }
        }

        @Override
        public void onVideoView(boolean b, int i, int i1){

        }

        @Override
        public void onAdPlayableChanged(boolean b){

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The four pools are made together in onCreateResources, and the music player on the
        // first playMusic with sound on; their native audio is freed with the activity.
        if (sp1 != null) {
            sp1.release();
            sp2.release();
            sp3.release();
            sp4.release();
        }
        if (mediaPlayerMusic != null)
            mediaPlayerMusic.release();
        // Unbinds only after a connection has arrived; any error during unbinding is swallowed so
        // the activity can finish being destroyed.
        if (mService != null) {
            try {
                unbindService(mServiceConn);
            }
            catch(Exception e)
            {

            }
        }
    }
}
