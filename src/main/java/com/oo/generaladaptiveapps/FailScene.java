/*
 * Builds and runs the menu shown after a level ends in the AndEngine game. The constructor loads
 * density-matched images into one texture atlas, scales and places the logo and buttons relative
 * to the display size, and wires each button's touch handler. State is shared with BaseActivity
 * and with the default SharedPreferences keys currentLevel, replay, replayLevel, sound, showAd,
 * showAppLovinAd and shouldShowAds. Starting play goes through goToGame, which may show an
 * interstitial first, then through goToGameFromFailAfterAd, which frees this scene's textures and
 * entities and asks the scene manager for the game scene. The choose-level dialog sets or clears a
 * replay level, and both the play-button label and goToGameFromFailAfterAd read it.
 */
package com.oo.generaladaptiveapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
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
 * A MenuScene used as a plain scene: buttons are sprites and text items attached as children and
 * registered as touch areas directly, not added through addMenuItem. A tap anywhere below the top
 * strip also starts the game.
 */
public class FailScene extends MenuScene {
	
   /**
    * The shared BaseActivity, captured in the constructor; every handler reaches preferences,
    * fonts, the games client and the ad objects through it.
    */
   BaseActivity activity;
   
   /**
    * Menu item IDs; the items built here take SCORES_BUTTON, REMOVE_ADS_BUTTON and SOUND_BUTTON.
    */
   final int START_BUTTON = 0;
   final int SCORES_BUTTON = 1;
   final int SHARE_BUTTON = 2;
   final int RATE_BUTTON = 3;
   final int REMOVE_ADS_BUTTON = 4;
   final int MAIN_LOGO = 5;
   final int SOUND_BUTTON = 6;

   /**
    * One atlas holds every region below; the regions are valid only while it is loaded, and
    * goToGameFromFailAfterAd unloads it and nulls them all.
    */
   private BuildableBitmapTextureAtlas menuBtnTex;
   private ITextureRegion menuBtnMainLogoReg;
   private ITextureRegion menuBtnPlayReg;
   private ITextureRegion menuBtnScoresReg;
   private ITextureRegion menuBtnShareReg;
   private ITextureRegion menuBtnRateReg;
   private ITextureRegion menuBtnSoundReg;
   private ITextureRegion menuBtnSoundOffReg;
   /**
    * Kept as fields so the label code can re-parent the level label on playButton and so
    * goToGameFromFailAfterAd can unregister and dispose both buttons.
    */
   private Sprite playButton, scoresButton;

   /**
    * levelLabelInButton is a child of playButton and is replaced, not edited, whenever the shown
    * level changes; the two sound items overlap and only one is visible at a time.
    */
   private IMenuItem levelLabelInButton, soundButtonOff, soundButton;

   boolean firstTap = false;

   long last, now;

   /**
    * Request code for the all-leaderboards activity; this class does not read that result.
    */
   private static final int RC_UNUSED = 5001;

   /**
    * False only while an ad is being prepared in goToGame; the play button and scene taps check it
    * so a second tap cannot start another ad or game during the delay.
    */
   boolean canGo = true;

   public FailScene() {
          // The default fail menu; other kinds of this menu can pass their own values through the
          // protected constructor.
          this("Fail", 2, "00AndroidFail", "main_logo_fail");
   }

