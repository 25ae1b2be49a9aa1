/*
 * Builds the game's start menu on AndEngine. It loads button art matched to the screen density
 * into one texture atlas, sizes and places a logo and buttons relative to the camera width, and
 * wires each button to an action: leaderboards, the store page, a share sheet, a level chooser, a
 * sound toggle or starting play. The level shown on the play button and the level that play starts
 * from come from the default SharedPreferences keys "currentLevel", "replayLevel" and "replay",
 * which the constructor, replayALevel, playCurrentLevel and goToGameFromIntroAfterAd all read or
 * write. Dialogs and intents are handed to the UI thread with runOnUiThread. Starting play unloads
 * the menu's textures, disposes its entities and then, on the update thread, switches to the game
 * scene through BaseActivity.sm.
 */
package com.oo.generaladaptiveapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

import java.math.BigInteger;

/**
 * Menu scene that is also its own scene touch listener, so a tap outside the buttons can start the
 * game.
 */
public class IntroScene extends MenuScene {
    /**
     * Ids passed to the menu items built below; SCORES_BUTTON tags the level text on the play
     * button and REMOVE_ADS_BUTTON tags both text buttons along the top.
     */
    final int START_BUTTON = 0;
    final int SCORES_BUTTON = 1;
    final int SHARE_BUTTON = 2;
    final int RATE_BUTTON = 3;
    final int REMOVE_ADS_BUTTON = 4;
    final int MAIN_LOGO = 5;
    final int SOUND_BUTTON = 6;
    /**
     * Request code sent with the all-leaderboards intent from the scores button.
     */
    private static final int RC_UNUSED = 5001;
    /**
     * Shared BaseActivity instance that supplies the camera, assets, fonts, the Games client,
     * sounds and thread hand-offs.
     */
    BaseActivity activity;
    /**
     * Atlas that holds every menu region; goToGameFromIntroAfterAd unloads and clears it, so the
     * regions below are usable only until play starts.
     */
    private BuildableBitmapTextureAtlas menuBtnTex;
    private ITextureRegion menuBtnMainLogoReg;
    private ITextureRegion menuBtnPlayReg;
    private ITextureRegion menuBtnScoresReg;
    private ITextureRegion menuBtnShareReg;
    private ITextureRegion menuBtnRateReg;
    private ITextureRegion menuBtnSoundReg;
    private ITextureRegion menuBtnSoundOffReg;
    private Sprite playButton;
    private Sprite scoresButton;
    /**
     * Level text attached as a child of playButton; replayALevel and playCurrentLevel detach it
     * and attach a new one, so it shows the most recent choice.
     */
    private IMenuItem levelLabelInButton;
    /**
     * The two sound items share one spot, and the "sound" preference decides which one is visible.
     */
    private IMenuItem soundButtonOff;
    private IMenuItem soundButton;

