package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.japanesephrases.R;

import app.model.LettersModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listening and kana drill screen. A set of five letters is read from questions, from baseIndex -
 * 1 through baseIndex + 3.
 */
public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {
    public RelativeLayout contentLayout;
    public ImageView playImage, recordIcon;
    /**
     * Prompt text for each step. phrases.get(k) is answered by phrases2.get(k), and
     * choiceEntries.get(k) holds its options.
     */
    public List<String> phrases = new ArrayList<>();
    public List<String> choiceEntries;
    public List<String> phrases2;
    public List<LettersModel> questions;
    public Map<String, String> phraseMap = new HashMap<>();  //音频索引
    public Map<String, String> exampleAudioLookup = new HashMap<>();
    public MediaPlayer mainPlayer = new MediaPlayer(); //音频播放对象
    public MediaPlayer feedbackPlayer = new MediaPlayer();  //录音和对应的音频
    public MediaRecorder recorder = null;   //录音对应的recorder
    public boolean isKanaMode = false;
    public int currentIndex;
    public int baseIndex;
    public Button choiceButton5, hintButton2, answerButton;
    public TextView titleText, answerText, correctLabel, answerTextView, answerText2;
    /**
     * Needs at least four entries. Entries 0 and 3 are added to baseIndex - 1, and each sum must
     * be a valid index into questions.
     */
    public int[] answerOffsets;



    /**
     * Needs baseIndex >= 1 and questions.size() >= baseIndex + 4, or get() throws. It appends to
     * phrases and phraseMap without clearing them, so entries from an earlier call stay in front.
     */
    public final void buildQuestions() {
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex - 1).getRoman() + "  \" ");
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex - 1).getKatakana() + "  \" ");
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex + 1).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex + 2).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex + 1).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex + 3).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex + 2).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex + 3).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.example_translation));
        phrases.add(getString(R.string.voice_tags));
        phrases.add(getString(R.string.voice_tags));
        phrases.add(getString(R.string.voice_tag2));
        phrases.add(getString(R.string.voice_tag2));
        phrases.add(getString(R.string.voice_romaji_tag));
        phrases.add(getString(R.string.voice_romaji_tag));
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex - 1).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex + 1).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex + 2).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex + 3).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex - 1).getKatakanaExample() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex).getKatakanaExample() + "”");

        // A later letter with the same katakana or romaji overwrites the voice stored by an
        // earlier one.
        for (LettersModel letter : questions) {
            if (letter.getKatakana() != null) {
                phraseMap.put(letter.getKatakana(), letter.getVoice());
            }
            if (letter.getRoman() != null) {
                phraseMap.put(letter.getRoman(), letter.getVoice());
            }
            if (letter.getHiraganaExample() != null) {
                // The check is on the hiragana example, but the key is the katakana example, so a
                // null katakana example can become a null key.
                phraseMap.put(letter.getKatakanaExample(), letter.getHiraganaExampleVoice());
            }
        }


        // Replaced on every call, unlike phraseMap. It maps a katakana example to its translation.
        exampleAudioLookup = new HashMap<>();
        for (LettersModel letter : questions) {
            if (letter.getKatakanaExample() != null) {
                exampleAudioLookup.put(letter.getKatakanaExample(), letter.getHiraganaExampleTranslate());
            }
        }

        phrases2 = new ArrayList<>();
        phrases2.add(questions.get(baseIndex - 1).getRoman());
        phrases2.add(questions.get(baseIndex).getRoman());
        phrases2.add(questions.get(baseIndex - 1).getKatakana());
        phrases2.add(questions.get(baseIndex + 1).getRoman());
        phrases2.add(questions.get(baseIndex).getKatakana());
        phrases2.add(questions.get(baseIndex - 1).getRoman());
        phrases2.add(questions.get(baseIndex + 2).getRoman());
        phrases2.add(questions.get(baseIndex + 1).getKatakana());
        phrases2.add(questions.get(baseIndex).getRoman());
        phrases2.add(questions.get(baseIndex - 1).getKatakana());
        phrases2.add(questions.get(baseIndex + 3).getRoman());
        phrases2.add(questions.get(baseIndex + 2).getKatakana());
        phrases2.add(questions.get(baseIndex + 1).getRoman());
        phrases2.add(questions.get(baseIndex).getKatakana());
        phrases2.add(questions.get(baseIndex + 3).getKatakana());
        phrases2.add(questions.get(baseIndex + 2).getRoman());
        phrases2.add(questions.get(baseIndex + 1).getKatakana());
        phrases2.add(questions.get(baseIndex + 3).getRoman());
        phrases2.add(questions.get(baseIndex + 2).getKatakana());
        phrases2.add(questions.get(baseIndex + 3).getKatakana());
        // This entry must stay at index 20. The switch copies it as a fixed value rather than
        // building options from it.
        phrases2.add("123456789");
        phrases2.add(questions.get(baseIndex - 1 + answerOffsets[0]).getHiraganaExampleTranslate());
        phrases2.add(questions.get(baseIndex - 1 + answerOffsets[3]).getHiraganaExampleTranslate());
        phrases2.add(questions.get(baseIndex - 1 + answerOffsets[0]).getKatakanaExample());
        phrases2.add(questions.get(baseIndex - 1 + answerOffsets[3]).getKatakanaExample());
        phrases2.add(questions.get(baseIndex - 1 + answerOffsets[0]).getKatakanaExample());
        phrases2.add(questions.get(baseIndex - 1 + answerOffsets[3]).getKatakanaExample());
        phrases2.add(questions.get(baseIndex - 1).getKatakana());
        phrases2.add(questions.get(baseIndex).getKatakana());
        phrases2.add(questions.get(baseIndex + 1).getKatakana());
        phrases2.add(questions.get(baseIndex + 2).getKatakana());
        phrases2.add(questions.get(baseIndex + 3).getKatakana());
        phrases2.add(questions.get(baseIndex - 1).getKatakanaExample());
        phrases2.add(questions.get(baseIndex).getKatakanaExample());
        for (String i : phrases2) {
            System.out.println("corectanswer----------" + i);
        }
        choiceEntries = new ArrayList<>();

        // Case i builds from phrases2.get(i - 1), so choiceEntries.get(k) belongs to
        // phrases2.get(k). For example, case 3 uses phrases2.get(2), the katakana of baseIndex -
        // 1, and builds kana options for it. The loop stops at phrases2.size() - 1.
        for (int i = 0; i < phrases2.size(); i++) {
            switch (i) {
                case 0:
                    break;
                case 1:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                case 13:
                case 16:
                case 18:
                    // A romaji answer gets romaji distractors from buildJapaneseChoices, and a
                    // kana answer gets kana distractors from buildRomajiChoices.
                    choiceEntries.add(buildJapaneseChoices(phrases2.get(i - 1), 5));
                    break;
                case 3:
                case 5:
                case 8:
                case 12:
                case 15:
                    choiceEntries.add(buildRomajiChoices(phrases2.get(i - 1), 5));
                    break;
                case 10:
                case 14:
                case 17:
                case 19:
                case 20:
                    choiceEntries.add(phrases2.get(i - 1));
                    break;
                case 21:
                    choiceEntries.add("123456789");
                    break;
                case 22:
                case 23:
                    choiceEntries.add(buildMeaningChoices(phrases2.get(i - 1), 5));
                    break;
                case 24:
                case 25:
                case 26:
                case 27:
                    choiceEntries.add(buildKanaChoices(phrases2.get(i - 1), 5));
                    break;
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                    choiceEntries.add(phrases2.get(i - 1));
                    break;
            }
        }
        for (String i : choiceEntries) {
            System.out.println("wrongAnswer----------" + i);
        }
        // Every built list starts again from the first step.
        currentIndex = 0;

    }

    @SuppressLint("LongLogTag")
    public final void playTrack(String fileName) {
        try {
            // Asset tracks are read through a file descriptor with an offset and a length, because
            // they live inside the package.
            AssetFileDescriptor afd = getAssets().openFd("tracks/" + fileName + ".mp3");
            // setDataSource is only accepted once the player is back in the idle state. Without
            // this reset, a second track fails while the first one is loaded.
            mainPlayer.reset();
            Log.i("PracticeWhatYouListenLetterOneActivity", "fileName: " + fileName);
            mainPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            mainPlayer.prepare();
            mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playImage.setImageResource(R.drawable.play_normal);
                }
            });

            // PlaybackParams exists only from API 23. Older devices keep the default speed.
            if (Build.VERSION.SDK_INT >= 23) {
                PlaybackParams params = mainPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                mainPlayer.setPlaybackParams(params);
            }
            mainPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放录音的音频
    @SuppressLint("LongLogTag")
    public final void playRecording(String audioPath) {
        try {
            // An empty path or a missing file returns quietly without changing the record icon.
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
            File ifFile = new File(audioPath);
            if (!ifFile.exists()) {
                return;
            }
            System.out.println("进入到这里了" + audioPath);

            // This is set before prepare, so if preparing throws, the catch leaves the icon
            // pressed.
            recordIcon.setImageResource(R.drawable.record_press);
            feedbackPlayer.reset();
            feedbackPlayer.setDataSource(audioPath);
            feedbackPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    recordIcon.setImageResource(R.drawable.record_normal);
                }
            });
            feedbackPlayer.prepare();
            if (Build.VERSION.SDK_INT >= 23) {
                PlaybackParams params = feedbackPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                feedbackPlayer.setPlaybackParams(params);
            }
            feedbackPlayer.start();
            feedbackPlayer.setVolume(2f, 2f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


//获取日文对应的选项

    public String buildJapaneseChoices(String correctAnswer,int count){
        // 1) 收集选项并避免重复
        List<String> choices = new ArrayList<>();
        // Assumes every value in offsets is an index into questions.
        int[] offsets = randomOffsets(count);
        choices.add(correctAnswer);

        int i = 0;
        // Three distractors are needed. Only options equal to correctAnswer are skipped, and other
        // repeats are kept. If more than count - 3 offsets match the answer, offsets[i] runs past
        // the array. A null romaji on a picked letter throws.
        while (choices.size() < 4) {
            if (!questions.get(offsets[i]).getRoman().equals(correctAnswer)) {
                choices.add(questions.get(offsets[i]).getRoman());
            }
            i++;
        }

        // 2) 随机打乱并拼接
        Collections.shuffle(choices);
        // The options are joined with '-', so a '-' inside an option cannot be told apart from the
        // separator.
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3);
    }
