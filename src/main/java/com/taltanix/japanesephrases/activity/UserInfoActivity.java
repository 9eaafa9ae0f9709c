/*
 * Shows the signed-in user's account rows (name, email, change password, delete account) in a list
 * and lets the user edit each one through a dialog. Tapping rows 0 to 3 opens a dialog whose OK
 * handler calls modifyUsername, modifyEmail, modifyPassword or deleteAccount. Each of these shows
 * the loading dialog, builds a sorted parameter map from stored account values plus the input,
 * signs it with a fresh 16-character nonce and posts it through NetworkUtil with a Handler. That
 * Handler dismisses the loading dialog and reads the numeric msg field of the JSON reply; on the
 * success code it writes the new value back through sp and rebuilds items via loadItems. A
 * successful deletion clears stored user data, wipes local records on a worker thread and returns
 * to MainActivity.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.adapter.ListAdapter;
import com.taltanix.japanesephrases.dao.AppDataBase;

import app.model.TextWrapper;
import app.util.KeyValuePair;
import app.util.LoadingDialog;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List rows are identified only by their position in items, so the order in which loadItems adds
 * rows must match the position checks in the click listener.
 */
public class UserInfoActivity extends SwipeActivity {
    /**
     * Shown at the start of every request method and dismissed by that request's reply Handler on
     * the first message, whatever arg1 holds.
     */
    public LoadingDialog loadingDialog;
    /**
     * Rows rendered by the list; loadItems rebuilds this list in place and never replaces it, so
     * the reference handed to the adapter in onCreate stays the same object.
     */
    public ArrayList<KeyValuePair> items = new ArrayList<>();
    /**
     * Holds the Handler of the most recent email, password or username request; each such call
     * replaces it, while deleteAccount uses a local Handler instead.
     */
    public Handler handler;

