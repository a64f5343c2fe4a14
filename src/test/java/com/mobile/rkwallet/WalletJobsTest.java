/*
 * Drives the wallet screens under Robolectric against the in-memory Backend, and checks both what
 * the user sees (toasts, dialogs, list rows, QR pixels) and what the backend recorded (balances,
 * load rows). setUp takes a backend from TestSupport and signs in before each test, and tearDown
 * stops that backend afterwards. A test reaches a screen either by tapping a dashboard card or by
 * starting the screen directly. Follow-on screens come from the next intent the app started. The
 * checkout used here only ever answers with a payment error, so a paid answer is simulated: the
 * test sets the activity's order fields by reflection and calls onPaymentSuccess itself.
 */
package com.mobile.rkwallet;

import static com.mobile.rkwallet.TestSupport.pickDate;
import static com.mobile.rkwallet.TestSupport.text;
import static com.mobile.rkwallet.TestSupport.type;
import static com.mobile.rkwallet.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kinda.alert.KAlertDialog;
import com.mobile.rkwallet.activitynew.other.LoadmoneyActivity1;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.razorpay.LoadMoneyRazorPayActivity;
import com.mobile.rkwallet.razorpay.RazorpayLoadBalanceReportActivity;
import com.mobile.rkwallet.util.Apputils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Map;

import server.Backend;

