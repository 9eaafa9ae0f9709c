package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.util.AudioPlayer;
import com.taltanix.japanesephrases.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity{
    public List<String> phrases = new ArrayList<String>();
    public List<String> choiceEntries ;
	public AudioPlayer audioPlayer;

	public List<String> phrases2;

	public Button playButton, answerButton, answerOneButton, answerTwoButton, answerThreeButton, answerFourButton, previousButton, choiceOneButton, choiceTwoButton, choiceThreeButton, choiceFourButton, nextButton;
	public TextView itemTitle, hintView, lifeCountView;
	public ProgressBar progressBar;
	public ImageView headerIcon, feedbackImage;
    public String selectedAnswer;
    public RelativeLayout contentLayout, answerLayout2, dialogueLayout, answerLayout, answerRowOne, optionsLayout;
    public LayoutInflater layoutInflater;
    public Map<String, String> phraseMap = new HashMap<String, String>();
    public Map<String, String> activeMap = new HashMap<String, String>();

    public int currentIndex;
    public int baseIndex;

    // Returns the indices from baseIndex - 1 on, in random order.
    public int[] shuffledOffsetIndices(int size) {
        // A size of 0 returns an empty array without drawing, and a negative size throws
        // NegativeArraySizeException here.
        int[] result = new int[size];
        List<Integer> candidates = new ArrayList<Integer>();
        List<Integer> picked = new ArrayList<Integer>();
        System.out.println("indexindex-size--" + size);
        int count = 0;
        for (int i = 0; i < size; i++) {
            System.out.println("indexindex-size-index-" + baseIndex);
            // With baseIndex 3 and size 4 the candidates are 2, 3, 4 and 5. A baseIndex of 0 makes
            // the first value -1.
            candidates.add(baseIndex + i - 1);
        }
        while (picked.size() != size) {
            // Each draw can land on any of the size slots and is retried on a repeat, so the
            // number of draws is random. On average it is size times the harmonic number of size,
            // e.g. 5 × 2.28 ≈ 11.4 draws for five items, and each retry also scans picked
            // linearly.
            int value = candidates.get((int) (Math.random() * size));
            if (picked.contains(value)) {
                continue;
            }
            result[count] = value;
            picked.add(value);
            count++;
        }
        return result;
    }

    // Returns the indices 0 to size - 1 in random order.
    public int[] shuffledIndices(int size) {
        // A size of 0 returns an empty array, and a negative size throws
        // NegativeArraySizeException here.
        int[] result = new int[size];
        List<Integer> candidates = new ArrayList<Integer>();
        List<Integer> picked = new ArrayList<Integer>();
        int count = 0;
        for (int i = 0; i < size; i++) {
            candidates.add(i);
        }
        while (picked.size() != size) {
            // Repeats are redrawn, so the loop ends only once every index 0 to size - 1 has been
            // placed exactly once.
            int value = candidates.get((int) (Math.random() * size));
            if (picked.contains(value)) {
                continue;
            }
            result[count] = value;
            picked.add(value);
            count++;
        }
        return result;
    }

    /**
     * This does nothing when no view has focus. HIDE_NOT_ALWAYS keeps the keyboard open if it was
     * shown with SHOW_FORCED.
     */
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
	
	/**
	 * The bar scales to the phrase count with the zero-based currentIndex as progress, so with 10
	 * phrases item 0 shows an empty bar and item 9 shows 9 of 10.
	 */
	@SuppressLint("LongLogTag")
	public final void setupHeader() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        headerIcon = (ImageView) findViewById(R.id.header_icon);
        progressBar.setMax(phrases.size());
        progressBar.setProgress(currentIndex);
        
        
        lifeCountView =  (TextView) findViewById(R.id.life_count);
    	feedbackImage = (ImageView) findViewById(R.id.common_header_feedback);
    	
    	// Members see the feedback icon and no life counter. For others only the count text is
    	// set, and both views keep the visibility the layout gives them.
    	if (sp.isMember())
        {
            Log.i("PracticeWhatYouListenLetterOneActivity", "Is member!");
            feedbackImage.setVisibility(View.VISIBLE);
            lifeCountView.setVisibility(View.GONE);
        }else{
            lifeCountView.setText(String.valueOf(sp.getLifeCount()));
    	}
    	
    }
	
	/**
	 * phrases, phrases2 and choiceEntries are all read at currentIndex, so they must stay parallel
	 * and each hold more than currentIndex entries.
	 */
	public final void setupPhraseAndChoices() {
		itemTitle = (TextView) findViewById(R.id.item_title);
        playButton = (Button) findViewById(R.id.play_button);
        choiceOneButton = (Button) findViewById(R.id.choice_one);
        choiceTwoButton = (Button) findViewById(R.id.choice_two);
        choiceThreeButton = (Button) findViewById(R.id.choice_three);
        choiceFourButton = (Button) findViewById(R.id.choice_four);

        // The entry holds the four choices separated by '-'
        String s = choiceEntries.get(currentIndex);
        // For "a-b-c-d" the dashes sit at 1, 3 and 5, which gives the choices "a", "b", "c" and
        // "d". The first three choices cannot contain '-', but any dash after the third stays
        // inside the fourth choice.
        int firstDash = indexOfNthChar(s, 1, '-');
        int secondDash = indexOfNthChar(s, 2, '-');
        int thirdDash = indexOfNthChar(s, 3, '-');
        String choiceOneText = s.substring(0,firstDash);
        String choiceTwoText = s.substring(firstDash+1,secondDash);
        String choiceThreeText = s.substring(secondDash+1,thirdDash);
        String choiceFourText = s.substring(thirdDash+1);

        // The title shows the phrases entry, while the audio key comes from phrases2 at the same
        // index.
        itemTitle.setText(phrases.get(currentIndex));
        choiceOneButton.setText(choiceOneText);
        choiceTwoButton.setText(choiceTwoText);
        choiceThreeButton.setText(choiceThreeText);
        choiceFourButton.setText(choiceFourText);
        // activeMap now refers to the same map object as phraseMap, so later puts through either
        // field are seen by both.
        activeMap = phraseMap;
        
        // The current item's audio plays as soon as setup runs, before any click, so audioPlayer
        // must already be assigned.
        audioPlayer.playAsset(this, phrases2.get(currentIndex));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// currentIndex is read at click time, not when the listener is set, so after
            	// currentIndex changes this button plays for the new item even without calling
            	// setup again.
            	String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				    if (entry.getKey().equals( phrases2.get(currentIndex)) ) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}

                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
            }
            
        });
        choiceOneButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// nextButton must be assigned before the first click, since every choice and
				// answer listener dereferences it. Choosing any option enables Continue; nothing
				// here disables it again.
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                // The key is compared with the button text at click time, so the sound follows
                // whatever text is shown then.
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( getStopButton(PracticeWhatYouListenLetterOneActivity.this).getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				// This runs before setReplayButton below, so the un-highlight reaches the button
				// stored by an earlier click. A null result is skipped. Clicking the same choice
				// twice un-highlights it and then highlights it again, so it stays selected.
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, getStopButton(PracticeWhatYouListenLetterOneActivity.this));
				// selectedAnswer holds the button's visible text, not the value that text maps to
				// in activeMap.
				selectedAnswer = getStopButton(PracticeWhatYouListenLetterOneActivity.this).getText().toString();
                getStopButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // This is the same sequence as the listener above, applied to the button returned by
        // getOptionButtonOne.
        choiceTwoButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( getOptionButtonOne(PracticeWhatYouListenLetterOneActivity.this).getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, getOptionButtonOne(PracticeWhatYouListenLetterOneActivity.this));
				selectedAnswer = getOptionButtonOne(PracticeWhatYouListenLetterOneActivity.this).getText().toString();
                getOptionButtonOne(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // This is the same sequence, applied to the button returned by getOptionButtonTwo.
        choiceThreeButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( getOptionButtonTwo(PracticeWhatYouListenLetterOneActivity.this).getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, getOptionButtonTwo(PracticeWhatYouListenLetterOneActivity.this));
				selectedAnswer = getOptionButtonTwo(PracticeWhatYouListenLetterOneActivity.this).getText().toString();
                getOptionButtonTwo(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // This is the same sequence, applied to the button returned by getOptionButtonThree.
        choiceFourButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( getOptionButtonThree(PracticeWhatYouListenLetterOneActivity.this).getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, getOptionButtonThree(PracticeWhatYouListenLetterOneActivity.this));
				selectedAnswer = getOptionButtonThree(PracticeWhatYouListenLetterOneActivity.this).getText().toString();
                getOptionButtonThree(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
    }
    
    
	/**
	 * These listeners follow the choice sequence but look up and record each answer button's own
	 * text.
	 */
	public final void setupAnswerButtons() {
		
		hintView = (TextView) findViewById(R.id.hint_view);

        answerOneButton = (Button) findViewById(R.id.choice_one_on_prompt);
        answerTwoButton = (Button) findViewById(R.id.choice_two_on_prompt);
        answerThreeButton = (Button) findViewById(R.id.choice_three_on_prompt);
        answerFourButton = (Button) findViewById(R.id.choice_four_on_prompt);
        answerOneButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerOneButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, answerOneButton);
				selectedAnswer = answerOneButton.getText().toString();
                answerOneButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        answerTwoButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerTwoButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, answerTwoButton);
				selectedAnswer = answerTwoButton.getText().toString();
                answerTwoButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        answerThreeButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerThreeButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, answerThreeButton);
				selectedAnswer = answerThreeButton.getText().toString();
                answerThreeButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        answerFourButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				nextButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerFourButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(getReplayButton(PracticeWhatYouListenLetterOneActivity.this)!=null)
                {
                    getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, answerFourButton);
				selectedAnswer = answerFourButton.getText().toString();
                answerFourButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
    }



    }
