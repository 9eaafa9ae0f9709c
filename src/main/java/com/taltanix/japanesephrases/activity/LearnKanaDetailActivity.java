/*
 * Shows one hiragana or katakana letter in detail: kana, romaji and character text, tip and
 * history images, an example word with audio, and two videos for stroke order and pronunciation.
 * onCreate decodes the letter list from the intent's JSON, reads the start index and script type,
 * and calls showPhrase, which the prev and next buttons call again for neighbouring letters. For
 * each video, showPhrase plays a local file if one exists; otherwise downloadStroke asks the
 * server for a download URL and hands it to an OssCallbackUtil, whose handler attaches the videos
 * once the download reports success. The catalogue button maps the index to a lesson, loadPhrases
 * reads that lesson's sentences on a background thread, and selectionHandler turns them into
 * translated list items and opens DailyPhrasesCatalogueActivity.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.dao.AppDataBase;
import com.taltanix.japanesephrases.utils.JzvdStdMp4;

import app.clockin.dao.WordDao;
import app.model.LettersModel;
import app.model.SentenceListItem;
import app.model.SentenceModel;
import app.util.AudioPlayer;
import app.util.KeyValuePair;
import app.util.LanguageUtil;
import app.util.NetworkUtil;
import app.util.OssCallbackUtil;
import app.util.ResourceUtil;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class LearnKanaDetailActivity extends SwipeActivity {
    public Context context;
    public TextView kanaText;
    public TextView romajiText;
    public TextView characterText;
    public ImageView speakerIcon;
    public AudioPlayer audioPlayer;
    public TextView nameText;
    public JzvdStdMp4 pronunciationVideo;
    public JzvdStdMp4 strokeVideo;
    public TextView translationText;
    public ImageView tipsImage;
    public TextView originText;
    public ImageView historyImage;
    public TextView historyText;
    public TextView meaningText;
    public LinearLayout audioLayout;
    public Button strokeButton;
    public Button prevButton;
    public Button nextButton;
    /**
     * Position of the shown letter in phrases; the prev and next buttons keep it between 0 and 45,
     * and the catalogue button groups it into lessons.
     */
    public int index;
    /**
     * Lesson position chosen by the catalogue button; selectionHandler sends it to the catalogue
     * screen plus one.
     */
    public int position;
    /**
     * Static, so it is shared by every instance of this activity; onCreate replaces it with the
     * list decoded from the intent.
     */
    public static List<LettersModel> phrases = new ArrayList<LettersModel>();
    public LettersModel currentPhrase;
    public String phraseType;
    /**
     * Rebuilt on each showPhrase call so that its handler refers to the letter being shown;
     * downloadStroke always uses whichever instance is current.
     */
    public OssCallbackUtil downloader;
    /**
     * Folder for downloaded videos, ending in a slash so that file names can be appended directly.
     */
    public String fileDirectory;
    /**
     * Sentences of the chosen lesson, filled by loadPhrases on a worker thread and read by
     * selectionHandler.
     */
    public List<SentenceModel> items = new ArrayList<>();


    /**
     * Fills every view for one letter and wires its audio, then sets up both videos from local
     * files or starts their downloads. phraseType picks the h_ or k_ prefix for resource and video
     * names; for romaji ka in katakana the stroke video is k_ka_stroke.mp4, while the
     * pronunciation video ka_p.mp4 has no prefix and is shared by both scripts.
     */
    @SuppressLint({"LongLogTag", "HandlerLeak"})
    public final void showPhrase(LettersModel phrase) {
        kanaText.setText(phrase.getHiragana());
        romajiText.setText(phrase.getKatakana());
        characterText.setText(phrase.getRoman());
        speakerIcon.setOnClickListener(new View.OnClickListener() { // 声音播放
            @Override
            public void onClick(View v) {
                audioPlayer.playAsset(context, phrase.getVoice());
            }
        });
        nameText.setText(ResourceUtil.getStringByName(context, phrase.getPronunciationSkill()));
        // Both names are set in either branch below, so neither is null by the time the thumbnail
        // and file checks use them.
        String fileStrokesName = null; // 视频帧图片
        String fileStrokeVideoName = null; //视频压缩文件
        if (phraseType.equals("Hiragana")) {
            translationText.setText(ResourceUtil.getStringByName(context, phrase.getHiraganaTips()));
            historyImage.setImageResource(ResourceUtil.getDrawableId(context, "h_" + phrase.getRoman() + "_history"));
            historyText.setText(phrase.getHiraganaExample());
            fileStrokesName = "h_" + phrase.getRoman() + "_strokes";
            fileStrokeVideoName = "h_" + phrase.getRoman() + "_stroke.mp4";
            tipsImage.setImageResource(ResourceUtil.getDrawableId(context, "h_" + phrase.getRoman() + "_tips_en"));
        }else {
            translationText.setText(ResourceUtil.getStringByName(context, phrase.getKatakanaTips()));
            historyImage.setImageResource(ResourceUtil.getDrawableId(context, "k_" + phrase.getRoman() + "_history"));
            historyText.setText(phrase.getKatakanaExample());
            // Only the katakana branch recolours the two texts and sets the origin text;
            // phraseType is read once in onCreate, so one activity never switches scripts.
            kanaText.setTextColor(context.getResources().getColor(R.color.color_cell));
            romajiText.setTextColor(context.getResources().getColor(R.color.hirake));
            originText.setText(ResourceUtil.getStringByName(context,"katakana_developed_from_chinese_characters"));
            fileStrokesName = "k_" + phrase.getRoman() + "_strokes";
            fileStrokeVideoName = "k_" + phrase.getRoman() + "_stroke.mp4";
            tipsImage.setImageResource(ResourceUtil.getDrawableId(context, "k_" + phrase.getRoman() + "_tips_en"));
        }
        // The example meaning comes from the hiragana example translation for both scripts.
        meaningText.setText(ResourceUtil.getStringByName(context, phrase.getHiraganaExampleTranslate()));
        audioLayout.setOnClickListener(new View.OnClickListener() { // 声音播放
            @Override
            public void onClick(View v) {
                audioPlayer.playAsset(context, phrase.getHiraganaExampleVoice());
            }
        });
        // 视频显示
        Glide.with(context).load(ResourceUtil.getDrawableId(context, fileStrokesName)).into(strokeVideo.thumbImageView);
        // The stroke thumbnail is a per-letter drawable, while the pronunciation thumbnail is one
        // drawable shared by all letters.
        Glide.with(context).load(ResourceUtil.getDrawableId(context, "thumb_pronunciation")).into(pronunciationVideo.thumbImageView);

        // Receives the download outcome in arg1. It rebuilds the stroke file name from the current
        // phraseType and the captured phrase. On result 1 it attaches each of the two videos whose
        // file now exists, so one finished download can also attach a video fetched earlier. Any
        // result ends the loading dialog.
        downloader = new OssCallbackUtil(this, new Handler() {
            @Override
            @SuppressLint({"HandlerLeak"})
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int result = msg.arg1;
                String fileN = "";
                if (LearnKanaDetailActivity.this.getPhraseType().equals("Hiragana")) {
                    fileN = "h_" + phrase.getRoman() + "_stroke.mp4";
                }else{
                    fileN = "k_" + phrase.getRoman() + "_stroke.mp4";
                }
                Log.i("LearnKanaDetailActivity","downloadFinish fileName:" + fileN + " ,result:" + result);
                loadingDialog.dismiss();
                // A result other than 1 leaves both players as they were.
                if(result == 1) {
                    if( new File(fileDirectory + fileN).exists() ) { // 如果视频文件存在，则从本地读取
                        Log.i("LearnKanaDetailActivity","视频文件存在，从本地读取1:" + fileDirectory + fileN);
                        LearnKanaDetailActivity.this.getStrokeVideo().setUp(fileDirectory + fileN,"",0);
                    }

                    // Reuses fileN for the pronunciation file, which carries no script prefix.
                    fileN = phrase.getRoman() + "_p.mp4";
                    if( new File(fileDirectory + fileN).exists() ) { // 如果视频文件存在，则从本地读取
                        Log.i("LearnKanaDetailActivity","视频文件存在，从本地读取2:" + fileDirectory + fileN);
                        LearnKanaDetailActivity.this.getPronunciationVideo().setUp(fileDirectory + fileN,"",0);
                    }

                }
            }
        });

        // 从本地加载视频，每次加载前先检查文件是否存在，如果存在则直接从本地读取，否则下载

        if( new File(fileDirectory + fileStrokeVideoName).exists() ) { // 如果视频文件存在，则从本地读取
            Log.i("LearnKanaDetailActivity","视频文件存在，从本地读取3:" + fileDirectory + fileStrokeVideoName);
            strokeVideo.setUp(fileDirectory + fileStrokeVideoName,"",0);
        }else {
            // downloadStroke strips the 12-character kanastrokes/ prefix with substring(12) to get
            // the local name; for example, kanastrokes/h_a_stroke.mp4 is saved as h_a_stroke.mp4,
            // which matches the name checked above.
            downloadStroke("kanastrokes/" + fileStrokeVideoName);
        }

        // The same variable now holds the pronunciation file name. When both files are missing,
        // two downloads run, and each one shows and dismisses the loading dialog.
        fileStrokeVideoName = phrase.getRoman() + "_p.mp4";

        if( new File(fileDirectory + fileStrokeVideoName).exists() ) { // 如果视频文件存在，则从本地读取
            Log.i("LearnKanaDetailActivity","视频文件存在，从本地读取4:" + fileDirectory + fileStrokeVideoName);
            pronunciationVideo.setUp(fileDirectory + fileStrokeVideoName,"",0);
        }else {
            downloadStroke("kanastrokes/" + fileStrokeVideoName);
        }

    }

    /**
     * Requests a download URL for a server-side file path and, on success, starts the download
     * through the current downloader. The parameters are signed with a fresh nonce, and the
     * handler passes that same captured nonce to AesCipher.decrypt to read the reply, so each call
     * keeps its own. fileUrl is expected to start with the 12-character kanastrokes/ prefix.
     */
    public final void downloadStroke(String fileUrl){
        loadingDialog.show();
        if (fileUrl == null) {
            return;
        }
        // 获取nonce，生成RandomStrings
        String nonce = RandomStrings.generate(16);
        // 参数封装到 Map 中
        TreeMap<String, Object> map = new TreeMap<>();
        // The TreeMap holds the parameters sorted by key before they are passed to
        // RequestSigner.sign.
        map.put("accessToken", sp.getToken());
        map.put("userId", sp.getUserId());

        map.put("fileName", fileUrl);
        // 平台用到的参数生成器
        ArrayList<KeyValuePair> array = null;
        // If signing throws, array stays null and the request below is still sent with it.
        try {
            array = RequestSigner.sign(map, nonce);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 消息处理
        Handler handler = new Handler() {
            // Runs when the request ends: arg1 0 means the connection failed, and arg1 1 carries
            // the reply text in obj. Other values are ignored.
            @Override
            @SuppressLint({"LongLogTag"})
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //连接失败
                if (msg.arg1 == 0) {
                    Log.d("LearnKanaDetailActivity", "连接失败 connect error");
                    loadingDialog.dismiss();
                    // On connection failure the user sees a short centred toast, and no download
                    // starts.
                    Toast toast = Toast.makeText(LearnKanaDetailActivity.this, LearnKanaDetailActivity.this.getResources().getString(R.string.string123), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    //连接成功
                } else if (msg.arg1 == 1) {
                    String strResult = (String) msg.obj;
                    Log.d("LearnKanaDetailActivity", strResult);
                    try {
                        JSONObject head = new JSONObject(strResult);
                        // The reply is JSON whose msg field holds an integer result code.
                        int code = head.getInt("msg");
                        Log.d("LearnKanaDetailActivity", "msg: " + code);
                        // Only this result code carries an encrypted download URL. Any other value
                        // starts no download and ends the loading dialog.
                        if (code == 10094) {
                            // 解密
                            String data = head.getString("data");
                            // The data field is decrypted with this call's nonce and decoded by
                            // ResponseDecoder into JSON again; that JSON's own data field is the
                            // download URL.
                            String decryptData = AesCipher.decrypt(data, nonce);
                            String strData = ResponseDecoder.decode(decryptData);
                            JSONObject head2 = new JSONObject(strData);
                            String oriDownloadUrls = head2.getString("data");
                            Log.i("LearnKanaDetailActivity", "oriDownloadUrls: " + oriDownloadUrls + "fileName:" + fileUrl.substring(12));
                            // The loading dialog stays open here; the downloader's handler
                            // dismisses it when the download ends.
                            downloader.startDownloadThread(oriDownloadUrls, fileUrl.substring(12));
                        } else {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // A parse or decrypt failure also ends the loading dialog, so the screen
                        // is not left blocked.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }
            }
        };
        // 发送数据
        NetworkUtil.postRequest(array,
                NetworkUtil.getServerUrl() + "/chaojia_ssm_app/appGetRes/getDownloadFileUrl.do", handler);
    }

    /**
     * Runs on the thread that created the activity, after loadPhrases has stored items. It maps
     * each SentenceModel to a SentenceListItem with Japanese text, transliteration, audio and one
     * translation, then opens the catalogue screen with that list.
     */
    @SuppressLint("HandlerLeak")
    public Handler selectionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String catalogueName = bundle.getString("selectCatalogue");
            bundle.getInt("position");
            List<SentenceListItem> selectionInfoList = new ArrayList<SentenceListItem>();
            for (int i = 0; i < items.size(); i++) {
                SentenceListItem itemsModel = new SentenceListItem();
                itemsModel.originalText = items.get(i).getDetailTextJp();
                itemsModel.transliterateText =
                        items.get(i).getDetailTranscriptionTextJp();
                // The translation is chosen by language code. CN splits further by saved language
                // index, where index 2 takes the Hk text just as TW does, and any code not listed
                // falls back to English.
                String lanCode = LanguageUtil.getLanguageCode();
                Log.i("LearnKanaDetailActivity", "LanguageLocale.getLanguageCode():" + LanguageUtil.getLanguageCode());
                Log.i("LearnKanaDetailActivity", "itemsModel.originalText:" + itemsModel.originalText);
                if (lanCode.equals("CN")) { // 需要对简体中文和繁体中文编码进行区分（单独处理）
                    if (LanguageUtil.getSavedLanguageIndex() == 2) {
                        itemsModel.translateText = items.get(i).getDetailTextHk();
                    } else {
                        itemsModel.translateText = items.get(i).getDetailTextCn();
                    }
                } else if (lanCode.equals("KO")) {
                    itemsModel.translateText = items.get(i).getDetailTextKo();
                } else if (lanCode.equals("AR")) {
                    itemsModel.translateText = items.get(i).getDetailTextAr();
                } else if (lanCode.equals("TW")) {
                    itemsModel.translateText = items.get(i).getDetailTextHk();
                } else if (lanCode.equals("RU")) {
                    itemsModel.translateText = items.get(i).getDetailTextRu();
                } else if (lanCode.equals("IN")) {
                    itemsModel.translateText = items.get(i).getDetailTextIn();
                } else if (lanCode.equals("VI")) {
                    itemsModel.translateText = items.get(i).getDetailTextVi();
                } else if (lanCode.equals("TH")) {
                    itemsModel.translateText = items.get(i).getDetailTextTh();
                } else if (lanCode.equals("ES")) {
                    itemsModel.translateText = items.get(i).getDetailTextEs();
                } else if (lanCode.equals("PT")) {
                    itemsModel.translateText = items.get(i).getDetailTextPt();
                } else if (lanCode.equals("MS")) {
                    itemsModel.translateText = items.get(i).getDetailTextMs();
                } else if (lanCode.equals("FR")) {
                    itemsModel.translateText = items.get(i).getDetailTextFr();
                } else if (lanCode.equals("DE")) {
                    itemsModel.translateText = items.get(i).getDetailTextDe();
                } else if (lanCode.equals("IT")) {
                    itemsModel.translateText = items.get(i).getDetailTextIt();
                } else if (lanCode.equals("HI")) {
                    itemsModel.translateText = items.get(i).getDetailTextHi();
                } else if (lanCode.equals("TR")) {
                    itemsModel.translateText = items.get(i).getDetailTextTr();
                } else if (lanCode.equals("MY")) {
                    itemsModel.translateText = items.get(i).getDetailTextMy();
                } else {
                    itemsModel.translateText = items.get(i).getDetailTextEn();
                }
                itemsModel.audioUrl = items.get(i).getDetailVoice();
                selectionInfoList.add(itemsModel);
            }
            // The list goes in as a Serializable extra; ArrayList itself is serializable, and its
            // items must be too when the intent is parcelled.
            Intent selectIntent = new Intent(context, DailyPhrasesCatalogueActivity.class);
            selectIntent.putExtra("selectList", (Serializable) selectionInfoList);
            // catalogueName is a resource name, turned into its display string here.
            selectIntent.putExtra("selectCatalogue",ResourceUtil.getStringByName(context,catalogueName));
            // position is the field set by the catalogue button, sent one higher; for example,
            // katakana index 7 sets position 28, so 29 is sent.
            selectIntent.putExtra("position",position + 1);
            selectIntent.putExtra("selectType",0);
            startActivity(selectIntent);
        }
    };

    /**
     * Queries the database for the catalogue's sentences on a new thread, stores them in items,
     * then posts a message to selectionHandler so that the list and the next activity are built on
     * the handler's thread.
     */
    public final void loadPhrases(String catalogue, int position){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WordDao sheetDao = AppDataBase.getInstance(context).getSheetDao();
                    // items is replaced wholesale by the query result for the catalogue name.
                    items = sheetDao.getSentences(catalogue);
                    Log.i("LessonsCatalogueDao","selectlList=" + items);
                    if (items != null) {
                        for (SentenceModel item : items) {
                            Log.i("LessonsCatalogueDao","item=" + item);
                        }
                    }
                    // Message.obtain takes a pooled message; the catalogue name rides in its
                    // bundle so that the handler can use it as the screen title.
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("selectCatalogue",catalogue);
                    Log.i("LearnKanaDetailActivity", "position Thread:" + position);
                    bundle.putInt("position",position);
                    msg.setData(bundle);
                    selectionHandler.sendMessage(msg);

                } catch (Exception e) {
                    // If the query throws, no message is sent and nothing opens.
                    e.printStackTrace();

                }
            }
        }).start();
    }
    @Override
    public void onBackPressed() {
        // Lets the video player take the back press first, for example to leave full screen,
        // before the activity handles it.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActionBar ab = getSupportActionBar();
        // 左上角显示返回图标
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // On Android 10 and above, videos go in the app's own Downloads folder on external
        // storage; earlier versions use a .japanese folder at the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                fileDirectory = externalFilesDir.getAbsolutePath() + "/";
            }
        } else {
            fileDirectory = Environment.getExternalStorageDirectory() + "/.japanese/";
        }
        Log.d("LearnKanaDetailActivity","preFileName" + fileDirectory);
        setContentView(R.layout.activity_learn_kana_detail);
        setTitle(R.string.title_learn_kana);
        setSwipeAnyWhere(true);
        kanaText = findViewById(R.id.learn_kana_text);
        romajiText = findViewById(R.id.learn_romaji_text);
        characterText = findViewById(R.id.learn_character_text);
        speakerIcon = findViewById(R.id.player_iv_icon);
        audioPlayer = new AudioPlayer();
        nameText = findViewById(R.id.detail_name);
        pronunciationVideo = findViewById(R.id.detail_video_pronunciation);
        strokeVideo = findViewById(R.id.detail_video_stroke);
        translationText = findViewById(R.id.detail_translation);
        tipsImage = findViewById(R.id.detail_tips);
        Log.i("LearnKanaDetailActivity","LanguageLocale.getLanguageCode(): " + LanguageUtil.getLanguageCode());
        // The tips image is hidden for the CN and KO language codes and shown for every other
        // code.
        if (LanguageUtil.getLanguageCode().equals("CN") || LanguageUtil.getLanguageCode().equals("KO")) {
            tipsImage.setVisibility(View.GONE);
        } else {
            tipsImage.setVisibility(View.VISIBLE);
        }
        originText = findViewById(R.id.origin_text);
        historyImage = findViewById(R.id.detail_history_image);
        historyText = findViewById(R.id.detail_history_text);
        meaningText = findViewById(R.id.meaning_text);
        audioLayout = findViewById(R.id.linearLayout);

        // 单元格内容学习
        strokeButton = findViewById(R.id.open_catalogue);
        strokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] index_arr = context.getResources().getStringArray(R.array.learn_material_arr);
                // 目录数组下标，片假名的下标比记录的 position 小 1
                int catalogueIndex = 36;
                // Maps the letter index to a lesson. Hiragana uses the same number for array index
                // and position, while katakana starts at array index 26. Indexes come in groups of
                // five, except 35 to 37, 43 to 44 and 45 alone; for example, index 12 gives lesson
                // 2 in hiragana, and array index 28 with position 29 in katakana.
                switch (getIndex()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 0;
                            position = 0;
                        }else {
                            catalogueIndex = 26;
                            position = 27;
                        }
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 1;
                            position = 1;
                        }else {
                            position = 28;
                            catalogueIndex = 27;
                        }
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 2;
                            position = 2;
                        }else {
                            position = 29;
                            catalogueIndex = 28;
                        }
                        break;
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 3;
                            position = 3;
                        }else {
                            position = 30;
                            catalogueIndex = 29;
                        }
                        break;
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 4;
                            position = 4;
                        }else {
                            position = 31;
                            catalogueIndex = 30;
                        }
                        break;
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 5;
                            position = 5;
                        }else {
                            position = 32;
                            catalogueIndex = 31;
                        }
                        break;
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 6;
                            position = 6;
                        }else {
                            position = 33;
                            catalogueIndex = 32;
                        }
                        break;
                    case 35:
                    case 36:
                    case 37:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 7;
                            position = 7;
                        }else {
                            position = 34;
                            catalogueIndex = 33;
                        }
                        break;
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 8;
                            position = 8;
                        }else {
                            position = 35;
                            catalogueIndex = 34;
                        }
                        break;
                    case 43:
                    case 44:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 9;
                            position = 9;
                        }else {
                            position = 36;
                            catalogueIndex = 35;
                        }
                        break;
                    // Katakana at index 45 keeps the initial catalogueIndex of 36, which continues
                    // the 26 to 35 pattern.
                    case 45:
                        if (getPhraseType().equals("Hiragana")) {
                            catalogueIndex = 10;
                            position = 10;
                        }else {
                            position = 37;
                        }
                        break;
                    default:
                        catalogueIndex = -1;
                        break;
                }
                // loadPhrases queries by the lesson name taken from the resource array; the lesson
                // screen opens only after the background load finishes.
                loadPhrases(index_arr[catalogueIndex], catalogueIndex);
            }
        });
        prevButton = findViewById(R.id.previous_button);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back loads the previous letter and re-enables next if the end had
                // disabled it; a press at index 0 instead disables and greys out prev.
                if (index > 0) {
                    setIndex(index - 1);
                    setCurrentPhrase(phrases.get(index));
                    if (!nextButton.isEnabled()) {
                        nextButton.setEnabled(true);
                        nextButton.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    showPhrase(currentPhrase);
                } else {
                    prevButton.setEnabled(false);
                    prevButton.setTextColor(context.getResources().getColor(R.color.default_text_color));
                }
            }
        });
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 45 is the last index, so phrases must hold at least 46 letters; a press there
                // disables and greys out next instead.
                if (index < 45) {
                    setIndex(index + 1);
                    setCurrentPhrase(phrases.get(index));
                    if (!prevButton.isEnabled()) {
                        prevButton.setEnabled(true);
                        prevButton.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    showPhrase(currentPhrase);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(context.getResources().getColor(R.color.default_text_color));
                }
            }
        });
        // The letter list arrives as a JSON string and is decoded through a TypeToken, so the
        // elements become LettersModel objects rather than generic maps.
        String phrasesArray = getIntent().getStringExtra("phrasesArray");
        Type resultType = new TypeToken<ArrayList<LettersModel>>() {}.getType();
        phrases = new Gson().fromJson(phrasesArray, resultType);
        for (LettersModel letter : phrases){
            Log.i("Car Data",letter.toString());
        }
        // The caller must pass a position inside phrases, because phrases.get uses it unchecked
        // below.
        index = getIntent().getIntExtra("position", -1);
        // The value Hiragana selects hiragana everywhere in this screen; any other value selects
        // katakana.
        phraseType = getIntent().getStringExtra("PRAME_TYPE");
        Log.i("LearnKanaDetailActivity","selectType:" + phraseType + " , selectIndex:" + index);
        currentPhrase = phrases.get(index);
        // 到第四十五课时不需要显示单元格内容学习
        if (index == 45) {
            strokeButton.setVisibility(View.GONE);
        }
        // Runs last because showPhrase reads the views, listeners, phrases, index and phraseType
        // set above.
        showPhrase(currentPhrase);
        sp.sync();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply finishes the activity.
        switch (item.getItemId()) {
            // 点击返回图标事件
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player so that videos do not keep playing once this screen
        // leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private int getIndex(){
        return index;
    }

    private int setIndex(int index){
        this.index = index;
        return index;
    }

    /**
     * Accessors used from the download handler to reach views and state through the outer
     * instance.
     */
    private JzvdStdMp4 getStrokeVideo() {
        return strokeVideo;
    }

    private JzvdStdMp4 getPronunciationVideo() {
        return pronunciationVideo;
    }

    private String getPhraseType() {
        return phraseType;
    }

    /**
     * Returns the phrase it stores; the button handlers read currentPhrase afterwards instead.
     */
    private LettersModel setCurrentPhrase(LettersModel phrase) {
        this.currentPhrase = phrase;
        return phrase;
    }
}