    public UserInfoActivity() {
        // Builds an HTTP client with 30-second timeouts; the result is not kept.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setSwipeAnyWhere(true);
        setTitle(R.string.user_info);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        loadingDialog = new LoadingDialog(this, 1);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        Log.d("acmeapp", "用户名" + sp.getUserName());
        // Must run before the adapter is built so the adapter starts with the four rows; the click
        // positions 0 to 3 below follow the order in which loadItems adds them.
        loadItems();

        final ListAdapter adapter = new ListAdapter(this, items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ListAdapter.ListItemClickListener() {


            @Override
            public void onItemClick(final int position) {
                // Position 0 is the user name row: it opens a one-field dialog, reusing the
                // modify_email layout, prefilled with the current name.
                if (position == 0) {
                    View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.modify_email, null);
                    final EditText editText = view.findViewById(R.id.edittext);
                    final AlertDialog dialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.user_name))
                            .setView(view)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Skips the request when the text is unchanged; nothing here
                                    // checks for empty input, so an emptied field is still sent.
                                    if (editText.getText().toString().equals(sp.getUserName())) {
                                        return;
                                    }
                                    try {
                                        // The adapter is passed along so the reply Handler can
                                        // redraw the list after the new name is stored.
                                        modifyUsername(editText.getText().toString(), adapter);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();

                    // getButton returns the buttons only after show() has built the dialog, so the
                    // recoloring has to come after show.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_main));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    // Focus is requested before showSoftInput so that the keyboard opens attached
                    // to this field.
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);


                    // Prefills only a non-empty stored name and moves the cursor to its end, e.g.
                    // a 5-character name gives selection 5, so typing appends.
                    if (!sp.getUserName().equals("")) {
                        editText.setText(sp.getUserName());
                        editText.setSelection(editText.getText().length());
                    }
                } else if (position == 1) {
                    // Position 1 is the email row: the same dialog flow as the name row, but
                    // compared against and prefilled from the stored email.
                    View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.modify_email, null);
                    final EditText editText = view.findViewById(R.id.edittext);
                    final AlertDialog dialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.email))
                            .setView(view)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (editText.getText().toString().equals(sp.getEmail())) {
                                        return;
                                    }
                                    // Echoes the entered address in a centered toast before the
                                    // request is sent.
                                    Toast toast = Toast.makeText(getApplicationContext(), editText.getText().toString(), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    try {
                                        modifyEmail(editText.getText().toString(), adapter);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_main));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);


                    if (!sp.getEmail().equals("")) {
                        editText.setText(sp.getEmail());
                        editText.setSelection(editText.getText().length());
                    }
                } else if (position == 2) {
                    // Position 2 opens the three-field password dialog; the OK handler validates
                    // in a fixed order and returns after the first failing check, showing exactly
                    // one toast.
                    View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.modify_password, null);
                    final EditText old_password_et_dialog = view.findViewById(R.id.old_password_et_dialog);
                    final EditText new_password_et_dialog = view.findViewById(R.id.new_password_et_dialog);
                    final EditText confirm_et_dialog = view.findViewById(R.id.confirm_et_dialog);
                    final AlertDialog dialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.change_password))
                            .setView(view)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // All-empty and any-one-empty both show the same
                                    // setting_toast2 message; together they require every field to
                                    // be filled before the length check runs.
                                    if (TextUtils.isEmpty(old_password_et_dialog.getText().toString())
                                            && TextUtils.isEmpty(new_password_et_dialog.getText().toString())
                                            && TextUtils.isEmpty(confirm_et_dialog.getText().toString())) {
                                        Toast toast = Toast.makeText(getApplicationContext(), R.string.setting_toast2, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        return;
                                    }

                                    if (TextUtils.isEmpty(old_password_et_dialog.getText().toString())
                                            || TextUtils.isEmpty(new_password_et_dialog.getText().toString())
                                            || TextUtils.isEmpty(confirm_et_dialog.getText().toString())) {
                                        Toast toast = Toast.makeText(getApplicationContext(), R.string.setting_toast2, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        return;
                                    }


                                    // The new password must be 6 to 16 characters inclusive: 5 or
                                    // 17 characters are rejected, while 6 and 16 pass.
                                    if (new_password_et_dialog.getText().toString().length() < 6
                                            || new_password_et_dialog.getText().toString().length() > 16) {
                                        Toast toast = Toast.makeText(getApplicationContext(), R.string.setting_toast3, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        return;
                                    }

                                    // The mismatch check comes before the same-as-old check, so an
                                    // entry that fails both reports setting_toast4.
                                    if (!new_password_et_dialog.getText().toString().equals(confirm_et_dialog.getText().toString())) {
                                        Toast toast = Toast.makeText(getApplicationContext(), R.string.setting_toast4, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        return;
                                    }

                                    if (new_password_et_dialog.getText().toString().equals(old_password_et_dialog.getText().toString())) {
                                        Toast toast = Toast.makeText(getApplicationContext(), R.string.setting_toast5, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        return;
                                    }

                                    // 更新密码
                                    try {
                                        // The email sent is the stored one, not anything typed in
                                        // this dialog.
                                        modifyPassword(sp.getEmail(), old_password_et_dialog.getText().toString(), new_password_et_dialog.getText().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_main));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

                    old_password_et_dialog.setFocusable(true);
                    old_password_et_dialog.setFocusableInTouchMode(true);
                    old_password_et_dialog.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) old_password_et_dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(old_password_et_dialog, 0);

                } else if (position == 3) {
                    // Position 3 asks for confirmation before calling deleteAccount, with the
                    // delete button colored red and cancel gray.
                    final AlertDialog dialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.delete_account_title))
                            .setMessage(getString(R.string.delete_account_message))
                            .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        deleteAccount();
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorRed));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press only shows a toast with the row position and changes nothing.
                Toast toast = Toast.makeText(UserInfoActivity.this, "长按" + position, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resets the login flag and blanks the stored token, user id, email and name; it is called
     * only from the success path of deleteAccount.
     */
    public final void clearUserData() {
        sp.setLogin(false);
        sp.setToken("");
        sp.setUserId("");
        sp.setEmail("");
        sp.setUserName("");
    }

    /**
     * Requests removal of the account identified by the stored token and user id; unlike the
     * modify methods, it builds its Handler from a Callback held in a local variable rather than
     * in the handler field.
     */
    public final void deleteAccount() throws Exception {
        loadingDialog.show();
        String nonce = RandomStrings.generate(16);
        // A TreeMap keeps keys in natural string order, so the signer always receives accessToken
        // before userId, whatever the insertion order.
        TreeMap<String, Object> tree = new TreeMap<>();
        tree.put("accessToken", sp.getToken());
        tree.put("userId", sp.getUserId());
        // params is built from the sorted map and the 16-character nonce generated just above;
        // every request draws a new nonce.
        ArrayList params = RequestSigner.sign(tree, nonce);
        Handler.Callback handlerCallBack = new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Dismissed first so that every outcome, including a failed connection or an
                // unparsable reply, clears the loading dialog.
                loadingDialog.dismiss();
                // arg1 0 marks a failed connection and 1 a reply whose body string is in obj; any
                // other value only dismisses the dialog.
                if (msg.arg1 == 0) {
                    Log.d("UserInfoActivity", "连接失败 connect error");
                    Toast toast = Toast.makeText(UserInfoActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (msg.arg1 == 1) {
                    String msgStr = (String) msg.obj;
                    Log.d("UserInfoActivity", msgStr);
                    try {
                        JSONObject jsonObject = new JSONObject(msgStr);
                        // getInt throws JSONException when msg is missing or not numeric; that
                        // lands in the catch below with no toast shown.
                        int rsp_msg = jsonObject.getInt("msg");
                        Log.d("UserInfoActivity", "msg: " + rsp_msg);
                        // 20301 is the only code treated as success; every other code shows
                        // delete_fail.
                        if (rsp_msg == 20301) {
                            Log.d("UserInfoActivity", "删除成功");
                            // 清空上下文数据
                            clearUserData();
                            Toast toast = Toast.makeText(UserInfoActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // Local cleanup runs on a new thread so the database delete stays off
                            // the UI thread; nothing waits for it, so MainActivity may start
                            // before it finishes.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AppDataBase db = AppDataBase.getInstance(getApplication());
                                    db.getClockInDao().deleteAll();

                                    // Sync timestamps return to 0 and the interval to 15 * 60 *
                                    // 1000 = 900000 ms, which is 15 minutes.
                                    sp.setLastSyncTime(0);
                                    sp.setLastUploadTime(0);
                                    sp.setLastDownloadTime(0);
                                    sp.setSyncInterval(15 * 60 * 1000);

                                    // Posted sticky so that a subscriber registering after this
                                    // thread runs still receives the last posted TextWrapper.
                                    EventBus.getDefault().postSticky(new TextWrapper("2222"));
                                }
                            }).start();

                            // Opens MainActivity and finishes this screen, so pressing back does
                            // not return to the deleted account's details.
                            startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
                            finish();

                        } else {
                            Log.d("UserInfoActivity", "删除失败");
                            Toast toast = Toast.makeText(UserInfoActivity.this, getString(R.string.delete_fail), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, which is the
                // default empty one here.
                return false;
            }
        };

        Handler handler = new Handler(handlerCallBack);

        NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + "/acme_ssm_app/appuser/deleteAccountKoreanPhrases.do", handler);
    }

    /**
     * Sends the stored email and the new one together with the token and user id. Code 10055
     * stores newemail, rebuilds items and redraws the list; 10057 shows email_used; any other code
     * only dismisses the loading dialog.
     */
    @SuppressLint("HandlerLeak")
    public final void modifyEmail(final String newemail, final ListAdapter adapter) throws Exception {
        loadingDialog.show();
        String nonce = RandomStrings.generate(16);
        TreeMap<String, Object> tree = new TreeMap<>();
        tree.put("oldemail", sp.getEmail());
        tree.put("newemail", newemail);
        tree.put("accessToken", sp.getToken());
        tree.put("userId", sp.getUserId());
        ArrayList params = RequestSigner.sign(tree, nonce);

        // A Handler created without a Looper argument is bound to the calling thread's Looper,
        // here the UI thread because a dialog click calls this method, so the reply code can touch
        // views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingDialog.dismiss();
                if (msg.arg1 == 0) {
                    Toast toast = Toast.makeText(UserInfoActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (msg.arg1 == 1) {
                    int msgCode;
                    String data = (String) msg.obj;
                    System.out.println(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        msgCode = jsonObject.getInt("msg");
                        if (msgCode == 10055) {
                            Toast toast = Toast.makeText(UserInfoActivity.this, R.string.saveSuccess, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // Stored before loadItems runs, because loadItems reads the email back
                            // from sp to fill row 1.
                            sp.setEmail(newemail);
                            loadItems();
                            adapter.notifyDataSetChanged();

                        } else if (msgCode == 10057) {
                            Log.d("acmeapp", "fail");
                            Toast toast = Toast.makeText(UserInfoActivity.this, R.string.email_used, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + "/acme_ssm_app/appuser/modifyEmail.do", handler);
    }

    /**
     * Sends both passwords as Md5Util.md5 digests rather than the typed text, along with the token
     * and user id. 10061 shows saveSuccess and 10062 shows old_password_error; nothing is stored
     * locally and the list is not refreshed, since no row displays the password.
     */
    @SuppressLint("HandlerLeak")
    public final void modifyPassword(final String email, final String oldPassword, final String newPassword) throws Exception {
        loadingDialog.show();
        String nonce = RandomStrings.generate(16);
        TreeMap<String, Object> tree = new TreeMap<>();
        tree.put("email", email);
        tree.put("oldPassword", Md5Util.md5(oldPassword));
        tree.put("newPassword", Md5Util.md5(newPassword));
        tree.put("accessToken", sp.getToken());
        tree.put("userId", sp.getUserId());

        ArrayList params = RequestSigner.sign(tree, nonce);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingDialog.dismiss();
                if (msg.arg1 == 0) {
                    Toast toast = Toast.makeText(UserInfoActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (msg.arg1 == 1) {
                    int msgCode;
                    String data = (String) msg.obj;
                    System.out.println(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        msgCode = jsonObject.getInt("msg");
                        if (msgCode == 10061) {
                            Toast toast = Toast.makeText(UserInfoActivity.this, R.string.saveSuccess, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else if (msgCode == 10062) {//密码错误
                            Log.d("acmeapp", "password_error");
                            Toast toast = Toast.makeText(UserInfoActivity.this, R.string.old_password_error, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + "/acme_ssm_app/appuser/modifyPassword.do", handler);
    }

    /**
     * The whole body sits in its own try/catch, so failures while building or signing the request
     * are printed here and never reach the caller's catch. Success code 10041 stores the name and
     * refreshes the list; any other code is only logged.
     */
    @SuppressLint("HandlerLeak")
    public final void modifyUsername(final String username, final ListAdapter adapter) throws Exception {
        try{
            loadingDialog.show();
            String nonce = RandomStrings.generate(16);
            TreeMap<String, Object> tree = new TreeMap<>();
            tree.put("username", username);
            tree.put("email", sp.getEmail());
            tree.put("accessToken", sp.getToken());
            tree.put("userId", sp.getUserId());
            ArrayList params = RequestSigner.sign(tree, nonce);

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loadingDialog.dismiss();
                    if (msg.arg1 == 0) {
                        // Unlike the other handlers, this network-error toast keeps its default
                        // placement instead of being centered.
                        Toast.makeText(UserInfoActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == 1) {
                        int msgCode;
                        String data = (String) msg.obj;
                        System.out.println(data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            msgCode = jsonObject.getInt("msg");
                            if (msgCode == 10041) {
                                Toast toast = Toast.makeText(UserInfoActivity.this, R.string.saveSuccess, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                sp.setUserName(username);
                                loadItems();
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.i("UserInfoActivity", "更改用户名失败。");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + "/acme_ssm_app/appuser/modifyUsername.do", handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the four rows in place from sp: a null user name becomes an empty value, while the
     * email is used exactly as returned; the password and delete rows carry empty values because
     * they only open dialogs.
     */
    public final void loadItems() {
        // Clearing first keeps the list at exactly four rows on every call, e.g. after a rename it
        // stays at four instead of growing to eight.
        items.clear();
        if (sp.getUserName() != null) {
            items.add(new KeyValuePair(getString(R.string.user_name), sp.getUserName()));
        } else {
            items.add(new KeyValuePair(getString(R.string.user_name), ""));
        }

        items.add(new KeyValuePair(getString(R.string.email), sp.getEmail()));
        items.add(new KeyValuePair(getString(R.string.change_password), ""));
        items.add(new KeyValuePair(getString(R.string.delete_account), ""));
    }
}
