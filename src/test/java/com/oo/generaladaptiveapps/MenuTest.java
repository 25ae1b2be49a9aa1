/*
 * Robolectric tests of the intro, fail and success menus, driven through GameTestBase by taps at
 * entity centres or at fixed camera points. They check the sound toggle and the music across pause
 * and resume. They check the CHOOSE LEVEL dialog for replays and for syncing with the leaderboard,
 * and the scores button. They check the rate, share and more-apps intents and the play button's
 * level limit. They check the ad shown on every fifteenth play, with its rotating turn, and what
 * changes when ads are turned off. Dialogs and intents are read back through Robolectric shadows.
 */
package com.oo.generaladaptiveapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** The jobs of the intro, fail and success menus. */
public class MenuTest extends GameTestBase {

    /**
     * Reads a private field of whichever scene is current, so the same names must exist on every
     * menu tested.
     */
    private Entity field(String name) {
        return ReflectionHelpers.getField(scene(), name);
    }

    @Test
    public void theSpeakerTogglesTheSoundOnEachMenu() {
        passSplash();
        // Round 0 is the intro left by the splash, round 1 the fail menu and round 2 the success
        // menu.
        for (int menu = 0; menu < 3; menu++) {
            if (menu == 1)
                BaseActivity.sm.setFailScene();
            if (menu == 2)
                BaseActivity.sm.setSuccessScene();
            // Each round ends with sound "OFF", so on the fail and success menus this first tap
            // has to switch it from OFF back to ON.
            tap(field("soundButton"));
            assertEquals("ON", prefs().getString("sound", null));
            assertTrue(field("soundButton").isVisible());
            assertFalse(field("soundButtonOff").isVisible());
            tap(field("soundButtonOff"));
            assertEquals("OFF", prefs().getString("sound", null));
            assertFalse(field("soundButton").isVisible());
            assertTrue(field("soundButtonOff").isVisible());
        }
    }

    @Test
    public void soundOffIsSilentAndMusicComesBackOnlyIfItWasPlaying() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        soundOn();
        prefs().edit().putString("sound", "OFF").commit();
        // With sound "OFF", the menu effect doesn't play and playMusic creates no player at all.
        activity.playMenuSound();
        activity.playMusic();
        assertFalse(pool("sp1").wasResourcePlayed(R.raw.play_menu_sound));
        assertNull(ReflectionHelpers.getField(activity, "mediaPlayerMusic"));

