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

/**
 * Listening quiz screen: the action button plays the clip for phrases2 at currentIndex, and each
 * of the five choice buttons plays its own clip and records itself as the selected answer.
 */
public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {


	public Button actionButton;


	public TextView answerText;

	public TextView titleText;


	public String selectedAnswer;


	public Button choiceButton1;
	public Button choiceButton2;
	public Button choiceButton3;
	public Button choiceButton4;
	public Button choiceButton5;

	public Button nextButton;

	public Button highlightButton;

	public Button auxButton;

	public RelativeLayout firstLayout;

	public RelativeLayout secondLayout;

	public AudioPlayer audioPlayer;

	public List<String> phrases2;



	/**
	 * Index into phrases2 for the phrase the action button plays; it must be in range whenever
	 * activeMap is non-empty, or the lookup throws.
	 */
	public int currentIndex;

	/**
	 * Maps the phrase text to the asset file name passed to audioPlayer.playAsset.
	 */
	public Map<String, String> activeMap = new HashMap<>() ;


	/**
	 * Looks up the views and wires the click handlers. nextButton, activeMap, phrases2 and
	 * audioPlayer are not assigned here, so nextButton must be set before this runs and the others
	 * before any click.
	 */
	public final void bindViews2(){
		answerText= findViewById(R.id.answerText);
		titleText= findViewById(R.id.titleActivityTextView);
		actionButton= findViewById(R.id.pauseButton123);
		choiceButton1= findViewById(R.id.choiceButton1);
		choiceButton2= findViewById(R.id.choiceButton2);
		choiceButton3= findViewById(R.id.choiceButton3);
		choiceButton4= findViewById(R.id.choiceButton4);
		choiceButton5= findViewById(R.id.choiceButton5);



		// The highlight button may not be assigned yet, so it is only restyled when present.
		if(highlightButton != null){
			highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
		}

		// Next stays disabled until a choice is tapped; every choice handler enables it again.
		nextButton.setEnabled(false);
		nextButton.setBackgroundResource(R.drawable.btn_our_default_disable);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// With no matching key, fileName keeps its initial value and playAsset is still
				// called with it.
				String fileName = "";
				// Linear scan of the map; the first matching entry wins.
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(phrases2.get(currentIndex))){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


			}
		});

		choiceButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);
				nextButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton1.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);

				// The previously chosen button is restyled before this one is recorded, so only
				// one choice shows the chosen background. Tapping the same button twice resets it
				// here and marks it chosen again further down.
				if(PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.btn_our_default_small);
				}
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				PracticeWhatYouListenLetterOneActivity.setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton1);
				// Holds the chosen button's label as a String, copied at tap time.
				selectedAnswer = choiceButton1.getText().toString();

				// Must follow the reset above; in the other order, tapping the same button again
				// would leave it unmarked.
				choiceButton1.setBackgroundResource(R.drawable.btn_our_default_chose);
				// Echoes the chosen label in the answer text.
				answerText.setText(choiceButton1.getText());
			}
		});
		choiceButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				nextButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton2.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.btn_our_default_small);
				}
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				PracticeWhatYouListenLetterOneActivity.setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton2);
				selectedAnswer = choiceButton2.getText().toString();


				choiceButton2.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton2.getText());
			}
		});
		choiceButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				nextButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton3.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.btn_our_default_small);
				}
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				PracticeWhatYouListenLetterOneActivity.setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton3);
				selectedAnswer = choiceButton3.getText().toString();


				choiceButton3.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton3.getText());
			}
		});
		choiceButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				nextButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton4.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.btn_our_default_small);
				}
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				PracticeWhatYouListenLetterOneActivity.setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton4);
				selectedAnswer = choiceButton4.getText().toString();


				choiceButton4.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton4.getText());
			}
		});
		choiceButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				nextButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton5.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this) != null){
					PracticeWhatYouListenLetterOneActivity.getReplayButton(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.btn_our_default_small);
				}
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.btn_our_default);

				PracticeWhatYouListenLetterOneActivity.setReplayButton(PracticeWhatYouListenLetterOneActivity.this, choiceButton5);
				selectedAnswer = choiceButton5.getText().toString();


				choiceButton5.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton5.getText());
			}
		});



	}



}