/** Wallet jobs: add money (Razorpay stand-in), its history, UPI load request, send money, My QR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest {
    /**
     * Receiving account for the send-money tests. The assertions expect it to start at a zero
     * balance, reach 250 after one transfer and reach 350 after the second.
     */
    private static final String OTHER = "9000000001";
    private Backend backend;

    @Before
    public void setUp() {
        // The signed-in account is expected to start with 5000, the figure every balance assertion
        // below starts from.
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signed in: the home screen's dashboard, then a tap on one of its cards opens the screen. */
    private Activity fromDashboard(int card) throws Exception {
        // The click only starts an intent. follow is given that intent and returns the activity
        // the rest of the test drives.
        TestSupport.home().findViewById(card).performClick();
        return TestSupport.follow(TestSupport.nextStarted());
    }

    private static String dialogText() {
        // Gathers all text in the newest dialog's window, which is how the KAlertDialog message is
        // checked. A dialog must already have been shown.
        return TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void addMoneyUnpaidIsReportedAndShownFailedInHistory() throws Exception {
        Activity a = fromDashboard(R.id.cvAddMoney);
        type(a, R.id.amnt, "49");
        a.findViewById(R.id.recharge).performClick();
        waitForToast("Minimum amount should be Rs 50.");
        // A refused amount must not create any load record at the backend.
        assertTrue(backend.loads(TestSupport.MOBILE).isEmpty());

        // A fractional amount is refused too, with its own toast.
        type(a, R.id.amnt, "100.50");
        a.findViewById(R.id.recharge).performClick();
        waitForToast("Valid amount.");
        assertTrue(backend.loads(TestSupport.MOBILE).isEmpty());

        type(a, R.id.amnt, "150");
        a.findViewById(R.id.recharge).performClick();
        // Waits for both the failure dialog and the FAILED record. The error answer is posted to
        // the main looper first, and only then does the app report the failure to the backend.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog
                && !backend.loads(TestSupport.MOBILE).isEmpty()
                && backend.loads(TestSupport.MOBILE).get(0).get("Status").equals("FAILED"));
        assertTrue(dialogText(), dialogText().contains("Payment failed: BAD_REQUEST_ERROR \nReason: payment_cancelled"));
        // The amount typed as 150 is stored with two decimals.
        assertEquals("150.00", backend.loads(TestSupport.MOBILE).get(0).get("Amount"));
        // A failed payment credits nothing, so the balance stays at the starting 5000.
        assertEquals(5000, backend.balance(TestSupport.MOBILE), 0);

        a.findViewById(R.id.history).performClick();
        Activity history = TestSupport.follow(TestSupport.nextStarted());
        TestSupport.waitFor(() -> TestSupport.texts(history.findViewById(R.id.recyclerView)).contains("FAIL"));
        String row = TestSupport.texts(history.findViewById(R.id.recyclerView));
        // The row must show the order id the backend assigned, read back from the load's internal
        // _order key.
        assertTrue(row, row.contains("razorpay") && row.contains("150.00")
                && row.contains(backend.loads(TestSupport.MOBILE).get(0).get("_order")));
    }

    @Test
    public void historyBetweenDatesAndPendingOrderStatusCheck() throws Exception {
        // An order whose checkout never answered stays pending at the backend.
        String url = Apputils.Razorpay_Request_OrderID_Url.replace("<mob>", TestSupport.MOBILE)
                .replace("<pass>", TestSupport.PASSWORD).replace("<imei>", "x").replace("<Amount>", "300");
        // Fills the placeholders of the Apputils order template and calls it directly. An order
        // then exists at the backend with no checkout answer, so it stays PENDING.
        String order = new JSONObject(CustomHttpClient.executeHttpGet(url)).getJSONObject("data").getString("orderid");
        Activity a = fromDashboard(R.id.cvAddMoney);
        a.findViewById(R.id.history).performClick();
        Activity history = TestSupport.follow(TestSupport.nextStarted());
        TestSupport.waitFor(() -> TestSupport.texts(history.findViewById(R.id.recyclerView)).contains("PENDING"));

        // A range that ends yesterday excludes the order created today, so the search finds
        // nothing.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(history, R.id.txtFromDate, yesterday.minusDays(30));
        // pickDate returns the date text the screen shows, expected here in yyyy-MM-dd form.
        assertEquals(yesterday.toString(), pickDate(history, R.id.txtToDate, yesterday));
        history.findViewById(R.id.btnSearch).performClick();
        waitForToast("No data available");

        // Widening the range to include today brings the order back.
        pickDate(history, R.id.txtToDate, LocalDate.now());
        history.findViewById(R.id.btnSearch).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(history.findViewById(R.id.recyclerView)).contains(order));
        history.findViewById(R.id.tvStatuscheck).performClick();
        // The order is still PENDING at the backend, so the status check reports that no payment
        // was received.
        waitForToast("Payment not received yet");
    }

    @Test
    public void historySearchWithNoRowsAfterALongListEmptiesIt() throws Exception {
        String url = Apputils.Razorpay_Request_OrderID_Url.replace("<mob>", TestSupport.MOBILE)
                .replace("<pass>", TestSupport.PASSWORD).replace("<imei>", "x").replace("<Amount>", "300");
        // Twenty pending orders fill the list before the empty search is made.
        for (int i = 0; i < 20; i++) CustomHttpClient.executeHttpGet(url);
        Activity history = TestSupport.start(RazorpayLoadBalanceReportActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Lays out once before searching so the list has bound rows that the empty result must
        // later clear.
        layOut(history);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(history, R.id.txtFromDate, yesterday);
        pickDate(history, R.id.txtToDate, yesterday);
        history.findViewById(R.id.btnSearch).performClick();
        waitForToast("No data available");
        // the user scrolls what the screen still shows
        list.scrollBy(0, 2000);
        layOut(history);
        // After the empty search, no text may remain in the list, even after a scroll and a fresh
        // layout.
        assertEquals("", TestSupport.texts(list));
    }

    /**
     * Measures and lays out the window's root at exactly 1080 by 1920 pixels, so that RecyclerView
     * binds rows for that size before any text is read.
     */
    private static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void paidAnswerCreditsWalletAndShowsMessage() throws Exception {
        String url = Apputils.Razorpay_Request_OrderID_Url.replace("<mob>", TestSupport.MOBILE)
                .replace("<pass>", TestSupport.PASSWORD).replace("<imei>", "x").replace("<Amount>", "300");
        String order = new JSONObject(CustomHttpClient.executeHttpGet(url)).getJSONObject("data").getString("orderid");
        LoadMoneyRazorPayActivity a = (LoadMoneyRazorPayActivity) fromDashboard(R.id.cvAddMoney);
        // The gateway's paid answer for that order, as Checkout would give it (only a test takes this path).
        set(a, "order_id", order);
        set(a, "amount", "300");
        a.onPaymentSuccess("pay_TEST1");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        assertTrue(dialogText(), dialogText().contains("Rs 300.00 added to your wallet"));
        // 5000 plus the 300 credited gives 5300.
        assertEquals(5300, backend.balance(TestSupport.MOBILE), 0);
        // Only one load exists here, so get(0) is the order created above.
        assertEquals("SUCCESS", backend.loads(TestSupport.MOBILE).get(0).get("Status"));
    }

    @Test
    public void addMoneyAndItsHistoryWorkForAPasswordWithSymbols() throws Exception {
        // Switches the account to a password with URL-special characters. That is why the order
        // URL below must carry the password encoded.
        TestSupport.signInWithSpecialPassword();
        String url = Apputils.Razorpay_Request_OrderID_Url.replace("<mob>", TestSupport.MOBILE)
                .replace("<pass>", URLEncoder.encode(TestSupport.SPECIAL_PASSWORD)).replace("<imei>", "x").replace("<Amount>", "300");
        String order = new JSONObject(CustomHttpClient.executeHttpGet(url)).getJSONObject("data").getString("orderid");
        // Started directly rather than from the dashboard, after the second sign-in.
        LoadMoneyRazorPayActivity a = TestSupport.start(LoadMoneyRazorPayActivity.class);
        a.findViewById(R.id.history).performClick();
        Activity history = TestSupport.follow(TestSupport.nextStarted());
        TestSupport.waitFor(() -> TestSupport.texts(history.findViewById(R.id.recyclerView)).contains(order));
        history.findViewById(R.id.tvStatuscheck).performClick();
        waitForToast("Payment not received yet");

        set(a, "order_id", order);
        set(a, "amount", "300");
        a.onPaymentSuccess("pay_TEST2");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        assertTrue(dialogText(), dialogText().contains("Rs 300.00 added to your wallet"));
        assertEquals(5300, backend.balance(TestSupport.MOBILE), 0);

        type(a, R.id.amnt, "150");
        a.findViewById(R.id.recharge).performClick();
        // Finds the failed 150 load by content rather than by position, since the earlier 300
        // order comes before it in the list.
        TestSupport.waitFor(() -> backend.loads(TestSupport.MOBILE).stream()
                .anyMatch(l -> l.get("Amount").equals("150.00") && l.get("Status").equals("FAILED")));
    }

    /**
     * Writes a field declared on the object's own class by reflection. getDeclaredField sees no
     * inherited field and throws NoSuchFieldException if the name is absent.
     */
    private static void set(Object o, String field, String value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void upiLoadRequestIsRecordedPending() throws Exception {
        Activity a = TestSupport.start(LoadmoneyActivity1.class);
        type(a, R.id.edtlmamnt, "500");
        a.findViewById(R.id.btnlmsubmit).performClick();
        // The toast differs from the backend's own refusal text, so this refusal is made by the
        // screen before any request is sent.
        waitForToast("Incorrect Transaction ID.");

        type(a, R.id.edtlmtxnid, "UPI123456789");
        a.findViewById(R.id.btnlmsubmit).performClick();
        waitForToast("Load request of Rs 500.00 submitted. It will be credited after verification");
        Map<String, String> load = backend.loads(TestSupport.MOBILE).get(0);
        // A UPI load is recorded as PENDING, carrying the transaction id the user typed.
        assertEquals("PENDING", load.get("Status"));
        assertEquals("UPI123456789", load.get("TransId"));
    }

    @Test
    public void sendMoneyMovesBalanceBetweenAccounts() throws Exception {
        Activity a = fromDashboard(R.id.cvWalletSummary);
        type(a, R.id.input_prepaidnumber, OTHER);
        type(a, R.id.txtUPIAmount, "250");
        a.findViewById(R.id.btn_request).performClick();
        waitForToast("Rs 250.00 sent to " + OTHER);
        // 5000 minus 250 leaves 4750 on the sender, and 250 arrives on the receiver.
        assertEquals(4750, backend.balance(TestSupport.MOBILE), 0);
        assertEquals(250, backend.balance(OTHER), 0);
        // The amount field is cleared after a successful send.
        assertEquals("", text(a, R.id.txtUPIAmount));

        // Sends again after switching to the password with symbols, so the screen's request must
        // still authenticate. OTHER then holds 250 plus 100, which is 350.
        TestSupport.signInWithSpecialPassword();
        type(a, R.id.input_prepaidnumber, OTHER);
        type(a, R.id.txtUPIAmount, "100");
        a.findViewById(R.id.btn_request).performClick();
        waitForToast("Rs 100.00 sent to " + OTHER);
        assertEquals(350, backend.balance(OTHER), 0);
    }

    @Test
    public void sendMoneyRefusals() throws Exception {
        Activity a = fromDashboard(R.id.cvWalletSummary);
        // Each case gives the number, the amount and the expected toast: a 5-digit number, an
        // empty amount, an unregistered number, and an amount above the 5000 balance.
        String[][] cases = {
                {"98765", "250", "Enter valid Number"},
                {OTHER, "", "Enter valid Amount"},
                {"9111111111", "250", "Receiver mobile number is not registered"},
                {OTHER, "6000", "Insufficient Balance. Your wallet balance is Rs 5000.00"}};
        for (String[] c : cases) {
            type(a, R.id.input_prepaidnumber, c[0]);
            type(a, R.id.txtUPIAmount, c[1]);
            a.findViewById(R.id.btn_request).performClick();
            waitForToast(c[2]);
        }
        // None of the refusals moves any money.
        assertEquals(5000, backend.balance(TestSupport.MOBILE), 0);
        assertEquals(0, backend.balance(OTHER), 0);
    }

    @Test
    public void myQrShowsUpiIdAsTextAndScannableCodeAndShares() throws Exception {
        Activity a = fromDashboard(R.id.cvMyQR);
        TextView upi = a.findViewById(R.id.tvUPIMsg);
        TestSupport.waitFor(() -> upi.getText().toString().equals(TestSupport.MOBILE + "@rkwallet"));
        // Reads the QR image back as an ARGB pixel array and decodes it with ZXing, so the test
        // checks the encoded text rather than the image bytes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.q_view)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The expected UPI payment URI holds the payee address, the name with its space
        // URL-encoded as %20, and the currency INR.
        assertEquals("upi://pay?pa=9876543210@rkwallet&pn=Demo%20User&cu=INR", scanned);

        a.findViewById(R.id.btn_shareqr).performClick();
        Intent chooser = TestSupport.nextStarted();
        // Sharing goes through a chooser. The wrapped send intent is in EXTRA_INTENT, and its text
        // must carry the UPI id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(TestSupport.MOBILE + "@rkwallet"));
    }
}
