/*
 * Robolectric tests that drive the geography quiz through Phone: the mode buttons, the category
 * choice, the game, the results and the confirm list with its zooming map. round saves the
 * challenge and the category under chiri_area0, then taps Try, leaving a Game_chiri on top. answer
 * and playToTheEnd need that screen, since they read its quizlist, quizCount, quiz4 and
 * FLAG_finish. One button, game_button_finish, serves as both Next and Finish. Answer counts are
 * shared through the "chiri_result_position" hash as "asked,right" strings, and clears through
 * chiri_clear keys that end in the challenge value.
 */
package com.zaldatec.learnnationalflagquiz;

import static com.zaldatec.learnnationalflagquiz.MenuTest.save;
import static com.zaldatec.learnnationalflagquiz.MenuTest.saved;
import static com.zaldatec.learnnationalflagquiz.MenuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 8 to 12: the geography quiz from its mode choice to its confirm list. */
@RunWith(RobolectricTestRunner.class)
public class GeographyQuizTest {
    /**
     * answer relies on the place at index i of quiz4 being shown on OPTIONS[i].
     */
    static final int[] OPTIONS = {R.id.game_button0, R.id.game_button1, R.id.game_button2, R.id.game_button3};
    /**
     * The category index is saved under chiri_area0; results for it use keys such as
     * chiri_clear_0_1_1.
     */
    static final int LAKES = 1;  // five lakes in data_chiri.csv

    /** The category choice, as the mode choice leaves it, then Try. */
    static Phone round(int challenge, int category) {
        save("challenge", challenge);
        save("chiri_area0", category);
        return new Phone(Select_chiri.class).tap(R.id.main_button_try);
    }

    /** Taps the name of the asked place, or another one. */
    static Phone answer(Phone phone, boolean right) {
        Game_chiri game = phone.top();
        // The asked place's index in quiz4 picks the button. For a wrong answer, (asked + 1) % 4
        // always names a different one: index 3 gives 0.
        int asked = game.quiz4.indexOf(game.quizlist.get(game.quizCount));
        return phone.tap(OPTIONS[right ? asked : (asked + 1) % 4]);
    }

    /** Answers every question right, tapping Next between them, up to the Finish button. */
    static Game_chiri playToTheEnd(Phone phone) {
        Game_chiri game = phone.top();
        // FLAG_finish is 2 once the round is over. When it is 0 after a right answer, more
        // questions remain, so the shared Next/Finish button is tapped.
        while (game.FLAG_finish != 2) {
            answer(phone, true);
            if (game.FLAG_finish == 0) phone.tap(R.id.game_button_finish);
        }
        return game;
    }

    static Map<String, String> counts() {
        return DataSaveLoad.loadHash(RuntimeEnvironment.getApplication(), "chiri_result_position");
    }

    /**
     * button_easy saves challenge 1 and labels the mode Challenge, while button_easy_timeAttack
     * saves 0 and labels it Practice.
     */
    @Test
    public void modeButtonsSaveTheChallenge() {
        Phone phone = new Phone(Chiri_Select.class);
        assertTrue(phone.tap(R.id.button_easy).top() instanceof Select_chiri);
        assertEquals(1, saved("challenge"));
        assertEquals("Challenge", text(phone, R.id.main_textView_mode));
        assertTrue(phone.back().tap(R.id.button_easy_timeAttack).top() instanceof Select_chiri);
        assertEquals(0, saved("challenge"));
        assertEquals("Practice", text(phone, R.id.main_textView_mode));

        Chiri_Select select = phone.back().top();
        phone.tap(R.id.button_back);
        assertTrue(select.isFinishing());
    }

