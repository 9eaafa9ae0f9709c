package com.taltanix.japanesephrases.activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.japanesephrases.R;

import app.model.LettersModel;
import app.util.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Screen that plays a letter's audio, lets the learner record and compare, and checks typed
 * answers against a window of five letters, selectTypeTest positions baseInit-1 through
 * baseInit+3.
 */
public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {

    public static String audiodirs;
    public int currentIndex;
    public TextView tv_showright;
    public TextView tv_skip;
    public EditText et_input;
    public Button btn_hint;
    public TextView tv_truno;
    public int baseInit;
    public TextView tv_cunb;
    public AudioPlayer audioPlayer;
    public TextView tv_soucre;
    public ImageView iv_bofang;
    public ImageView iv_yuanbiao;
    public ImageView iv_yuyin;
    public WaveLineView iv_play;
    public int wrongCount;
    public Button btn_back;
    public LayoutInflater mInflater;
    public Button btn_1;
    public Button btn_2;
    public Button btn_3;
    public Button btn_4;
    public List<LettersModel> selectedTypeTest;
    public TextView tv_score;
    public Button btn_next2;
    public TextView tv_title;
    public RelativeLayout rl_right;
    public TextView tv_tips;
    public TextView tv_result;
    /**
     * Only answers[0] and answers[3] are read here, as offsets from baseInit-1, so the array needs
     * at least four elements.
     */
    public int[] answers;
    public TextView tv_answer;
    public Button btn_next;
    public RelativeLayout rl_xiayige;
    /**
     * Expected answer for each question, index-aligned with phrases: phrases.get(i) is the prompt
     * and phrases2.get(i) the answer.
     */
    public List<String> phrases2;
    /**
     * One fewer entry than phrases2, since index 0 adds nothing, so selectItems.get(j) is built
     * from phrases2.get(j).
     */
    public List<String> selectItems;
    /**
     * Stays null until the learner types, so skipping before any input always counts as wrong.
     */
    public String selectedAnswer;
    public String tureanswer;
    public List<String> phrases = new ArrayList<>();
    public List<String> selectresultItem = new ArrayList<>();
    public List<String> selectItems1 = new ArrayList<>();
    public List<String> answerOptions = new ArrayList<>();
    /**
     * Hiragana, roman and example strings share one key space, so a later letter whose string
     * repeats an earlier key overwrites its audio.
     */
    public Map<String, String> phraseMap = new HashMap<>();
    public Map<String, String> activeMap = new HashMap<>();
    public Map<String, String> exampleAudioLookup = new HashMap<>();
    /**
     * mediaPlayer and mediaclick are stopped in each other's click handlers so that only one plays
     * at a time.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public MediaPlayer mediaclick = new MediaPlayer();


    /**
     * Needs phrases already built and btn_next2 already assigned, because both are used before any
     * listener is set.
     */
    public final void setupAudioControls() {
        tv_truno = (TextView) findViewById(R.id.tv_truno);
        tv_cunb = (TextView) findViewById(R.id.tv_cunb);
        tv_soucre = (TextView) findViewById(R.id.tv_soucre);
        iv_bofang = (ImageView) findViewById(R.id.iv_bofang);
        iv_yuanbiao = (ImageView) findViewById(R.id.iv_yuanbiao);
        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
        iv_play = (WaveLineView) findViewById(R.id.iv_play);


        tv_truno.setText(phrases.get(currentIndex));
        iv_play.setVisibility(View.VISIBLE);
        btn_next2.setVisibility(View.GONE);

        // The recording file is named after the prompt text of the current question, so questions
        // with the same prompt share one file.
        String  audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";

        File mRecAudioFile = new File(audioFileName);
        iv_yuyin.setImageResource(R.drawable.practice_yuyin);

        // remove a leftover recording for this question
        if (mRecAudioFile.exists()) {
            boolean a = mRecAudioFile.delete();
            // The delete result is only logged; a failed delete lets the old recording remain.
            Log.i("exists", String.valueOf(a));
        }

        iv_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click first stops the other player, then either stops mediaclick or, if it was
                // idle, plays the recording, so repeated clicks toggle.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    iv_bofang.setImageResource(R.drawable.practice_bofang2);
                }
                if (mediaclick.isPlaying()){
                    mediaclick.stop();
                    iv_yuyin.setImageResource(R.drawable.easy);
                }

                else {
                    iv_bofang.setImageResource(R.drawable.practice_bofang2);
                    String  audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";
                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                    showAnswerText(PracticeWhatYouListenLetterOneActivity.this, audioFileName);
                    iv_play.j();
                    iv_play.setVisibility(View.GONE);
                }
            }
        });
        iv_bofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping mediaclick first keeps the two players from overlapping.
                if (mediaclick.isPlaying()){
                    mediaclick.stop();
                    iv_yuyin.setImageResource(R.drawable.easy);
                }

                if (!mediaPlayer.isPlaying()) {
                    // When this returns true the next question loads before the audio lookup
                    // below, so the lookup uses currentIndex as loadNextQuestion leaves it.
                    if (isAnswered(PracticeWhatYouListenLetterOneActivity.this)) {
                        iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                        iv_play.j();
                        loadNextQuestion(PracticeWhatYouListenLetterOneActivity.this);
                    }
                    // Linear scan equal to a map lookup; inputAddress stays empty when no key
                    // matches the expected answer.
                    String inputAddress = "";
                    for (Map.Entry<String, String> entry : activeMap.entrySet()) {
                        String mapKey = entry.getKey();
                        if (mapKey.equals(phrases2.get(currentIndex))){
                            inputAddress = entry.getValue();
                            break;
                        }
                    }
                    showQuestionText(PracticeWhatYouListenLetterOneActivity.this,inputAddress);
                    iv_bofang.setImageResource(R.drawable.practice_bofang);
                } else {
                    mediaPlayer.stop();
                    iv_bofang.setImageResource(R.drawable.practice_bofang2);
                }
            }
        });


        // The answered branch advances and replays the recording; otherwise playback stops and the
        // recording is treated as a wrong attempt.
        iv_yuanbiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_play.setVisibility(View.VISIBLE);
                if (isAnswered(PracticeWhatYouListenLetterOneActivity.this)) {
                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                    loadNextQuestion(PracticeWhatYouListenLetterOneActivity.this);
                    iv_play.j();
                    btn_next2.setVisibility(View.VISIBLE);
                    // Built after loadNextQuestion, so the path follows the index that call leaves
                    // behind.
                    String  audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";

                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                    showAnswerText(PracticeWhatYouListenLetterOneActivity.this, audioFileName);
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        iv_bofang.setImageResource(R.drawable.practice_bofang2);
                    }
                    if (mediaclick.isPlaying()) {
                        mediaclick.stop();
                        iv_yuyin.setImageResource(R.drawable.easy);
                    }
                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable3);
                    String audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";
                    showWrongAnswer(PracticeWhatYouListenLetterOneActivity.this, audioFileName);
                    iv_play.h();
                }
            }
        });
    }

    public final void setupAnswerViews() {
        tv_showright = (TextView) findViewById(R.id.tv_showright);
        et_input = (EditText) findViewById(R.id.et_input);
        btn_hint = (Button) findViewById(R.id.btn_hint);
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        // Keyboard is requested right after focus so typing can start without a tap on the field.
        InputMethodManager imm = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_input, 0);


        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView et_skip = (TextView) findViewById(R.id.et_input);
                hideKeyboard();
                Log.i("tv_skip", "tv_skip");
                // Comparison is exact and case-sensitive against the text captured by the
                // TextWatcher below.
                String answer = phrases2.get(currentIndex);
                if (answer.equals(selectedAnswer)) {
                    TextView tv_sk_showyes = (TextView) findViewById(R.id.tv_sk_showyes);
                    rl_right.setBackgroundColor(getResources().getColor(R.color.colorgreen));
                    tv_sk_showyes.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);
                } else {
                    // A wrong skip always raises wrongCount, whether or not a life can be taken.
                    wrongCount++;
                    rl_xiayige.setVisibility(View.VISIBLE);
                    getWrongAnswerView(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.VISIBLE);
                    TextView tv_da = (TextView) findViewById(R.id.tv_da);
                    tv_da.setText(getString(R.string.tv_der_answer) + " " + answer);
                    // A life is taken only while the count is above zero, so it never drops below
                    // zero.
                    int a = sp.getLifeCount();
                    if (a > 0) {
                        sp.setLifeCount(--a);
                        // The recovery start time is set only at the first lost life, so further
                        // losses do not restart the timer.
                        if (sp.getLifeRecoverTime().equals("")) {
                            long curren = System.currentTimeMillis();
                            sp.setLifeRecoverTime(String.valueOf(curren));
                        }
                        getLifeCountView(PracticeWhatYouListenLetterOneActivity.this).setText(String.valueOf(sp.getLifeCount()));
                    } else {
                        // With zero lives and no unlimited lives, this screen is replaced by
                        // PracticeNoLifeActivity; with unlimited lives the wrong-answer panel
                        // simply stays shown.
                        if (!sp.hasUnlimitedLives()) {
                            Intent intent1 = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeNoLifeActivity.class);
                            startActivity(intent1);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                        }
                    }
                }

            }
        });


        RelativeLayout layout_right = (RelativeLayout) findViewById(R.id.rl_right);
        LinearLayout LL_xiayige = (LinearLayout) findViewById(R.id.LL_xiayige);

        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }

        });
        LL_xiayige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // Plays the stored audio for the current expected answer, looked up the same way as in the
        // iv_bofang listener.
        btn_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String audioadd = "";
                for (Map.Entry<String, String> entry : activeMap.entrySet()) {
                    String mapKey = entry.getKey();
                    if (mapKey.equals(phrases2.get(currentIndex))){
                        audioadd = entry.getValue();
                        break;
                    }
                }
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, audioadd);
                hideKeyboard();
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps selectedAnswer in step with every edit, including clearing the field.
                selectedAnswer = et_input.getText().toString();
            }
        });
    }


    public final void setupBackButton() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads selectedTypeTest from baseInit-1 to baseInit+3, so baseInit must be at least 1 and the
     * list must hold at least baseInit+4 letters; for example, baseInit 1 needs five letters.
     */
    public final void buildQuestionLists() {
        // Each of the 34 prompts added here must match the answer at the same position in
        // phrases2; inserting or removing one shifts every later question.
        phrases.add(this.getResources().getString(R.string.tv_sets));//0

        phrases.add(this.getResources().getString(R.string.tv_sets));//1

        String j30 = this.getResources().getString(R.string.tv_Insidethis);
        phrases.add(j30 + "  \" " + selectedTypeTest.get(baseInit-1).getRoman() + " \"");//2

        phrases.add(this.getResources().getString(R.string.tv_sets));//3

        phrases.add(j30 + "  \" " + selectedTypeTest.get(baseInit).getRoman() + " \"");//4

        String cunz = this.getResources().getString(R.string.sounds);
        phrases.add(cunz + "  \" " + selectedTypeTest.get(baseInit-1).getHiragana() + " \"");//5

        phrases.add(this.getResources().getString(R.string.tv_sets));//6

        phrases.add(j30 + "  \" " + selectedTypeTest.get(baseInit+1).getRoman() + " \"");//7

        phrases.add(cunz + "  \" " + selectedTypeTest.get(baseInit).getHiragana() + " \"");//8


        phrases.add(this.getResources().getString(R.string.tv_cd));//9
        phrases.add(this.getResources().getString(R.string.tv_sets));//10

        phrases.add(j30 + "  \" " + selectedTypeTest.get(baseInit+2).getRoman() + " \"");//11

        phrases.add(cunz + "  \" " + selectedTypeTest.get(baseInit+1).getHiragana() + " \"");//12


        phrases.add(this.getResources().getString(R.string.tv_cd));//13

        phrases.add(j30 + "  \" " + selectedTypeTest.get(baseInit+3).getRoman() + " \"");//14

        phrases.add(cunz + "  \" " + selectedTypeTest.get(baseInit+2).getHiragana() + " \"");//15

        phrases.add(this.getResources().getString(R.string.tv_cd));//16

        phrases.add(cunz + "  \" " + selectedTypeTest.get(baseInit+3).getHiragana() + " \"");//17

        phrases.add(this.getResources().getString(R.string.tv_cd));//18

        phrases.add(this.getResources().getString(R.string.tv_cd));//19

        phrases.add(this.getResources().getString(R.string.tv_idea));//20
        phrases.add(this.getResources().getString(R.string.Idea_first));//21
        phrases.add(this.getResources().getString(R.string.Idea_first));//22

        phrases.add(this.getResources().getString(R.string.Idea_mouse_origin));//23
        phrases.add(this.getResources().getString(R.string.Idea_mouse_origin));//24

        phrases.add(this.getResources().getString(R.string.Idea_great_answer_phrase));//25
        phrases.add(this.getResources().getString(R.string.Idea_great_answer_phrase));//26

        String wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit-1).getHiragana() +"”";
        phrases.add(wenjuh);//27
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit).getHiragana() +"”";
        phrases.add(wenjuh);//28
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit+1).getHiragana() +"”";
        phrases.add(wenjuh);//29
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit+2).getHiragana() +"”";
        phrases.add(wenjuh);//30
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit+3).getHiragana() +"”";
        phrases.add(wenjuh);//31

        wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit-1).getHiraganaExample() +"”";
        phrases.add(wenjuh);//32
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ selectedTypeTest.get(baseInit).getHiraganaExample() +"”";
        phrases.add(wenjuh);//33

        //音频路径
        for (LettersModel type : selectedTypeTest) {


            // Null fields are skipped so no null key is stored; a letter without a hiragana or
            // roman form gets no audio entry for it.
            if (type.getHiragana() != null) {
                phraseMap.put(type.getHiragana(), type.getVoice());
            }


            if (type.getRoman() != null) {
                phraseMap.put(type.getRoman(), type.getVoice());
            }


            if (type.getHiraganaExample() != null) {
                phraseMap.put(type.getHiraganaExample(), type.getHiraganaExampleVoice());
            }

        }

        // Replaces any earlier map and links each example to its hiragana tips rather than to a
        // voice.
        exampleAudioLookup = new HashMap<>();
        for (LettersModel type : selectedTypeTest) {
            if (type.getHiraganaExample() != null) {
                exampleAudioLookup.put(type.getHiraganaExample(), type.getHiraganaTips());
            }
        }

        for(int i=0; i<selectedTypeTest.size();i++){
            System.out.println(i + "---getRoman:" + selectedTypeTest.get(i).getRoman() + "---getHiragana()："
                    + selectedTypeTest.get(i).getHiragana() +"---getHiraganaExample()："
                    + selectedTypeTest.get(i).getHiraganaExample());
        }


        // Same order as the numbered prompts above; each position reuses a letter at a fixed
        // offset from baseInit.
        phrases2 = new ArrayList<>();
        phrases2.add(selectedTypeTest.get(baseInit-1).getRoman());//0
        phrases2.add(selectedTypeTest.get(baseInit).getRoman());//1
        phrases2.add(selectedTypeTest.get(baseInit-1).getHiragana());//2
        phrases2.add(selectedTypeTest.get(baseInit+1).getRoman());//3
        phrases2.add(selectedTypeTest.get(baseInit).getHiragana());//4
        phrases2.add(selectedTypeTest.get(baseInit-1).getRoman());//5
        phrases2.add(selectedTypeTest.get(baseInit+2).getRoman());//6
        phrases2.add(selectedTypeTest.get(baseInit+1).getHiragana());//7
        phrases2.add(selectedTypeTest.get(baseInit).getRoman());//8
        phrases2.add(selectedTypeTest.get(baseInit-1).getHiragana());//9
        phrases2.add(selectedTypeTest.get(baseInit+3).getRoman());//10
        phrases2.add(selectedTypeTest.get(baseInit+2).getHiragana());//11
        phrases2.add(selectedTypeTest.get(baseInit+1).getRoman());//12
        phrases2.add(selectedTypeTest.get(baseInit).getHiragana());//13
        phrases2.add(selectedTypeTest.get(baseInit+3).getHiragana());//14
        phrases2.add(selectedTypeTest.get(baseInit+2).getRoman());//15
        phrases2.add(selectedTypeTest.get(baseInit+1).getHiragana());//16
        phrases2.add(selectedTypeTest.get(baseInit+3).getRoman());//17
        phrases2.add(selectedTypeTest.get(baseInit+2).getHiragana());//18
        phrases2.add(selectedTypeTest.get(baseInit+3).getHiragana());//19
        // Fixed answer string for question 20 instead of a letter field.
        phrases2.add("123456789");//20
        // Adds answers[0] or answers[3] to baseInit-1; for example, baseInit 5 and answers[0] 2
        // read the letter at position 6, which must still be inside the list.
        phrases2.add(selectedTypeTest.get(baseInit-1+answers[0]).getHiraganaTips());//21
        phrases2.add(selectedTypeTest.get(baseInit-1+answers[3]).getHiraganaTips());//22
        phrases2.add(selectedTypeTest.get(baseInit-1+answers[0]).getHiraganaExample());//23
        phrases2.add(selectedTypeTest.get(baseInit-1+answers[3]).getHiraganaExample());//24
        phrases2.add(selectedTypeTest.get(baseInit-1+answers[0]).getHiraganaExample());//25
        phrases2.add(selectedTypeTest.get(baseInit-1+answers[3]).getHiraganaExample());//26
        phrases2.add(selectedTypeTest.get(baseInit-1).getHiragana());//27
        phrases2.add(selectedTypeTest.get(baseInit).getHiragana());//28
        phrases2.add(selectedTypeTest.get(baseInit+1).getHiragana());//29
        phrases2.add(selectedTypeTest.get(baseInit+2).getHiragana());//30
        phrases2.add(selectedTypeTest.get(baseInit+3).getHiragana());//31
        phrases2.add(selectedTypeTest.get(baseInit-1).getHiraganaExample());//32
        phrases2.add(selectedTypeTest.get(baseInit).getHiraganaExample());//33
        for (String s: phrases2) {
            System.out.println("corectanswer----------" + s);
        }
        System.out.println("corectanswer---get-------" +phrases.get(1));


        // answer choices for each question, built from the previous question's answer
        selectItems = new ArrayList<>();
        // The loop only runs over indexes 0 to 33, and index 0 reaches the default branch and adds
        // nothing.
        for (int i=0; i<phrases2.size(); i++){
            switch (i){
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
                    // Choice strings are built from the letter just before index i, with five as
                    // the count passed to each builder.
                    String wodeAnswer = buildRomanChoices(phrases2.get(i - 1), 5);
                    selectItems.add(wodeAnswer);
                    break;
                case 3:
                case 5:
                case 8:
                case 12:
                case 15:
                    String wodeAnswer2 = buildHiraganaChoices(phrases2.get(i-1),5);
                    selectItems.add(wodeAnswer2);
                    break;
                case 10:
                case 14:
                case 17:
                case 19:
                case 20:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                    // These positions reuse the plain previous answer instead of a generated
                    // choice set.
                    selectItems.add(phrases2.get(i-1));
                    break;
                case 21:
                    // Adds an empty entry at this position so the entries after it stay in order.
                    String daias = "";
                    selectItems.add(daias);
                    break;
                case 22:
                case 23:
                    String wodeAnswer3 = buildTipChoices(phrases2.get(i-1),5);
                    selectItems.add(wodeAnswer3);
                    break;
                case 24:
                case 25:
                case 26:
                case 27:
                    String wodeAnswer4 = buildExampleChoices(phrases2.get(i-1),5);
                    selectItems.add(wodeAnswer4);
                    break;
                default:
                    break;
            }
            // Leaves the quiz on the first question after the lists are built.
            currentIndex = 0;
        }

    }

}
