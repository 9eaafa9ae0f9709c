/*
 * Exercises Main's fourth tab and the screens it opens: study time recorded through
 * DailyTimeUpdater, the settings rows, the calendar with its daily target and the language
 * chooser. Time updates are written asynchronously, so tests poll SecureSettings with waitUntil
 * before reading screens. Main or the calendar is sent through pause and resume with its
 * controller to make it redraw. Started screens are taken one at a time from an activity's
 * started-intent queue by next() and built from those intents, which keeps the order of navigation
 * under test.
 */
package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.activity.AboutActivity;
import com.taltanix.japanesephrases.activity.CalendarActivity;
import com.taltanix.japanesephrases.activity.DailyPhrasesCatalogueActivity;
import com.taltanix.japanesephrases.activity.EveryTargetActivity;
import com.taltanix.japanesephrases.activity.LanguageActivity;
import com.taltanix.japanesephrases.activity.LoginActivity;
import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.clockin.DailyTimeUpdater;
import app.model.SentenceListItem;
import app.model.SentenceModel;
import app.util.SecureSettings;
import app.util.UserPrefs;

/** Main's fourth tab: study time, its rows, the calendar with the daily target, and the language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SecureSettings sp;

    @Before
    public void setUp() {
        TestSupport.resetApp();
        sp = SecureSettings.getInstance(context);
    }

    @Test
    public void aSessionShowsAsTodaysStudyTimeAndOnceOverTheTargetAsAStudyDay() throws Exception {
        // Records 12 minutes in milliseconds (12 × 60 × 1000 = 720000). The tab shows 12 minutes
        // against a 15-minute target, and no study day yet, since 12 < 15.
        new DailyTimeUpdater().updateTodayTime(context, 0, 12 * 60 * 1000);
        waitUntil(() -> sp.getPlCount() == 12 * 60 * 1000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View settings = StartTest.openTab(main.get(), 3).getView();
        assertEquals("12", text(settings, R.id.study_time));
        assertEquals("/15", text(settings, R.id.clock_count));
        assertEquals("0", text(settings, R.id.study_days));

        // Five more minutes make 17, which passes 15, so today counts once. Pausing and resuming
        // Main makes the tab redraw with the new numbers.
        new DailyTimeUpdater().updateTodayTime(context, 0, 5 * 60 * 1000);
        waitUntil(() -> sp.getConsecutiveDays() == 1);
        main.pause().resume();
        assertEquals("17", text(settings, R.id.study_time));
        assertEquals("1", text(settings, R.id.study_days));
        assertEquals("1", text(settings, R.id.continuous_study_days));
    }

    @Test
    public void theRowsOpenLoginLanguageAboutAndTheMembershipPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View settings = StartTest.openTab(main, 3).getView();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // Four rows. While logged out, row 0 shows the login toast and opens login, and row 3 also
        // opens login.
        assertEquals(4, rows.getAdapter().getItemCount());

        StartTest.click(rows, 0);
        assertEquals(context.getString(R.string.login_message), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        StartTest.click(rows, 1);
        assertEquals(LanguageActivity.class.getName(), next(main).getComponent().getClassName());
        StartTest.click(rows, 2);
        // The About screen is built from the intent the row started, so it runs with whatever
        // extras the row put.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(main)).setup().get();
        assertEquals("Version 1.0", text(about.getWindow().getDecorView(), R.id.about_version));
        StartTest.click(rows, 3);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // logged in there: back on Main the last row logs out
        sp.setLogin(true);
        controller.pause().resume();
        StartTest.click(rows, 3);
        // After the resume, the last row's title is the logout string.
        assertEquals(context.getString(R.string.logout), text(rows.findViewHolderForAdapterPosition(3).itemView, R.id.titleText));
        // The VIP strip above the rows opens the Pro version screen.
        settings.findViewById(R.id.rl_vip).performClick();
        assertEquals(ProVersionActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void loweringTheDailyTargetMarksTodayInTheCalendar() throws Exception {
        // The same 12 minutes against the default 15, so today has no record in the calendar yet.
        new DailyTimeUpdater().updateTodayTime(context, 0, 12 * 60 * 1000);
        waitUntil(() -> sp.getPlCount() == 12 * 60 * 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.openTab(main, 3).getView().findViewById(R.id.ll_rate).performClick();
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class, next(main)).setup();
        CalendarActivity cal = calendar.get();
        // The calendar fills its grid asynchronously; reading it before any item exists would miss
        // today.
        waitUntil(() -> cal.adapter.getItemCount() > 0);
        assertNull(today(cal).getRecordDate());
        assertEquals("/15", text(cal.getWindow().getDecorView(), R.id.gray_number));

        cal.findViewById(R.id.goTarget).performClick();
        // Pausing and stopping the calendar mirrors it being covered by the target screen; the
        // later restart and resume make it reload.
        calendar.pause().stop();
        ActivityController<EveryTargetActivity> target = Robolectric.buildActivity(EveryTargetActivity.class, next(cal)).setup();
        RecyclerView choices = target.get().findViewById(R.id.list_view);
        assertEquals(4, choices.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.target_10_minutes), text(choices.getChildAt(0), R.id.title));
        // The first choice, 10 minutes, is below today's 12, so today becomes a study day and the
        // target is stored as 600000 ms.
        choices.getChildAt(0).findViewById(R.id.title).performClick();
        waitUntil(() -> sp.getConsecutiveDays() == 1);
        assertEquals(10 * 60 * 1000, sp.getDayPlTime());
        target.pause().stop().destroy();

        calendar.restart().resume();
        // Once reloaded, today's cell has a record, the target reads /10, and both the
        // consecutive-day and sentence_num counters read 1.
        waitUntil(() -> today(cal).getRecordDate() != null);
        View screen = cal.getWindow().getDecorView();
        assertEquals("/10", text(screen, R.id.gray_number));
        assertEquals("1", text(screen, R.id.continue_day));
        assertEquals("1", text(screen, R.id.sentence_num));

        // The months move back and forth; each grid is whole weeks holding the whole month.
        String shown = text(screen, R.id.header);
        // Forward one month, then back two, lands one month before the current one; each step is
        // checked against the month computed independently.
        cal.findViewById(R.id.goNext).performClick();
        assertMonth(cal, 1);
        cal.findViewById(R.id.goLast).performClick();
        cal.findViewById(R.id.goLast).performClick();
        assertMonth(cal, -1);
        assertNotEquals(shown, text(screen, R.id.header));

        // Raised past today's 12 minutes, the target leaves no study day.
        cal.findViewById(R.id.goTarget).performClick();
        target = Robolectric.buildActivity(EveryTargetActivity.class, next(cal)).setup();
        ((RecyclerView) target.get().findViewById(R.id.list_view)).getChildAt(3).findViewById(R.id.title).performClick();
        // Choice index 3 is above today's 12 minutes, so the wait checks that both the consecutive
        // and accumulated day counts fall to zero.
        waitUntil(() -> sp.getConsecutiveDays() == 0 && sp.getAccumulatedDays() == 0);
        calendar.pause().stop().destroy();
    }

    @Test
    public void choosingALanguageRestartsMainAndTheLessonsTranslateIntoIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first vocabulary lesson's first sentence is read on a single-thread executor, off
        // the main thread, and get() blocks until it returns.
        String lesson = context.getResources().getStringArray(R.array.vocabulary_course)[0];
        SentenceModel first = Executors.newSingleThreadExecutor()
                .submit(() -> AppDataBase.getInstance(context).getSheetDao().getSentences(lesson).get(0)).get();
        // English and Spanish texts differ, so the later "hola" check proves the language really
        // switched; before the switch the lesson shows the English text.
        assertNotEquals(first.getDetailTextEn(), first.getDetailTextEs());
        assertEquals(first.getDetailTextEn(), firstTranslation(main));

        StartTest.click(StartTest.openTab(main, 3).getView().findViewById(R.id.recyclerView), 1);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, next(main)).setup().get();
        ListView list = language.findViewById(R.id.language_list);
        // With no language chosen, position 0 is checked, and Spanish sits at position 4.
        assertEquals(0, list.getCheckedItemPosition());
        assertEquals("Español", list.getAdapter().getItem(4));
        shadowOf(list).performItemClick(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is stored as index 4 under KEY_LANGUAGE, Main finishes, and a new Main is
        // started; built from that intent, the lesson shows the Spanish text.
        assertEquals(4, UserPrefs.getDefault().getInt("KEY_LANGUAGE", -1));
        assertTrue(main.isFinishing());
        Intent restarted = next(main);
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, restarted).setup().get();
        assertEquals("hola", firstTranslation(again));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void withNoLanguageChosenATraditionalChineseDeviceGetsTraditionalChinese() {
        // With no stored language on a zh-rTW device, row 1's subtitle names the traditional
        // Chinese choice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = StartTest.openTab(main, 3).getView().findViewById(R.id.recyclerView);
        assertEquals("中文繁體", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.subTitleText));
    }

    /** Opens the first vocabulary lesson from the catalogue tab; returns its first sentence's translation. */
    private static String firstTranslation(MainActivity main) throws Exception {
        // The lesson at adapter position 1 of the catalogue list is the one opened.
        RecyclerView lessons = StartTest.openTab(main, 1).getView().findViewById(R.id.catalogue_listview);
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A one-element array lets the lambda keep the intent it took. Each poll takes the next
        // started intent and skips those with no component or for another screen.
        final Intent[] opened = new Intent[1];
        // Other intents (permission requests) may come first.
        waitUntil(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null && opened[0].getComponent() != null
                && opened[0].getComponent().getClassName().equals(DailyPhrasesCatalogueActivity.class.getName()));
        @SuppressWarnings("unchecked")
        ArrayList<SentenceListItem> list = (ArrayList<SentenceListItem>) opened[0].getSerializableExtra("selectList");
        return list.get(0).getTranslateText();
    }

    private static CalendarActivity.DayInfo today(CalendarActivity cal) {
        // Matches cells by comparing date strings with the calendar's today; a grid without today
        // fails the test.
        for (CalendarActivity.DayInfo day : cal.adapter.days) {
            if (day.getDate().equals(cal.today)) {
                return day;
            }
        }
        throw new AssertionError("today is not in the grid");
    }

    private static void assertMonth(CalendarActivity cal, int monthsFromNow) {
        // The expected month is the current month's first day moved by the given number of months,
        // formatted as yyyy-MM in the US locale, the same form as the header.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, monthsFromNow);
        String header = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        assertEquals(header, text(cal.getWindow().getDecorView(), R.id.header));
        List<String> inMonth = new ArrayList<>();
        for (CalendarActivity.DayInfo day : cal.adapter.days) {
            if (day.getDate().startsWith(header)) {
                inMonth.add(day.getDate());
            }
        }
        // The grid must be whole weeks and hold every day of the month in order; e.g. a 30-day
        // month needs exactly 30 in-month cells, the first ending "-01", inside a grid of 35 or 42
        // cells.
        assertEquals(0, cal.adapter.days.size() % 7);
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), inMonth.size());
        assertEquals(header + "-01", inMonth.get(0));
    }

    private static Intent next(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one and the
        // calls must follow the order of the taps; an empty queue fails with the message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
