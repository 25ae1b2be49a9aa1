/*
 * Checks that the splash scene still shows after 2900 ms and gives way to the intro scene 200 ms
 * later, which shows LEVEL 1, and that a first launch stores its default preferences.
 */
package com.oo.generaladaptiveapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void splashThenIntroWithLevelOneAndFirstLaunchDefaults() {
        assertTrue(scene() instanceof SplashScene);
        pass(2900);
        assertTrue(scene() instanceof SplashScene);
        pass(200);
        assertTrue(scene() instanceof IntroScene);
        assertTrue(texts().contains("LEVEL 1"));
        assertEquals(1, prefs().getInt("currentLevel", 0));
        assertEquals("YES", prefs().getString("shouldShowAds", null));
        assertEquals("OFF", prefs().getString("sound", null));
        assertEquals("NO", prefs().getString("replay", null));
    }
}
