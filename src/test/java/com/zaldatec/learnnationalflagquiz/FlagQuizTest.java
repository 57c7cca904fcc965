/*
 * Robolectric tests that drive the flag quiz through Phone, from the mode buttons through the area
 * choice, the game and the results, to the confirm list and the ad counter. State is seeded and
 * read back as int preferences through MenuTest.save and saved, and as per-mode answer counts
 * through DataSaveLoad hashes. Tests call round first to put a KokkiGameActivity on top. Only then
 * can answer and playToTheEnd work, because both read that activity's quizlist, quizCount and
 * quiz4. The tests also share the static BaseActivity.mp player and the application's admobInter
 * counter, whose values carry from one screen to the next within a test.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 3 to 7 and 14: the flag quiz from its mode choice to its results, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class FlagQuizTest {
    /**
     * answer relies on the country at index i of quiz4 being drawn on OPTIONS[i], so this order
     * must follow image_koki0 to image_koki3.
     */
    static final int[] OPTIONS = {R.id.image_koki0, R.id.image_koki1, R.id.image_koki2, R.id.image_koki3};
    /**
     * The area index is stored under "mode" plus the mode number, and results for it land in keys
     * such as clear_0_8 and clear_0_8_1.
     */
    static final int OCEANIA = 8;  // seven countries in data.csv

    /** The area choice, as the mode choice leaves it, then Try. */
    static Phone round(int mode, int challenge, int area) {
        // The area screen reads these three values when it is created, so they must be saved
        // before the Phone is built.
        save("mode", mode);
        save("challenge", challenge);
        // The chosen area is kept per mode: mode 0 reads "mode0" and mode 1 reads "mode1".
        save("mode" + mode, area);
        // Try opens the game, so the returned Phone has a KokkiGameActivity on top for answer and
        // playToTheEnd.
        return new Phone(KokkiAreaSelectActivity.class).tap(R.id.button_try);
    }

    /** Taps the flag of the asked country, or another one. */
    static Phone answer(Phone phone, boolean right) {
        KokkiGameActivity game = phone.top();
        // quizlist holds the question order and quizCount the current position in it; the asked
        // country's index in quiz4 picks its button. For example, if the country sits at index 3,
        // a wrong answer taps (3 + 1) % 4 = 0, which is always a different button.
        int asked = game.quiz4.indexOf(game.quizlist.get(game.quizCount));
        return phone.tap(OPTIONS[right ? asked : (asked + 1) % 4]);
    }

    /** Answers every question right, tapping Next between them, up to the Finish button. */
    static KokkiGameActivity playToTheEnd(Phone phone) {
        KokkiGameActivity game = phone.top();
        // After a right answer the label reads Next while questions remain and Finish after the
        // last one, so tapping Next on each pass walks the round to its end.
        while (!"Finish".contentEquals(game.bt_next.getText())) {
            answer(phone, true);
            if ("Next".contentEquals(game.bt_next.getText())) phone.tap(R.id.button_next);
        }
        return game;
    }

    static Map<String, String> counts(int mode) {
        // Counts are kept per mode under "result_" plus the mode, as "asked,right" strings: a
        // single miss leaves "1,0" and a right answer leaves "1,1".
        return DataSaveLoad.loadHash(RuntimeEnvironment.getApplication(), "result_" + mode);
    }

    /**
     * Each row of buttons is a button id, the mode it must save, and the challenge it must save.
     * Time attack saves challenge 0, the plain buttons save 1, and practice saves 2.
     */
    @Test
    public void modeButtonsSaveModeAndChallenge() {
        Phone phone = new Phone(KokkiSelect.class);
        int[][] buttons = {{R.id.button_easy, 0, 1}, {R.id.button_easy_Practice, 0, 2},
                {R.id.button_easy_timeAttack, 0, 0}, {R.id.button_hard, 1, 1},
                {R.id.button_hard_Practice, 1, 2}, {R.id.button_hard_timeAttack, 1, 0}};
        for (int[] b : buttons) {
            assertTrue(phone.tap(b[0]).top() instanceof KokkiAreaSelectActivity);
            assertEquals(b[1], saved("mode"));
            assertEquals(b[2], saved("challenge"));
            // Back returns to the mode choice, so the next button in the loop can be tapped there.
            assertTrue(phone.back().top() instanceof KokkiSelect);
        }
        KokkiSelect select = phone.top();
        phone.tap(R.id.button_back);
        assertTrue(select.isFinishing());
    }

    /**
     * Records are read when the screen is created, so all saves come before the Phone. A record is
     * shown with the rank it earns against the area's country count.
     */
    @Test
    public void areaChoiceShowsRecordsAndOpensItsScreens() {
        save("mode", 1);
        save("challenge", 0);
        save("clear_1_4", 12);   // agia1 has 8 countries: 8 x 1.5 = 12 is still Legend
        save("clear_1_5", 15);   // agia2 has 7: over 7 x 1.8 and up to 7 x 2.4 is Gold
        Phone phone = new Phone(KokkiAreaSelectActivity.class);
        assertEquals("   Legend", text(phone, R.id.text_clear4));
        assertEquals("   Gold", text(phone, R.id.text_clear5));
        // Area 0 has no saved time, so its label shows dashes instead of a rank.
        assertEquals("     ----", text(phone, R.id.text_clear0));
        assertEquals("TimeAttack：Hard", text(phone, R.id.main_textView_mode));

        // Because mode is 1, the tap stores the area under "mode1". The chosen button goes to full
        // alpha and the others drop to 0.5.
        phone.tap(R.id.button4);
        assertEquals(4, saved("mode1"));
        assertEquals(1f, phone.view(R.id.button4).getAlpha(), 0f);
        assertEquals(0.5f, phone.view(R.id.button0).getAlpha(), 0f);
        assertEquals(R.drawable.world_agia1,
                shadowOf(((ImageView) phone.view(R.id.image_quiz)).getBackground()).getCreatedFromResId());
        assertEquals("Time:12sec", text(phone, R.id.text_time));

        assertTrue(phone.tap(R.id.button_confirm).top() instanceof ConfirmActivity);
        assertTrue(phone.back().tap(R.id.button_try).top() instanceof KokkiGameActivity);

        // With challenge 1 the screen reads clear flags keyed mode, area and then 1, not times.
        // The time-attack record for area 4 therefore shows dashes, and the time label is hidden.
        save("challenge", 1);
        save("clear_1_2_1", 1);
        phone = new Phone(KokkiAreaSelectActivity.class);
        assertEquals("   CLEAR", text(phone, R.id.text_clear2));
        assertEquals("     ----", text(phone, R.id.text_clear4));
        assertEquals(View.INVISIBLE, phone.view(R.id.text_time).getVisibility());
    }

    /**
     * Time attack on Oceania: START begins the timer, and every question answered right ends the
     * round with a clear.
     */
    @Test
    public void timeAttackRoundRunsFromStartToTheLastRightAnswer() {
        Phone phone = round(0, 0, OCEANIA);
        KokkiGameActivity game = phone.top();
        assertEquals("START", game.bt_next.getText().toString());
        // The label shows question number over the count on the first line and ten hearts on the
        // second; each miss costs one heart.
        assertEquals("1/7\n♡=10", text(phone, R.id.text_amount));
        phone.tap(R.id.button_next);
        assertTrue(BaseActivity.mp.isPlaying());  // the game music starts with the timer

        answer(phone, true);
        assertEquals(View.VISIBLE, game.text_answer.getVisibility());
        assertEquals("Next", game.bt_next.getText().toString());
        List<String> order = new ArrayList<>(game.quizlist);
        // A Home round trip pauses and stops the game, then restarts it; the question order, the
        // button label and the music must all survive it.
        phone.home();   // a round left for Home goes on where it was
        assertEquals(order, game.quizlist);
        assertEquals("Next", game.bt_next.getText().toString());
        assertTrue(BaseActivity.mp.isPlaying());
        playToTheEnd(phone);
        // The game hands its outcome to ResultActivity through the tmp_clear and tmp_time
        // preferences.
        assertEquals(1, saved("tmp_clear"));
        assertTrue(saved("tmp_time") > 0);
        assertFalse(BaseActivity.mp.isPlaying());

        phone.tap(R.id.button_next);
        assertTrue(phone.top() instanceof ResultActivity);
        Map<String, String> counts = counts(0);
        // Each country played once and answered right counts "1,1". France, outside Oceania, still
        // has an entry of "0,0", so the map holds countries that were never asked.
        for (String country : game.quizlist) assertEquals("1,1", counts.get(country));
        assertEquals("0,0", counts.get("France"));
    }

    /**
     * In challenge mode a single miss turns Next into Finish and the result reads FAIL. In
     * practice, Retire ends the round the same way after a right answer.
     */
    @Test
    public void aMissEndsChallengeAndRetireEndsAnyRound() {
        Phone phone = round(0, 1, OCEANIA);
        KokkiGameActivity game = phone.top();
        String asked = game.quizlist.get(0);
        answer(phone, false);
        assertEquals("×", game.text_result.getText().toString());
        assertEquals("Finish", game.bt_next.getText().toString());
        phone.tap(R.id.button_next);
        assertEquals("FAIL", text(phone, R.id.text_result));
        assertEquals("1,0", counts(0).get(asked));

        phone = round(0, 2, OCEANIA);
        answer(phone, true).tap(R.id.button_retire);
        assertEquals("Finish", ((KokkiGameActivity) phone.top()).bt_next.getText().toString());
        phone.tap(R.id.button_next);
        assertEquals("FAIL", text(phone, R.id.text_result));
    }

    /**
     * In practice a missed country is appended to quizlist, so Oceania's 7 questions become 8 with
     * the miss last. The round keeps going until every country has been answered right.
     */
    @Test
    public void practiceAsksAMissAgainAndNeverEndsEarly() {
        Phone phone = round(0, 2, OCEANIA);
        KokkiGameActivity game = phone.top();
        String missed = game.quizlist.get(0);
        answer(phone, false);
        assertEquals(8, game.quizlist.size());
        assertEquals(missed, game.quizlist.get(game.quizlist.size() - 1));
        assertEquals("Next", game.bt_next.getText().toString());
        phone.tap(R.id.button_next);
        // A second miss on the next country adds one more re-ask; playToTheEnd then answers
        // everything left, including both re-asks.
        answer(phone, false).tap(R.id.button_next);

        playToTheEnd(phone);
        assertEquals(1, saved("tmp_clear"));
        phone.tap(R.id.button_next);
        assertEquals("Practice", text(phone, R.id.text_result));
        // The first missed country was asked twice, wrong then right, which gives "2,1".
        assertEquals("2,1", counts(0).get(missed));
    }

    /**
     * Hard mode blanks each name to a single space but draws every flag at full view and image
     * alpha.
     */
    @Test
    public void hardModeHidesTheNamesButShowsTheFlags() {
        Phone phone = round(1, 1, OCEANIA);
        KokkiGameActivity game = phone.top();
        assertEquals(" ", game.text_kokkiName0.getText().toString());
        assertEquals(" ", game.text_kokkiName3.getText().toString());
        for (int option : OPTIONS) {
            ImageButton flag = phone.view(option);
            assertEquals(1f, flag.getAlpha(), 0f);
            assertEquals(255, flag.getImageAlpha());
        }
        // map_imageName maps a country to a drawable name, which getIdentifier turns into the
        // resource id that the option's image must have been created from.
        String flagOfOption2 = game.csv.map_imageName.get(game.quiz4.get(2));
        assertEquals(game.getResources().getIdentifier(flagOfOption2, "drawable", game.getPackageName()),
                shadowOf(game.imbt_kokki2.getDrawable()).getCreatedFromResId());
        answer(phone, true);
        assertEquals(0f, game.imbt_kokki2.getAlpha(), 0f);

        // Easy mode, by contrast, writes each option's country name under its flag.
        game = round(0, 1, OCEANIA).top();
        assertEquals(game.quiz4.get(0), game.text_kokkiName0.getText().toString());
    }

    /**
     * With skip set to 1, a right answer moves straight to the next question: quizCount is 1, no
     * answer text is shown, and the count reads 2/7 with no hearts line in challenge mode.
     */
    @Test
    public void answerSkipGoesStraightToTheNextFlag() {
        save("skip", 1);
        Phone phone = round(0, 1, OCEANIA);
        KokkiGameActivity game = phone.top();
        answer(phone, true);
        assertEquals(1, game.quizCount);
        assertEquals(View.INVISIBLE, game.text_answer.getVisibility());
        assertEquals("2/7", text(phone, R.id.text_amount));
    }

    /**
     * Time attack also appends each miss, so ten misses grow 7 questions to 17 and use up all ten
     * hearts, leaving "11/17" and ♡=0. The eleventh miss then ends the round.
     */
    @Test
    public void theEleventhMissEndsTimeAttack() {
        Phone phone = round(0, 0, OCEANIA).tap(R.id.button_next);
        KokkiGameActivity game = phone.top();
        for (int miss = 1; miss <= 10; miss++) {
            answer(phone, false);
            assertEquals("Next", game.bt_next.getText().toString());
            phone.tap(R.id.button_next);
        }
        assertEquals("11/17\n♡=0", text(phone, R.id.text_amount));
        answer(phone, false);
        assertEquals("Finish", game.bt_next.getText().toString());
        phone.tap(R.id.button_next);
        assertEquals("FAIL", text(phone, R.id.text_result));
    }

    /**
     * Results are ranked by time, the first record is saved, a slower retry keeps the old record,
     * and a challenge clear is flagged.
     */
    @Test
    public void resultsRankSaveAndLeadOn() {
        Phone phone = round(0, 0, OCEANIA).tap(R.id.button_next);
        playToTheEnd(phone);
        int time = saved("tmp_time");
        phone.tap(R.id.button_next);
        // Limits are the count times 1.5, 1.8, 2.4 and 3.0 seconds, compared with whole seconds.
        // For seven countries these are 10.5, 12.6, 16.8 and 21, so a time of 16 is under 16.8 and
        // ranks Gold, while 17 ranks Silver.
        String rank = time <= 10 ? "   Legend" : time <= 12 ? "Master" : time <= 16 ? "Gold"
                : time <= 21 ? "Silver" : "Bronze";     // oceania: 7 countries
        assertEquals(rank, text(phone, R.id.text_result));
        // With no earlier record the time is marked New and saved under clear_0_8.
        assertEquals("New " + time + " sec", text(phone, R.id.text_time));
        assertEquals(time, saved("clear_0_8"));

        // A planted record of 1 second cannot be beaten, so the retry shows its time without New
        // and leaves 1 stored.
        save("clear_0_8", 1);
        phone.tap(R.id.button_retry);
        KokkiGameActivity again = phone.top();
        assertEquals("START", again.bt_next.getText().toString());
        assertEquals(0, again.quizCount);
        phone.tap(R.id.button_next);
        playToTheEnd(phone);
        phone.tap(R.id.button_next);
        assertEquals(time + " sec", text(phone, R.id.text_time));  // not faster than 1: kept
        assertEquals(1, saved("clear_0_8"));

        // Back returns to the area choice, which ranks the kept record of 1 second as Legend.
        phone.tap(R.id.button_back);
        assertTrue(phone.top() instanceof KokkiAreaSelectActivity);
        assertEquals("   Legend", text(phone, R.id.text_clear8));

        // Switching to challenge 1 and tapping Try plays a round whose clear sets the flag
        // clear_0_8_1 and shows CLEAR.
        save("challenge", 1);
        playToTheEnd(phone.tap(R.id.button_try));
        phone.tap(R.id.button_next);
        assertEquals("CLEAR", text(phone, R.id.text_result));
        assertEquals(1, saved("clear_0_8_1"));
    }

    /**
     * A time equal to a limit earns that rank: 24 is Silver for euro2's eight countries, and 25
     * falls to Bronze. The area screen applies the same rule to a stored record.
     */
    @Test
    public void aTimeEqualToARankLimitEarnsThatRank() {
        save("mode", 0);
        save("challenge", 0);
        save("mode0", 1);           // euro2: 8 countries, Silver up to 8 x 3.0 = 24 sec
        save("tmp_clear", 1);
        save("tmp_time", 24);
        assertEquals("Silver", text(new Phone(ResultActivity.class), R.id.text_result));
        save("tmp_time", 25);
        assertEquals("Bronze", text(new Phone(ResultActivity.class), R.id.text_result));
        save("clear_0_1", 24);
        assertEquals("   Silver", text(new Phone(KokkiAreaSelectActivity.class), R.id.text_clear1));
    }

    /**
     * On a Japanese device the list has nine rows for euro1. Each row shows right over asked as a
     * rounded percentage: "3,2" gives 67%, and "3,1" gives 33%, drawn in red. A country with no
     * count shows "---".
     */
    @Test
    @Config(qualifiers = "ja-rJP")
    public void confirmListShowsRatesAndDetails() {
        save("mode", 0);
        save("mode0", 0);           // euro1, France first in data.csv
        Map<String, String> counts = new HashMap<>();
        counts.put("France", "3,2");
        counts.put("Germany", "3,1");
        DataSaveLoad.saveHash(RuntimeEnvironment.getApplication(), "result_0", counts);
        Phone phone = new Phone(ConfirmActivity.class);

        ListView list = phone.view(R.id.listView);
        assertEquals(9, list.getCount());
        TextView rate0 = list.getChildAt(0).findViewById(R.id.price);
        TextView rate1 = list.getChildAt(1).findViewById(R.id.price);
        assertEquals(" No1:  フランス", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
        assertEquals("67%", rate0.getText().toString());
        assertNotEquals(Color.RED, rate0.getCurrentTextColor());
        assertEquals("33%", rate1.getText().toString());
        assertEquals(Color.RED, rate1.getCurrentTextColor());
        assertEquals("---", ((TextView) list.getChildAt(2).findViewById(R.id.price)).getText());

        // Tapping a row fills the detail panel with that country's name, capital, note and flag.
        phone.tapRow(1);
        assertEquals("ドイツ", text(phone, R.id.text_answer));
        assertEquals("ベルリン", text(phone, R.id.text_captain));
        assertEquals("自動車産業がさかん。", text(phone, R.id.text_other));
        assertEquals(R.drawable.germany,
                shadowOf(((ImageView) phone.view(R.id.image_answerFlag)).getDrawable()).getCreatedFromResId());

        ImageView map = phone.view(R.id.image_map);
        assertEquals(R.drawable.euro1number, shadowOf(map.getDrawable()).getCreatedFromResId());
        // The number button toggles the map between the numbered picture and a blank one, and back
        // again on the second tap.
        phone.tap(R.id.button_number);
        assertEquals(R.drawable.nashi, shadowOf(map.getDrawable()).getCreatedFromResId());
        phone.tap(R.id.button_number);
        assertEquals(R.drawable.euro1number, shadowOf(map.getDrawable()).getCreatedFromResId());

        ConfirmActivity confirm = phone.top();
        phone.tap(R.id.button_back);
        assertTrue(confirm.isFinishing());
    }

    /**
     * The application keeps an interstitial counter that starts at 0. The game screen carries a
     * banner AdView as the last child of its layout.
     */
    @Test
    public void interstitialShowsEveryFewFinishedRounds() {
        UtilCommon app = (UtilCommon) RuntimeEnvironment.getApplication();
        assertEquals(0, app.admobInter);
        Phone phone = round(0, 1, OCEANIA);
        ViewGroup layout = phone.view(R.id.main_layout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        answer(phone, false).tap(R.id.button_next);
        // The first finished round sets the counter to admobInterFix, and each later finished
        // round lowers it by one.
        assertEquals(app.admobInterFix, app.admobInter);

        phone.tap(R.id.button_retry);
        answer(phone, false).tap(R.id.button_next);
        assertEquals(app.admobInterFix - 1, app.admobInter);
    }
}