    /**
     * Each category button shows the clear state above the category name, with "----" for no
     * clear. The chosen button goes to full alpha and the others to 0.4.
     */
    @Test
    public void categoryChoiceShowsClearsAndOpensItsScreens() {
        save("chiri_clear_0_2_1", 1);
        Phone phone = new Phone(Select_chiri.class);
        assertEquals("Clear\nDesert", text(phone, R.id.main_button2));
        assertEquals("----\nMountain range", text(phone, R.id.main_button0));

        phone.tap(R.id.main_button4);
        assertEquals(4, saved("chiri_area0"));
        assertEquals(1f, phone.view(R.id.main_button4).getAlpha(), 0f);
        assertEquals(0.4f, phone.view(R.id.main_button0).getAlpha(), 0f);
        ImageView picture = phone.view(R.id.main_image_quiz);
        assertEquals(R.drawable.shitaji_river, shadowOf(picture.getDrawable()).getCreatedFromResId());

        assertTrue(phone.tap(R.id.main_button_confirm).top() instanceof Chiri_kakunin);
        Game_chiri game = phone.back().tap(R.id.main_button_try).top();
        // Category 4 holds rivers, so the first question's Japanese category reads 川.
        assertEquals("川", game.csv.map_category_jp.get(game.quizlist.get(0)));

        phone = new Phone(Select_chiri.class);
        Select_chiri select = phone.top();
        phone.tap(R.id.main_button_back);
        assertTrue(select.isFinishing());
    }

    @Test
    public void challengeRoundClearsWhenEveryAnswerIsRight() {
        Phone phone = round(1, LAKES);
        Game_chiri game = phone.top();
        assertEquals("1/5", text(phone, R.id.game_textView_amount));
        // Back does nothing on the game screen; the activity stays on top and is not finishing.
        assertTrue(phone.back().top() instanceof Game_chiri);   // the back key is swallowed
        assertFalse(game.isFinishing());

        answer(phone, true);
        // The answer line uses the asked place's English name from map_name_en.
        assertEquals("Answer：" + game.csv.map_name_en.get(game.quizlist.get(0)),
                text(phone, R.id.game_textView_answer));
        playToTheEnd(phone);
        assertEquals(1, saved("tmp_clear"));
        assertTrue(saved("tmp_time") > 0);   // the timer ran through the round
        phone.tap(R.id.game_button_finish);
        // Every lake played once and answered right counts "1,1". himalaya, from another category,
        // stays "0,0".
        for (String lake : game.quizlist) assertEquals("1,1", counts().get(lake));
        assertEquals("0,0", counts().get("himalaya"));
    }

    @Test
    public void aMissEndsChallengeAndRetireEndsAnyRound() {
        Phone phone = round(1, LAKES);
        Game_chiri game = phone.top();
        String asked = game.quizlist.get(0);
        answer(phone, false);
        assertEquals("×", text(phone, R.id.game_textView_result));
        assertEquals("Finish", text(phone, R.id.game_button_finish));
        phone.tap(R.id.game_button_finish);
        // A miss, or Retire after a right answer, ends the round, and the result screen reads
        // FAILED.
        assertEquals("FAILED", text(phone, R.id.textView_ichi));
        assertEquals("1,0", counts().get(asked));

        phone = round(1, LAKES);
        answer(phone, true).tap(R.id.game_button_retire).tap(R.id.game_button_finish);
        assertEquals("FAILED", text(phone, R.id.textView_ichi));
    }

    /**
     * In practice a missed place is asked again, so 5 questions become 6. The re-ask is placed at
     * index 3 or later, not always at the end. Practice records no clear under chiri_clear_0_1_0.
     */
    @Test
    public void practiceAsksAMissAgain() {
        Phone phone = round(0, LAKES);
        Game_chiri game = phone.top();
        String missed = game.quizlist.get(0);
        answer(phone, false);
        assertEquals(6, game.quizlist.size());
        assertEquals(missed, game.quizlist.get(game.quizlist.lastIndexOf(missed)));
        assertTrue(game.quizlist.lastIndexOf(missed) >= 3);
        assertEquals("Next", text(phone, R.id.game_button_finish));

        phone.tap(R.id.game_button_finish);
        playToTheEnd(phone);
        phone.tap(R.id.game_button_finish);
        assertEquals("Practice", text(phone, R.id.textView_ichi));
        // Asked twice, wrong then right, the missed lake counts "2,1".
        assertEquals("2,1", counts().get(missed));
        assertEquals(0, saved("chiri_clear_0_1_0"));
    }

    /**
     * For categories 3 and 5 every one of the four options shares the asked place's Japanese
     * category, checked over four questions.
     */
    @Test
    public void aChoiceOfSeveralCategoriesOffersTheAnswersOwn() {
        for (int category : new int[] {3, 5}) {
            Phone phone = round(0, category);
            Game_chiri game = phone.top();
            for (int question = 0; question < 4; question++) {
                String kind = game.csv.map_category_jp.get(game.quizlist.get(game.quizCount));
                for (String option : game.quiz4) assertEquals(kind, game.csv.map_category_jp.get(option));
                answer(phone, true).tap(R.id.game_button_finish);
            }
        }
    }