    /**
     * Builds the whole menu in one pass, and the order matters: the logo's drawn size sets the
     * play button's size, and the play button sets the sizes of the rest. The "replay" and "sound"
     * defaults are also written here before any handler reads them.
     */
    public IntroScene() {
        super(BaseActivity.getSharedInstance().mCamera);
        activity = BaseActivity.getSharedInstance();
        activity.isShowingAdView = "Intro";
        activity.isShowingAdViewNo = 1;
        setBackground(new Background(0.97540983f, 0.96721313f, 0.91393440f));
        setOnSceneTouchListener(this);

        // The analytics tracker is created and the screen view sent on the UI thread, and any
        // exception from sending is swallowed so analytics cannot stop the menu from being built.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity.getApplicationContext());

                if (analytics != null) {
                    Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
                    tracker.setScreenName("00AndroidIntro");
                    if (tracker != null) {
                        try {
                            tracker.send(new HitBuilders.AppViewBuilder().build());
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });

        // Camera size in world units; all layout below is derived from these two values.
        final float WIDTH = activity.CAMERA_WIDTH;
        final float HEIGHT = activity.CAMERA_HEIGHT;
        if (((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) || ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) || ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                || ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
        }
        // Pick the texture set matching the screen density
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Density to suffix: 120 dpi gives _small, 160 gives _normal, 240 gives _large, and 320 or
        // more gives _extralarge; any other value, such as 213, falls through to _normal.
        String textureExt = "";
        if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            textureExt = "_small.png";
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
            textureExt = "_normal.png";
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            textureExt = "_large.png";
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            textureExt = "_extralarge.png";
        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) {
            textureExt = "_extralarge.png";
        } else {
            textureExt = "_normal.png";
        }
        // Asset names below resolve under gfx/, so a 240 dpi screen loads
        // gfx/play_button_large.png.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // One 2048 by 2048 atlas holds all seven regions; every region must be created from it
        // before build packs them, and load uploads the texture only after that.
        menuBtnTex = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        menuBtnMainLogoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "main_logo" + textureExt);
        menuBtnPlayReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "play_button" + textureExt);
        menuBtnScoresReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "scores_button" + textureExt);
        menuBtnShareReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "share_button" + textureExt);
        menuBtnRateReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "rate_button" + textureExt);
        menuBtnSoundReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "speaker" + textureExt);
        menuBtnSoundOffReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBtnTex, activity.getAssets(), "speaker_off" + textureExt);
        // If packing fails, the exception is swallowed and load is skipped, which leaves the
        // regions without an uploaded texture.
        try {
            menuBtnTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            menuBtnTex.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {

        }
        // The logo keeps its default scale center at its middle, so centering its unscaled box
        // also centers the scaled image.
        Sprite mainLogo = new Sprite(0, 0, menuBtnMainLogoReg, activity.getVertexBufferObjectManager());
        final float mainLogoScale = 0.65f;
        // These two lines reduce to scale = WIDTH * 0.65 / regionWidth, which makes the logo's
        // drawn width 65% of the camera width; for example, WIDTH 800 with a 400-wide region gives
        // 520 / 400 = 1.3.
        float scaleW = ((WIDTH * mainLogoScale) - (menuBtnMainLogoReg.getWidth()));
        float scaleToAdd = (scaleW + menuBtnMainLogoReg.getWidth()) / menuBtnMainLogoReg.getWidth();
        mainLogo.setScale(scaleToAdd);
        // The logo's middle sits at 25% of the height on screens up to 320 units high and at 30%
        // otherwise; with HEIGHT 480 and a 200-high region, the middle is at 144 and y = 144 - 100
        // = 44.
        if (HEIGHT <= 320) {
            mainLogo.setPosition(WIDTH / 2 - mainLogo.getWidth() / 2, (HEIGHT * 0.25f) - (mainLogo.getHeight() / 2));
        } else {
            mainLogo.setPosition(WIDTH / 2 - mainLogo.getWidth() / 2, (HEIGHT * 0.3f) - (mainLogo.getHeight() / 2));
        }
        attachChild(mainLogo);

        // A down touch plays the menu sound and starts the game; returning true marks the touch as
        // handled by this button.
        playButton = new Sprite(0, 0, menuBtnPlayReg, activity.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    activity.playMenuSound();
                    goToGame();
                }
                return true;
            }
        };
        final float playButtonScale = 0.45f;
        // Reduces to scale = logo drawn width * 0.45 / region width, which makes the play button
        // 45% as wide as the logo; a 520-wide logo and a 200-wide region give 234 / 200 = 1.17.
        float scaleWPlay = ((mainLogo.getWidthScaled() * playButtonScale) - (menuBtnPlayReg.getWidth()));
        float scaleToAddPlay = (scaleWPlay + menuBtnPlayReg.getWidth()) / menuBtnPlayReg.getWidth();

        playButton.setScale(scaleToAddPlay);
        // Scaling from the top-left corner makes the position equal to the drawn corner, so the
        // offsets below, built from getWidthScaled, line up exactly.
        playButton.setScaleCenter(0, 0);
        if (HEIGHT <= 320) {
            // The button sits just right of the center line, with a gap of 5% of its own drawn
            // width, and its top at the logo's y plus 1.05 drawn logo heights; with the numbers
            // above, a 1.3 scale on the 200-high logo gives 260, and 44 + 260 * 1.05 = 317.
            playButton.setPosition((WIDTH / 2) + playButton.getWidthScaled() * 0.05f, (mainLogo.getY() + mainLogo.getHeightScaled() * 1.05f));
        } else {
            playButton.setPosition((WIDTH / 2) + playButton.getWidthScaled() * 0.05f, (mainLogo.getY() + mainLogo.getHeightScaled() * 1.05f));
        }
        attachChild(playButton);

        // While the Games client is disconnected, a tap only starts connecting; a tap after the
        // connection is made opens the all-leaderboards screen.
        scoresButton = new Sprite(0, 0, menuBtnScoresReg, activity.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    activity.playMenuSound();
                    if (!activity.mGoogleApiClient.isConnected()) {
                        activity.mGoogleApiClient.connect();
                    } else {
                        activity.startActivityForResult(Games.Leaderboards
                                .getAllLeaderboardsIntent(activity.mGoogleApiClient), RC_UNUSED);
                    }
                }
                return true;
            }
        };
        // Uses the play button's scale and mirrors it to the left of center with the same gap,
        // sharing its top edge.
        scoresButton.setScale(scaleToAddPlay);
        scoresButton.setPosition((WIDTH / 2) - scoresButton.getWidthScaled() - (playButton.getWidthScaled() * 0.05f), playButton.getY());
        scoresButton.setScaleCenter(0, 0);
        attachChild(scoresButton);

        // Opens the app's own store listing through an ACTION_VIEW market intent, then plays the
        // menu sound.
        Sprite rateButton = new Sprite(0, 0, menuBtnRateReg, activity.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.oo.generaladaptiveapps"));
                    activity.startActivity(intent);
                    activity.playMenuSound();
                }
                return true;
            }
        };
        final float rateButtonScale = 0.80f;
        // Reduces to 80% of the play button's drawn width divided by the rate region's width; the
        // row sits 1.15 drawn play-button heights below the play button's top.
        float scaleWRate = ((playButton.getWidthScaled() * rateButtonScale) - (menuBtnRateReg.getWidth()));
        float scaleToAddRate = (scaleWRate + menuBtnRateReg.getWidth()) / menuBtnRateReg.getWidth();
        rateButton.setScale(scaleToAddRate);
        rateButton.setScaleCenter(0, 0);
        rateButton.setPosition((WIDTH / 2) + (rateButton.getWidthScaled() * 0.05f), playButton.getY() + playButton.getHeightScaled() * 1.15f);
        attachChild(rateButton);

        // Shares the stored currentLevel, never the replay level, in a text/plain send intent, and
        // the chooser uses the same text as its title.
        Sprite shareButton = new Sprite(0, 0, menuBtnShareReg, activity.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                    int currentL = preferences.getInt("currentLevel", 0);
                    String shareBody = "I'm on L" + currentL + "! #00 #generaladaptive -> https://play.google.com/store/apps/details?id=com.oo.generaladaptiveapps";
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Get 00!");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    activity.startActivity(Intent.createChooser(sharingIntent, shareBody));
                    activity.playMenuSound();
                }
                return true;
            }
        };
        // Reuses the rate scale and mirrors the rate button across the center line on the same
        // row.
        shareButton.setScale(scaleToAddRate);
        shareButton.setScaleCenter(0, 0);
        shareButton.setPosition((WIDTH / 2) - shareButton.getWidthScaled() - (rateButton.getWidthScaled() * 0.05f), rateButton.getY());
        attachChild(shareButton);

        // Only registered entities receive onAreaTouched. Binding on action down keeps the later
        // move and up events going to the item that received the down.
        registerTouchArea(playButton);
        registerTouchArea(scoresButton);
        registerTouchArea(rateButton);
        registerTouchArea(shareButton);
        setTouchAreaBindingOnActionDownEnabled(true);

        // Works out which level the label shows. When "replay" is YES and replayLevel is below
        // currentLevel, the flag is kept; when replayLevel has reached currentLevel, the flag is
        // reset to NO. For example, current 10 and replay 4 show LEVEL 4 and leave YES in place.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        int currentL;
        SharedPreferences.Editor editorForReplay = preferences.edit();
        SharedPreferences.Editor editor = null;
        currentL = preferences.getInt("currentLevel", 0);
        int replayL = preferences.getInt("replayLevel", 0);

        String replayCheck = preferences.getString("replay", null);
        if (replayCheck != null) {
            if (replayCheck.equals("YES")) {
                editor = preferences.edit();
                if (replayL < currentL) {
                } else {
                    editor.putString("replay", "NO");
                    editor.commit();
                }
                // This runs whether or not the flag was reset, so the label shows replayLevel
                // every time replay was YES.
                currentL = replayL;
            }
        } else {
            // An absent "replay" key is stored as NO, which gives the equals call in
            // goToGameFromIntroAfterAd a value to read.
            editorForReplay.putString("replay", "NO");
            editorForReplay.commit();
        }

        // The label is a child of playButton, so its position is in the button's unscaled local
        // space. The x offset shrinks as the level gains digits: 10% of the width below 10, 5%
        // below 100, and from 100 up a tenth of the height.
        levelLabelInButton = new TextMenuItem(SCORES_BUTTON, activity.mFontPlayLevel, "LEVEL " + currentL, activity.getVertexBufferObjectManager());
        if (currentL < 10) {
            levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getWidth() * 0.1f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
        } else if (currentL < 100) {
            levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getWidth() * 0.05f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
        } else {
            levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getHeight() * 0.1f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
        }
        playButton.attachChild(levelLabelInButton);

        // Both sound items carry the same toggle: it flips "sound" between ON and OFF, swaps their
        // visibility and plays the sound only when turning it on. Because the two overlap, the
        // result does not depend on which one gets the tap; the equals call relies on the default
        // stored further down in this constructor.
        soundButtonOff = new ScaleMenuItemDecorator(new SpriteMenuItem(SOUND_BUTTON, menuBtnSoundOffReg.getWidth(), menuBtnSoundOffReg.getHeight(), menuBtnSoundOffReg, activity.getVertexBufferObjectManager()), 1.0f, 1.0f) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    String sound = preferences.getString("sound", null);
                    if (sound.equals("ON")) {
                        editor.putString("sound", "OFF");
                        editor.commit();
                        soundButton.setVisible(false);
                        soundButtonOff.setVisible(true);
                    } else {
                        editor.putString("sound", "ON");
                        editor.commit();
                        soundButton.setVisible(true);
                        soundButtonOff.setVisible(false);
                        activity.playMenuSound();
                    }
                }
                return true;
            }
        };
        // Reduces to 30% of the play button's drawn width over the speaker region's width; the
        // item is pinned 10 units from the top at three quarters of the camera width.
        final float soundButtonOffScale = 0.3f;
        float scaleWSound = ((playButton.getWidthScaled() * soundButtonOffScale) - (menuBtnSoundOffReg.getWidth()));
        float scaleToAddSound = (scaleWSound + menuBtnSoundOffReg.getWidth()) / menuBtnSoundOffReg.getWidth();
        soundButtonOff.setScale(scaleToAddSound);
        soundButtonOff.setScaleCenter(0, 0);
        soundButtonOff.setPosition((WIDTH - (WIDTH * 0.25f)), 10);
        attachChild(soundButtonOff);
        registerTouchArea(soundButtonOff);

        // Starts hidden; the preference check below decides which of the two sound items shows.
        soundButton = new ScaleMenuItemDecorator(new SpriteMenuItem(SOUND_BUTTON, menuBtnSoundReg.getWidth(), menuBtnSoundReg.getHeight(), menuBtnSoundReg, activity.getVertexBufferObjectManager()), 1.0f, 1.0f) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    String sound = preferences.getString("sound", null);
                    if (sound.equals("ON")) {
                        editor.putString("sound", "OFF");
                        editor.commit();
                        soundButton.setVisible(false);
                        soundButtonOff.setVisible(true);
                    } else {
                        editor.putString("sound", "ON");
                        editor.commit();
                        soundButton.setVisible(true);
                        soundButtonOff.setVisible(false);
                        activity.playMenuSound();
                    }
                }
                return true;
            }
        };
        soundButton.setScale(scaleToAddSound);
        soundButton.setScaleCenter(0, 0);
        soundButton.setPosition((WIDTH - (WIDTH * 0.25f)), 10);
        soundButton.setVisible(false);
        attachChild(soundButton);
        registerTouchArea(soundButton);

        // A missing "sound" key is committed as OFF before it is read back, so sound below has a
        // value here.
        editor = preferences.edit();
        if (preferences.getString("sound", null) == null) {
            editor.putString("sound", "OFF");
            editor.commit();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        String sound = preferences.getString("sound", null);
        if (sound.equals("ON")) {
            soundButton.setVisible(true);
            soundButtonOff.setVisible(false);
        } else {
            soundButton.setVisible(false);
            soundButtonOff.setVisible(true);
        }

        // Shows a three-choice dialog on the UI thread, because this handler runs on the engine's
        // thread, not the Android UI thread. Choice 0 goes to replayALevel, choice 1 to
        // playCurrentLevel, and Cancel does nothing.
        IMenuItem chooseLevelButton = new TextMenuItem(REMOVE_ADS_BUTTON, activity.mFontCurrentLevel, activity.getString(R.string.choose_level), activity.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    activity.playMenuSound();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            final CharSequence[] items = {"REPLAY LEVEL", "PLAY CURRENT LEVEL", "Cancel"};
                            alert.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            replayALevel();
                                            break;
                                        case 1:
                                            playCurrentLevel();
                                            break;
                                        case 2:
                                            break;
                                    }
                                }
                            });
                            alert.create().show();
                        }
                    });
                }
                return true;
            }
        };

        // Fixed 100 by 100 touch box; its top is at 20 on screens up to 320 units high and at 35
        // otherwise.
        chooseLevelButton.setHeight(100);
        chooseLevelButton.setWidth(100);
        if (HEIGHT <= 320) {
            chooseLevelButton.setPosition(WIDTH * .15f, 20);
        } else {
            chooseLevelButton.setPosition(WIDTH * .15f, 35);
        }
        attachChild(chooseLevelButton);
        registerTouchArea(chooseLevelButton);

        // Opens a store search with ACTION_VIEW on the UI thread; the menu sound plays both before
        // and after the hand-off.
        IMenuItem moreAppsButton = new TextMenuItem(REMOVE_ADS_BUTTON, activity.mFontMoreApps, activity.getString(R.string.more_apps), activity.getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    activity.playMenuSound();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
                            activity.startActivity(intent);
                            activity.playMenuSound();
                        }
                    });
                }
                return true;
            }
        };
        // The x position uses the text's width at this point; the setSize call below then makes it
        // a third of the camera width and a tenth of its height without placing it again.
        moreAppsButton.setHeight(60);
        if (HEIGHT <= 320) {
            moreAppsButton.setPosition(WIDTH / 2 - moreAppsButton.getWidth() / 2, 10);
        } else {
            moreAppsButton.setPosition(WIDTH / 2 - moreAppsButton.getWidth() / 2, 25);
        }
        moreAppsButton.setSize(WIDTH / 3, HEIGHT / 10);
        attachChild(moreAppsButton);
        registerTouchArea(moreAppsButton);
        buildAnimations();
    }

    /**
     * Asks for a level number in a dialog and, only when the text is a digit string below
     * currentLevel, stores replay YES with that replayLevel and relabels the play button; other
     * input only shows a message through SVProgressHUD. With currentLevel 12, "5" is accepted,
     * "12" gets THAT LEVEL HASN'T BEEN PASSED YET!, an empty field gets ENTER A LEVEL!, and "+5"
     * gets NOT A LEVEL!.
     */
    protected void replayALevel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                final EditText input = new EditText(activity);
                // Phone input also accepts characters such as + and #, which is why the text is
                // matched against a digits-only pattern before it is parsed.
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                alertDialog.setView(input);
                alertDialog.setPositiveButton("REPLAY LEVEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (input.getText().length() > 0) {
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                                    Editor editor = preferences.edit();
                                    int currentLevel = preferences.getInt("currentLevel", 0);

                                    if (input.getText().toString().matches("[0-9]+")) {
                                        // A number too long for an int counts as the highest int, a level not passed.
                                        final int replayLevel = new BigInteger(input.getText().toString()).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
                                        if (replayLevel < currentLevel) {
                                            editor.putString("replay", "YES");
                                            editor.putInt("replayLevel", replayLevel);
                                            editor.commit();
                                            // The old label is detached and a new one is built
                                            // with the replay level; the digit-based offset is
                                            // picked from the replay level it shows. The play
                                            // button's children change on the update thread,
                                            // which also walks them each frame.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SVProgressHUD.showInViewWithoutIndicator(activity, "READY TO REPLAY LEVEL " + replayLevel, 1.5f);
                                                    activity.runOnUpdateThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                    playButton.detachChild(levelLabelInButton);
                                                    levelLabelInButton = new TextMenuItem(SCORES_BUTTON, activity.mFontPlayLevel, "LEVEL " + replayLevel, activity.getVertexBufferObjectManager());
                                                    if (replayLevel < 10) {
                                                        levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getWidth() * 0.1f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
                                                    } else if (replayLevel < 100) {
                                                        levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getWidth() * 0.05f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
                                                    } else {
                                                        levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getHeight() * 0.1f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
                                                    }
                                                    playButton.attachChild(levelLabelInButton);
                                                    }
                                                    });
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SVProgressHUD.showInViewWithoutIndicator(activity, "THAT LEVEL HASN'T BEEN PASSED YET!", 1.5f);
                                                }
                                            });
                                        }
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SVProgressHUD.showInViewWithoutIndicator(activity, "NOT A LEVEL!", 1.5f);
                                            }
                                        });
                                    }
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.showInViewWithoutIndicator(activity, "ENTER A LEVEL!", 1.5f);
                                        }
                                    });
                                }
                            }
                        });
                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                alertDialog.create().show();
            }
        });
    }

    /**
     * Clears replay mode, then relabels the play button with the stored currentLevel. If the Games
     * client is connected, it reconciles that level with the player's all-time public leaderboard
     * score; if not, it only starts connecting, and the sync happens on a later call.
     */
    protected void playCurrentLevel() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        Editor editor = preferences.edit();
        editor.putString("replay", "NO");
        editor.commit();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SVProgressHUD.showInViewWithoutIndicator(activity, "READY TO PLAY CURRENT LEVEL!", 1.5f);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                final int currentL = preferences.getInt("currentLevel", 0);
                // The play button's children change on the update thread, which also walks them
                // each frame.
                activity.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                playButton.detachChild(levelLabelInButton);
                levelLabelInButton = new TextMenuItem(SCORES_BUTTON, activity.mFontPlayLevel, "LEVEL " + currentL, activity.getVertexBufferObjectManager());
                if (currentL < 10) {
                    levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getWidth() * 0.1f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
                } else if (currentL < 100) {
                    levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getWidth() * 0.05f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
                } else {
                    levelLabelInButton.setPosition(playButton.getWidth() / 2 + (playButton.getHeight() * 0.1f), playButton.getHeight() / 2 + (playButton.getHeightScaled() * 0.2f));
                }
                playButton.attachChild(levelLabelInButton);
                }
                });

                // Sync the local level with the best score stored on the leaderboard
                if (!activity.mGoogleApiClient.isConnected()) {
                    activity.mGoogleApiClient.connect();
                } else {
                    // The remote raw score wins when it is at least the local level and is written
                    // to currentLevel; otherwise the local level is submitted. For example, local
                    // 12 with remote 15 stores 15, and remote 8 submits 12. The label shows the
                    // local value read above, whatever this reply holds.
                    Games.Leaderboards.loadCurrentPlayerLeaderboardScore(activity.mGoogleApiClient, "YOUR_LEADERBOARD_ID", LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                            .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                                @Override
                                public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                                    if (result != null) {
                                        LeaderboardScore leaderboardScore = result.getScore();
                                        // No score is returned when the player has none on the
                                        // leaderboard yet.
                                        long score = leaderboardScore != null ? leaderboardScore.getRawScore() : 0;
                                        // The cast truncates the long raw score to an int before
                                        // it is compared and stored.
                                        if (leaderboardScore != null && (int) score >= currentL) {
                                            SVProgressHUD.showInViewWithoutIndicator(activity, "GOT YOUR BEST SCORE (L" + ((int) score) + ") FROM PLAY STORE!", 1.5f);
                                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                                            Editor editor = preferences.edit();
                                            editor.putInt("currentLevel", (int) score);
                                            editor.commit();
                                        } else {
                                            if (activity.mGoogleApiClient.isConnected()) {
                                                try {
                                                    Games.Leaderboards.submitScore(activity.mGoogleApiClient, "YOUR_LEADERBOARD_ID", currentL);
                                                } catch (Exception ex) {

                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Single entry point used by the play button and by the scene touch listener.
     */
    protected void goToGame() {
        goToGameFromIntroAfterAd();
    }

    /**
     * Works out the level that play would start, which is replayLevel when replay is YES, and
     * above 40 refuses with a message. Otherwise it releases the menu: it unloads the atlas, drops
     * the region references, unregisters, detaches and disposes the items held in fields, and then
     * lets removeAllEntities switch scenes. The equals call relies on the constructor having
     * stored "replay".
     */
    public void goToGameFromIntroAfterAd() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        int currentLevel = preferences.getInt("currentLevel", 0);
        int replayL = preferences.getInt("replayLevel", 0);
        String replayCheck = preferences.getString("replay", null);
        if (replayCheck.equals("YES")) {
            currentLevel = replayL;
        }
        // 40 is the last playable level
        if (currentLevel > activity.FINAL_LEVEL) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SVProgressHUD.showInViewWithoutIndicator(activity, "YOU'VE REACHED THE LAST LEVEL, CHOOSE LEVEL > REPLAY!", 1.5f);
                }
            });
        } else {
            // The atlas is unloaded once and then set to null, so a second call skips this step.
            if (menuBtnTex != null) {
                menuBtnTex.unload();
                menuBtnTex = null;
            }
            if (menuBtnMainLogoReg != null) {
                menuBtnMainLogoReg = null;
            }

            if (menuBtnPlayReg != null) {
                menuBtnPlayReg = null;
            }

            if (menuBtnScoresReg != null) {
                menuBtnScoresReg = null;
            }

            if (menuBtnShareReg != null) {
                menuBtnShareReg = null;
            }

            if (menuBtnRateReg != null) {
                menuBtnRateReg = null;
            }

            if (menuBtnSoundReg != null) {
                menuBtnSoundReg = null;
            }

            if (menuBtnSoundOffReg != null) {
                menuBtnSoundOffReg = null;
            }

            // Each release sits in its own try, so a failure on one item does not stop the others.
            // Rate, share and the two text buttons are not fields; they go with detachChildren in
            // removeAllEntities.
            if (soundButton != null) {
                try {
                    unregisterTouchArea(soundButton);
                    soundButton.detachSelf();
                    soundButton.dispose();
                } catch (Exception ex) {

                }
            }
            if (soundButtonOff != null) {
                try {
                    unregisterTouchArea(soundButtonOff);
                    soundButtonOff.detachSelf();
                    soundButtonOff.dispose();
                } catch (Exception ex) {

                }
            }
            if (playButton != null) {
                try {
                    unregisterTouchArea(playButton);
                    playButton.detachSelf();
                    playButton.dispose();
                } catch (Exception ex) {

                }
            }
            if (scoresButton != null) {
                try {
                    unregisterTouchArea(scoresButton);
                    scoresButton.detachSelf();
                    scoresButton.dispose();
                } catch (Exception ex) {

                }
            }
            if (levelLabelInButton != null) {
                try {
                    unregisterTouchArea(levelLabelInButton);
                    levelLabelInButton.detachSelf();
                    levelLabelInButton.dispose();
                } catch (Exception ex) {

                }
            }
            // The scene swap is queued last, after every entity held in a field has been released.
            this.removeAllEntities();
        }
    }

    /**
     * A down touch below the top tenth of the camera height starts the game, for example y > 48
     * when HEIGHT is 480, so taps in the top strip of small buttons do not. Returning false leaves
     * the event unmarked as handled.
     */
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            if (pSceneTouchEvent.getY() > activity.CAMERA_HEIGHT * 0.1f) {
                activity.playMenuSound();
                goToGame();
            }
        }

        return false;
    }

    /**
     * Runs on the update thread so that the scene graph changes between engine frames. It detaches
     * and disposes whatever scene BaseActivity.sm reports as current, then asks it for the game
     * scene, swallowing any exception.
     */
    private void removeAllEntities() {
        activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseActivity.sm.getCurrScene().detachChildren();
                    BaseActivity.sm.getCurrScene().dispose();
                    BaseActivity.sm.setGameScene();
                } catch (Exception ex) {
                }
            }
        });
    }
}
