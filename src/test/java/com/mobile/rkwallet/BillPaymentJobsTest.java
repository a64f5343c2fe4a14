/*
 * Robolectric tests that drive the bill payment screens from the home dashboard against a local
 * backend stub. Each test opens a screen from a tile, picks a biller through the provider list,
 * fetches a bill for a consumer number, and then either pays it or checks the toast shown for
 * invalid input. The helpers run in that order: open starts the screen, choose hands the provider
 * result back to it, fetch fills in the bill, and pay submits it and checks the balance drop and
 * the transaction list. The backend started in setUp is shared by the helpers through its balance
 * and transaction records, and it is stopped after each test.
 */
package com.mobile.rkwallet;

import static com.mobile.rkwallet.TestSupport.text;
import static com.mobile.rkwallet.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.rkwallet.activitynew.billpayment.BrodbandActivity;
import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.util.Apputils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;
import server.Backend;

/** Bill payments: biller list and search, electricity, landline, gas, water, insurance, FASTag, broadband. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillPaymentJobsTest {
    private static final String MOB = TestSupport.MOBILE;
    // Tile (dashboard bill grid position; 13 = FASTag in the recharge grid; -1 = broadband, which no tile starts),
    // biller, consumer number, bill amount, the screen's toast for a short number.
    private static final String[][] SCREENS = {
            {"1", "AirtelLandline", "01123456789", "499.00", "Enter Valid Service Number"},
            {"2", "MahanagarGas", "3000123456", "610.00", "Enter Valid Service Number"},
            {"4", "LICIndia", "500123456", "2500.00", "Enter Valid Service Number"},
            {"6", "DelhiJalBoard", "4000123456", "220.00", "Enter Valid Service Number"},
            {"13", "ICICIFastag", "MH12AB1234", "150.00", "Enter Valid Vehical Number"},
            {"-1", "AirtelBroadband", "6000123456", "799.00", "Enter Valid Service Number"},
            {"0", "BSESRajdhani", "1000123456", "540.00", "Enter Valid Service Number"}};

    /**
     * Fresh backend stub per test, read by the assertions for balances and the latest transaction,
     * and stopped in tearDown.
     */
    private Backend backend;
    /**
     * Home activity whose dashboard and recharge grids provide the tiles that open each bill
     * screen.
     */
    private NewHomeActivity home;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(MOB, TestSupport.PASSWORD);
        home = TestSupport.start(NewHomeActivity.class);
        // Waits until no dialog is showing, so a dialog raised while home starts is never mistaken
        // for one from the screen under test.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void electricityBillChosenBySearchFetchedAndPaid() throws Exception {
        // Tile 0 of the dashboard grid opens the same screen as the last row of SCREENS.
        Activity screen = open(0);
        // The query filters the provider list down to a single row before the named biller is
        // clicked.
        choose(screen, "torrent", "TorrentPower-Ahmedabad");
        View proceed = screen.findViewById(R.id.btnProceed);
        // For this biller, Proceed stays unclickable until a bill is fetched. Waiting here also
        // lets any loading dialog close before the fetch.
        TestSupport.waitFor(() -> !proceed.isClickable() && !dialogShowing());
        fetch(screen, "2000123456");
        assertEquals("Name: Meena Patel\nBill amount: \u20b9 820.00\nBill date: 2024-05-03\nBill Due date: 2024-05-23",
                text(screen, R.id.tv_billfetch));
        assertEquals("Meena Patel", text(screen, R.id.txtCustomerName));
        assertTrue(proceed.isClickable());
        pay(screen, "820.00");
        // Starting balance 5000 minus the 820.00 bill would be 4180. The asserted 4175 means a
        // further 5.00 is taken on this payment.
        assertEquals(4175.0, backend.balance(MOB), 0.001);
        // A TorrentPower biller sends its state's code in the customer field.
        assertTrue(last().get("_rmob").contains("_BillPay-AHM-" + MOB));
    }

    @Test
    public void msedclPaymentAsksForTheBillingUnitAndSendsIt() throws Exception {
        Activity screen = open(0);
        choose(screen, null, "MSEDCLimited");
        fetch(screen, "7000123456");
        type(screen, R.id.txtCustomerMobileNumber, MOB);
        // The bill is fetched and the mobile is typed, so the only missing field is the billing
        // unit, and Proceed is refused with its toast.
        refuses(screen, R.id.btnProceed, "Enter Valid Bill Unit");
        type(screen, R.id.txtBillingUnit, "4620");
        pay(screen, "960.00");
        // The typed billing unit takes the place that the state code takes for the biller chosen
        // by search.
        assertTrue(last().get("_rmob").contains("_BillPay-4620-" + MOB));
    }

    @Test
    public void landlineBillFetchedAndPaid() throws Exception {
        // fetchAndPay indexes rows of SCREENS, so reordering SCREENS changes which screen each of
        // these tests covers.
        fetchAndPay(0, "Bill amount: \u20b9 ");
    }

    @Test
    public void gasBillFetchedAndPaid() throws Exception {
        fetchAndPay(1, "Bill amount: \u20b9 ");
    }

    @Test
    public void insuranceBillFetchedAndPaid() throws Exception {
        fetchAndPay(2, "Bill amount: \u20b9 ");
    }

    @Test
    public void waterBillFetchedAndPaid() throws Exception {
        fetchAndPay(3, "Bill amount: \u20b9 ");
    }

    @Test
    public void fastagBalanceFetchedAndPaid() throws Exception {
        // This screen labels the fetched amount as a balance rather than a bill.
        fetchAndPay(4, "Balance amount: \u20b9 ");
    }

    @Test
    public void eachScreenFetchesAndPaysForAPasswordWithSpecialCharacters() throws Exception {
        // Switches the stored sign-in to a password with special characters, so every fetch and
        // payment below runs under it.
        TestSupport.signInWithSpecialPassword();
        for (String[] s : SCREENS) {
            Activity screen = open(Integer.parseInt(s[0]));
            choose(screen, null, s[1]);
            fetch(screen, s[2]);
            assertTrue(text(screen, R.id.tv_billfetch).contains(s[3]));
            // The wallet holds less than all the bills together: pay a part of each.
            type(screen, R.id.txtAmount, "100.00");
            // pay checks that txtAmount equals this text, so it must match the 100.00 typed just
            // above.
            pay(screen, "100.00");
        }
    }

    /** Opens SCREENS[i] from its tile, picks its biller, fetches the bill that it shows after label, and pays it. */
    private void fetchAndPay(int i, String label) throws Exception {
        // Column 0 holds the tile as a string, so it is parsed before open picks a grid from it.
        Activity screen = open(Integer.parseInt(SCREENS[i][0]));
        choose(screen, null, SCREENS[i][1]);
        fetch(screen, SCREENS[i][2]);
        assertTrue(text(screen, R.id.tv_billfetch).contains(label + SCREENS[i][3]));
        pay(screen, SCREENS[i][3]);
    }

    @Test
    public void broadbandIsComingSoonOnTheHomeButPaysWhenStartedWithItsFlag() throws Exception {
        // Position 5 of the dashboard grid is the broadband tile; it only toasts and starts no
        // activity.
        tile(R.id.serviceRecyclerView, 5).performClick();
        assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());
        // open(-1) starts BrodbandActivity directly with the broadband flag, a path the home tile
        // does not offer.
        Activity screen = open(-1);
        choose(screen, null, "AirtelBroadband");
        fetch(screen, "6000123456");
        pay(screen, "799.00");
    }

    @Test
    public void eachScreenRefusesMissingBillerAndBadFields() throws Exception {
        // Each screen is checked both before and after a biller is chosen. Every field except the
        // one under test is kept valid, so each refusal's toast points to exactly one field.
        for (String[] s : SCREENS) {
            Activity screen = open(Integer.parseInt(s[0]));
            View proceed = screen.findViewById(R.id.btnProceed);
            type(screen, R.id.txtConsumerNumber, s[2]);
            type(screen, R.id.txtCustomerName, "Ravi Kumar");
            type(screen, R.id.txtCustomerMobileNumber, MOB);
            // A fetch with no biller is refused even though the number, name and mobile are all
            // filled.
            refuses(screen, R.id.btnBillfetch, "Select Provider");
            // Electricity keeps Proceed off until a biller's view-bill check allows it.
            if (s[0].equals("0")) assertFalse(proceed.isClickable());
            else refuses(screen, R.id.btnProceed, "Select Provider");
            choose(screen, null, s[1]);
            fetch(screen, s[2]);
            type(screen, R.id.txtCustomerMobileNumber, MOB);
            // A 3-digit number is too short on every screen. The expected toast differs per screen
            // and comes from column 4 of SCREENS.
            type(screen, R.id.txtConsumerNumber, "123");
            refuses(screen, R.id.btnProceed, s[4]);
            type(screen, R.id.txtConsumerNumber, s[2]);
            // The number is restored before the name is emptied, so only one field is invalid per
            // refusal.
            type(screen, R.id.txtCustomerName, "");
            refuses(screen, R.id.btnProceed, "Enter Valid Customer Name");
            type(screen, R.id.txtCustomerName, "Ravi Kumar");
            // Five digits is too short for a mobile number.
            type(screen, R.id.txtCustomerMobileNumber, "98765");
            refuses(screen, R.id.btnProceed, "Enter Valid Mobile Number");
            type(screen, R.id.txtCustomerMobileNumber, MOB);
            type(screen, R.id.txtAmount, "");
            refuses(screen, R.id.btnProceed, "Enter Valid Amount");
        }
        // No refusal reached a payment, so the starting balance of 5000 is unchanged after all
        // screens.
        assertEquals(5000.0, backend.balance(MOB), 0.001);
    }

    @Test
    public void unknownConsumerNumberShowsTheBackendsMessage() throws Exception {
        // Rows 1, 4 and 6 of SCREENS: gas, the vehicle tag screen and electricity.
        for (int i : new int[]{1, 4, 6}) {
            Activity screen = open(Integer.parseInt(SCREENS[i][0]));
            choose(screen, null, SCREENS[i][1]);
            type(screen, R.id.txtConsumerNumber, "9999999999");
            // Clearing the toast first means the wait below ends only on the toast for this
            // fetch's reply.
            ShadowToast.reset();
            screen.findViewById(R.id.btnBillfetch).performClick();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Invalid consumer number", ShadowToast.getTextOfLatestToast());
            // A failed fetch leaves the bill text hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.tv_billfetch).getVisibility());
        }
    }

    /** The bill screen that a dashboard tile opens (or broadband, started with its flag as no tile does). */
    private Activity open(int tile) throws Exception {
        // A negative tile skips the grids and starts the broadband screen itself, with its flag.
        if (tile < 0) return TestSupport.follow(new Intent(home, BrodbandActivity.class).putExtra("flag", Apputils.BRODBAND));
        // Tiles above 9 come from the recharge grid at tile % 10, so 13 is position 3 there. Every
        // other tile is a position in the dashboard grid.
        tile(tile > 9 ? R.id.rechargeRecyclerView : R.id.serviceRecyclerView, tile % 10).performClick();
        Activity screen = TestSupport.follow(TestSupport.nextStarted());
        // Waits until the balance shows something other than 0.0, so the screen's first backend
        // reply has arrived.
        TestSupport.waitFor(() -> !text(screen, R.id.tvWalletBalance).equals("0.0"));
        return screen;
    }

    private View tile(int grid, int position) {
        RecyclerView list = home.findViewById(grid);
        // Rows are bound only after layout, so the test waits until a holder exists for that
        // position.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Clicks go to the row's line view.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.line);
    }

    /** Picks a biller on ProviderBillPaymentActivity (searching first when a query is given) and hands the choice back as Android would. */
    private void choose(Activity screen, String query, String biller) throws Exception {
        screen.findViewById(R.id.txtProvider).performClick();
        // The request intent is kept so that the list's result can be delivered back against it
        // below.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity list = TestSupport.follow(TestSupport.nextStarted());
        RecyclerView rows = list.findViewById(R.id.rc_select_provider);
        // Waits for at least one bound row before searching or scanning.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        if (query != null) {
            Toolbar bar = list.findViewById(R.id.toolbar);
            // Opens the search view from the toolbar's menu item; true means the item handled the
            // action.
            assertTrue(bar.getMenu().performIdentifierAction(R.id.action_search, 0));
            MaterialSearchView search = list.findViewById(R.id.search_view);
            assertEquals(View.VISIBLE, search.getVisibility());
            ((EditText) search.getChildAt(0)).setText(query);
            // The query must narrow both the adapter and the shown rows to exactly one.
            TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        }
        // Only bound children are scanned. If no visible row's text equals the biller, row stays
        // null and the click below ends the test with a NullPointerException.
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++)
            if (TestSupport.texts(rows.getChildAt(i)).trim().equals(biller)) row = rows.getChildAt(i);
        row.performClick();
        assertTrue(list.isFinishing());
        // The result that the list finished with is passed to the calling screen through its
        // shadow. The check after it confirms the provider field shows the chosen biller.
        shadowOf(screen).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(biller, text(screen, R.id.txtProvider));
    }

    private void fetch(Activity screen, String number) {
        type(screen, R.id.txtConsumerNumber, number);
        // Lets any open dialog close first, so the wait after the click sees only the fetch's own
        // dialog.
        TestSupport.waitFor(() -> !dialogShowing());
        screen.findViewById(R.id.btnBillfetch).performClick();
        // The fetch counts as done once the bill text is visible and no dialog is showing.
        TestSupport.waitFor(() -> screen.findViewById(R.id.tv_billfetch).getVisibility() == View.VISIBLE && !dialogShowing());
    }

    /** Pays the fetched bill; the backend's message shows, the balance drops, and the screen lists it when opened again. */
    private void pay(Activity screen, String amount) throws Exception {
        double before = backend.balance(MOB);
        // pay never types the amount, so the fetched or typed amount must already be in the field.
        assertEquals(amount, text(screen, R.id.txtAmount));
        String number = text(screen, R.id.txtConsumerNumber);
        // The mobile is typed again so that Proceed's mobile check passes whatever the fetch left
        // in that field.
        type(screen, R.id.txtCustomerMobileNumber, MOB);
        screen.findViewById(R.id.btnProceed).performClick();
        // A successful payment shows a PrettyDialog; refuses uses the same dialog type to tell
        // that no payment went through.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dialog must quote the transaction id of the backend's latest record for this mobile.
        assertTrue(TestSupport.texts(shown.getWindow().getDecorView()).contains("Bill Payment Successful. TxnId " + last().get("TransactionId")));
        shown.dismiss();
        assertTrue(backend.balance(MOB) < before);
        // Starting the screen again from its own intent reloads its transaction list and balance.
        Activity again = TestSupport.follow(screen.getIntent());
        RecyclerView txns = again.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> txns.getChildCount() > 0
                && text(again, R.id.tvWalletBalance).equals(String.format(Locale.ROOT, "%.2f", backend.balance(MOB))));
        String listed = TestSupport.texts(txns.getChildAt(0));
        // Row 0 must be this payment, with its number, amount and status. The row text is the
        // message if the check fails.
        assertTrue(listed, listed.contains(number) && listed.contains("Rs. " + amount) && listed.contains("Success"));
    }

    private void refuses(Activity screen, int button, String toast) {
        // Clearing the toast first makes a missing toast read as null rather than as an older one.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refusal must not be followed by a success dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrettyDialog);
    }

    private Map<String, String> last() {
        List<Map<String, String>> tx = backend.transactions(MOB);
        // Latest recorded transaction for the mobile; an empty record list ends the test with an
        // index error.
        return tx.get(tx.size() - 1);
    }

    private static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
