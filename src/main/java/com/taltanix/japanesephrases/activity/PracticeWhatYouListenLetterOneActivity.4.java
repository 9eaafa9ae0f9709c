package com.taltanix.japanesephrases.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.util.AudioPlayer;
import com.taltanix.japanesephrases.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {


	public Button answerButton;
	public Button choiceButton22;
	public Button choiceButton32;
	public Button choiceButton42;
	public Button choiceButton52;
	public Button answerThreeButton;
	public Button nextButton;
	public Button hintButton2;

	public TextView correctLabel;
	public TextView answerText2;
	public List<String> phrases;
	public TextView answerTextView;
	public RelativeLayout answerLayout2;
	public RelativeLayout answerLayout;

	public int currentIndex;

	public AudioPlayer audioPlayer;
	public String selectedAnswer;

	// answer text -> audio asset path
	public Map<String, String> activeMap = new HashMap<>();
	// used to resolve a phrase to its key in activeMap
	public Map<String, String> exampleAudioLookup = new HashMap<>();

	/**
	 * Finds the answer views and wires their click listeners. The listeners also use nextButton,
	 * phrases, audioPlayer and currentIndex, which are not assigned here, so those must be set
	 * before any button is tapped.
	 */
	public final void bindViews3() {

		correctLabel = (TextView) findViewById(R.id.relCorrectLabel);
		hintButton2 = (Button) findViewById(R.id.explainButton);
		answerTextView = (TextView) findViewById(R.id.answerText);
		answerText2 = (TextView) findViewById(R.id.answerText2);
		answerButton = (Button) findViewById(R.id.answerButton2);
		choiceButton22 = (Button) findViewById(R.id.choiceButton22);
		choiceButton32 = (Button) findViewById(R.id.choiceButton32);
		choiceButton42 = (Button) findViewById(R.id.choiceButton42);
		choiceButton52 = (Button) findViewById(R.id.choiceButton52);


		hintButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// currentIndex must be a valid index into phrases, or get throws.
				String s = phrases.get(currentIndex);
				// The current phrase may appear as either a key or a value in exampleAudioLookup,
				// and either match resolves it to the key. If nothing matches, the phrase itself
				// is used as the activeMap key.
				for (Map.Entry<String, String> entry : exampleAudioLookup.entrySet() ){
					if(entry.getKey().equals(s) | entry.getValue().equals(s)){
						s = entry.getKey();
						break;
					}
				}
				// If no activeMap key matches, the empty path is what gets passed to playAsset.
				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(s)) {
						mAudioFilePath = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);
			}
		});

		answerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Any choice makes the next button usable, so it stays disabled only until the
				// first selection.
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(2131231453);
				nextButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(answerButton.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				// The replay button holds the previously tapped choice. Its background is reset
				// before setReplayButton overwrites it, so only one choice keeps the selected
				// background at a time.
				if (getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(2131231462);
				}
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, answerButton);
				// Only the most recent tap is kept, so tapping another choice replaces the answer.
				selectedAnswer = answerButton.getText().toString();
				answerButton.setBackgroundResource(2131231457);

				answerText2.setText(answerButton.getText());

			}

		});

		// Each choice listener repeats the answerButton sequence with its own button; keep all
		// five in step when changing one.
		choiceButton22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(2131231453);
				nextButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton22.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(2131231462);
				}
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton22);
				selectedAnswer = choiceButton22.getText().toString();
				choiceButton22.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton22.getText());

			}

		});

		choiceButton32.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(2131231453);
				nextButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton32.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(2131231462);
				}
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton32);
				selectedAnswer = choiceButton32.getText().toString();
				choiceButton32.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton32.getText());

			}

		});

		choiceButton42.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(2131231453);
				nextButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton42.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(2131231462);
				}
				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton42);
				selectedAnswer = choiceButton42.getText().toString();
				choiceButton42.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton42.getText());

			}

		});

		choiceButton52.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(2131231453);
				nextButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton52.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(2131231462);
				}

				setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton52);
				selectedAnswer = choiceButton52.getText().toString();
				choiceButton52.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton52.getText());
			}

		});


	}
	}