    /**
     * With skip set to 1, a right answer moves on at once: quizCount is 1, the count reads 2/5,
     * and the option buttons are enabled again.
     */
    @Test
    public void answerSkipGoesStraightToTheNextPlace() {
        save("skip", 1);
        Phone phone = round(1, LAKES);
        Game_chiri game = phone.top();
        answer(phone, true);
        assertEquals(1, game.quizCount);
        assertEquals("2/5", text(phone, R.id.game_textView_amount));
        assertTrue(phone.view(R.id.game_button0).isEnabled());
    }

    /**
     * A clean challenge round saves chiri_clear_0_1_1 and shows CLEAR. button1 replays from
     * question 1 with tmp_clear back at 0, and button2 returns to the category choice, where lakes
     * now read Clear.
     */
    @Test
    public void resultsSaveTheClearAndLeadOn() {
        Phone phone = round(1, LAKES);
        playToTheEnd(phone);
        phone.tap(R.id.game_button_finish);
        assertEquals("CLEAR", text(phone, R.id.textView_ichi));
        assertEquals(1, saved("chiri_clear_0_1_1"));

        phone.tap(R.id.button1);
        Game_chiri again = phone.top();
        assertEquals(0, again.quizCount);
        assertEquals(0, saved("tmp_clear"));
        assertEquals("1/5", text(phone, R.id.game_textView_amount));

        playToTheEnd(phone);
        phone.tap(R.id.game_button_finish).tap(R.id.button2);
        assertTrue(phone.top() instanceof Select_chiri);
        assertEquals("Clear\nLake", text(phone, R.id.main_button1));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void confirmListShowsRatesAndZoomsToAPlace() {
        // Every place read from data_chiri.csv is seeded with "0,0", then two are overridden, so
        // only those two get a rate.
        Map<String, String> counts = new HashMap<>();
        CsvReader_chiri csv = new CsvReader_chiri();
        csv.reader(RuntimeEnvironment.getApplication());
        for (Object place : csv.objects) counts.put(place.toString(), "0,0");
        counts.put("himalaya", "4,3");
        counts.put("alps", "3,1");
        DataSaveLoad.saveHash(RuntimeEnvironment.getApplication(), "chiri_result_position", counts);
        save("chiri_area0", 0);
        Phone phone = new Phone(Chiri_kakunin.class);

        ListView list = phone.view(R.id.listView);
        // Category 0 lists six places. "4,3" gives 75% and "3,1" gives 33% in red; a "0,0" count
        // shows "---" instead of a rate.
        assertEquals(6, list.getCount());
        assertEquals(" 1.ヒマラヤ山脈", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
        TextView rate0 = list.getChildAt(0).findViewById(R.id.price);
        TextView rate1 = list.getChildAt(1).findViewById(R.id.price);
        assertEquals("75%", rate0.getText().toString());
        assertNotEquals(Color.RED, rate0.getCurrentTextColor());
        assertEquals("33%", rate1.getText().toString());
        assertEquals(Color.RED, rate1.getCurrentTextColor());
        assertEquals("---", ((TextView) list.getChildAt(2).findViewById(R.id.price)).getText());

        phone.tapRow(1);
        assertEquals("アルプス山脈", text(phone, R.id.textView_answer));
        assertEquals("ヨーロッパ中南部に弧を描いて連なる山脈。", text(phone, R.id.textView_kentyou));
        // Tapping a row shows the place's name and note and zooms the map to twice its width;
        // button2 zooms it back to 1.
        assertEquals(2f, zoom(phone), 0.001f);
        phone.tap(R.id.button2);
        assertEquals(1f, zoom(phone), 0.001f);

        Chiri_kakunin confirm = phone.top();
        phone.tap(R.id.button1);
        assertTrue(confirm.isFinishing());
    }

    /** How far the map is zoomed across. */
    private static float zoom(Phone phone) {
        // The helper reads the map's current animation at the present time and returns the X scale
        // of its matrix. It needs an animation to be attached, as after a row tap.
        ImageView map = phone.view(R.id.image_map);
        Transformation t = new Transformation();
        map.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
