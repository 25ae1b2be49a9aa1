/*
 * Robolectric tests that play GameScene through the helpers of GameTestBase. Each test stores a
 * level in the default preferences and then starts a GameScene, either by tapping the menu's lower
 * middle or by calling BaseActivity.sm.setGameScene(). It then drags the pink dot with simulated
 * touches and checks the sounds, the stored progress, the leaderboard and which scene comes next.
 * One table checks, for each level, the dot counts, which dots move, the hint and where the dots
 * are placed.
 */
package com.oo.generaladaptiveapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class GameSceneTest extends GameTestBase {

    @Test
    public void draggingThePinkDotOntoTheGreenPassesLevelOne() {
        // Gives every data source a 5000 ms duration and no preparation delay, so the shadowed
        // music player can be prepared and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        soundOn();
        // The tap at 90% of the camera height starts the stored level from the intro menu, and
        // GameScene reads it from "currentLevel".
        GameScene game = playLevel(1);
        assertEquals(1, game.level);
        MediaPlayer music = ReflectionHelpers.getField(activity, "mediaPlayerMusic");
        assertTrue(music.isPlaying());
        // The pink centre lands exactly on the green centre, so on the next update checkTouches
        // finds a distance of 0, which is below the sum of the two radii.
        dragPinkOnto(game, game.greenDot);
        assertFalse(music.isPlaying());
        assertTrue(pool("sp3").wasResourcePlayed(R.raw.play_success_sound));
        // Replay isn't set, so "currentLevel" goes from 1 to 1 + 1 = 2.
        assertEquals(2, prefs().getInt("currentLevel", 0));
        assertTrue(scene() instanceof SuccessScene);
        assertTrue(texts().contains("LEVEL 2"));
    }

    @Test
    public void touchingABlackDotFailsTheLevel() {
        // blackDotCount(2) = min(5, 1 + 0 / 4) = 1.
        GameScene game = playLevel(2);
        soundOn();
        assertEquals(1, game.blackDots.size());
        dragPinkOnto(game, game.blackDots.get(0));
        assertTrue(pool("sp4").wasResourcePlayed(R.raw.play_fail_sound));
        // Failing writes no level, so the value stored by playLevel stays.
        assertEquals(2, prefs().getInt("currentLevel", 0));
        // SuccessScene extends FailScene, so the second check is what tells the fail menu apart.
        assertTrue(scene() instanceof FailScene);
        assertFalse(scene() instanceof SuccessScene);
        assertTrue(texts().contains("LEVEL 2"));
    }

    @Test
    public void theGreenDotWaitsUntilEveryBlueDotIsCollected() {
        // Level 6 has blueDotCount = 1 + 0 / 8 = 1 and two black dots: 1 + 4 / 4.
        GameScene game = playLevel(6);
        soundOn();
        assertEquals(1, game.blueDots.size());
        CustomSpriteFM blueDot = game.blueDots.get(0);
        dragPinkOnto(game, game.greenDot);
        // While a blue dot is left, checkTouches skips the green dot and the level goes on.
        assertSame(game, scene());
        dragPinkOnto(game, blueDot);
        assertTrue(pool("sp2").wasResourcePlayed(R.raw.play_dot_sound));
        assertTrue(game.blueDots.isEmpty());
        // A collected dot is detached from the scene as well as removed from the list.
        assertNull(blueDot.getParent());
        dragPinkOnto(game, game.greenDot);
        assertTrue(scene() instanceof SuccessScene);
        // 6 + 1 = 7.
        assertEquals(7, prefs().getInt("currentLevel", 0));
    }

    @Test
    public void movingDotsAreElsewhereASecondLater() {
        GameScene game = playLevel(11);
        float blackX = game.blackDots.get(0).getX();
        float blueX = game.blueDots.get(0).getX();
        // One second is half of the 2 s sweep, so a moving dot should be more than 1 unit from its
        // start. A still dot must be exactly where it was, which is why the delta is 0.
        pass(1000);
        assertNotEquals(blackX, game.blackDots.get(0).getX(), 1);
        assertEquals(blueX, game.blueDots.get(0).getX(), 0);

        prefs().edit().putInt("currentLevel", 18).commit();
        // setGameScene builds a new GameScene, and that scene reads "currentLevel" again. From
        // level 18 blue dots move, but the green one doesn't.
        BaseActivity.sm.setGameScene();
        game = (GameScene) scene();
        blueX = game.blueDots.get(0).getX();
        float greenX = game.greenDot.getX();
        pass(1000);
        assertNotEquals(blueX, game.blueDots.get(0).getX(), 1);
        assertEquals(greenX, game.greenDot.getX(), 0);

        // At level 26 the green centre starts at 20% of the width and sweeps toward its mirror at
        // 80%.
        prefs().edit().putInt("currentLevel", 26).commit();
        BaseActivity.sm.setGameScene();
        game = (GameScene) scene();
        greenX = game.greenDot.getX();
        pass(1000);
        assertNotEquals(greenX, game.greenDot.getX(), 1);
    }

    @Test
    public void passingAReplayedLevelMovesTheReplayOnAndKeepsTheCurrentLevel() {
        // When "replay" is "YES", GameScene plays "replayLevel" and ignores "currentLevel".
        prefs().edit().putInt("currentLevel", 10).putString("replay", "YES").putInt("replayLevel", 3).commit();
        passSplash();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        GameScene game = (GameScene) scene();
        assertEquals(3, game.level);
        dragPinkOnto(game, game.greenDot);
        // A replayed pass only advances "replayLevel", from 3 to 4, so "currentLevel" keeps 10.
        assertEquals(4, prefs().getInt("replayLevel", 0));
        assertEquals(10, prefs().getInt("currentLevel", 0));
        assertTrue(scene() instanceof SuccessScene);
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertEquals(4, ((GameScene) scene()).level);
    }

    @Test
    public void passingTheLastLevelEndsTheGame() {
        // Level 40 has 5 black dots and min(3, 1 + 34 / 8) = 3 blue dots. passLevel collects all
        // of them before it reaches the green dot.
        GameScene game = playLevel(40);
        passLevel(game);
        assertEquals(41, prefs().getInt("currentLevel", 0));
        assertTrue(scene() instanceof SuccessScene);
        // With 41 stored, play from the success menu is refused with a message.
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        assertTrue(scene() instanceof SuccessScene);
        assertEquals("YOU'VE REACHED THE LAST LEVEL, CHOOSE LEVEL > REPLAY!", hud());
    }

    @Test
    public void levelRulesForDotsMovesHintsAndPlaces() {
        passSplash();
        // Example counts: level 14 has 1 + 12 / 4 = 4 black and 1 + 8 / 8 = 2 blue dots, and level
        // 22 caps black at 5 while blue reaches 1 + 16 / 8 = 3.
        Object[][] rules = {
                // level, black dots, blue dots, black move, blue move, green moves, hint
                {1, 0, 0, false, false, false, "HOW TO PLAY 00?\n\nMOVE THE PINK DOT TO THE GREEN DOT."},
                {2, 1, 0, false, false, false, "NEW!\n\nAVOID BLACK DOTS!"},
                {5, 1, 0, false, false, false, null},
                {6, 2, 1, false, false, false, "NEW!\n\nCOLLECT BLUE DOTS!"},
                {10, 3, 1, false, false, false, null},
                {11, 3, 1, true, false, false, "NEW!\n\nBLACK DOTS CAN MOVE!"},
                {14, 4, 2, true, false, false, null},
                {18, 5, 2, true, true, false, "NEW!\n\nBLUE DOTS CAN MOVE!"},
                {22, 5, 3, true, true, false, null},
                {26, 5, 3, true, true, true, "NEW!\n\nGREEN DOTS CAN MOVE!"},
                {40, 5, 3, true, true, true, null},
        };
        float width = activity.CAMERA_WIDTH, height = activity.CAMERA_HEIGHT, size = 0.1f * width;
        for (Object[] rule : rules) {
            // Levels without a hint leave any earlier box on screen, so it is cleared first to
            // make hud() return null for them.
            SVProgressHUD.dismiss(activity);
            prefs().edit().putInt("currentLevel", (Integer) rule[0]).commit();
            BaseActivity.sm.setGameScene();
            GameScene game = (GameScene) scene();
            String level = "level " + rule[0];
            assertEquals(level, rule[1], game.blackDots.size());
            assertEquals(level, rule[2], game.blueDots.size());
            for (CustomSpriteFM dot : game.blackDots)
                assertEquals(level, rule[3], dot.dotIsMoving);
            for (CustomSpriteFM dot : game.blueDots)
                assertEquals(level, rule[4], dot.dotIsMoving);
            assertEquals(level, rule[5], game.greenDot.dotIsMoving);
            assertEquals(level, rule[6], hud());

            // The dot is scaled so its drawn width is 10% of the camera width.
            assertEquals(size, game.pinkDot.getWidthScaled(), 0.01);
            assertEquals(width / 2, centre(game.pinkDot)[0], 0.01);
            assertEquals(height * 0.85f, centre(game.pinkDot)[1], 0.01);
            // A moving green dot has had no time to move yet, so it is still at its starting 20%.
            assertEquals(width * ((Boolean) rule[5] ? 0.2f : 0.5f), centre(game.greenDot)[0], 0.01);
            assertEquals(height * 0.15f, centre(game.greenDot)[1], 0.01);
            List<CustomSpriteFM> dots = new ArrayList<CustomSpriteFM>(game.blackDots);
            dots.addAll(game.blueDots);
            for (CustomSpriteFM dot : dots) {
                float[] c = centre(dot);
                // Random places lie from one diameter off each side edge, and between 25% and 25%
                // + 45% = 70% of the height.
                assertTrue(level, c[0] >= size && c[0] <= width - size);
                assertTrue(level, c[1] >= height * 0.25f && c[1] <= height * 0.7f);
            }
        }
        // A level has the same places each time.
        prefs().edit().putInt("currentLevel", 10).commit();
        BaseActivity.sm.setGameScene();
        // Level 10 has 3 black dots. The Random seeded with 10 yields the same sequence each time,
        // so the last dot lands on exactly the same centre.
        float[] first = centre(((GameScene) scene()).blackDots.get(2));
        BaseActivity.sm.setGameScene();
        assertArrayEquals(first, centre(((GameScene) scene()).blackDots.get(2)), 0);
    }

    @Test
    public void aPassedLevelIsSubmittedOnlyWhenNotReplaying() {
        prefs().edit().putInt("currentLevel", 10).putString("replay", "YES").putInt("replayLevel", 8).commit();
        passSplash();
        // With the client connected, only the replay check stands between a pass and a submitted
        // score.
        activity.mGoogleApiClient.connect();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        passLevel((GameScene) scene());
        assertEquals(9, prefs().getInt("replayLevel", 0));
        // Replay 8 advances to 9, and no score reaches the board.
        assertNull(bestScore());

        prefs().edit().putString("replay", "NO").commit();
        BaseActivity.sm.setGameScene();
        GameScene game = (GameScene) scene();
        assertEquals(10, game.level);
        passLevel(game);
        assertEquals(11, prefs().getInt("currentLevel", 0));
        // The non-replayed pass submits the new level, 10 + 1.
        assertEquals(Long.valueOf(11), bestScore());
    }

    private static float[] centre(CustomSpriteFM dot) {
        // Converting to scene coordinates takes the sprite's scale into account, so this is the
        // drawn centre.
        return dot.convertLocalToSceneCoordinates(dot.getWidth() / 2, dot.getHeight() / 2);
    }
}
