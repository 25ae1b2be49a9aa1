package com.oo.generaladaptiveapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import java.util.List;
import java.util.Map;

/** Starts BaseActivity as Robolectric does and drives it as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<BaseActivity> controller;
    BaseActivity activity;

    @Before
    public void startGame() {
        // The leaderboard stand-in keeps its scores for the process: each test starts with none.
        ReflectionHelpers.<Map<String, Long>>getStaticField(Leaderboards.class, "sBestScores").clear();
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
    }

    ShadowSoundPool pool(String field) {
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity, field));
    }

    /** Sound on, and every effect loaded. */
    void soundOn() {
        prefs().edit().putString("sound", "ON").commit();
        pool("sp1").notifyResourceLoaded(R.raw.play_menu_sound, true);
        pool("sp2").notifyResourceLoaded(R.raw.play_dot_sound, true);
        pool("sp3").notifyResourceLoaded(R.raw.play_success_sound, true);
        pool("sp4").notifyResourceLoaded(R.raw.play_fail_sound, true);
    }

    /** The player's best score on the leaderboard, or null. */
    Long bestScore() {
        final Long[] best = new Long[1];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(activity.mGoogleApiClient, "YOUR_LEADERBOARD_ID", LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .setResultCallback(result -> best[0] = result.getScore() == null ? null : result.getScore().getRawScore());
        pass(10);
        return best[0];
    }

    /** From the intro, sets the stored level and taps the screen to play it. */
    GameScene playLevel(int level) {
        passSplash();
        prefs().edit().putInt("currentLevel", level).commit();
        tap(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT * 0.9f);
        return (GameScene) scene();
    }

    /** Collects every blue dot, then drags the pink dot onto the green one. */
    void passLevel(GameScene game) {
        for (CustomSpriteFM blueDot : game.blueDots.toArray(new CustomSpriteFM[0]))
            dragPinkOnto(game, blueDot);
        dragPinkOnto(game, game.greenDot);
    }

    /** Drags the pink dot of the level onto the given dot and lets the engine see it. */
    void dragPinkOnto(GameScene game, CustomSpriteFM dot) {
        float[] from = game.pinkDot.convertLocalToSceneCoordinates(game.pinkDot.getWidth() / 2, game.pinkDot.getHeight() / 2);
        float[] to = dot.convertLocalToSceneCoordinates(dot.getWidth() / 2, dot.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        pass(50);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
        pass(50);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Lets the engine and the main looper run for the given milliseconds. */
    void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The splash's 3 s, then the intro menu. */
    void passSplash() {
        pass(3100);
    }

    Object scene() {
        return BaseActivity.sm.getCurrScene();
    }

    /** A touch at camera coordinates, through the game's view. */
    void touch(int action, float x, float y) {
        View view = find(activity.findViewById(android.R.id.content), RenderSurfaceView.class);
        float sx = view.getWidth() / activity.CAMERA_WIDTH;
        float sy = view.getHeight() / activity.CAMERA_HEIGHT;
        MotionEvent event = MotionEvent.obtain(0, 0, action, x * sx, y * sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        pass(50);
    }

    /** Taps the middle of an entity, wherever it is drawn. */
    void tap(Entity entity) {
        float[] center = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
        tap(center[0], center[1]);
    }

    /** Every text drawn in the current scene. */
    List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collectTexts((Entity) scene(), texts);
        return texts;
    }

    private void collectTexts(Entity entity, List<String> texts) {
        if (entity instanceof Text)
            texts.add(((Text) entity).getText().toString());
        for (int i = 0; i < entity.getChildCount(); i++)
            collectTexts(entity.getChildByIndex(i), texts);
    }

    /** The scene's text item that shows the given text. */
    Entity textItem(String text) {
        return findTextItem((Entity) scene(), text);
    }

    private static Entity findTextItem(Entity entity, String text) {
        if (entity instanceof Text && ((Text) entity).getText().toString().equals(text))
            return entity;
        for (int i = 0; i < entity.getChildCount(); i++) {
            Entity found = findTextItem(entity.getChildByIndex(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The first view of the given class in the tree under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The message of the HUD box on screen, or null. */
    String hud() {
        TextView text = find(activity.findViewById(android.R.id.content), TextView.class);
        return text == null ? null : text.getText().toString();
    }
}
