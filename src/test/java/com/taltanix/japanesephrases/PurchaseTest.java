/*
 * Runs the Pro purchase and the VIP membership purchase end to end under Robolectric, against the
 * local server started in setUp and the test switches on the billing and payment classes. After
 * each step the tests check toasts, dialog messages and SecureSettings' member flag. tearDown
 * stops the server and clears both switches, since they are static and would otherwise carry into
 * the next test. The VIP test must first get a token from the splash screen and log in before
 * pay() can reach the payment sheet.
 */
package com.taltanix.japanesephrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.taltanix.japanesephrases.activity.LoginActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.RegisterActivity;
import com.taltanix.japanesephrases.activity.SplashActivity;
import com.taltanix.japanesephrases.activity.ZhifubaoVipMembershipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AdConfig;
import app.util.SecureSettings;
import stub.server.AppServer;

/** Pro through the Play Billing stand-in and VIP through the server stand-in and the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        AppServer.stop();
        BillingClient.setTestPurchase(null);
        PayTask.setTestPaid(false);
    }

    private static SecureSettings sp() {
        return SecureSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void proShowsTheProductAndAnUnpaidFlowChangesNothing() throws Exception {
        // Idling runs the billing callbacks: the spinner must be dismissed and the price line must
        // show the price billing reported.
        ProVersionActivity pro = Robolectric.buildActivity(ProVersionActivity.class).setup().get();
        idle();
        // Product details arrived: the spinner is gone and the price line shows what billing gave.
        assertFalse(pro.loadingDialog.isShowing());
        assertEquals("US$4.99", ((TextView) pro.findViewById(R.id.price)).getText().toString());

        // With no test purchase set, the flow reports a cancellation and membership stays off.
        pro.findViewById(R.id.purchase_btn).performClick();
        idle();
        assertEquals(str(R.string.purchase_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(sp().isMember());

        // Only the test's own purchase makes the flow report one: the member gates open.
        BillingClient.setTestPurchase("token-1");
        pro.findViewById(R.id.purchase_btn).performClick();
        idle();
        assertEquals(str(R.string.restore_purchase_success), ShadowToast.getTextOfLatestToast());
        assertTrue(sp().isMember());
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Buy, then pay with Alipay in the sheet; returns the result dialog's message. */
    private static String pay(ZhifubaoVipMembershipActivity vip) throws Exception {
        // Needs a logged-in user; logged out, the buy button opens the login alert instead of the
        // sheet. The payment result arrives asynchronously, so the wait ends only when an
        // AlertDialog is the latest dialog, and by then the loading dialog must be dismissed.
        vip.findViewById(R.id.buttonBuy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layoutPayWithZhifubao).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(vip.loadingDialog.isShowing());
        return message(latestAlert());
    }

    @Test
    public void vipShowsServerPriceAsksLoginAndPaysOnlyWhenAlipaySaysSo() throws Exception {
        AdConfig.adPosition = 0;
        // The splash screen obtains a token from the server; the test waits until one is stored,
        // then finishes the splash before opening the VIP screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitUntil(() -> !sp().getToken().isEmpty());
        splash.finish();

        ZhifubaoVipMembershipActivity vip = Robolectric.buildActivity(ZhifubaoVipMembershipActivity.class).setup().get();
        TextView price = vip.findViewById(R.id.textViewPrice);
        // The price arrives from the server asynchronously, so the text is polled until it shows
        // the server's price.
        TestSupport.waitUntil(() -> "\u00A530.00".equals(price.getText().toString()));
        assertFalse(vip.loadingDialog.isShowing());

        // Logged out: the dialog leads to the login screen.
        vip.findViewById(R.id.buttonBuy).performClick();
        // Confirming the logged-out alert must start the login screen.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // Registering through the form logs the user in; isLogin turning true ends the wait.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.email_input)).setText("eve@mail.example");
        ((EditText) register.findViewById(R.id.pwd_input)).setText("secret1");
        ((EditText) register.findViewById(R.id.confirm_pwd_input)).setText("secret1");
        register.findViewById(R.id.register_button).performClick();
        TestSupport.waitUntil(() -> sp().isLogin());

        // Without the paid switch, the payment reports the cancelled message and no membership.
        assertEquals("交易取消", pay(vip));
        assertFalse(sp().isMember());

        // Marked as paid, the same flow reports success and sets membership; a further buy tap
        // shows the already-purchased message instead of the sheet.
        PayTask.setTestPaid(true);
        assertEquals("购买成功", pay(vip));
        assertTrue(sp().isMember());
        vip.findViewById(R.id.buttonBuy).performClick();
        assertEquals("您已经购买了Pro版本，无需再次购买。", message(latestAlert()));
        // Alipay's notice told the server: logging in again keeps the member.
        StartTest.logIn("eve@mail.example", "secret1");
        assertTrue(sp().isMember());
    }
}