//获取罗马字对应的选项

    public String buildRomajiChoices(String correctAnswer, int count) {
        List<String> choices = new ArrayList<>();

        int[] offsets = randomOffsets(count);
        choices.add(correctAnswer);

        int i = 0;
        // isKanaMode chooses hiragana or katakana for the distractors. The correct answer is
        // passed in as it is.
        while (choices.size() < 4) {
            String option = isKanaMode
                    ? questions.get(offsets[i]).getHiragana()
                    : questions.get(offsets[i]).getKatakana();

            if (!option.equals(correctAnswer)) {
                choices.add(option);
            }
            i++;
        }

        Collections.shuffle(choices);
        System.out.println(choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3));
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3);
    }

    //获取假名对应的选项

    public String buildKanaChoices(String correctAnswer, int count) {
        List<String> choices = new ArrayList<>();

        int[] offsets = randomOffsets(count);
        choices.add(correctAnswer);

        int i = 0;
        // Five options are needed here, so four of the count offsets must differ from the answer.
        // With count 5, at most one may match.
        while (choices.size() < 5) {
            String option = isKanaMode
                    ? questions.get(offsets[i]).getHiraganaExample()
                    : questions.get(offsets[i]).getKatakanaExample();

            if (!option.equals(correctAnswer)) {
                choices.add(option);
            }
            i++;
        }

        Collections.shuffle(choices);
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3) + "-" + choices.get(4);
    }

    //获取含义匹配的选项

    public String buildMeaningChoices(String correctAnswer, int count) {
        List<String> choices = new ArrayList<>();

        int[] offsets = randomOffsets(count);
        choices.add(correctAnswer);

        int i = 0;
        while (choices.size() < 5) {
            if (!questions.get(offsets[i]).getHiraganaExampleTranslate().equals(correctAnswer)) {
                choices.add(questions.get(offsets[i]).getHiraganaExampleTranslate());
            }
            i++;
        }

        Collections.shuffle(choices);
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3) + "-" + choices.get(4);
    }


    /**
     * Returns the 0-based index of the nth target. For "a-b-c", nth 2, '-': the first match is at
     * 1, the search resumes at 2, the second match is at 3, and it returns 3. When nth <= 0 it
     * returns -1.
     */
    public int indexOfNthChar(String str, int nth, char target) {
        int occurrenceCount = 0;
        int searchFrom = 0;

        // A miss sets searchFrom back to 0. With fewer than nth matches, a miss on the last round
        // returns -1, while a miss on an earlier round starts the search again from the beginning.
        for (int i = 1; i <= nth; i++) {
            int position = str.indexOf(target, searchFrom);
            occurrenceCount = position + 1;
            searchFrom = position + 1;
        }

        return occurrenceCount - 1;
    }
}
