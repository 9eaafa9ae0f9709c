package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.dao.AppDataBase;

import app.clockin.DailyTimeUpdater;
import app.clockin.dao.LettersDao;
import app.model.LettersModel;
import app.util.AdConfig;
import app.util.AudioPlayer;
import app.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaygoo.widget.wlv.WaveLineView;

/**
 * 听写练习页。
 */
public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {
    public static String audioDirectory;
    public long resumeTimeMillis;
    public long pauseTimeMillis;

    public RelativeLayout defaultLayout;
    public RelativeLayout dialogueLayout;
    public RelativeLayout answerLayout;
    public RelativeLayout answerLayout2;
    public RelativeLayout grammarLayout;
    public RelativeLayout explanationLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout controlLayout;
    public RelativeLayout currentLayout;
    public RelativeLayout answerRowTwo;

    public String selectedAnswer;

    public List<String> phrases = new ArrayList<>();

    public Map<String, String> phraseMap = new HashMap<>();

    public Map<String, String> activeMap = new HashMap<>();

    public Map<String, String> exampleAudioLookup = new HashMap<>();

    public List<String> phrases2;
    public List<String> choiceEntries;

    public TextView headerText;
    public TextView phraseView;
    public TextView hiraganaView;
    public ImageView headerImage;
    public Button nextButton;
    public Button actionButton;

    public Button highlightButton;
    public AudioPlayer audioPlayer;

    public TextView itemTitle;
    public Button choiceOneButton;
    public Button choiceTwoButton;
    public Button choiceThreeButton;
    public Button choiceFourButton;

    public Button hintButton;
    public Button answerOneButton;
    public Button answerTwoButton;
    public Button answerThreeButton;
    public Button answerFourButton;
    public TextView hintView;

    public TextView correctLabel;
    public TextView answerResultText;
    public Button optionOneButton;
    public Button optionTwoButton;
    public Button optionThreeButton;
    public Button optionFourButton;
    public Button optionFiveButton;

    public TextView titleText;
    public EditText answerInput;

    public TextView answerTextView;
    public TextView promptText;
    public TextView answerText;
    public Button hintButton2;
    public Button choiceButton1;
    public Button choiceButton2;
    public Button choiceButton3;
    public Button choiceButton4;
    public Button choiceButton5;

    //录音按钮和变量
    public WaveLineView waveView;
    public MediaRecorder recorder = null;
    public ImageView recordIcon;
    public boolean answered = false;

    public int baseIndex;
    public int currentIndex;

    public LayoutInflater layoutInflater;
    public RelativeLayout containerLayout;

    public boolean isKanaMode = false;
    public List<LettersModel> questions;

    /**
     * 根据当前题目的类型加载题面与选项，并切换到对应的视图。
     */
    public final void showItem(){
        // The previous page view must be detached before another is attached. Otherwise adding the
        // same layout again, as branches 5 and 8 both do with answerLayout2, throws. Branches are
        // tested in order and the first match wins. If no branch matches, the old view stays
        // removed and nothing is added.
        containerLayout.removeView(currentLayout);
        //1
       if (phrases.get(currentIndex).contains(getString(R.string.a1))) {
           activeMap = phraseMap;
           String choiceString = choiceEntries.get(currentIndex);
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
           nextButton.setEnabled(false);
           nextButton.setBackgroundResource(R.drawable.next_no);
           currentLayout = defaultLayout;
           containerLayout.addView(currentLayout);


           // The substrings treat a1, a2 and a3 as positions of one-character separators. The
           // fourth option is everything after a3, and any '-' inside an option text shifts the
           // split.
           int a1 = indexOfNthChar(choiceString, 1,'-');
           int a2 = indexOfNthChar(choiceString, 2,'-');
           int a3 = indexOfNthChar(choiceString, 3,'-');
           String str1 = choiceString.substring(0, a1);
           String str2 = choiceString.substring(a1+1, a2);
           String str3= choiceString.substring(a2+1, a3);
           String str4 = choiceString.substring(a3+1);
           choiceOneButton.setText(str1);
           choiceTwoButton.setText(str2);
           choiceThreeButton.setText(str3);
           choiceFourButton.setText(str4);
           itemTitle.setText(phrases.get(currentIndex));
           String audio = "";
           // Walks the map for an equal key, the same result as a get call. With no match, audio
           // stays "" and that is what gets played.
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(phrases2.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           audioPlayer.playAsset(this,audio );

           choiceOneButton.setEnabled(true);
           choiceTwoButton.setEnabled(true);
           choiceThreeButton.setEnabled(true);
           choiceFourButton.setEnabled(true);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);

       } //2
        else if(phrases.get(currentIndex).contains(getString(R.string.a8))|phrases.get(currentIndex).contains(getString(R.string.a23))|phrases.get(currentIndex).contains(getString(R.string.a29))) {
            activeMap = phraseMap;
           currentLayout = dialogueLayout;
           containerLayout.addView(currentLayout);
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }

           nextButton.setEnabled(false);
           nextButton.setBackgroundResource(R.drawable.next_no);
           setupAnswerButtons();

           String choiceString = choiceEntries.get(currentIndex);
           int a1 = indexOfNthChar(choiceString, 1,'-');
           int a2 = indexOfNthChar(choiceString, 2,'-');
           int a3 = indexOfNthChar(choiceString, 3,'-');
           String str1 = choiceString.substring(0, a1);
           String str2 = choiceString.substring(a1+1, a2);
           String str3= choiceString.substring(a2+1, a3);
           String str4 = choiceString.substring(a3+1);
           answerOneButton.setText(str1);
           answerTwoButton.setText(str2);
           answerThreeButton.setText(str3);
           answerFourButton.setText(str4);

           hintView.setText(phrases.get(currentIndex));
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
       } //3
        else if(phrases.get(currentIndex).contains(getString(R.string.a13))) {
           // This page shows the answer directly. The next button is hidden, the feedback bar is
           // shown in orange without its title, and selectedAnswer is set to the current phrase.
           currentLayout = explanationLayout;
           containerLayout.addView(currentLayout);
           feedbackLayout.setVisibility(View.VISIBLE);

           TextView textTitle=(TextView)findViewById(R.id.feedback_text);
           feedbackLayout.setBackgroundColor(getResources().getColor(R.color.color_orange));
           textTitle.setVisibility(View.GONE);

           nextButton.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           setupAudioControls();
           headerText.setText(phrases.get(currentIndex));
           phraseView.setText(phrases2.get(currentIndex));

           // activeMap is only reassigned in branches 1 and 2. Here it holds whatever an earlier
           // item left, or the empty initial map.
           String audio = "";
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(phrases2.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           String hira = "";
           // Finds the model whose kana text, or display text outside kana mode, equals the
           // current phrase. Its hiragana resource name is resolved when found. Otherwise the
           // label shows the audio name, which may be empty.
           for (int i=0; i<questions.size(); i++) {
               String pra = "";

               if (isKanaMode){
                   pra=(questions.get(i)).getKanaText();
               }else {

                   pra=(questions.get(i)).getDisplayText();
               }

               if(phrases2.get(currentIndex).equals(pra)) {
                   hira =(questions.get(i)).getHiraganaResName();
                   break;
               }

           }

           audioPlayer.playAsset(this,audio );
           hiraganaView.setText(audio);
           if (hira.length()>0) {
               hiraganaView.setText(ResourceUtil.getStringByName(this,hira));
           } else {
               hiraganaView.setText(audio);
           }
           selectedAnswer = phrases2.get(currentIndex);
       } //4
        else if(phrases.get(currentIndex).contains(getString(R.string.a10))) {
           currentLayout = grammarLayout;
           containerLayout.addView(currentLayout);
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           nextButton.setEnabled(false);
           nextButton.setBackgroundResource(R.drawable.next_no);
           // No options are split in this branch. setupAnswerViews fills the page on its own.
           setupAnswerViews();
       }//5
        else if(phrases.get(currentIndex).contains(getString(R.string.a19))) {
           currentLayout = answerLayout2;
           containerLayout.addView(currentLayout);
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
           nextButton.setEnabled(false);
           nextButton.setBackgroundResource(R.drawable.next_no);
           setupAudioControls2();
           hintButton2.setVisibility(View.GONE);

           String choiceString = choiceEntries.get(currentIndex);
           int a1 = indexOfNthChar(choiceString, 1,'-');
           int a2 = indexOfNthChar(choiceString, 2,'-');
           int a3 = indexOfNthChar(choiceString, 3,'-');
           // This layout takes five options, so four separators are needed. "A-B-C-D-E" gives A
           // through E, and a string with fewer separators cannot fill all five.
           int a4 = indexOfNthChar(choiceString, 4,'-');
           String str1 = choiceString.substring(0, a1);
           String str2 = choiceString.substring(a1+1, a2);
           String str3= choiceString.substring(a2+1, a3);
           String str4 = choiceString.substring(a3+1, a4);
           String str5 = choiceString.substring(a4+1);


           // Each entry is tested by value first, then by key. HashMap order is unspecified, so if
           // one entry matches by value and another by key, either may win. A key match shows the
           // value resolved as a string resource name.
           for (Map.Entry<String, String> entry : exampleAudioLookup.entrySet()) {
               if (entry.getValue().equals(phrases2.get(currentIndex))){
                   answerTextView.setText(entry.getKey());
                   break;
               } else if (entry.getKey().equals(phrases2.get(currentIndex))){
                   answerTextView.setText(ResourceUtil.getStringByName(this,entry.getValue()));
                   break;
               }
           }


           choiceButton1.setText(str1);
           choiceButton2.setText(str2);
           choiceButton3.setText(str3);
           choiceButton4.setText(str4);
           choiceButton5.setText(str5);

           promptText.setText(phrases.get(currentIndex));
           answerText.setText("");
       } //6
        else if(phrases.get(currentIndex).contains(getString(R.string.a2))) {
           currentLayout = answerLayout;
           containerLayout.addView(currentLayout);
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }

           nextButton.setEnabled(false);
           nextButton.setBackgroundResource(R.drawable.next_no);
           setupAnswerTwo();
           String choiceString = choiceEntries.get(currentIndex);
           int a1 = indexOfNthChar(choiceString, 1,'-');
           int a2 = indexOfNthChar(choiceString, 2,'-');
           int a3 = indexOfNthChar(choiceString, 3,'-');
           int a4 = indexOfNthChar(choiceString, 4,'-');
           String str1 = choiceString.substring(0, a1);
           String str2 = choiceString.substring(a1+1, a2);
           String str3= choiceString.substring(a2+1, a3);
           String str4 = choiceString.substring(a3+1, a4);
           String str5 = choiceString.substring(a4+1);
           correctLabel.setText(phrases.get(currentIndex));
           optionOneButton.setText(str1);
           optionTwoButton.setText(str2);
           optionThreeButton.setText(str3);
           optionFourButton.setText(str4);
           optionFiveButton.setText(str5);
           String audio = "";
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(phrases2.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           audioPlayer.playAsset(this,audio );
           answerResultText.setText("");
       } //7
        else if(phrases.get(currentIndex).contains(getString(R.string.b1))) {
           currentLayout = contentLayout;
           containerLayout.addView(currentLayout);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           setupAnswerViews2();
           titleText.setText(phrases.get(currentIndex));
           String audio = "";
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(phrases2.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           audioPlayer.playAsset(this,audio );
           answerInput.setText("");
       } //8
        else if(phrases.get(currentIndex).contains(getString(R.string.a20))) {
           currentLayout = answerLayout2;
           containerLayout.addView(currentLayout);
           nextButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }

           nextButton.setEnabled(false);
           nextButton.setBackgroundResource(R.drawable.next_no);
           setupAudioControls2();
           hintButton2.setVisibility(View.VISIBLE);


           String choiceString = choiceEntries.get(currentIndex);
           int a1 = indexOfNthChar(choiceString, 1,'-');
           int a2 = indexOfNthChar(choiceString, 2,'-');
           int a3 = indexOfNthChar(choiceString, 3,'-');
           int a4 = indexOfNthChar(choiceString, 4,'-');
           String str1 = choiceString.substring(0, a1);
           String str2 = choiceString.substring(a1+1, a2);
           String str3= choiceString.substring(a2+1, a3);
           String str4 = choiceString.substring(a3+1, a4);
           String str5 = choiceString.substring(a4+1);

           for (Map.Entry<String, String> entry : exampleAudioLookup.entrySet()) {
               if (entry.getValue().equals(phrases2.get(currentIndex))){
                   answerTextView.setText(entry.getKey());
                   break;
               } else if (entry.getKey().equals(phrases2.get(currentIndex))){
                   // Unlike branch 5, a key match shows the raw value. Here the choice texts, not
                   // the answer, are resolved as resource names.
                   answerTextView.setText(entry.getValue());
                   break;
               }
           }

           choiceButton1.setText(ResourceUtil.getStringByName(this,str1));
           choiceButton2.setText(ResourceUtil.getStringByName(this,str2));
           choiceButton3.setText(ResourceUtil.getStringByName(this,str3));
           choiceButton4.setText(ResourceUtil.getStringByName(this,str4));
           choiceButton5.setText(ResourceUtil.getStringByName(this,str5));

           promptText.setText(phrases.get(currentIndex));
           answerText.setText("");
       }
    }

    /**
     * 开始麦克风录音。
     *
     * @param filePath 录音文件的绝对路径
     */
    @SuppressLint("LongLogTag")
    public final void startRecording(String filePath) {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: source, then format, then file and encoder, then prepare
        // before start. Moving setOutputFormat after the encoder or file call makes the recorder
        // throw.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // answered becomes true even when prepare or start threw. The exception is only printed.
        answered = true;
    }

    /**
     * 停止录音并释放 {@link MediaRecorder}。
     */
    @SuppressLint("LongLogTag")
    public final void stopRecording() {
        try {
            // stop throws when nothing valid was recorded, for example when it is called right
            // after start. In that case release is skipped and recorder keeps its reference. A
            // null recorder is also caught here. answered and the icons are reset in every case.
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        answered = false;
        waveView.setVisibility(View.GONE);
        recordIcon.setImageResource(R.drawable.practice_4);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeAnyWhere(true);
        setContentView(R.layout.activity_practice_four);
        Intent intent = getIntent();
        baseIndex = intent.getIntExtra("PRAME_TYPE", 0);

        // 换算传入的类型索引
        if (baseIndex < 27) {
            isKanaMode = true;
            baseIndex = baseIndex;
        } else {
            isKanaMode = false;
            baseIndex = baseIndex - 27;

        }


        // Maps the lesson number to a starting offset. The usual rule is n*5-4, and higher lessons
        // subtract more. Examples: 0 and 1 give 1, 3 gives 11, 8 gives 36, 9 gives 39, 10 gives
        // 41, 11 to 15 give 47 to 67 in steps of 5, 16 gives 70, 17 gives 73, and from 18 on each
        // lesson adds 3, so 26 gives 100. The `|` operator evaluates every comparison.
        if (baseIndex == 0 | baseIndex == 1) {
            baseIndex = 1;
        } else if (baseIndex == 9) {
            baseIndex = (baseIndex * 5)-4-2;
        } else if (baseIndex == 10) {
            baseIndex = (baseIndex * 5) - 4- 5;
        } else if (baseIndex == 11 | baseIndex == 12 | baseIndex == 13 | baseIndex == 14 ) {
            baseIndex = (baseIndex * 5) - 4- 4;
        } else if (baseIndex == 15 ) {
            baseIndex = (baseIndex * 5) - 4- 4;
        } else if (baseIndex == 16 ) {
            baseIndex = (baseIndex * 5) - 4- 6;
        } else if (baseIndex == 17 ) {
            baseIndex = (baseIndex * 5) - 4- 8;
        } else if (baseIndex == 18 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2;
        } else if (baseIndex == 19 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2;
        } else if (baseIndex == 20 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2;
        } else if (baseIndex == 21 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2;
        } else if (baseIndex == 22 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2;
        } else if (baseIndex == 23 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2;
        } else if (baseIndex == 24 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2-2;
        } else if (baseIndex == 25 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2-2-2;
        } else if (baseIndex == 26 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2-2-2-2;
        } else {
            baseIndex = (baseIndex * 5) - 4 ;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, the app-specific Downloads directory is used. If external storage
            // is unavailable it returns null, and the static audioDirectory keeps its earlier
            // value, or null on first use.
            File musicDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (musicDir != null) {
                audioDirectory = musicDir.getAbsolutePath() + "/";
            }
        } else {
            // Before Q, a hidden folder at the external storage root is used. mkdir creates only
            // the last level and its result is not checked. audioDirectory is static, so every
            // instance shares it.
            audioDirectory = Environment.getExternalStorageDirectory() + "/.japanese/";
            File dir1 = new File(audioDirectory);
            if (!dir1.exists()) {
                dir1.mkdir();
                Log.i("PracticeWhatYouListenLetterOneActivity", "创建文件：" + audioDirectory);
            }
        }
        audioPlayer = new AudioPlayer();

        layoutInflater = LayoutInflater.from(this);
        containerLayout=findViewById(R.id.content);
        View defaultLayout0 = layoutInflater.inflate(R.layout.listen_main, null);
        // Each layout is added to containerLayout later, and a view that still has a parent cannot
        // be added. So each id must belong to the root of its inflated file: findViewById also
        // matches the view it is called on. Inflating with a null parent drops the root's XML
        // layout params.
        defaultLayout = defaultLayout0.findViewById(R.id.default_layout);
        View dialogueLayout0 = layoutInflater.inflate(R.layout.listen_main_dialogue, null);
        dialogueLayout = dialogueLayout0.findViewById(R.id.dialogue_layout);
        View answerLayout0 = layoutInflater.inflate(R.layout.listen_main_answer, null);
        answerLayout = answerLayout0.findViewById(R.id.answer_layout);
        View answerLayout2_0 = layoutInflater.inflate(R.layout.listen_main_answer2, null);
        answerLayout2 = answerLayout2_0.findViewById(R.id.answer_layout2);
        View grammarLayout0 = layoutInflater.inflate(R.layout.listen_main_grammar, null);
        grammarLayout = grammarLayout0.findViewById(R.id.grammar_layout);
        View explanationLayout0 = layoutInflater.inflate(R.layout.listen_main_explanation, null);
        explanationLayout = explanationLayout0.findViewById(R.id.explanation_layout);
        View contentLayout0 = layoutInflater.inflate(R.layout.listen_main_click_finish, null);
        contentLayout = contentLayout0.findViewById(R.id.content_layout);
        View answerLayout2_1 = layoutInflater.inflate(R.layout.listen_main_answer_expand, null);
        answerRowTwo = answerLayout2_1.findViewById(R.id.answer_row_two);
        currentLayout=defaultLayout;
        containerLayout.addView(currentLayout);

        //初始化数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDataBase database = AppDataBase.getInstance(PracticeWhatYouListenLetterOneActivity.this);
                    LettersDao wordDao = database.getWordDao();
                    questions = wordDao.getAll();
                    Log.i("PracticeWhatYouListenLetterOneActivity", questions.toString());
                    // The message is sent only after questions is assigned. If getAll throws, no
                    // message is sent and questions stays null. Branch 3 of showItem reads
                    // questions.size(), so it must not run before this load.
                    uiHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        int adPosition = AdConfig.adPosition;
        StartupHelper.onActivityCreated();
    }

    @Override
    public void onPause() {
        pauseTimeMillis = System.currentTimeMillis();
        // The session time runs from the last onResume to now. onResume always runs before
        // onPause, so resumeTimeMillis is set by the time this is called.
        new DailyTimeUpdater().update(this, resumeTimeMillis, pauseTimeMillis);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded after super.onResume, so time spent inside the super call is not counted.
        resumeTimeMillis = System.currentTimeMillis();
    }
}
