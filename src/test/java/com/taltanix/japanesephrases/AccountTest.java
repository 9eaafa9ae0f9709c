package com.taltanix.japanesephrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.activity.ForgotPasswordEmailActivity;
import com.taltanix.japanesephrases.activity.LoginActivity;
import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.activity.PrivacyAgreeActivity;
import com.taltanix.japanesephrases.activity.RegisterActivity;
import com.taltanix.japanesephrases.activity.UserInfoActivity;
import com.taltanix.japanesephrases.activity.WebActivity;
import com.taltanix.japanesephrases.activity.ZhifubaoVipMembershipActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import app.clockin.dao.ClockInDao;
import app.model.ClockInModel;
import app.util.SecureSettings;
import stub.server.AppServer;

/** The privacy screen and the account jobs (register, log in, reset password, user info) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // The app is reset before the server starts, so each test begins with no stored login and
        // no privacy agreement.
        TestSupport.resetApp();
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Gives the stored settings the screens read and write, such as login flags, email, user id
     * and token.
     */
    private static SecureSettings sp() {
        return SecureSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The activity starts only after the network reply, so this polls. The one-element array lets
     * the lambda pass the intent back out. Each getNextStartedActivity call takes the intent off
     * the queue, so a second call would not see the same one.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks and waits until the latest toast is the given message. */
    private static void clickForToast(int viewId, Activity activity, int message) throws Exception {
        // The toast record is cleared first so that a toast from an earlier step cannot satisfy
        // the wait, which matters when the same message comes twice.
        ShadowToast.reset();
        activity.findViewById(viewId).performClick();
        TestSupport.waitUntil(() -> str(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills the three register fields without clicking, so a test can check a mismatch or a taken
     * email before submitting.
     */
    private static void register(RegisterActivity activity, String email, String password, String confirm) {
        type(activity, R.id.email_input, email);
        type(activity, R.id.pwd_input, password);
        type(activity, R.id.confirm_pwd_input, confirm);
    }

    /**
     * Builds a fresh login screen with the fields filled but does not press login.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        return login;
    }

    /** Registers through the register screen (which logs the account in). */
    private static void registerAccount(String email, String password) throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register(activity, email, password, password);
        activity.findViewById(R.id.register_button).performClick();
        // Success is seen as MainActivity being started; failure shows up as a timeout in
        // nextStarted.
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void privacyLinksShowTheirTextsAndAgreeingLeavesTheScreen() {
        // This flow makes no requests, so it runs with no waits.
        PrivacyAgreeActivity agree = Robolectric.buildActivity(PrivacyAgreeActivity.class).setup().get();
        int[][] links = {{R.id.webText, R.string.privacy_policy_text}, {R.id.userregisterText, R.string.user_agreement_text}};
        for (int[] link : links) {
            agree.findViewById(link[0]).performClick();
            // The intent the link click started is fed to a built WebActivity, so the text comes
            // from the same extras the app passes.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(agree).getNextStartedActivity()).setup().get();
            assertEquals(str(link[1]), ((TextView) web.findViewById(R.id.web_text)).getText().toString());
        }
        agree.findViewById(R.id.agree).performClick();
        // Agreeing stores the flag, opens MainActivity and finishes the privacy screen.
        assertTrue(sp().isAgreePrivacy());
        assertEquals(MainActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agree.isFinishing());
    }

    @Test
    public void registerLogsInAndRejectsMistakesAndTakenEmail() throws Exception {
        // Opened directly (LoginActivity never created): a mismatched confirmation, then success.
        RegisterActivity direct = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register(direct, "ann@mail.example", "secret1", "secret2");
        // A mismatched confirmation only brings up the dismatch toast.
        clickForToast(R.id.register_button, direct, R.string.CONFIRM_PASSWORD_DISMATCH_EMAIL);
        register(direct, "ann@mail.example", "secret1", "secret1");
        direct.findViewById(R.id.register_button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(direct).getComponent().getClassName());
        // A successful registration also logs in: the login flag, email and a non-empty token are
        // stored, and the progress dialog is closed.
        assertTrue(sp().isLogin());
        assertEquals("ann@mail.example", sp().getEmail());
        assertFalse(sp().getToken().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // From the login screen: the same email again.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register screen is opened through the login screen's button, using the intent that
        // button started.
        login.findViewById(R.id.bt_register).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity fromLogin = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        register(fromLogin, "ann@mail.example", "secret1", "secret1");
        // The email registered above is refused by the server, and the dialog is closed again.
        clickForToast(R.id.register_button, fromLogin, R.string.EMAIL_ADDRESS_HAS_REGISTERED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginStoresAccountAndMemberFlag() throws Exception {
        registerAccount("bob@mail.example", "secret1");
        // Clears the stored login so the login screen starts logged out while the account stays on
        // the server.
        SecureSettings.secureStore.edit().clear().commit();

        LoginActivity login = login("", "secret1");
        // An empty email is refused with email_null even though a password is filled in.
        clickForToast(R.id.bt_login, login, R.string.email_null);
        type(login, R.id.email, "bob@mail.example");
        type(login, R.id.password, "wrong12");
        clickForToast(R.id.bt_login, login, R.string.email_or_password_error);
        // A wrong password stores nothing.
        assertFalse(sp().isLogin());

        type(login, R.id.password, "secret1");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(sp().isLogin());
        assertEquals("bob@mail.example", sp().getEmail());
        assertFalse(sp().getUserId().isEmpty());
        assertFalse(sp().getToken().isEmpty());
        // A new account logs in without the member flag.
        assertFalse(sp().isMember());

        // After the server marks the account as a member, a new login picks up the flag.
        AppServer.setMember("bob@mail.example", true);
        LoginActivity member = login("bob@mail.example", "secret1");
        member.findViewById(R.id.bt_login).performClick();
        // The wait only makes sure the login has finished before the flag is read.
        nextStarted(member);
        assertTrue(sp().isMember());
    }

    @Test
    public void afterLogoutTheKeptTokenStillServesTheDevice() throws Exception {
        registerAccount("fay@mail.example", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.click(StartTest.openTab(main, 3).getView().findViewById(R.id.recyclerView), 3);     // log out: userId "", token kept
        // Logging out empties userId but keeps the token, as the trailing note on the click says.
        assertEquals("", sp().getUserId());
        ZhifubaoVipMembershipActivity vip = Robolectric.buildActivity(ZhifubaoVipMembershipActivity.class).setup().get();
        TextView price = vip.findViewById(R.id.textViewPrice);
        // The membership screen shows the expected price only if its request succeeds with the
        // kept token and no userId.
        TestSupport.waitUntil(() -> "\u00A530.00".equals(price.getText().toString()));
    }

    @Test
    public void connectionFailureShowsItsMessageAndDropsTheSpinner() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket at once leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Pointing the server URL property at the closed port makes the login request fail to
        // connect.
        System.setProperty("app.server.url", "http://127.0.0.1:" + closedPort);
        LoginActivity login = login("bob@mail.example", "secret1");
        clickForToast(R.id.bt_login, login, R.string.cannot_connect_to_server);
        // On a connection failure the progress dialog is closed as well as the message being
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the new-password dialog that bt_next opens and presses OK. */
    private static void resetWith(ForgotPasswordEmailActivity activity, String code, String password, int message) throws Exception {
        type(activity, R.id.et_verification_code, code);
        activity.findViewById(R.id.bt_next).performClick();
        // The latest dialog is the new-password dialog that bt_next just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_1)).setText(password);
        ((EditText) dialog.findViewById(R.id.dialog_et_2)).setText(password);
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> str(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetPasswordByEmailCode() throws Exception {
        registerAccount("cat@mail.example", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordEmailActivity forgot = Robolectric.buildActivity(ForgotPasswordEmailActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        type(forgot, R.id.et_email, "cat@mail.example");
        // A sent code disables the resend button, which then shows a countdown with a parenthesis.
        clickForToast(R.id.bt_resend, forgot, R.string.verification_code_sent_success);
        Button resend = forgot.findViewById(R.id.bt_resend);
        assertFalse(resend.isClickable());
        assertTrue(resend.getText().toString().contains("("));
        String code = AppServer.verificationCode("cat@mail.example");

        // Spaces around a 5-character password: too short once trimmed.
        resetWith(forgot, code, " abcde ", R.string.password_error);
        // Picks a code that is surely wrong: if the real code is 000000 it uses 111111, otherwise
        // 000000.
        resetWith(forgot, code.equals("000000") ? "111111" : "000000", "newpass1", R.string.code_null);
        resetWith(forgot, code, "newpass1", R.string.forgot_password_success);
        type(forgot, R.id.et_email, "nobody@mail.example");
        // A valid code with an email that has no account is answered with user_not_found.
        resetWith(forgot, code, "newpass1", R.string.user_not_found);

        // Clears the stored login again so the next two logins check only what the server kept.
        SecureSettings.secureStore.edit().clear().commit();
        LoginActivity old = login("cat@mail.example", "oldpass1");
        // The old password is refused and the new one works, so the reset reached the server.
        clickForToast(R.id.bt_login, old, R.string.email_or_password_error);
        LoginActivity fresh = login("cat@mail.example", "newpass1");
        fresh.findViewById(R.id.bt_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(fresh).getComponent().getClassName());
    }

    private static TextView rowValue(UserInfoActivity activity, int row) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows are bound after the user data loads, so this waits for the row's holder before
        // reading it.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_value);
    }

    /** Clicks a row, fills the dialog's fields and presses OK; waits for the toast. */
    private static void editRow(UserInfoActivity activity, int row, int message, int[] ids, String... texts) throws Exception {
        // Called only for its wait, so the holder exists before its row is clicked.
        rowValue(activity, row);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(row).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
        ShadowToast.reset();
        // The dialog's OK sends the change, and the toast tells the outcome.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> str(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userInfoChangesNameEmailPasswordAndDeletes() throws Exception {
        // A first account gives an email that is already in use; registering the second one leaves
        // it logged in.
        registerAccount("taken@mail.example", "secret1");
        registerAccount("dan@mail.example", "secret1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("dan@mail.example", rowValue(info, 1).getText().toString());

        int[] edit = {R.id.edittext};
        editRow(info, 0, R.string.saveSuccess, edit, "Dan");
        // The new name reaches the settings after the server replies, so this waits.
        TestSupport.waitUntil(() -> "Dan".equals(sp().getUserName()));
        // Changing to the first account's email is refused with email_used.
        editRow(info, 1, R.string.email_used, edit, "taken@mail.example");
        editRow(info, 1, R.string.saveSuccess, edit, "dan2@mail.example");
        // The rows are read again on each poll because the list rebinds after saving. An
        // exception, such as a row not yet bound, just counts as not yet.
        TestSupport.waitUntil(() -> {
            try {
                return "dan2@mail.example".equals(rowValue(info, 1).getText().toString())
                        && "Dan".equals(rowValue(info, 0).getText().toString());
            } catch (Exception e) {
                return false;
            }
        });
        int[] password = {R.id.old_password_et_dialog, R.id.new_password_et_dialog, R.id.confirm_et_dialog};
        // A wrong old password is refused before the change is made.
        editRow(info, 2, R.string.old_password_error, password, "wrong12", "secret2", "secret2");
        editRow(info, 2, R.string.saveSuccess, password, "secret1", "secret2", "secret2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server took the new email and password.
        String token = sp().getToken();
        LoginActivity login = login("dan2@mail.example", "secret2");
        login.findViewById(R.id.bt_login).performClick();
        nextStarted(login);
        // Logging in with the new email and password gives back the same token.
        assertEquals(token, sp().getToken());

        // A local clock-in row that the account deletion must remove.
        ClockInModel row = new ClockInModel();
        row.setClockInId(5);
        row.setDuration("600000");
        row.setReserve1("900000");
        ClockInDao dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).getClockInDao();
        // The insert runs on its own thread and is joined, so the row exists before the deletion
        // screen opens.
        Thread insert = new Thread(() -> dao.insert(row));
        insert.start();
        insert.join();
        UserInfoActivity delete = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waits until the deletion row (row 3) is bound.
        rowValue(delete, 3);
        // With no connection the deletion says so and the account stays.
        String server = System.getProperty("app.server.url");
        // Uses the same closed-port method as the connection-failure test.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("app.server.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
        ShadowToast.reset();
        ((RecyclerView) delete.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> str(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        // A deletion that cannot connect leaves the login in place.
        assertTrue(sp().isLogin());
        System.setProperty("app.server.url", server);
        ((RecyclerView) delete.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the URL is restored, the same row and OK delete the account and return to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(delete).getComponent().getClassName());
        assertFalse(sp().isLogin());
        assertEquals("", sp().getToken());
        // The stored token and email are emptied too.
        assertEquals("", sp().getEmail());
        int[] rows = {-1};
        TestSupport.waitUntil(() -> {
            // Each poll counts the rows on a new thread and joins it, so rows[0] holds the count
            // from this poll.
            Thread count = new Thread(() -> rows[0] = dao.getAll().size());
            count.start();
            try {
                count.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return rows[0] == 0;
        });
        LoginActivity gone = login("dan2@mail.example", "secret2");
        // A login with the deleted account's last email and password is refused, so the server
        // removed it.
        clickForToast(R.id.bt_login, gone, R.string.email_or_password_error);
    }
}
