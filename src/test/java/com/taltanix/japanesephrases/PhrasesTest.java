/*
 * Robolectric tests that open the phrase lesson screens with hand-built extras and check what they
 * download, play, record and start next. setUp resets the app, gives every MediaPlayer source a
 * 1000 ms length, registers free storage and starts AppServer over the sample folder. It then runs
 * the splash screen until a token is stored, because the downloads need it. openLesson swaps each
 * lesson's loading dialog so the number of finished downloads is captured in countAtDismiss when
 * it closes. assertPlaying checks a player against the decoded cache file, and finishTrack moves
 * the main looper on by one track length.
 */
package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltanix.japanesephrases.activity.DailyPhrasesCatalogueActivity;
import com.taltanix.japanesephrases.activity.DailyPhrasesPronunciationPraticeActivity;
import com.taltanix.japanesephrases.activity.DailyPhrasesPronunciationSettingsActivity;
import com.taltanix.japanesephrases.activity.MatchPracticeActivity;
import com.taltanix.japanesephrases.activity.PlayListSettingActivity;
import com.taltanix.japanesephrases.activity.PracticeNoLifeActivity;
import com.taltanix.japanesephrases.activity.PracticeWhatYouListenLetterOneActivity;
import com.taltanix.japanesephrases.activity.SentencesListActivity;
import com.taltanix.japanesephrases.activity.SplashActivity;
import com.taltanix.japanesephrases.activity.WritingPracticeActivity;
import com.taltanix.japanesephrases.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.clockin.DailyTimeUpdater;
import app.model.SentenceListItem;
import app.util.LoadingDialog;
import app.util.SecureSettings;
import stub.server.AppServer;

