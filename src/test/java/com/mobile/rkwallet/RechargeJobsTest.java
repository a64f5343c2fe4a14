/*
 * Robolectric tests that drive the prepaid, postpaid, DTH and STV recharge screens against a fresh
 * Backend and a signed-in account. Most tests follow one path: open the home, tap a recharge tile,
 * and launch the activity it started. They then pick an operator in ProviderActivity by handing
 * its result back by hand, type a number and amount, and pay through the confirmation and answer
 * dialogs. Results are checked in the backend balance, the wallet balance text and the top row of
 * the last-transactions list, each awaited with TestSupport.waitFor because the screens load
 * asynchronously. Two tests bind adapter rows directly, without a server round trip.
 */
package com.mobile.rkwallet;

import static com.mobile.rkwallet.TestSupport.text;
import static com.mobile.rkwallet.TestSupport.type;
import static com.mobile.rkwallet.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.activitynew.recharge.STVActivity;
import com.mobile.rkwallet.adapter.NewCommissionAdapter;
import com.mobile.rkwallet.adapter.TransactionAdapter;
import com.mobile.rkwallet.model.ModelLastTxn;
import com.mobile.rkwallet.model.ModelSerComm;
import com.mobile.rkwallet.util.Apputils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import server.Backend;

/** Recharge jobs: prepaid, postpaid, DTH and STV, from the home's tiles through ProviderActivity to the payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeJobsTest {
    /**
     * Every test signs in with this account, and the backend's balance and transactions are
     * queried for it.
     */
    private static final String MOB = TestSupport.MOBILE;
    /**
     * Created in up and stopped in down, so each test starts from the same state; the asserts
     * below start from a wallet of 5000.00.
     */
    private Backend backend;

    @Before
    public void up() {
        backend = TestSupport.backend();
        TestSupport.signIn(MOB, TestSupport.PASSWORD);
    }

    @After
    public void down() {
        backend.stop();
    }

    @Test
    public void prepaidOfferThenRechargeLowersBalanceByPreview() throws Exception {
        ActivityController<?> c = open(0);
        Activity s = c.get();
        pick(s, "Airtel");
        type(s, R.id.txtMobileNumber, "9123456780");
        s.findViewById(R.id.btnROffer).performClick();
        // The offers dialog is told apart from other dialogs by its ListViewoff view.
        Dialog offers = waitDialog(R.id.ListViewoff);
        assertTrue(TestSupport.texts(offers.getWindow().getDecorView()).contains("Special offer: unlimited calls, 2GB data, 28 days"));
        // Clicking the offer's "179" text must copy that value into the amount field.
        find(offers.getWindow().getDecorView(), "179").performClick();
        assertEquals("179", text(s, R.id.txtAmount));
        assertEquals("Recharge Successful", pay(s, "Cash Back   2.5 %\nCash Back Amount Rs 174.53"));
        assertEquals(4825.47, backend.balance(MOB), 0.001);
        // The list refreshes after the answer, so its top row is polled rather than read once.
        TestSupport.waitFor(() -> top(s, "9123456780", "179.00"));
    }

    @Test
    public void prepaidPlansByCircleFillTheAmount() throws Exception {
        Activity s = open(0).get();
        pick(s, "Airtel");
        s.findViewById(R.id.btnViewPlan).performClick();
        Dialog circles = waitDialog(R.id.rechspinoperator);
        Spinner spinner = circles.findViewById(R.id.rechspinoperator);
        // The circle list's order is pinned: index 8 must be Delhi.
        spinner.setSelection(8);
        assertEquals("Delhi", spinner.getSelectedItem());
        circles.findViewById(R.id.bt_submit).performClick();
        Dialog plans = waitDialog(R.id.lazyList1);
        View root = plans.getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).contains("299\nUnlimited calls, 1.5GB/day, 100 SMS/day\nValidity : 28 days"));
        // This switches the plan dialog to another list, whose rows arrive later, hence the wait
        // for a row reading exactly "100".
        plans.findViewById(R.id.textViewtopup).performClick();
        TestSupport.waitFor(() -> find(root, "100") != null);
        find(root, "100").performClick();
        assertEquals("100", text(s, R.id.txtAmount));
        // Choosing a plan must also close the dialog.
        assertTrue(!plans.isShowing());
    }

    @Test
    public void postpaidRechargeShowsInBalanceAndLastTransactions() throws Exception {
        ActivityController<?> c = open(1);
        Activity s = c.get();
        pick(s, "AirtelPostpaid");
        type(s, R.id.txtMobileNumber, "9123456781");
        type(s, R.id.txtAmount, "500");
        // 1 % of 500 is 5, so the preview and the debit are 495.00 and the wallet goes from 5000
        // to 4505.00.
        assertEquals("Recharge Successful", pay(s, "Cash Back   1 %\nCash Back Amount Rs 495.00"));
        assertEquals(4505.00, backend.balance(MOB), 0.001);
        // The balance and list are checked after a pause/resume cycle of the same activity.
        c.pause().resume();
        TestSupport.waitFor(() -> text(s, R.id.tvWalletBalance).equals("4505.00") && top(s, "9123456781", "500.00"));
    }

    @Test
    public void dthCustomerInfoRefreshAndPlans() throws Exception {
        Activity s = open(2).get();
        pick(s, "TataSky");
        type(s, R.id.txtMobileNumber, "1234567899");
        s.findViewById(R.id.btnPlans).performClick();
        // An unknown customer number answers with a toast and leaves the details hidden; the known
        // number below fills planDetailsView.
        waitForToast("No customer found for 1234567899");
        type(s, R.id.txtMobileNumber, "1234567890");
        s.findViewById(R.id.btnPlans).performClick();
        TestSupport.waitFor(() -> s.findViewById(R.id.planDetailsView).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.texts(s.findViewById(R.id.planDetailsView)).contains(
                "Ravi Kumar\nMonthly Recharge\n220\nBalance\n45.50\nNext Recharge Date\n2024-06-01\nPlan\nHindi Basic"));
        s.findViewById(R.id.btnrefresh).performClick();
        TestSupport.waitFor(() -> s.findViewById(R.id.planRefreshDetailsView).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", text(s, R.id.tvrefreshCustomerName));
        assertEquals("Refresh request accepted for 1234567890", text(s, R.id.tvrefreshPlan));
        // After a refresh the button keeps its "Refresh" label.
        assertEquals("Refresh", text(s, R.id.btnrefresh));
        s.findViewById(R.id.btnViewPlan).performClick();
        Dialog plans = waitDialog(R.id.textViewaddon);
        View root = plans.getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).contains("Hindi Basic\n150 channels\n1 MONTHS\nRs. 220\n3 MONTHS\nRs. 640\n6 MONTHS\nRs. 1260\n1 YEAR\nRs. 2450"));
        // The addon tab replaces the plan rows; the plan tab brings them back before one is
        // picked.
        plans.findViewById(R.id.textViewaddon).performClick();
        TestSupport.waitFor(() -> find(root, "Sports") != null);
        plans.findViewById(R.id.textViewplan).performClick();
        TestSupport.waitFor(() -> find(root, "3 MONTHS\nRs. 640") != null);
        find(root, "3 MONTHS\nRs. 640").performClick();
        assertEquals("640", text(s, R.id.txtAmount));
    }

    @Test
    public void dthRechargeShowsInBalanceAndLastTransactions() throws Exception {
        ActivityController<?> c = open(2);
        Activity s = c.get();
        pick(s, "DishTV");
        type(s, R.id.txtMobileNumber, "01234567890");
        type(s, R.id.txtAmount, "640");
        // 3 % of 640 is 19.20, so 620.80 is debited and 5000 - 620.80 = 4379.20.
        assertEquals("Recharge Successful", pay(s, "Cash Back   3 %\nCash Back Amount Rs 620.80"));
        assertEquals(4379.20, backend.balance(MOB), 0.001);
        c.pause().resume();
        TestSupport.waitFor(() -> text(s, R.id.tvWalletBalance).equals("4379.20") && top(s, "01234567890", "640.00"));
    }

    @Test
    public void stvStartedWithItsFlagRecharges() throws Exception {
        // STV is launched directly with the Apputils.STV flag instead of through a home tile.
        Activity s = launch(new Intent(TestSupport.app(), STVActivity.class).putExtra("flag", Apputils.STV)).get();
        pick(s, "BSNLSTV");
        type(s, R.id.txtMobileNumber, "9123456782");
        s.findViewById(R.id.btnROffer).performClick();
        find(waitDialog(R.id.ListViewoff).getWindow().getDecorView(), "99").performClick();
        // 2 % of 99 is 1.98, giving 97.02 and a balance of 4902.98.
        assertEquals("Recharge Successful", pay(s, "Cash Back   2 %\nCash Back Amount Rs 97.02"));
        assertEquals(4902.98, backend.balance(MOB), 0.001);
        TestSupport.waitFor(() -> top(s, "9123456782", "99.00"));
    }

    @Test
    public void eachScreenRefusesWrongNumberMissingOperatorAndEmptyAmount() throws Exception {
        // Tiles 0 and 1 (prepaid, postpaid) are checked in order: a nine-digit number, then no
        // operator, then an empty amount. Each refusal only shows once the earlier field is fixed.
        for (int tile = 0; tile < 2; tile++) {
            Activity s = open(tile).get();
            type(s, R.id.txtMobileNumber, "912345678");
            refuses(s, "Enter Valid Number");
            type(s, R.id.txtMobileNumber, "9123456789");
            refuses(s, "Select Valid Operator");
            pick(s, tile == 0 ? "Jio" : "JioPostpaid");
            refuses(s, "Enter Valid Amount");
        }
        Activity stv = launch(new Intent(TestSupport.app(), STVActivity.class).putExtra("flag", Apputils.STV)).get();
        // STV refuses an eleven-digit number.
        type(stv, R.id.txtMobileNumber, "91234567890");
        refuses(stv, "Enter Valid Number");
        type(stv, R.id.txtMobileNumber, "9123456789");
        refuses(stv, "Select Valid Operator");
        pick(stv, "AirtelSTV");
        refuses(stv, "Enter Valid Amount");
        Activity dth = open(2).get();
        type(dth, R.id.txtMobileNumber, "1234567890");
        // On DTH the operator is checked before the number, and the length rule depends on the
        // operator. "1234567890" has ten digits, so DishTV (11) and VideoconD2H (6 to 9) both
        // refuse it, while "123456" passes VideoconD2H.
        refuses(dth, "Select Operator");
        pick(dth, "DishTV");
        refuses(dth, "Please enter 11 digit Number.");
        pick(dth, "VideoconD2H");
        refuses(dth, "Please enter 6 to 9 digit Number.");
        type(dth, R.id.txtMobileNumber, "123456");
        refuses(dth, "Enter Valid Amount");
        // None of the refused attempts may reach the backend.
        assertEquals(0, backend.transactions(MOB).size());
    }

    @Test
    public void paymentAboveBalanceShowsBackendRefusal() throws Exception {
        Activity s = open(0).get();
        pick(s, "Vi");
        type(s, R.id.txtMobileNumber, "9123456783");
        type(s, R.id.txtAmount, "6000");
        // 6000 exceeds the 5000 wallet. The preview still shows 5880.00, but the backend's refusal
        // comes back as the message.
        assertEquals("Insufficient Balance. Your wallet balance is Rs 5000.00", pay(s, "Cash Back Amount Rs 5880.00"));
        assertEquals(5000, backend.balance(MOB), 0.001);
        assertEquals(0, backend.transactions(MOB).size());
    }

    @Test
    public void eachScreenPaysAndListsWithPasswordThatNeedsEscaping() throws Exception {
        TestSupport.signInWithSpecialPassword();
        // Columns are operator, number, amount, debited amount and balance after. Balances chain
        // from 5000: 4825.47 - 495.00 = 4330.47, - 620.80 = 3709.67, - 97.02 = 3612.65.
        String[][] jobs = {{"Airtel", "9123456780", "179", "174.53", "4825.47"}, {"AirtelPostpaid", "9123456781", "500", "495.00", "4330.47"},
                {"DishTV", "01234567890", "640", "620.80", "3709.67"}, {"BSNLSTV", "9123456782", "99", "97.02", "3612.65"}};
        for (int i = 0; i < jobs.length; i++) {
            String[] job = jobs[i];
            // Indexes 0 to 2 are the home tiles; index 3 is STV, which has no tile here.
            ActivityController<?> c = i < 3 ? open(i) : launch(new Intent(TestSupport.app(), STVActivity.class).putExtra("flag", Apputils.STV));
            Activity s = c.get();
            pick(s, job[0]);
            type(s, R.id.txtMobileNumber, job[1]);
            type(s, R.id.txtAmount, job[2]);
            assertEquals("Recharge Successful", pay(s, "Cash Back Amount Rs " + job[3]));
            c.pause().resume();
            // The list shows the amount with two decimals, so "179" is expected as "179.00".
            TestSupport.waitFor(() -> text(s, R.id.tvWalletBalance).equals(job[4]) && top(s, job[1], job[2] + ".00"));
        }
    }

    @Test
    public void leavingDuringChargeLookupShowsNoConfirmation() throws Exception {
        ActivityController<?> c = open(2);
        Activity s = c.get();
        pick(s, "DishTV");
        type(s, R.id.txtMobileNumber, "01234567890");
        type(s, R.id.txtAmount, "640");
        s.findViewById(R.id.btnProceed).performClick();
        // The activity is torn down while the charge lookup is still pending, and wall-clock time
        // is left to pass so a late answer would have arrived.
        c.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // The latest dialog must not be the confirmation, which is the only one carrying
        // extratext.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.extratext));
    }

    @Test
    public void lastTransactionsShowAfternoonTimeOnTwentyFourHourClock() throws Exception {
        Activity s = open(0).get();
        ModelLastTxn t = new ModelLastTxn();
        // The date uses the "/Date(millis)/" form, built from 15:30 local time in the system zone.
        // The expected "15:30:00" therefore holds in any zone, and a 12-hour format would show
        // 03:30 instead.
        t.setRechargeDate("/Date(" + LocalDateTime.of(2024, 5, 1, 15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/");
        t.setMobileNo("9123456780");
        t.setAmount("179.00");
        t.setStatus("SUCCESS");
        t.setCircle_Img_Path("/img/airtel.png");
        TransactionAdapter adapter = new TransactionAdapter(s, List.of(t));
        // A throwaway FrameLayout serves as parent so the holder can be inflated and bound without
        // a RecyclerView.
        TransactionAdapter.CreditHolder row = adapter.onCreateViewHolder(new FrameLayout(s), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("2024/05/01 15:30:00", row.date.getText().toString());
    }

    @Test
    public void recycledCommissionRowDropsTheAllPicture() throws Exception {
        Activity s = open(0).get();
        ModelSerComm all = new ModelSerComm(), airtel = new ModelSerComm();
        all.setServiceName("All");
        airtel.setServiceName("Airtel");
        airtel.setCircle_Img_Path("/img/airtel.png");
        for (ModelSerComm m : List.of(all, airtel)) {
            m.setPercentage("1");
            m.setCommission("2.5");
            m.setType("RR");
        }
        NewCommissionAdapter adapter = new NewCommissionAdapter(s, List.of(all, airtel));
        NewCommissionAdapter.CustomViewHolder row = adapter.onCreateViewHolder(new FrameLayout(s), 0);
        // Row 0 ("All", no image path) gets a background picture.
        adapter.onBindViewHolder(row, 0);
        assertTrue(row.itemView.findViewById(R.id.imageView).getBackground() != null);
        // Rebinding the same holder to the Airtel row must clear that picture instead of keeping
        // it from the recycled view.
        adapter.onBindViewHolder(row, 1);
        assertEquals(null, row.itemView.findViewById(R.id.imageView).getBackground());
    }

    /** Opens the signed-in home and taps its recharge tile (0 prepaid, 1 postpaid, 2 DTH). */
    private ActivityController<?> open(int tile) throws Exception {
        // The home is started fresh for each call. The wait covers the tile list filling after
        // launch, and the tile index must exist within it.
        Activity home = TestSupport.start(NewHomeActivity.class);
        RecyclerView tiles = home.findViewById(R.id.rechargeRecyclerView);
        TestSupport.waitFor(() -> tiles.getChildCount() > tile);
        tiles.getChildAt(tile).performClick();
        return launch(TestSupport.nextStarted());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ActivityController<?> launch(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component, so the intent must name one.
        // The raw cast satisfies buildActivity's generic type, and setup takes the activity
        // through create, start and resume.
        ActivityController<?> c = Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // A non-empty wallet balance marks the screen's initial load as finished; later steps rely
        // on it.
        TestSupport.waitFor(() -> text(c.get(), R.id.tvWalletBalance).length() > 0);
        return c;
    }

    /** Chooses the operator in ProviderActivity and gives its result back as Android would. */
    private void pick(Activity screen, String operator) throws Exception {
        // Tapping the operator field starts ProviderActivity, which TestSupport.follow then
        // launches.
        screen.findViewById(R.id.txtOperator).performClick();
        Intent asked = TestSupport.nextStarted();
        Activity provider = TestSupport.follow(asked);
        RecyclerView grid = provider.findViewById(R.id.rc_select_provider);
        TestSupport.waitFor(() -> find(grid, operator) != null);
        ((View) find(grid, operator).getParent()).performClick();
        assertTrue(provider.isFinishing());
        // Robolectric does not return the result by itself, so the provider's result code and
        // intent are fed back to the requesting screen.
        shadowOf(screen).receiveResult(asked, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
        assertEquals(operator, text(screen, R.id.txtOperator));
    }

    /** Proceeds, checks the preview, confirms; returns the answer's message up to its transaction id. */
    private String pay(Activity s, String preview) {
        s.findViewById(R.id.btnProceed).performClick();
        Dialog confirm = waitDialog(R.id.extratext);
        // Only the end of the confirmation text is compared, so the preview can be given from
        // "Cash Back Amount" alone.
        assertTrue(((TextView) confirm.findViewById(R.id.extratext)).getText().toString().endsWith(preview));
        confirm.findViewById(R.id.ok).performClick();
        // A one-element array lets the lambda keep the dialog it found.
        Dialog[] d = new Dialog[1];
        TestSupport.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) instanceof libs.mjn.prettydialog.PrettyDialog && d[0].isShowing());
        String[] lines = TestSupport.texts(d[0].getWindow().getDecorView()).split("\n");
        assertEquals("RK Wallet", lines[0]);
        // Both fields must be cleared once an answer arrives, whether the payment succeeded or was
        // refused.
        assertEquals("", text(s, R.id.txtAmount) + text(s, R.id.txtMobileNumber));
        // Splitting on ". TxnId" keeps the text before the id, e.g. "Recharge Successful"; a line
        // without an id, such as the balance refusal, is returned whole.
        return lines[1].split("\\. TxnId")[0];
    }

    private void refuses(Activity s, String toast) {
        // Resetting first makes sure the toast read below came from this click and not from an
        // earlier step.
        ShadowToast.reset();
        s.findViewById(R.id.btnProceed).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The last transactions show this successful recharge at the top. */
    private static boolean top(Activity s, String number, String amount) {
        RecyclerView list = s.findViewById(R.id.recyclerView);
        // An empty list yields "" and so false, which keeps waitFor polling until a row appears.
        String row = list.getChildCount() == 0 ? "" : TestSupport.texts(list.getChildAt(0));
        return row.startsWith(number + "\n") && row.endsWith("Rs. " + amount + "\nSuccess\n");
    }

    /** The TextView showing exactly this text, or null. */
    private static View find(View v, String text) {
        // Depth-first in child order; the first exact match wins, so a text shown twice resolves
        // to the earlier view.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static Dialog waitDialog(int id) {
        Dialog[] d = new Dialog[1];
        // Only the latest dialog is examined, so an older dialog still on screen is never
        // returned.
        TestSupport.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null);
        return d[0];
    }
}