   /**
    * The menu after a level, with the ad-view name and number that BaseActivity matches after an
    * ad, the analytics screen name and the logo image for its kind.
    */
   protected FailScene(final String adView, final int adViewNo, final String screenName, final String logo) {
          // The scene uses BaseActivity's camera, so BaseActivity must already exist when this
          // menu is built.
          super(BaseActivity.getSharedInstance().mCamera);
          activity = BaseActivity.getSharedInstance();
          activity.isShowingAdView = adView;
          activity.isShowingAdViewNo = adViewNo;
          this.setBackground(new Background(0.97540987f, 0.9672131f, 0.9139344f));
          // Touches that no button takes go to onSceneTouchEvent below, which starts the game.
          this.setOnSceneTouchListener(this);

          // Get an analytics global object
          activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                        // Runs on the UI thread and sends one screen-view hit under screenName
                        // each time this menu is built; an exception from send is caught and
                        // dropped, so the menu build goes on.
                        GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity.getApplicationContext());
                        if (analytics != null) {
                               // Construct an analytics tracker with a Google Analytics property ID.
                               Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
                               tracker.setScreenName(screenName);
                               if (tracker != null) { // Check whether the Tracker was successfully created.
                                   try {
                                          tracker.send(new HitBuilders.AppViewBuilder().build());
                                   } catch (Exception e) {}
                               }
                        }
                 }
          });

          // width and height are the display's pixel size and drive all layout below; the camera
          // size is used only by onSceneTouchEvent.
          Display display = activity.getWindowManager().getDefaultDisplay();
          Point size = new Point();
          display.getSize(size);
          int width = size.x;
          int height = size.y;
          boolean isTablet = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL ||
                             (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ||
                             (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                             (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
          
          DisplayMetrics metrics = new DisplayMetrics();
          activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
          int density = metrics.densityDpi;
          String imageExt = "";

          // Picks the asset suffix from the exact density bucket: 120 gives _small, 160 _normal,
          // 240 _large, 320 _extralarge and anything above 320 _extraextralarge. Values between
          // buckets, such as 213 or 280, and anything below 120 fall back to _normal.
          if (density == DisplayMetrics.DENSITY_LOW)
        	  imageExt = "_small.png";
          else if (density == DisplayMetrics.DENSITY_MEDIUM)
              imageExt = "_normal.png";
          else if (density == DisplayMetrics.DENSITY_HIGH)
              imageExt = "_large.png";
          else if (density == DisplayMetrics.DENSITY_XHIGH)
              imageExt = "_extralarge.png";
          else if (density > DisplayMetrics.DENSITY_XHIGH)
              imageExt = "_extraextralarge.png";
          else
        	  imageExt = "_normal.png";
          
          // Every asset is read from gfx/ under assets, so each image must exist as its name plus
          // the suffix, for example play_button_large.png on a 240 dpi screen.
          BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
          // One 2048x2048 atlas holds all seven regions; createFromAsset only reserves them, and
          // build() below packs them into the atlas.
          this.menuBtnTex = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048 , 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
          this.menuBtnMainLogoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), logo + imageExt);
          this.menuBtnPlayReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), "play_button" + imageExt);
          this.menuBtnScoresReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), "scores_button" + imageExt);
          this.menuBtnShareReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), "share_button" + imageExt);
          this.menuBtnRateReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), "rate_button" + imageExt);
          this.menuBtnSoundReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), "speaker" + imageExt);
          this.menuBtnSoundOffReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBtnTex, activity.getAssets(), "speaker_off" + imageExt);
    
          // The Black Pawn builder packs the regions with zero source padding, spacing and
          // padding; load() runs only when build succeeds, because both share this try.
          try {
	          this.menuBtnTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
	          this.menuBtnTex.load();
	      } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {}

          // scaleToAdd reduces to targetWidth divided by the region width: on an 800-wide screen
          // targetWidth is 600, so a 400-wide logo gets scale 1.5. The logo keeps the default
          // centre scale point, so placing its unscaled box at width/2 minus half its width keeps
          // the scaled image centred.
          Sprite mainLogo = new Sprite(0, 0, this.menuBtnMainLogoReg, activity.getVertexBufferObjectManager());
          float targetWidth = width * 0.75f;
          float sizeOff = targetWidth - menuBtnMainLogoReg.getWidth();
          float scaleToAdd = (sizeOff + menuBtnMainLogoReg.getWidth()) / menuBtnMainLogoReg.getWidth();
          mainLogo.setScale(scaleToAdd);
          // The logo's centre sits at 25% of the height on screens 320 px tall or less and at 30%
          // otherwise; at height 800 that is y 240.
          if (height <= 320)
        	  mainLogo.setPosition(width/2 - mainLogo.getWidth()/2, height * 0.25f - mainLogo.getHeight()/2);
          else
        	  mainLogo.setPosition(width/2 - mainLogo.getWidth()/2, height * 0.3f - mainLogo.getHeight()/2);   
          this.attachChild(mainLogo);

          /* Play button. */
          this.playButton = new Sprite(0, 0, this.menuBtnPlayReg, activity.getVertexBufferObjectManager()) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                        // Starts the game on touch down unless canGo is false while an ad is being
                        // prepared; returning true claims the touch for this sprite even when
                        // nothing happens.
                        if(pSceneTouchEvent.isActionDown() && canGo) {
                               activity.playMenuSound();
                               goToGame();
                        }
                        return true;
                 }
          };
          // The play button is 40% of the logo's scaled width, so a 600-wide logo gives a 240-wide
          // button; the scores button reuses this scaleToAdd so both match.
          targetWidth = mainLogo.getWidthScaled() * 0.4f;
          sizeOff = targetWidth - menuBtnPlayReg.getWidth();
          scaleToAdd = (sizeOff + menuBtnPlayReg.getWidth()) / menuBtnPlayReg.getWidth();
          playButton.setScale(scaleToAdd);
          // Scaling from the top-left corner makes getX, getY and getWidthScaled describe the
          // visible button, and the positions of the neighbouring buttons are computed from those
          // values.
          playButton.setScaleCenter(0, 0);
          float[] realPosition = mainLogo.convertLocalToSceneCoordinates(mainLogo.getX(), mainLogo.getScaleY());
          // Play sits just right of the centre line, with a gap of 5% of its own scaled width; its
          // top is the converted point's y plus the logo's scaled height plus 5% of the screen
          // height.
          playButton.setPosition(width/2 + playButton.getWidthScaled() * 0.05f, realPosition[1] + mainLogo.getHeightScaled() + height * 0.05f);
          this.attachChild(playButton);

          /* Scores button. */
          scoresButton = new Sprite(0, 0, this.menuBtnScoresReg, activity.getVertexBufferObjectManager()) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                           playMenuSound();
                           // When the client is not connected, the tap only starts a connection; a
                           // later tap, once it is connected, opens the leaderboards list.
                           if (!activity.mGoogleApiClient.isConnected()) {
                                  activity.mGoogleApiClient.connect();
                           }
                           else {
                                  activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(activity.mGoogleApiClient), RC_UNUSED);
                           }
                    }
                    return true;
                 }
          };
          scoresButton.setScale(scaleToAdd);
          // Mirrors play on the left of the centre line and on play's row: its right edge is 5% of
          // play's scaled width left of centre, so the two buttons end up 10% of play's width
          // apart.
          scoresButton.setPosition(width/2 - scoresButton.getWidthScaled() - playButton.getWidthScaled() * 0.05f, playButton.getY());
          scoresButton.setScaleCenter(0, 0);
          this.attachChild(scoresButton);

          Sprite rateButton = new Sprite(0, 0, this.menuBtnRateReg, activity.getVertexBufferObjectManager()) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        // Opens this app's store page through an ACTION_VIEW intent; the menu
                        // sound plays after startActivity returns.
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.oo.generaladaptiveapps"));
                        activity.startActivity(intent);
                        playMenuSound();
                    }
                    return true;
                 }
          };
          // Rate and share are 80% of play's scaled width, so a 240-wide play button gives 192;
          // share reuses rate's scale factor.
          targetWidth = playButton.getWidthScaled() * 0.8f;
          sizeOff = targetWidth - menuBtnRateReg.getWidth();
          scaleToAdd = (sizeOff + menuBtnRateReg.getWidth()) / menuBtnRateReg.getWidth();
          rateButton.setScale(scaleToAdd);
          rateButton.setScaleCenter(0, 0);
          // The second row starts 1.15 play heights below play's top, leaving a gap of 15% of
          // play's height between the rows.
          rateButton.setPosition(width/2 + rateButton.getWidthScaled() * 0.05f, playButton.getY() + playButton.getHeightScaled() * 1.15f);
          this.attachChild(rateButton);

          Sprite shareButton = new Sprite(0, 0, this.menuBtnShareReg, activity.getVertexBufferObjectManager()) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                           SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                           // The shared text quotes the stored currentLevel, or 0 when none is
                           // stored, never the replay level; the same text also serves as the
                           // chooser title.
                           int currentL = prefs.getInt("currentLevel", 0);
                           String shareBody = "I'm on L" + currentL + "! #00 #generaladaptive -> https://play.google.com/store/apps/details?id=com.oo.generaladaptiveapps";
                           Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                           sharingIntent.setType("text/plain");
                           sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Get 00!");
                           sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                           activity.startActivity(Intent.createChooser(sharingIntent, shareBody));
                           playMenuSound();
                    }

                    return true;
                 }
          };
          shareButton.setScale(scaleToAdd);
          shareButton.setScaleCenter(0, 0);
          // Share mirrors rate on the left of the centre line, as scores mirrors play.
          shareButton.setPosition(width/2 - shareButton.getWidthScaled() - rateButton.getWidthScaled() * 0.05f, rateButton.getY());
          this.attachChild(shareButton);

          // Resolves the level shown on the play button. With replay YES the label shows
          // replayLevel, and replay stays YES only while replayLevel is below currentLevel;
          // otherwise it is set to NO. With currentLevel 12 and replayLevel 5, replay stays YES
          // and the label reads LEVEL 5; with replayLevel 12, replay becomes NO but this build
          // still shows LEVEL 12. A missing replay key is written as NO, and
          // goToGameFromFailAfterAd relies on that value when it calls equals.
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
          SharedPreferences.Editor prefsEditor = prefs.edit();
          int currentL = prefs.getInt("currentLevel", 0);
          int replayL = prefs.getInt("replayLevel", 0);
          String replay = prefs.getString("replay", null);
          if (replay != null)
                 if (replay.equals("YES")) {
                        prefsEditor = prefs.edit();
                        if (replayL < currentL) {
                        }
                        else {
                               prefsEditor.putString("replay", "NO");
                               prefsEditor.commit();
                        }
                        currentL = replayL;
                 }
                 else { }
          else {
                 prefsEditor.putString("replay", "NO");
                 prefsEditor.commit();
          }
          this.levelLabelInButton = new TextMenuItem(SCORES_BUTTON, activity.mFontPlayLevel, "LEVEL " + currentL, activity.getVertexBufferObjectManager());   
          // The label is a child of playButton, so its position is in the button's unscaled local
          // space. One-digit levels start 60% across and two-digit ones 55%, so wider text moves
          // left: on a 200-wide button that is x 120 or 110. Three or more digits use 10% of the
          // height instead of the width.
          if (currentL < 10)
                  levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getWidth() * 0.1f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                 else if (currentL < 100)
                        levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getWidth() * 0.05f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                 else
                  levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getHeight() * 0.1f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);

          playButton.attachChild(levelLabelInButton);

          // Both sound items run the same toggle: they read the stored value and flip it, so the
          // result does not depend on which item got the touch. The new value is committed before
          // the items swap visibility, and the menu sound plays only when switching to ON.
          this.soundButtonOff = new ScaleMenuItemDecorator(new SpriteMenuItem(SOUND_BUTTON, this.menuBtnSoundOffReg.getWidth(), this.menuBtnSoundOffReg.getHeight(), this.menuBtnSoundOffReg, activity.getVertexBufferObjectManager()), 1.0f, 1.0f) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) { 
                           SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                           SharedPreferences.Editor prefsEditor = prefs.edit();
                           // sound is expected to be stored already; the constructor writes OFF
                           // when the key is missing.
                           String sound = prefs.getString("sound", null);
                           if (sound.equals("ON")) {
                                  prefsEditor.putString("sound", "OFF");
                                  prefsEditor.commit();
                                  soundButton.setVisible(false);
                                  soundButtonOff.setVisible(true);
                           }
                           else {
                                  prefsEditor.putString("sound", "ON");
                                  prefsEditor.commit();
                                  soundButton.setVisible(true);
                                  soundButtonOff.setVisible(false);
                                  playMenuSound();
                           }
                    }
                    return true;
                 }
          };
          // Sound icons are 30% of play's scaled width, so a 240-wide play button gives 72. Both
          // icons share this scale and sit a quarter of the width in from the right edge, 10 px
          // from the top.
          targetWidth = playButton.getWidthScaled() * 0.3f;
          sizeOff = targetWidth - menuBtnSoundOffReg.getWidth();
          scaleToAdd = (sizeOff + menuBtnSoundOffReg.getWidth()) / menuBtnSoundOffReg.getWidth();
          soundButtonOff.setScale(scaleToAdd);
          soundButtonOff.setScaleCenter(0, 0);
          soundButtonOff.setPosition(width - width * 0.25f, 10);
          attachChild(soundButtonOff);
          this.registerTouchArea(soundButtonOff);

          this.soundButton = new ScaleMenuItemDecorator(new SpriteMenuItem(SOUND_BUTTON, this.menuBtnSoundReg.getWidth(), this.menuBtnSoundReg.getHeight(), this.menuBtnSoundReg, activity.getVertexBufferObjectManager()), 1.0f, 1.0f) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) { 
                           SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                           SharedPreferences.Editor prefsEditor = prefs.edit();
                           String sound = prefs.getString("sound", null);
                           if (sound.equals("ON")) {
                                  prefsEditor.putString("sound", "OFF");
                                  prefsEditor.commit();
                                  soundButton.setVisible(false);
                                  soundButtonOff.setVisible(true);
                           }
                           else {
                                  prefsEditor.putString("sound", "ON");
                                  prefsEditor.commit();
                                  soundButton.setVisible(true);
                                  soundButtonOff.setVisible(false);
                                  playMenuSound();
                           }
                    }
                    return true;
                 }
          };
          soundButton.setScale(scaleToAdd);
          soundButton.setScaleCenter(0, 0);
          soundButton.setPosition(width - width * 0.25f, 10);
          soundButton.setVisible(false);
          attachChild(soundButton);
          this.registerTouchArea(soundButton);

          prefsEditor = prefs.edit();
          // Writes OFF on first run so that the equals calls below and in the sound handlers find
          // a value.
          if (prefs.getString("sound", null) == null) {
                 prefsEditor.putString("sound", "OFF");
                 prefsEditor.commit();
          }

          // Shows the icon that matches the stored value: ON shows soundButton, and anything else
          // shows soundButtonOff.
          SharedPreferences prefsAfter = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
          String sound = prefsAfter.getString("sound", null);
          if (sound.equals("ON")) {
                 soundButton.setVisible(true);
                 soundButtonOff.setVisible(false);
          }
          else {
                 soundButton.setVisible(false);
                 soundButtonOff.setVisible(true);
          }

          /* Choose level button. */
          IMenuItem chooseLevelButton = new TextMenuItem(REMOVE_ADS_BUTTON, activity.mFontCurrentLevel, activity.getString(R.string.choose_level), activity.getVertexBufferObjectManager()) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                           playMenuSound();
                           // The dialog has to be built on the UI thread, while scene touches
                           // arrive on the engine's thread.
                           activity.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {

                                         final AlertDialog.Builder alert = new AlertDialog.Builder(activity);

                                         // List Options
                                         CharSequence[] items = {
                                           "REPLAY LEVEL",
                                           "PLAY CURRENT LEVEL",
                                           "Cancel"
                                         };

                                         // Create Listeners
                                         DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int item) {
                                               // Item 0 opens the replay prompt, item 1 goes back
                                               // to the current level, and item 2 only closes the
                                               // list.
                                               switch (item) {
                                                   case 0: replayALevel(); break;
                                                   case 1: playCurrentLevel(); break;
                                                   case 2: break;
                                               }
                                           }
                                         };

                                         alert.setItems(items, listener);
                                         alert.create().show();                                  
                                  }
                           });
                    }

                    return true;
                 }
          };
          // Fixed 100x100 size, placed 15% in from the left and 20 px down on screens 320 px tall
          // or less, 35 px down otherwise.
          chooseLevelButton.setHeight(100);
          chooseLevelButton.setWidth(100);
          if (height <= 320)
              chooseLevelButton.setPosition(width * 0.15f, 20);
             else
                    chooseLevelButton.setPosition(width * 0.15f, 35);   
          this.attachChild(chooseLevelButton);
          this.registerTouchArea(chooseLevelButton);

          // Opens a store search on the UI thread; the menu sound plays both on the tap and after
          // startActivity.
          IMenuItem moreAppsButton = new TextMenuItem(REMOVE_ADS_BUTTON, activity.mFontMoreApps, activity.getString(R.string.more_apps), activity.getVertexBufferObjectManager()) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                           activity.playMenuSound();
                           activity.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                         Intent intent = new Intent(Intent.ACTION_VIEW);
                                         intent.setData(Uri.parse("market://search?q=pub:Example+Game+Makers"));
                                         activity.startActivity(intent);
                                         activity.playMenuSound();
                                   }
                           });
                    }

                    return true;
                 }
          };
          // Centring uses the text's own width, read before setSize resizes the item to a third of
          // the screen width and a tenth of its height.
          moreAppsButton.setHeight(60);
          if (height <= 320)
              moreAppsButton.setPosition(width/2-moreAppsButton.getWidth()/2, 10);
             else
                 moreAppsButton.setPosition(width/2-moreAppsButton.getWidth()/2, 25);
          moreAppsButton.setSize(width/3, height/10);
          this.attachChild(moreAppsButton);
          this.registerTouchArea(moreAppsButton);

          // Register the buttons with the menu scene.
          this.registerTouchArea(playButton);
          this.registerTouchArea(scoresButton);
          this.registerTouchArea(rateButton);
          this.registerTouchArea(shareButton);
          // A touch area that takes a down event keeps receiving that pointer's later events, even
          // after the finger leaves it.
          this.setTouchAreaBindingOnActionDownEnabled(true);

          this.buildAnimations();
   }

   /**
    * Forwards to the activity; the scores, rate, share, sound and choose-level handlers call this
    * protected hook.
    */
   protected void playMenuSound() {
          activity.playMenuSound();
   }

   /**
    * Shows a numeric prompt. For a valid level below currentLevel it stores replay YES and
    * replayLevel and relabels the play button; any other input only shows a HUD message and stores
    * nothing. With currentLevel 8, entering 3 stores 3 and shows LEVEL 3, while 8 or more gets the
    * not-passed message.
    */
   protected void replayALevel() {
          activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                        final EditText input = new EditText(activity);
                        // The phone keypad keeps entry short, but it still offers symbols such as
                        // + and *, which the digit check below rejects.
                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                        input.setFocusableInTouchMode(true);
                        input.requestFocus();
                        alertDialog.setView(input);

                        alertDialog.setPositiveButton("REPLAY LEVEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                   // Checks run in order: empty input, digits only, then below
                                   // currentLevel; each failure has its own HUD message.
                                   if (input.getText().length() > 0) {
                                          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                                          SharedPreferences.Editor prefsEditor = prefs.edit();
                                          int currentLevel = prefs.getInt("currentLevel", 0);
                                          if (input.getText().toString().matches("[0-9]+")) {
                                                 // A number too long for an int counts as the highest int, a level not passed.
                                                 final int replayLevel = new BigInteger(input.getText().toString()).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
                                                 if (replayLevel < currentLevel) {
                                                        prefsEditor.putString("replay", "YES");
                                                        prefsEditor.putInt("replayLevel", replayLevel);
                                                        prefsEditor.commit();
                                                        activity.runOnUiThread(new Runnable() {
                                                               @Override
                                                            public void run() {
                                                                      // The HUD message shows at once, while the relabel
                                                                      // waits for the update thread.
                                                                      SVProgressHUD.showInViewWithoutIndicator(activity, "READY TO REPLAY LEVEL " + replayLevel, 1.5f);
                                                               // The old label is detached before the new one is
                                                               // attached, so the play button carries only one
                                                               // label. The play button's children change on the
                                                               // update thread, which also walks them each frame.
                                                               activity.runOnUpdateThread(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                               playButton.detachChild(levelLabelInButton);
                                      
                                                               levelLabelInButton = new TextMenuItem(SCORES_BUTTON, activity.mFontPlayLevel, "LEVEL " + replayLevel, activity.getVertexBufferObjectManager());   
                                                               // Same offsets as in the constructor, so a replay
                                                               // label lines up like the current-level label.
                                                               if (replayLevel < 10)
                                                                       levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getWidth() * 0.1f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                                                                      else if (replayLevel < 100)
                                                                             levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getWidth() * 0.05f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                                                                      else
                                                                       levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getHeight() * 0.1f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                                      
                                                               playButton.attachChild(levelLabelInButton);
                                                               }
                                                               });
                                                            }
                                                        });
                                                 }
                                                 else {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                SVProgressHUD.showInViewWithoutIndicator(activity, "THAT LEVEL HASN'T BEEN PASSED YET!", 1.5f);
                                                            }
                                                        });
                                                 }
                                          }
                                          else {
                                                 activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                     public void run() {
                                                               SVProgressHUD.showInViewWithoutIndicator(activity, "NOT A LEVEL!", 1.5f);
                                                     }
                                                 });
                                          }
                                   }
                                   else {
                                          activity.runOnUiThread(new Runnable() {
                                                 @Override
                                              public void run() {
                                                        SVProgressHUD.showInViewWithoutIndicator(activity, "ENTER A LEVEL!", 1.5f);
                                              }
                                          });
                                   }
                            }
                        });

                            // Cancel only closes the dialog.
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
    * Clears replay so the next start uses currentLevel, relabels the play button with the stored
    * level, and syncs with the leaderboard when the client is connected. A leaderboard score at or
    * above the local level replaces currentLevel; otherwise the local level is submitted. With
    * local 7 and leaderboard 10, 10 is stored; with local 7 and leaderboard 4, or no score at all,
    * 7 is submitted.
    */
   protected void playCurrentLevel() {
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
          SharedPreferences.Editor prefsEditor = prefs.edit();
          prefsEditor.putString("replay", "NO");
          prefsEditor.commit();
          activity.runOnUiThread(new Runnable() {
                 @Override
             public void run() {
                        SVProgressHUD.showInViewWithoutIndicator(activity, "READY TO PLAY CURRENT LEVEL!", 1.5f);
                        // Read after the commit above and captured as final for the update-thread
                        // relabel and the result callback.
                        final int currentL = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getInt("currentLevel", 0);
                        // The play button's children change on the update thread, which also walks
                        // them each frame.
                        activity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                        if (playButton != null)
                               playButton.detachChild(levelLabelInButton);
               
                        levelLabelInButton = new TextMenuItem(SCORES_BUTTON, activity.mFontPlayLevel, "LEVEL " + currentL, activity.getVertexBufferObjectManager());   
                        if (currentL < 10)
                                levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getWidth() * 0.1f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                       else if (currentL < 100)
                              levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getWidth() * 0.05f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
                       else
                        levelLabelInButton.setPosition(playButton.getWidth()/2 + playButton.getHeight() * 0.1f, playButton.getHeight()/2 + playButton.getHeightScaled() * 0.2f);
               
                        // The label shows the locally stored level read above, whatever the
                        // leaderboard answers.
                        playButton.attachChild(levelLabelInButton);
                        }
                        });
               
                        // When the client is not connected, only a connection is started, and this
                        // call does no leaderboard sync.
                        if (!activity.mGoogleApiClient.isConnected())
                               activity.mGoogleApiClient.connect();
                        else {
                               Games.Leaderboards.loadCurrentPlayerLeaderboardScore(activity.mGoogleApiClient, "YOUR_LEADERBOARD_ID", LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback
                           (
                                  // Need to get score from Play Games
                                  new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
                                  {
                                         public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                                                if (result != null)
                                                {
                                                     LeaderboardScore leaderboardScore = result.getScore();
                                                     // No score is returned when the player has none on the leaderboard yet
                                                     long score = leaderboardScore != null ? leaderboardScore.getRawScore() : 0;
                                                     // The raw long score is narrowed to int before it is
                                                     // compared and stored.
                                                     if (leaderboardScore != null && (int)score >= currentL) {
                                                          SVProgressHUD.showInViewWithoutIndicator(activity, "GOT YOUR BEST SCORE (L" + (int)score + ") FROM PLAY STORE!", 1.5f);
                                      
                                                          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                                                          SharedPreferences.Editor prefsEditor = prefs.edit();
                                                          prefsEditor.putInt("currentLevel", (int)score);
                                                          prefsEditor.commit();
                                                    }
                                                    else {
                                                          try {
                                                                  if (activity.mGoogleApiClient.isConnected()) {
                                                                         // The connection is checked again because the
                                                                         // callback runs later; any exception from submitting
                                                                         // is dropped.
                                                                         Games.Leaderboards.submitScore(activity.mGoogleApiClient, "YOUR_LEADERBOARD_ID", currentL);
                                                                  }
                                                           }
                                                           catch (Exception e) {

                                                           }
                                                    }
                                              }
                                         }
                                  }
                         );
                        }
             }
          });   
   }

   /**
    * Decides whether an ad comes before play. With ads on (a missing shouldShowAds counts as YES),
    * showAd counts plays since the last ad: below SHOW_AD_TIME it is incremented and the game
    * starts now; otherwise it is reset to 0 and an ad runs after a 1250 ms HUD. With ads off the
    * game starts straight away.
    */
   protected void goToGame() {           
          final SharedPreferences adPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
          final SharedPreferences.Editor adPrefsEditor = adPrefs.edit();
          String shouldShowAds = adPrefs.getString("shouldShowAds", null);
          if (shouldShowAds == null)
                 shouldShowAds = "YES";

          if (shouldShowAds.equals("YES")) {
                 int adPrefsLevel = adPrefs.getInt("currentLevel", 0);
                 // A stored level of 0 or less becomes 1 before play, so a first run starts at
                 // level 1.
                 if (adPrefsLevel <= 0) {
                        adPrefsEditor.putInt("currentLevel", 1);
                        adPrefsEditor.commit();
                 }
                 final int currentAdInt = adPrefs.getInt("showAd", 0);
                 final int currentAppLovinAdInt = adPrefs.getInt("showAppLovinAd", 0);
                 // If SHOW_AD_TIME were 3 and showAd held 2, this play would write 3 and start at
                 // once; the next play reads 3, takes the ad branch and resets showAd to 0.
                 if (currentAdInt >= activity.SHOW_AD_TIME) {              
                        activity.runOnUiThread(new Runnable() {
                               @Override
                        public void run() {
                                  // The country comes from the app's configured locale, not from
                                  // the device's location.
                                  String countryCode = activity.getResources().getConfiguration().locale.getCountry();
                                  // Outside these countries only AdMob ads are shown
                                  if (!countryCode.equals("AU") && !countryCode.equals("US") && !countryCode.equals("GB") && !countryCode.equals("CA") && !countryCode.equals("NZ")) {
                                         adPrefsEditor.putInt("showAppLovinAd", currentAppLovinAdInt + 1);
                                         adPrefsEditor.putInt("showAd", 0);
                                         adPrefsEditor.commit();
                                         // canGo false stops the play button and scene taps from
                                         // calling goToGame again during the delay; the show
                                         // method that runs next sets it back to true.
                                         canGo = false;
                                         SVProgressHUD.showInView(activity, "A quick ad...", true);
                                         // The Handler is created on the UI thread, so the delayed
                                         // call also runs there, 1250 ms later, after the HUD has
                                         // appeared.
                                         Handler handler = new Handler();
                                         handler.postDelayed(new Runnable() {
                                                public void run() {
                                                       showAdMobAd();
                                                }
                                         }, 1250);
                                  }
                                  else {
                                         // Inside those countries showAppLovinAd picks the
                                         // network: from SHOW_APPLOVIN_AD_TIME up to but not
                                         // including SHOW_VUNGLE_AD_TIME it is AppLovin; at
                                         // SHOW_VUNGLE_AD_TIME or more it is Vungle and the
                                         // counter resets to 0; below SHOW_APPLOVIN_AD_TIME it is
                                         // AdMob. Every branch in this block resets showAd to 0.
                                         if (currentAppLovinAdInt >= activity.SHOW_APPLOVIN_AD_TIME && currentAppLovinAdInt < activity.SHOW_VUNGLE_AD_TIME) {
                                                adPrefsEditor.putInt("showAppLovinAd", currentAppLovinAdInt + 1);
                                                adPrefsEditor.putInt("showAd", 0);
                                                adPrefsEditor.commit();
                                                canGo = false;
                                                SVProgressHUD.showInView(activity, "A quick ad...", true);
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                       public void run() {
                                                              showAppLovinAd();
                                                       }
                                                }, 1250);
                                         }
                                         else if (currentAppLovinAdInt >= activity.SHOW_VUNGLE_AD_TIME) {
                                                adPrefsEditor.putInt("showAppLovinAd", 0);
                                                adPrefsEditor.putInt("showAd", 0);
                                                adPrefsEditor.commit();
                                                canGo = false;
                                                SVProgressHUD.showInView(activity, "A quick ad...", true);
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                       public void run() {
                                                              showVungleAd();
                                                       }
                                                }, 1250);
                                         }
                                         else {
                                                adPrefsEditor.putInt("showAppLovinAd", currentAppLovinAdInt + 1);
                                                adPrefsEditor.putInt("showAd", 0);
                                                adPrefsEditor.commit();
                                                canGo = false;
                                                SVProgressHUD.showInView(activity, "A quick ad...", true);
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                       public void run() {
                                                              showAdMobAd();
                                                       }
                                                }, 1250);
                                         }
                                  }
                        }
                        });
                 }
                 else {
                        // Not yet time for an ad: this play is counted and the game starts
                        // immediately.
                        adPrefsEditor.putInt("showAd", currentAdInt + 1);
                        adPrefsEditor.commit();
                        canGo = true;
                        goToGameFromFailAfterAd();
                 }
          }
          else {
                 goToGameFromFailAfterAd();
          }     
    }

   /**
    * Dismisses the HUD and shows the interstitial if it is loaded; if it is not, the game starts
    * at once instead. adRequested is set in both cases, and goToGameFromFailAfterAd clears it.
    */
   protected void showAdMobAd() {
          activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                        SVProgressHUD.dismiss(activity);
                        activity.adRequested = true;
                        if (activity.interstitial.isLoaded()) {
                               try {
                                      activity.interstitial.show();
                               }
                               catch (Exception e) { }
                        }
                        else {
                               goToGameFromFailAfterAd();
                        }
                 }
          });
          // Called from the UI-thread Handler, where runOnUiThread runs the block before
          // returning, so canGo becomes true once the ad step has run.
          canGo = true;
   }

   /**
    * Dismisses the HUD, marks adRequested and hands the ad to the activity's AppLovin routine; no
    * scene switch happens here.
    */
   protected void showAppLovinAd() {
          activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                        SVProgressHUD.dismiss(activity);
                        activity.adRequested = true;
                        activity.appLovinAds();
                 }
          });
          canGo = true;
   }

   /**
    * Same pattern for Vungle: dismiss the HUD, mark adRequested and play the ad; no scene switch
    * happens here.
    */
   protected void showVungleAd() {
          activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                        SVProgressHUD.dismiss(activity);
                        activity.adRequested = true;
                        activity.vunglePub.playAd();
                 }
          });
          canGo = true;
   }

   /**
    * Leaves this menu for the game unless the level to play is past FINAL_LEVEL. The level is
    * replayLevel when replay is YES, otherwise currentLevel; the constructor writes NO when the
    * replay key is missing, so the equals call finds a value.
    */
   public void goToGameFromFailAfterAd() {
          activity.adRequested = false;
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
          int currentLevel = prefs.getInt("currentLevel", 0);
          int replayL = prefs.getInt("replayLevel", 0);
          String replay = prefs.getString("replay", null);
          if (replay.equals("YES"))
                 currentLevel = replayL;

          // Past the final level the menu stays and only a hint is shown; nothing is freed, so the
          // player can still choose a replay.
          if (currentLevel > activity.FINAL_LEVEL) {
                 activity.runOnUiThread(new Runnable() {
                        @Override
                    public void run() {
                               SVProgressHUD.showInViewWithoutIndicator(activity, "YOU'VE REACHED THE LAST LEVEL, CHOOSE LEVEL > REPLAY!", 1.5f);
                    }
                 });
          }
          else {
                 // The atlas is unloaded and the region fields dropped before the entities go; the
                 // sprites drawn from it are detached below, and the scene switch is queued on the
                 // update thread.
                 if (menuBtnTex != null) {
            		  this.menuBtnTex.unload();
            		  if (menuBtnTex != null)
            			  menuBtnTex = null;
            	  }
            	  if (menuBtnMainLogoReg != null)
            		  menuBtnMainLogoReg = null;
            	  if (menuBtnPlayReg != null)
            		  menuBtnPlayReg = null;
            	  if (menuBtnScoresReg != null)
            		  menuBtnScoresReg = null;
            	  if (menuBtnShareReg != null)
            		  menuBtnShareReg = null;
            	  if (menuBtnRateReg != null)
            		  menuBtnRateReg = null;
            	  if (menuBtnSoundReg != null)
            		  menuBtnSoundReg = null;
            	  if (menuBtnSoundOffReg != null)
            		  menuBtnSoundOffReg = null;
            	  
                 // Each kept entity is unregistered, detached and disposed in its own try, so one
                 // failure does not stop the rest. Rate, share, choose-level and more-apps are not
                 // fields; they go with detachChildren in removeAllEntities.
                 if (this.soundButton != null) {
                	   try {
                		   this.unregisterTouchArea(this.soundButton);
                		   this.soundButton.detachSelf();
	                       this.soundButton.dispose();
     	               }catch (Exception e) { }
                 }
                 if (this.soundButtonOff != null) {
                	   try {
                		   this.unregisterTouchArea(this.soundButtonOff);
                		   this.soundButtonOff.detachSelf();
	                       this.soundButtonOff.dispose();
     	               }catch (Exception e) { }
                 }
                 if (this.playButton != null) {
                	   try {
                		   this.unregisterTouchArea(playButton);
                		   this.playButton.detachSelf();
	                       this.playButton.dispose();
     	               }catch (Exception e) { }
                 }
                 if (this.scoresButton != null) {
                	   try {
                		   this.unregisterTouchArea(scoresButton);
                		   this.scoresButton.detachSelf();
	                       this.scoresButton.dispose();
     	               }catch (Exception e) { }
                 }
                 if (this.levelLabelInButton != null) {
                	   try {
                		   this.unregisterTouchArea(levelLabelInButton);
                		   this.levelLabelInButton.detachSelf();
	                       this.levelLabelInButton.dispose();
     	               }catch (Exception e) { }
                 }
                 // Last step: the scene teardown and the switch to the game scene are queued for
                 // the update thread.
                 this.removeAllEntities();
          }
   }

   /**
    * Any touch down below the top 10% of the camera height starts the game while canGo allows it;
    * with CAMERA_HEIGHT 800, only taps with y over 80 count. The sound, choose-level and more-apps
    * controls are placed in that top strip. Returning false leaves the event unhandled.
    */
   @Override
   public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
          if (pSceneTouchEvent.isActionDown() && pSceneTouchEvent.getY() > activity.CAMERA_HEIGHT * 0.1f && canGo) {
        	  activity.playMenuSound();
              goToGame();
          }

          return false;
   }

   /**
    * Queued on the update thread so the scene graph is not changed while the engine walks it. It
    * detaches and disposes whatever scene sm reports as current, then switches to the game scene.
    * An exception in either of the first two steps skips setGameScene.
    */
   private void removeAllEntities() {
          activity.runOnUpdateThread(new Runnable() {           
              @Override
              public void run() {
                     try { 
                        BaseActivity.sm.getCurrScene().detachChildren();
                        BaseActivity.sm.getCurrScene().dispose();
                        BaseActivity.sm.setGameScene();
                     }
                        catch (Exception e) { }
              }
          });  
   }
}