        prefs().edit().putString("sound", "ON").commit();
        activity.playMusic();
        MediaPlayer music = ReflectionHelpers.getField(activity, "mediaPlayerMusic");
        assertTrue(music.isPlaying());
        // Pausing the activity pauses the music, and resuming restarts it because it was playing.
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());

        // After stopMusic, a later resume must leave the music silent.
        activity.stopMusic();
        controller.pause();
        controller.resume();
        assertFalse(music.isPlaying());
    }

    /**
     * Opens CHOOSE LEVEL, picks item 0 (replay), types the level into the dialog's text field and
     * confirms.
     */
    private void replay(String level) {
        tap(textItem("CHOOSE LEVEL"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(level);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted to the main looper run, so the HUD text is on screen.
        pass(10);
    }

    @Test
    public void replayLevelAnswersAndRelabelsThePlayButton() {
        prefs().edit().putInt("currentLevel", 5).commit();
        passSplash();
        // An empty entry and a signed number are both refused. Level 5 equals the current level
        // and is refused as not yet passed, so only levels below 5 are accepted.
        replay("");
        assertEquals("ENTER A LEVEL!", hud());
        replay("+3");
        assertEquals("NOT A LEVEL!", hud());
        replay("5");
        assertEquals("THAT LEVEL HASN'T BEEN PASSED YET!", hud());
        replay("3");
        assertEquals("READY TO REPLAY LEVEL 3", hud());
        // An accepted replay relabels the play button with the replayed level.
        assertTrue(texts().contains("LEVEL 3"));
        assertFalse(texts().contains("LEVEL 5"));
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertEquals(3, ((GameScene) scene()).level);
    }

    @Test
    public void playCurrentLevelLeavesReplayAndSyncsWithTheLeaderboard() {
        prefs().edit().putInt("currentLevel", 7).putString("replay", "YES").putInt("replayLevel", 2).commit();
        passSplash();
        activity.mGoogleApiClient.connect();
        tap(textItem("CHOOSE LEVEL"));
        // Item 1 leaves replay mode and plays the current level.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pass(10);
        assertEquals("NO", prefs().getString("replay", null));
        assertTrue(texts().contains("LEVEL 7"));
        // No score on the board yet: the local level is sent.
        assertEquals(Long.valueOf(7), bestScore());

        // The stored level is lowered below the board's 7, so this sync pulls 7 back and reports
        // it.
        prefs().edit().putInt("currentLevel", 4).commit();
        tap(textItem("CHOOSE LEVEL"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pass(10);
        assertEquals("GOT YOUR BEST SCORE (L7) FROM PLAY STORE!", hud());
        assertEquals(7, prefs().getInt("currentLevel", 0));
    }

    @Test
    public void scoresConnectsThenOpensTheLeaderboards() {
        passSplash();
        Entity scores = field("scoresButton");
        // The first tap only connects the client, and no activity is started for a result.
        tap(scores);
        assertTrue(activity.mGoogleApiClient.isConnected());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        tap(scores);
        // The second tap, made while connected, starts the leaderboards screen for result with
        // request code 5001.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStoreAndTheShareSheet() {
        soundOn();
        // The stored level 9 shows up in the share text as "L9".
        prefs().edit().putInt("currentLevel", 9).commit();
        passSplash();
        Entity play = field("playButton");
        Sprite rate = null, share = null;
        Entity menu = (Entity) scene();
        // The loop picks the two sprites out by where they are drawn among the scene's children.
        for (int i = 0; i < menu.getChildCount(); i++) {
            Entity child = menu.getChildByIndex(i);
            // The rate and share buttons are the second row, below play: rate right, share left.
            if (child instanceof Sprite && child.getY() > play.getY() + 1)
                if (child.getX() > activity.CAMERA_WIDTH / 2)
                    rate = (Sprite) child;
                else
                    share = (Sprite) child;
        }

        tap(rate);
        // Rate opens the store's details page for this package, and it plays the menu sound.
        assertEquals("market://details?id=com.oo.generaladaptiveapps", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(pool("sp1").wasResourcePlayed(R.raw.play_menu_sound));

        // The played record is cleared so that each check that follows counts only its own tap.
        pool("sp1").clearPlayed();
        tap(share);
        // Share wraps a plain-text ACTION_SEND in a chooser, and its text begins with the stored
        // level.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm on L9! "));
        assertTrue(pool("sp1").wasResourcePlayed(R.raw.play_menu_sound));

        pool("sp1").clearPlayed();
        tap(textItem("MORE APPS"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // MORE APPS opens a store search.
        assertTrue(store.getDataString().startsWith("market://search?q="));
        assertTrue(pool("sp1").wasResourcePlayed(R.raw.play_menu_sound));
    }

    @Test
    public void playStartsTheLevelFromEachMenuAndRefusesAboveForty() {
        prefs().edit().putInt("currentLevel", 4).commit();
        passSplash();
        tap(field("playButton"));
        assertEquals(4, ((GameScene) scene()).level);

        BaseActivity.sm.setFailScene();
        tap(field("playButton"));
        assertEquals(4, ((GameScene) scene()).level);

        BaseActivity.sm.setSuccessScene();
        // The success menu is started by the same lower-middle tap the other tests use.
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertEquals(4, ((GameScene) scene()).level);

        // 41 is past the last level, so play is refused on the intro menu with a message and on
        // the fail menu.
        prefs().edit().putInt("currentLevel", 41).commit();
        BaseActivity.sm.setIntroScene();
        tap(field("playButton"));
        assertTrue(scene() instanceof IntroScene);
        assertEquals("YOU'VE REACHED THE LAST LEVEL, CHOOSE LEVEL > REPLAY!", hud());
        BaseActivity.sm.setFailScene();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertTrue(scene() instanceof FailScene);
    }

    /** The 15th play in a row from a menu, with the given ad turn; returns the next turn. */
    private int playWithAd(int turn) {
        // Setting "showAd" to 14 makes this the fifteenth play, and "showAppLovinAd" picks which
        // ad network's turn it is.
        prefs().edit().putInt("showAd", 14).putInt("showAppLovinAd", turn).commit();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        // The game waits behind the "A quick ad..." box. Because no ad loads, it starts on its own
        // within 1300 ms.
        assertEquals("A quick ad...", hud());
        assertFalse(scene() instanceof GameScene);
        pass(1300);
        assertTrue(scene() instanceof GameScene);
        // Showing an ad resets the play count to 0.
        assertEquals(0, prefs().getInt("showAd", -1));
        return prefs().getInt("showAppLovinAd", -1);
    }

    @Test
    public void everyFifteenthPlayShowsAnAdByTurnThenGoesOn() {
        passSplash();
        // In the US: AdMob, AdMob, AppLovin, Vungle; none can load, so each goes on to the game.
        int[] next = {1, 2, 3, 0};
        for (int turn = 0; turn < 4; turn++) {
            // Fail and success menus alternate so both run the ad path. Turns advance 0→1→2→3 and
            // wrap back to 0.
            if (turn % 2 == 0)
                BaseActivity.sm.setFailScene();
            else
                BaseActivity.sm.setSuccessScene();
            assertEquals(next[turn], playWithAd(turn));
        }
        // Elsewhere always AdMob.
        activity.getResources().getConfiguration().locale = Locale.FRANCE;
        BaseActivity.sm.setSuccessScene();
        // Outside the US turn 2 shows AdMob, yet the turn still advances to 3.
        assertEquals(3, playWithAd(2));

        // Below 14 plays there is no ad, only the count.
        BaseActivity.sm.setFailScene();
        // From 3 the play count only rises to 4, and the game starts at once.
        prefs().edit().putInt("showAd", 3).commit();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertTrue(scene() instanceof GameScene);
        assertEquals(4, prefs().getInt("showAd", -1));
    }

    @Test
    public void adsOnShowTheBannerAndAdsOffShowNoAdAtAll() {
        // The content view's first child is the frame that holds both the render view and the
        // banner.
        FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(find(frame, RenderSurfaceView.class));
        AdView banner = find(frame, AdView.class);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        prefs().edit().putString("shouldShowAds", "NO").commit();
        // Preferences survive startGame, so the rebuilt activity reads "NO". It shows no banner
        // and makes no interstitial.
        startGame();
        assertNull(find(activity.findViewById(android.R.id.content), AdView.class));
        assertNull(activity.interstitial);
        passSplash();
        BaseActivity.sm.setFailScene();
        prefs().edit().putInt("showAd", 14).commit();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertTrue(scene() instanceof GameScene);
        // With ads off, the fifteenth play neither counts nor resets the play count.
        assertEquals(14, prefs().getInt("showAd", -1));
    }
}
