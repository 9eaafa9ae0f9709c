/*
 * Shows the practice menu for one phrase catalogue and makes sure the catalogue's audio files are
 * on local storage. onCreate reads the catalogue name, position, type and phrase list from the
 * launching Intent and picks the download directory. When selectType is not 0, it calls
 * downloadAudioFiles. That method checks each phrase's Japanese and translated mp3 files, and if
 * any is missing it asks the server for download URLs and hands each URL to the downloader while a
 * loading dialog waits. The request handler and the download callback share downloadCount and
 * finishedCount to decide when the dialog closes. messageHandler is triggered once at the end of
 * onCreate and attaches the click listeners that open each practice screen with the phrase list.
 */
package com.taltanix.japanesephrases.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.taltanix.japanesephrases.R;

import app.model.SentenceListItem;
import app.util.AppUtil;
import app.util.LanguageUtil;
import app.util.NetworkUtil;
import app.util.OssCallbackUtil;
import app.util.OssUtil;
import app.util.ResourceUtil;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class DailyPhrasesCatalogueActivity extends SwipeActivity {

    public TextView titleView;
    public ImageView iconView;
    public CardView sentencesCard,pronunciationCard,writingCard,listenCard,matchCard;
    @SuppressLint("StaticFieldLeak")
    public static  ArrayList<SentenceListItem> phrases = new ArrayList<>();
    public String catalogueName;
    /**
     * Stays -1 until onCreate reads "selectType". A value of 0 hides the icon and may show the
     * listen card; any other value starts the audio check and hides the listen card.
     */
    public int selectType = -1;
    /**
     * Catalogue position from the Intent, or -1 if absent. It is passed on as PRAME_TYPE, used as
     * the preference index for rewards and downloads, and used to build the icon name.
     */
    public static int selectPosition;
    /**
     * Assigned in onCreate only after downloadAudioFiles has already been called there. Its
     * callback increments finishedCount.
     */
    public OssCallbackUtil downloader;
    /**
     * Counts every finished download, whatever its result. The loading dialog closes once this
     * reaches downloadCount, the number of files asked for.
     */
    public int finishedCount=0;
    /**
     * Number of URLs the request handler has passed to downloader. If it stays 0, that handler
     * dismisses the dialog itself.
     */
    public int downloadCount=0;
    /**
     * Ends with "/" so audio names can be appended directly. On Q and later it stays null if
     * getExternalFilesDir returns null.
     */
    public String downloadDir;

    /**
     * Returns the shared static list itself, untyped, which is what the Intent extras receive.
     */
    public static ArrayList getPhrases() {
        return phrases;
    }

    @SuppressLint("LongLogTag")
    public final void downloadAudioFiles(int position,String languageCode){

        boolean needDownload = false;
        // Holds every phrase's audio name, not only the missing ones, and the whole list is sent
        // as resArray.
        final List<String> fileNames = new ArrayList<>();
        for (int i=0; i<phrases.size(); i++){
            fileNames.add(phrases.get(i).getAudioUrl());
        }
        // Download is needed as soon as one JP or translated audio file is missing
        for(int i = 0; i<phrases.size(); i++){
            if (!(new File(downloadDir + phrases.get(i).getAudioUrl()+ "_JP.mp3").exists())) {
                needDownload = true;
                Log.i("DailyPhrasesCatalogueActivity", "音频不存在ori，从网络下载:" + downloadDir + phrases.get(i).getAudioUrl()+ "_JP.mp3");
                break;
            }else {
                Log.i("DailyPhrasesCatalogueActivity", "音频存在ori，从网络下载:" + downloadDir + phrases.get(i).getAudioUrl()+ "_JP.mp3");
            }
            // The translated file suffix is remapped: KO checks "<name>.mp3", the file the player
            // reads, and TW checks the CN file. Both remaps are stable, so repeating them on later
            // iterations changes nothing.
            if (languageCode.equals("KO")) {
                languageCode = "";
            }else if (languageCode.equals("TW")){
                languageCode = "CN";
            }
            if (!(new File(downloadDir + phrases.get(i).getAudioUrl() + (languageCode.isEmpty() ? "" : "_" + languageCode) + ".mp3").exists())) {
                needDownload = true;
                Log.i("DailyPhrasesCatalogueActivity", "音频不存在tra，从网络下载:" + downloadDir + phrases.get(i).getAudioUrl() + "_" + languageCode + ".mp3");
                break;
            }else {
                Log.i("DailyPhrasesCatalogueActivity", "音频存在tra，从网络下载:"+ downloadDir + phrases.get(i).getAudioUrl() + "_" + languageCode + ".mp3");
            }
        }
        if(needDownload){
            try {
                // The dialog stays up until the download callback in onCreate counts enough
                // finished files, or closes at once when the request below fails or asks for none.
                loadingDialog.show();
                // A 16-character value generated once per request. It is given to
                // RequestSigner.sign and captured by the reply handler below for decryption, so
                // both must use the same variable.
                String nonce = RandomStrings.generate(16);
                // TreeMap keeps the keys sorted by name, so the parameters reach
                // RequestSigner.sign in a fixed order.
                TreeMap<String, Object> map = new TreeMap<String, Object>();
                map.put("accessToken", sp.getToken());
                map.put("userId", sp.getUserId());
                map.put("resArray", JSON.toJSONString(fileNames));
                // The code is read again instead of reusing languageCode, which may have been
                // remapped above. Only TW is remapped here, so KO is sent as "KO".
                String traLanguageCode = LanguageUtil.getLanguageCode();
                if (traLanguageCode.equals("TW")){
                    traLanguageCode = "CN";
                }
                map.put("traLanguageCode", traLanguageCode);
                map.put("oriLanguageCode", "JP");
                Log.i("DailyPhrasesCatalogueActivity", "fileNameList :" + fileNames);
                ArrayList params = RequestSigner.sign(map, nonce);
                // arg1 0 means the connection failed and arg1 1 carries the response text in obj.
                // Any other arg1 goes straight to the dismiss check.
                Handler handler = new Handler(){
                    @SuppressLint("LongLogTag")
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        switch (message.arg1) {
                            case 0:
                                Log.d("DailyPhrasesCatalogueActivity","连接失败 connect error");
                                break;

                            case 1:
                                String strResult = (String) message.obj;
                                Log.d("DailyPhrasesCatalogueActivity",strResult);
                                try {
                                    JSONObject jObject = new JSONObject(strResult);

                                    // If "msg" is missing or not a number, getInt throws. The
                                    // catch below absorbs it, downloadCount is left unchanged, and
                                    // the dialog is dismissed when that count is 0.
                                    int msg = jObject.getInt("msg");
                                    Log.d("DailyPhrasesCatalogueActivity", "msg: " + msg);


                                    // Only msg 10099 queues downloads. Any other value leaves
                                    // downloadCount at 0, so the dialog closes.
                                    if (msg == 10099) {

                                        String data = jObject.getString("data");

                                        // The response data is decrypted with the nonce sent in the request
                                        String decryptData = AesCipher.decrypt(data, nonce);
                                        // The decrypted text is decoded a second time before it is
                                        // parsed as JSON holding oriData and traData, each a JSON
                                        // array of URL strings.
                                        String decryptDataContent = ResponseDecoder.decode(decryptData);
                                        JSONObject dataObject = new JSONObject(decryptDataContent);

                                        String oriData = dataObject.getString("oriData");
                                        String traData = dataObject.getString("traData");

                                        // Japanese files are skipped when preferences already mark
                                        // this catalogue position as downloaded, even though the
                                        // local file check above may have found one missing.
                                        if (!sp.isResDownloadedByIndex(position)){
                                            List<String>oriDownloadUrls = JSON.parseArray(oriData, String.class);
                                            Log.i("DailyPhrasesCatalogueActivity", "oriDownloadUrls: " + oriData);
                                            for (String url:oriDownloadUrls) {
                                                Log.i("DailyPhrasesCatalogueActivity", "ori url=" +url);
                                                downloader.downloadAsync(url);
                                                downloadCount++;
                                            }
                                        }
                                        // Translated files are queued only for saved language
                                        // indexes below 10 other than 4 and 5. For any other
                                        // index, only the original files count toward
                                        // downloadCount.
                                        int languageIndex = LanguageUtil.getSavedLanguageIndex();
                                        Log.i("DailyPhrasesCatalogueActivity", "languageCode: " + languageIndex);
                                        if (languageIndex<10 && languageIndex!=4 && languageIndex!=5){
                                            List<String>traDownloadUrls = JSON.parseArray(traData, String.class);
                                            Log.i("DailyPhrasesCatalogueActivity", "traDownloadUrls: " + traData);
                                            for (String url:traDownloadUrls) {
                                                Log.i("DailyPhrasesCatalogueActivity", "tra url=" +url);
                                                downloader.downloadAsync(url);
                                                downloadCount++;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // Nothing to wait for: no connection, a refused or unreadable reply, no files.
                        if (downloadCount == 0) {
                            loadingDialog.dismiss();
                        }
                    }
                };
                NetworkUtil.postRequest(params,
                        NetworkUtil.getServerUrl()+"/sample_ssm_app/appGetRes/getDownloadFileListUrl.do",
                        handler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint({"LongLogTag", "HandlerLeak"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_phrases_catalogue);

        titleView = findViewById(R.id.toolbar_title);
        iconView = findViewById(R.id.icon);
        sentencesCard = findViewById(R.id.card_sentences);
        pronunciationCard = findViewById(R.id.card_permute);
        writingCard = findViewById(R.id.writing_practice);
        listenCard = findViewById(R.id.card_listen_practice);
        matchCard= findViewById(R.id.card_match);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setSwipeAnyWhere(true);

        catalogueName = getIntent().getStringExtra("selectCatalogue");
        setTitle(catalogueName);

        // Defaults to -1 when the Intent has no "position". Even then it is passed to
        // setCatalogueRewarded and used to build the icon name.
        selectPosition = getIntent().getIntExtra("position", -1);
        Log.i("DailyPhrasesCatalogueActivity", "onCreate position=" + selectPosition);
        // Clears this catalogue's reward flag every time the screen is created.
        sp.setCatalogueRewarded(false, selectPosition);


        // The Intent must carry "selectList", because the size log on the next line dereferences
        // it.
        phrases = (ArrayList) getIntent().getSerializableExtra("selectList");
        Log.i("DailyPhrasesCatalogueActivity", "size:" + phrases.size());
        // On Q and later the app-specific Downloads directory is used. Earlier versions use a
        // hidden ".japanese" folder at the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // To access files within the app's private directory, we do not need to declare any permission.
            if (file != null) {
                downloadDir = file.getAbsolutePath()+"/";
            }
        } else {
            downloadDir=Environment.getExternalStorageDirectory()+"/.japanese/";
        }
        selectType = getIntent().getIntExtra("selectType",-1);
        if (selectType != 0) {
            // Runs before downloader is assigned below, so the reply handler depends on the
            // network reply arriving after onCreate has set downloader.
            downloadAudioFiles(selectPosition,LanguageUtil.getLanguageCode());
            // The icon drawable is found by name. For example, position 3 loads "icon_3".
            iconView.setImageResource(ResourceUtil.getDrawableId(this, "icon_"+selectPosition));
            iconView.setVisibility(View.VISIBLE);
            listenCard.setVisibility(View.GONE);
        }else {
            iconView.setVisibility(View.GONE);
            // For selectType 0, the listen card is hidden only for positions 0 and 27.
            if ((selectPosition == 0) | (selectPosition == 27)){
                listenCard.setVisibility(View.GONE);
            }else{
                listenCard.setVisibility(View.VISIBLE);
            }
        }

        // The dialog closes once every requested file (original and translation) has reported.
        downloader = new OssCallbackUtil(this, new Handler(){
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int result = msg.arg1;
                String fileName = (String)msg.obj;

                finishedCount ++;
                Log.i("DailyPhrasesCatalogueActivity", "downloadFinish fileName:" + fileName +" ,result:" + result);
                // Example: 3 original plus 3 translated URLs give downloadCount 6, so the dialog
                // closes on the sixth callback.
                if (finishedCount>=downloadCount) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Asks for the microphone once at startup. The pronunciation card checks again and opens
        // the settings dialog if access is still denied.
        if (!OssUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)){
            com.yanzhenjie.permission.AndPermission.with(this).runtime().permission("android.permission.RECORD_AUDIO").start();
        }

        try{
            // The listeners are attached by messageHandler, not directly, so the cards do not
            // respond until this message is processed. The message's what value is ignored.
            messageHandler.sendEmptyMessage(0);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                sentencesCard.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DailyPhrasesCatalogueActivity.this, SentencesListActivity.class);
                        // The sentence list gets the shared list as a Serializable extra, together
                        // with the catalogue name, position and type.
                        intent.putExtra("selectList", getPhrases());
                        intent.putExtra("selectCatalogue", catalogueName);
                        intent.putExtra("position",selectPosition);
                        intent.putExtra("selectType", selectType);

                        startActivity(intent);
                    }
                });

                pronunciationCard.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(View view) {
                            // Microphone permission is checked before storage space, so the
                            // permission dialog wins when both are missing.
                            boolean hasSpace = AppUtil.hasEnoughStorage();
                            Log.i("DailyPhrasesCatalogueActivity", "hasSpace:" + hasSpace);
                            if (!OssUtil.hasPermission(DailyPhrasesCatalogueActivity.this, Manifest.permission.RECORD_AUDIO)) {
                                AppUtil.showSettingsDialog(DailyPhrasesCatalogueActivity.this);
                            } else if (!hasSpace) {
                                AppUtil.showMessageDialog(DailyPhrasesCatalogueActivity.this);
                            } else {
                                Intent intent = new Intent(DailyPhrasesCatalogueActivity.this, DailyPhrasesPronunciationPraticeActivity.class);
                                intent.putExtra("PRAME_TYPE", selectPosition);
                                // PHRASES_TYPE inverts selectType: selectType 0 sends 1, and any
                                // other value sends 0.
                                if (selectType == 0) {
                                    intent.putExtra("PHRASES_TYPE", 1);
                                } else {
                                    intent.putExtra("PHRASES_TYPE", 0);
                                }
                                // Pronunciation, writing and match receive the list as a string
                                // from Gson. The sentence list receives it as a Serializable.
                                String phrasesArray_String = new Gson().toJson(getPhrases());
                                intent.putExtra("selectCatalogue", catalogueName);
                                intent.putExtra("phrasesArray", phrasesArray_String);
                                intent.putExtra("selectType", selectType);

                                startActivity(intent);
                            }
                    }
                });
                writingCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            Intent intent = new Intent(DailyPhrasesCatalogueActivity.this, WritingPracticeActivity.class);
                            intent.putExtra("PRAME_TYPE", selectPosition);
                            if (selectType == 0) {
                                intent.putExtra("PHRASES_TYPE", 1);
                            } else {
                                intent.putExtra("PHRASES_TYPE", 0);
                            }

                            String phrasesArray_String = new Gson().toJson(getPhrases());
                            intent.putExtra("selectCatalogue", catalogueName);
                            intent.putExtra("phrasesArray", phrasesArray_String);

                            startActivity(intent);
                    }
                });

                listenCard.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(View v) {
                        // Members, or users with at least one life, go to the listening practice
                        // starting at progressIndex 1. Everyone else is sent to
                        // PracticeNoLifeActivity.
                        if (sp.isMember() || (sp.getLifeCount() >= 1)) {
                            Intent intent = new Intent(DailyPhrasesCatalogueActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                            intent.putExtra("progressIndex", 1);
                            intent.putExtra("PRAME_TYPE", selectPosition);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(DailyPhrasesCatalogueActivity.this, PracticeNoLifeActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                matchCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            Intent intent = new Intent(DailyPhrasesCatalogueActivity.this, MatchPracticeActivity.class);
                            intent.putExtra("PRAME_TYPE", selectPosition);
                            // Match practice always gets PHRASES_TYPE 0 whatever selectType is,
                            // and receives no catalogue name.
                            intent.putExtra("PHRASES_TYPE", 0);
                            String phrasesArray_String = new Gson().toJson(getPhrases());
                            intent.putExtra("phrasesArray", phrasesArray_String);
                            startActivity(intent);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes this screen. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