/**
 * Phrase lessons: the lesson screen and its downloads, pronunciation practice, the sentence
 * player with its playlist settings, match practice; against the server stand-in serving the sample
 * audio in src/test/files (the spoken courses' voices, _JP and _EN).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhrasesTest.PlayerWithParams.class)
public class PhrasesTest {

    /** Robolectric's MediaPlayer has no playback parameters (native); this keeps the ones set. */
    @Implements(MediaPlayer.class)
    public static class PlayerWithParams extends ShadowMediaPlayer {
        /**
         * Starts as a default PlaybackParams and is replaced by each setPlaybackParams call; tests
         * read its speed through Shadow.extract to see what the screen applied.
         */
        public PlaybackParams params = new PlaybackParams();

        /**
         * Hands back the same instance last stored, so the screen reads back exactly what it set.
         */
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        /**
         * Keeps the caller's object as it is, with no copy and no validation.
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private Application app;
    /**
     * The sample folder, which both the server and sample() read; relative, so it resolves against
     * the test run's working directory.
     */
    private File samples;
    /**
     * The settings singleton shared with the screens; tests set the token and life count through
     * it and read the logged listening time.
     */
    private SecureSettings sp;
    /**
     * Stays -1 until a lesson first dismisses its loading dialog, then holds that lesson's
     * finishedCount; tests wait on it being >= 0 or == 0.
     */
    private int countAtDismiss;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before anything else touches the app, so state from a previous test does not leak
        // into this one.
        TestSupport.resetApp();
        // MediaInfo(1000, 0) gives every data source a 1000 ms duration and no preparation delay,
        // which is why finishTrack ends a track after exactly one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Gives external storage 100000 blocks, all free and available, so space checks on it see
        // room for the downloads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        samples = new File("src/test/files");
        // Started after the samples folder is set, because the server serves files out of it.
        TestSupport.startServer(samples);
        // The splash registers the device with the stand-in (userId and token for the downloads).
        Robolectric.buildActivity(SplashActivity.class).setup();
        sp = SecureSettings.getInstance(app);
        // Polls until the splash's registration has stored a non-empty token; the lesson downloads
        // below rely on it.
        waitUntil(() -> !sp.getToken().isEmpty());
    }

    @After
    public void tearDown() {
        // Stopped after every test so that the next setUp starts a fresh server.
        AppServer.stop();
    }

    @Test
    public void lessonFetchesItsAudioOnceAndItsCardsOpenTheirScreens() throws Exception {
        // selectType 1 at position 0 is the spoken lesson, the one that downloads audio; the word
        // lesson further down uses selectType 0.
        DailyPhrasesCatalogueActivity lesson = openLesson(greetings(2), 1, 0);
        // The downloads run in the background, so this waits for the dialog's dismissal instead of
        // asserting at once.
        waitUntil(() -> countAtDismiss >= 0);
        // Two phrases, each with its Japanese and its translation: the dialog ends after four files.
        assertEquals(4, countAtDismiss);
        // The original dialog, which the replacement dismisses too, must be closed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each stored copy must be as long as its sample, with every byte equal to the sample byte
        // XOR 0x99.
        for (String name : new String[]{"spoken_greetings_1_JP", "spoken_greetings_1_EN", "spoken_greetings_2_JP", "spoken_greetings_2_EN"}) {
            byte[] stored = Files.readAllBytes(downloaded(name).toPath());
            byte[] sample = sample(name);
            assertEquals(sample.length, stored.length);
            for (int i = 0; i < sample.length; i++) {
                assertEquals((byte) (sample[i] ^ 0x99), stored[i]);
            }
        }
        // This card stays hidden on a spoken lesson.
        assertEquals(View.GONE, lesson.findViewById(R.id.card_listen_practice).getVisibility());

        Intent sentences = click(lesson, R.id.card_sentences);
        assertEquals(SentencesListActivity.class.getName(), sentences.getComponent().getClassName());
        // The whole phrase list is passed on, and so is the lesson's selectType.
        assertEquals(2, ((ArrayList<?>) sentences.getSerializableExtra("selectList")).size());
        assertEquals(1, sentences.getIntExtra("selectType", -1));

        // RECORD_AUDIO is granted before the pronunciation card is clicked, so the intent checked
        // here is the one started with the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent pronunciation = click(lesson, R.id.card_permute);
        assertEquals(DailyPhrasesPronunciationPraticeActivity.class.getName(), pronunciation.getComponent().getClassName());
        assertEquals(0, pronunciation.getIntExtra("PHRASES_TYPE", -1));
        // phrasesArray is a string, JSON elsewhere in this class, so the check only looks for the
        // second phrase's audio name in it.
        assertTrue(pronunciation.getStringExtra("phrasesArray").contains("spoken_greetings_2"));

        Intent writing = click(lesson, R.id.writing_practice);
        assertEquals(WritingPracticeActivity.class.getName(), writing.getComponent().getClassName());
        assertEquals(0, writing.getIntExtra("PRAME_TYPE", -1));
        // The writing screen gets the same phrases; the English text has to be in its JSON.
        assertTrue(writing.getStringExtra("phrasesArray").contains("Good morning."));

        Intent match = click(lesson, R.id.card_match);
        assertEquals(MatchPracticeActivity.class.getName(), match.getComponent().getClassName());

        // A word lesson (selectType 0) downloads nothing and shows the listen card, which needs a life.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Position 3 here comes back as PRAME_TYPE 3 below; the assertSame shows this lesson
        // opened no new dialog.
        DailyPhrasesCatalogueActivity words = openLesson(greetings(2), 0, 3);
        assertSame(loading, ShadowDialog.getLatestDialog());
        // One life is enough to start the listen practice; with none left, the same card leads to
        // PracticeNoLifeActivity.
        sp.setLifeCount(1);
        Intent listen = click(words, R.id.card_listen_practice);
        assertEquals(PracticeWhatYouListenLetterOneActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(3, listen.getIntExtra("PRAME_TYPE", -1));
        sp.setLifeCount(0);
        assertEquals(PracticeNoLifeActivity.class.getName(), click(words, R.id.card_listen_practice).getComponent().getClassName());
    }

    @Test
    public void lessonClosesItsLoadingDialogWhenTheFileListFails() throws Exception {
        // A token the server doesn't know, a reply that is no JSON (a page where the API should be), no server.
        sp.setToken("expired");
        // An unknown token: the dialog must still close, with nothing downloaded.
        openLesson(greetings(2), 1, 0);
        waitUntil(() -> countAtDismiss == 0);
        // Points the API at the file URL, so the file-list reply is not JSON; the property stays
        // set after this line.
        System.setProperty("app.server.url", System.getProperty("app.files.url"));
        openLesson(greetings(2), 1, 0);
        // openLesson resets countAtDismiss to -1, so each wait only sees the lesson opened just
        // before it.
        waitUntil(() -> countAtDismiss == 0);
        // With no server the request fails outright, and the dialog still closes with zero.
        AppServer.stop();
        openLesson(greetings(2), 1, 0);
        waitUntil(() -> countAtDismiss == 0);
    }

    @Test
    public void pronunciationPracticePlaysRecordsReplaysAndFollowsItsSettings() throws Exception {
        DailyPhrasesCatalogueActivity lesson = openLesson(greetings(2), 1, 0);
        waitUntil(() -> countAtDismiss >= 0);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<DailyPhrasesPronunciationPraticeActivity> controller =
                Robolectric.buildActivity(DailyPhrasesPronunciationPraticeActivity.class, click(lesson, R.id.card_permute)).setup();
        DailyPhrasesPronunciationPraticeActivity practice = controller.get();
        // Rows exist only after a layout pass, so row() and the clicks below need this first.
        RecyclerView list = layOut(practice.recyclerView);
        MediaPlayer player = practice.adapter.player;
        // The first row opens and plays at once.
        assertPlaying(player, "spoken_greetings_1_JP");

        // Expanding the second row collapses the first and switches the player to the second
        // phrase.
        DailyPhrasesPronunciationPraticeActivity.SimpleAdapter.ViewHolder second = row(list, 1);
        second.expandHeader.performClick();
        assertEquals(View.GONE, row(list, 0).expandableLayout.getVisibility());
        assertEquals(View.VISIBLE, second.expandableLayout.getVisibility());
        assertPlaying(player, "spoken_greetings_2_JP");

        // Record a take, stop, and it is played back.
        second.recordButton.performClick();
        assertEquals(R.drawable.pronunciation_stop_red, shadowOf(second.recordButton.getDrawable()).getCreatedFromResId());
        ShadowMediaRecorder recorder = Shadow.extract(practice.adapter.recorder);
        // Gives the take's output file some content before the second click stops it and plays it
        // back.
        Files.write(new File(recorder.getOutputPath()).toPath(), new byte[]{1, 2, 3}); // what the microphone gave
        AudioManager audio = practice.getSystemService(AudioManager.class);
        // Alarm volume is set to 2 so the test can see it raised to the maximum during playback
        // and then restored.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        second.recordButton.performClick();
        assertEquals(R.drawable.pronunciation_record, shadowOf(second.recordButton.getDrawable()).getCreatedFromResId());
        ShadowMediaPlayer take = Shadow.extract(practice.adapter.secondPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, take.getState());
        assertEquals(DataSource.toDataSource(recorder.getOutputPath()), take.getDataSource());
        // The take plays at full alarm volume; the device's own volume is back when it ends.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // One second is the take's reported length, so it finishes here and the volume goes back
        // to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        // The settings menu: hide the translation, speed 1.5; the practice follows them on return.
        shadowOf(practice).clickMenuItem(R.id.action_settings);
        Intent settingsIntent = shadowOf(practice).getNextStartedActivity();
        assertEquals(DailyPhrasesPronunciationSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // Pauses and stops the practice as the settings screen would on top of it, so restart and
        // resume below run the code that re-reads settings.
        controller.pause().stop();
        DailyPhrasesPronunciationSettingsActivity settings =
                Robolectric.buildActivity(DailyPhrasesPronunciationSettingsActivity.class, settingsIntent).setup().get();
        settings.hideTranslateSwitch.performClick();
        // Progress 10 in this screen must give the 1.5 speed asserted further down.
        settings.speedSeekBar.setProgress(10);
        settings.finish();
        controller.restart().resume();
        // Laid out again so the rows are bound anew under the changed settings.
        layOut(list);
        assertEquals(View.GONE, row(list, 1).translateView.getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).transliterateView.getVisibility());
        row(list, 1).playButton.performClick();
        assertPlaying(player, "spoken_greetings_2_JP");
        // The speed can be read only through PlayerWithParams, since the stock shadow keeps no
        // playback parameters.
        assertEquals(1.5f, ((PlayerWithParams) Shadow.extract(player)).params.getSpeed(), 0.001f);

        // Leaving while a take is being recorded lets go of the microphone.
        row(list, 1).recordButton.performClick();
        ShadowMediaRecorder unfinished = Shadow.extract(practice.adapter.recorder);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, unfinished.getState());
    }

    @Test
    public void sentencePlayerPlaysTranslationThenJapaneseAndFollowsPlaylistSettings() throws Exception {
        DailyPhrasesCatalogueActivity lesson = openLesson(greetings(2), 1, 0);
        waitUntil(() -> countAtDismiss >= 0);
        // Bound before the screen is built, so that the screen's bindService gets this service's
        // binder.
        PlayerService service = bindPlayerService();
        ActivityController<SentencesListActivity> controller =
                Robolectric.buildActivity(SentencesListActivity.class, click(lesson, R.id.card_sentences)).setup();
        SentencesListActivity screen = controller.get();
        MediaPlayer player = service.mediaPlayer;

        // The wall-clock start is an upper bound for the listening time the screen may log.
        long started = System.currentTimeMillis();
        screen.findViewById(R.id.bt_play).performClick();
        // Per phrase the translation plays once and the Japanese twice, and then the next phrase
        // starts; each finishTrack ends exactly one file.
        assertPlaying(player, "spoken_greetings_1_EN");
        finishTrack();
        assertPlaying(player, "spoken_greetings_1_JP");
        finishTrack();
        assertPlaying(player, "spoken_greetings_1_JP");
        finishTrack();
        assertPlaying(player, "spoken_greetings_2_EN");
        // Playback has reached the second phrase, so its row, position 1, carries the selected
        // colour.
        RecyclerView list = layOut(screen.sentenceRecycler);
        assertEquals(screen.getResources().getColor(R.color.phrases_row_selected),
                ((ColorDrawable) list.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());

        screen.findViewById(R.id.bt_pause).performClick();
        // Time played before the pause; the half-second sleep below is left out of it.
        long played = System.currentTimeMillis() - started;
        assertEquals(ShadowMediaPlayer.State.PAUSED, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_con).getVisibility());
        // Real time passes while paused, so a logger that counted the pause would go over the
        // bound checked below.
        Thread.sleep(500);
        long resumed = System.currentTimeMillis();
        screen.findViewById(R.id.bt_con).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(player)).getState());

        // Playlist settings: Japanese only, speed 2.0; the player follows them on return.
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        // The listening time logged on each pause is the playing alone, not the half second paused
        // (a known span, queued after the player's, marks them all logged).
        played += System.currentTimeMillis() - resumed;
        // Waiting until the count reaches 1000000 means every earlier log has been added; what is
        // left over must be no more than the measured playing time.
        new DailyTimeUpdater().updateTodayTime(app, 0, 1000000);
        waitUntil(() -> sp.getPlCount() >= 1000000);
        assertTrue(sp.getPlCount() - 1000000 <= played);
        Intent settingsIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayListSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        controller.pause().stop();
        PlayListSettingActivity settings = Robolectric.buildActivity(PlayListSettingActivity.class, settingsIntent).setup().get();
        settings.repeatSwitch.performClick();
        // Progress 15 in this screen must give a speed of 2.0.
        settings.speedSeekBar.setProgress(15);
        settings.finish();
        controller.restart().resume();
        screen.findViewById(R.id.bt_play).performClick();
        assertPlaying(player, "spoken_greetings_1_JP");
        assertEquals(2.0f, ((PlayerWithParams) Shadow.extract(player)).params.getSpeed(), 0.001f);
        finishTrack();
        // With the switch on, each phrase's Japanese still plays twice and its translation not at
        // all.
        assertPlaying(player, "spoken_greetings_1_JP");
        finishTrack();
        assertPlaying(player, "spoken_greetings_2_JP");
    }

    @Test
    public void sentenceListClosedBeforeItsPlayerConnectsClosesCleanly() {
        // Cleared so the screen is created with no player connected yet; the test passes if create
        // and destroy throw nothing.
        SentencesListActivity.playerControl = null; // as on a first launch
        Robolectric.buildActivity(SentencesListActivity.class, new Intent(app, SentencesListActivity.class)
                .putExtra("selectList", greetings(1)).putExtra("position", 0).putExtra("selectType", 1)).create().destroy();
    }

    @Test
    public void matchPracticeTakesAwayRightPairsShowsWrongOnesAndTheEnd() throws Exception {
        // A word lesson with three phrases downloads nothing, so the match screen opens without
        // waiting.
        DailyPhrasesCatalogueActivity lesson = openLesson(greetings(3), 0, 3);
        MatchPracticeActivity match = Robolectric.buildActivity(MatchPracticeActivity.class, click(lesson, R.id.card_match)).setup().get();
        TextView message = match.findViewById(R.id.match_message);

        // A wrong pair shows the wrong message and keeps both buttons on screen.
        button(match, R.id.match_left, "おはようございます。").performClick();
        button(match, R.id.match_right, "Hello.").performClick();
        assertEquals(match.getString(R.string.phrases_match_wrong), message.getText().toString());
        assertEquals(View.VISIBLE, button(match, R.id.match_left, "おはようございます。").getVisibility());

        // Picking right first and then left also matches, and both buttons are hidden.
        button(match, R.id.match_right, "Good morning.").performClick();
        button(match, R.id.match_left, "おはようございます。").performClick();
        assertEquals(View.GONE, button(match, R.id.match_left, "おはようございます。").getVisibility());
        assertEquals(View.GONE, button(match, R.id.match_right, "Good morning.").getVisibility());
        button(match, R.id.match_left, "こんにちは。").performClick();
        button(match, R.id.match_right, "Hello.").performClick();
        // After a right pair the message goes back to the title.
        assertEquals(match.getString(R.string.phrases_match_title), message.getText().toString());
        button(match, R.id.match_left, "こんばんは。").performClick();
        button(match, R.id.match_right, "Good evening.").performClick();
        // Matching the last pair shows the done message.
        assertEquals(match.getString(R.string.phrases_match_done), message.getText().toString());
    }

    @Test
    public void audioMissingOnTheDeviceIsFetchedAndThenPlays() throws Exception {
        // Opened without the lesson screen's downloads: each screen fetches the file it needs.
        ArrayList<SentenceListItem> phrases = greetings(2);
        // Built without the lesson's downloads, so the practice has to fetch the audio itself.
        Intent intent = new Intent(app, DailyPhrasesPronunciationPraticeActivity.class)
                .putExtra("PRAME_TYPE", 0).putExtra("PHRASES_TYPE", 0).putExtra("selectType", 1)
                .putExtra("selectCatalogue", "Greetings").putExtra("phrasesArray", new Gson().toJson(phrases));
        DailyPhrasesPronunciationPraticeActivity practice = Robolectric.buildActivity(DailyPhrasesPronunciationPraticeActivity.class, intent).setup().get();
        layOut(practice.recyclerView);
        // The fetch is asynchronous, so playback is awaited rather than asserted straight away.
        waitUntil(() -> state(practice.adapter.player) == ShadowMediaPlayer.State.STARTED);
        assertPlaying(practice.adapter.player, "spoken_greetings_1_JP");

        PlayerService service = bindPlayerService();
        SentencesListActivity screen = Robolectric.buildActivity(SentencesListActivity.class, new Intent(app, SentencesListActivity.class)
                .putExtra("selectList", phrases).putExtra("selectCatalogue", "Greetings").putExtra("position", 0).putExtra("selectType", 1)).setup().get();
        screen.findViewById(R.id.bt_play).performClick();
        waitUntil(() -> state(service.mediaPlayer) == ShadowMediaPlayer.State.STARTED);
        assertPlaying(service.mediaPlayer, "spoken_greetings_1_EN");
    }

    @Test
    public void aFileTheServerLacksIsCountedOnceAndNothingPlays() throws Exception {
        ArrayList<SentenceListItem> phrases = greetings(1);
        // The server has no audio under this name.
        phrases.add(phrase("spoken_missing_1", "ない。", "nai.", "Missing."));
        DailyPhrasesCatalogueActivity lesson = openLesson(phrases, 1, 0);
        waitUntil(() -> countAtDismiss >= 0);
        // Four files count as finished even though only two exist, so the failed fetches are
        // counted as well.
        assertEquals(4, countAtDismiss);
        assertTrue(downloaded("spoken_greetings_1_EN").exists());
        assertFalse(downloaded("spoken_missing_1_JP").exists());

        PlayerService service = bindPlayerService();
        SentencesListActivity screen = Robolectric.buildActivity(SentencesListActivity.class, click(lesson, R.id.card_sentences)).setup().get();
        RecyclerView list = layOut(screen.sentenceRecycler);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idles the main looper for 1.5 s with real sleeps between, so a background fetch has time
        // to fail and post back.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The player never left IDLE and no retry stored the file, yet the selection still moved
        // to the clicked row.
        assertEquals(ShadowMediaPlayer.State.IDLE, state(service.mediaPlayer));
        assertFalse(downloaded("spoken_missing_1_EN").exists());
        assertEquals(1, SentencesListActivity.adapter.selectedPosition);
    }

    // ---------------------------------------------------------------- helpers

    private static SentenceListItem phrase(String voice, String japanese, String romaji, String english) {
        SentenceListItem item = new SentenceListItem();
        // Holds only the base name; the _JP and _EN file names are built from it.
        item.audioUrl = voice;
        item.originalText = japanese;
        item.transliterateText = romaji;
        item.translateText = english;
        return item;
    }

    /** The first phrases of the spoken course "greetings" (src/main/sql/japaneses.sql), as CatalogueFragment builds them. */
    private static ArrayList<SentenceListItem> greetings(int count) {
        ArrayList<SentenceListItem> list = new ArrayList<>();
        list.add(phrase("spoken_greetings_1", "おはようございます。", "ohayou gozaimasu.", "Good morning."));
        list.add(phrase("spoken_greetings_2", "こんにちは。", "konnichiwa.", "Hello."));
        list.add(phrase("spoken_greetings_3", "こんばんは。", "konbanwa.", "Good evening."));
        // A fresh ArrayList, not the subList view, so it can be passed as an extra; counts from 0
        // to 3 only.
        return new ArrayList<>(list.subList(0, count));
    }

    /**
     * The lesson screen with the extras CatalogueFragment gives it. countAtDismiss gets the number of
     * finished downloads at the moment the screen dismisses its loading dialog.
     */
    private DailyPhrasesCatalogueActivity openLesson(ArrayList<SentenceListItem> phrases, int selectType, int position) {
        Intent intent = new Intent(app, DailyPhrasesCatalogueActivity.class)
                .putExtra("selectList", phrases).putExtra("selectCatalogue", "Greetings")
                .putExtra("position", position).putExtra("selectType", selectType);
        // Only created, so the loading dialog can be swapped before the rest of the lifecycle
        // runs.
        ActivityController<DailyPhrasesCatalogueActivity> controller = Robolectric.buildActivity(DailyPhrasesCatalogueActivity.class, intent).create();
        DailyPhrasesCatalogueActivity lesson = controller.get();
        // The dialog the screen made is kept, so the replacement can still close it.
        LoadingDialog shown = lesson.loadingDialog;
        // Reset for each lesson so that waits only see this lesson's dismissal.
        countAtDismiss = -1;
        lesson.loadingDialog = new LoadingDialog(lesson, 0) {
            @Override
            public void dismiss() {
                // Only the first dismissal is recorded; later calls just close the dialog again.
                if (countAtDismiss < 0) countAtDismiss = lesson.finishedCount;
                shown.dismiss();
            }
        };
        // Finishes the same lifecycle steps that setup() would run after create.
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static Intent click(android.app.Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Pops the intent that the click started; it is null if nothing was started, so callers
        // would fail on it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The running PlayerService, handed to the screen that binds it. */
    private PlayerService bindPlayerService() {
        // Created only; the tests use its player and binder.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // Any bind to the PlayerService component now receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        return service;
    }

    private static RecyclerView layOut(RecyclerView list) {
        // An exact 1080 by 1920 size lets the RecyclerView lay out its rows, and the idle then
        // runs work posted during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static DailyPhrasesPronunciationPraticeActivity.SimpleAdapter.ViewHolder row(RecyclerView list, int position) {
        // Null if that row was not laid out; the cast assumes the practice adapter.
        return (DailyPhrasesPronunciationPraticeActivity.SimpleAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Searches one column by button text; every child must be a Button, and a missing text fails
     * the test.
     */
    private static Button button(android.app.Activity activity, int columnId, String text) {
        LinearLayout column = activity.findViewById(columnId);
        for (int i = 0; i < column.getChildCount(); i++) {
            Button button = (Button) column.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private File downloaded(String name) {
        // Where the lesson stores its downloads: the app's external Downloads folder, as name.mp3.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".mp3");
    }

    private byte[] sample(String name) throws Exception {
        return Files.readAllBytes(new File(samples, name + ".mp3").toPath());
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return ((ShadowMediaPlayer) Shadow.extract(player)).getState();
    }

    /** The player is playing the sample audio of that name, decoded from its stored form. */
    private void assertPlaying(MediaPlayer player, String name) throws Exception {
        assertEquals(ShadowMediaPlayer.State.STARTED, state(player));
        // Players are given the decoded cache file temp.mp3, never the stored copy, and its bytes
        // must equal the sample.
        File played = new File(app.getCacheDir(), "temp.mp3");
        assertEquals(DataSource.toDataSource(played.getAbsolutePath()), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
        assertArrayEquals(sample(name), Files.readAllBytes(played.toPath()));
    }

    /** One second passes: the track (1 s long) ends. */
    private static void finishTrack() {
        // 1000 ms is the duration every source gets in setUp, so this completes the current track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
