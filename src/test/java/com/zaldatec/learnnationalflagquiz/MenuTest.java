/*
 * Robolectric tests for the top menu, the settings screen, the background music and the button
 * sound. They also supply the save, saved and text helpers that the quiz tests import. Preferences
 * go through DataSaveLoad on the test application, the same store the activities read. Because of
 * this, a value saved before a screen is built is seen by that screen. The music tests follow the
 * static BaseActivity.mp player as it is stopped, released and replaced.
 */
package com.zaldatec.learnnationalflagquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1, 2 and 13: the top menu, the settings and the sound. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static int saved(String key) {
        return DataSaveLoad.loadInt(RuntimeEnvironment.getApplication(), key);
    }

    static void save(String key, int value) {
        DataSaveLoad.saveInt(RuntimeEnvironment.getApplication(), key, value);
    }

    /**
     * The cast also covers Buttons, since Button extends TextView.
     */
    static String text(Phone phone, int id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Each menu button opens its screen. The flag and geography buttons also record allmode as 0
     * and 1.
     */
    @Test
    public void menuOpensEachScreen() {
        Phone phone = new Phone(MainActivity.class);
        assertEquals("National flag", text(phone, R.id.button_easy));
        assertEquals("Geography", text(phone, R.id.button_hard));
        assertEquals("Setting", text(phone, R.id.button_setting));

        assertTrue(phone.tap(R.id.button_easy).top() instanceof KokkiSelect);
        assertEquals(0, saved("allmode"));
        assertTrue(phone.back().top() instanceof MainActivity);

        assertTrue(phone.tap(R.id.button_hard).top() instanceof Chiri_Select);
        assertEquals(1, saved("allmode"));
        assertTrue(phone.back().top() instanceof MainActivity);

        assertTrue(phone.tap(R.id.button_setting).top() instanceof SettingActivity);
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void menuSpeaksJapaneseInJapan() {
        // The ja-rJP qualifier sets the default locale, which makes the menu load its Japanese
        // strings.
        assertEquals(Locale.JAPAN, Locale.getDefault());
        Phone phone = new Phone(MainActivity.class);
        assertEquals("国旗", text(phone, R.id.button_easy));
        assertEquals("おまけ", text(phone, R.id.text_0));
        assertEquals("世界地理", text(phone, R.id.button_hard));
        assertEquals("設定", text(phone, R.id.button_setting));
    }

    @Test
    public void settingsToggleAndSave() {
        Phone phone = new Phone(SettingActivity.class);
        assertTrue(text(phone, R.id.text3).contains("AdMob"));

        Button bgm = phone.view(R.id.button_bgm);
        Button se = phone.view(R.id.button_se);
        Button skip = phone.view(R.id.button_answerSkip);
        // bgm and se start on at alpha 1, and skip starts off at 0.5. Tapping stores 1 for all
        // three, which means off for bgm and se but on for skip.
        assertEquals(1f, bgm.getAlpha(), 0f);
        assertEquals(0.5f, skip.getAlpha(), 0f);

        phone.tap(R.id.button_bgm).tap(R.id.button_se).tap(R.id.button_answerSkip);
        assertEquals(1, saved("bgm"));
        assertEquals(1, saved("se"));
        assertEquals(1, saved("skip"));
        assertEquals(0.5f, bgm.getAlpha(), 0f);
        assertEquals(0.5f, se.getAlpha(), 0f);
        assertEquals(1f, skip.getAlpha(), 0f);

        phone.tap(R.id.button_bgm).tap(R.id.button_se).tap(R.id.button_answerSkip);
        assertEquals(0, saved("bgm"));
        assertEquals(0, saved("se"));
        assertEquals(0, saved("skip"));
        assertEquals(1f, bgm.getAlpha(), 0f);

        SettingActivity settings = phone.top();
        phone.tap(R.id.button_back);
        assertTrue(settings.isFinishing());
    }

    /**
     * The menu starts the music. Turning bgm off stops it, and turning it back on plays a new
     * player after releasing the stopped one. A saved bgm of 1 keeps a new menu silent.
     */
    @Test
    public void musicFollowsTheBgmSetting() {
        Phone phone = new Phone(MainActivity.class);
        assertTrue(BaseActivity.mp.isPlaying());

        phone.tap(R.id.button_setting).tap(R.id.button_bgm);
        assertFalse(BaseActivity.mp.isPlaying());
        MediaPlayer stopped = BaseActivity.mp;
        phone.tap(R.id.button_bgm);
        assertTrue(BaseActivity.mp.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());  // released
        phone.tap(R.id.button_bgm).tap(R.id.button_back);
        assertFalse(BaseActivity.mp.isPlaying());

        save("bgm", 1);
        new Phone(MainActivity.class);
        assertFalse(BaseActivity.mp.isPlaying());
    }

    @Test
    public void effectsFollowTheSeSetting() {
        Phone phone = new Phone(MainActivity.class);
        phone.tap(R.id.button_setting);
        assertTrue(clicked(phone));

        phone.tap(R.id.button_se);
        phone.back().tap(R.id.button_setting);
        assertFalse(clicked(phone));
    }

    private static boolean clicked(Phone phone) {
        SettingActivity settings = phone.top();
        // The sound player of the settings screen keeps a SoundPool in a field named soundPool1,
        // read here by reflection. The pool's played log is cleared before the tap so only that
        // tap's sound is checked.
        SoundPool pool = ReflectionHelpers.getField(settings.se, "soundPool1");
        shadowOf(pool).clearPlayed();
        phone.tap(R.id.button_answerSkip);
        return shadowOf(pool).wasResourcePlayed(R.raw.button45_3);
    }
}
