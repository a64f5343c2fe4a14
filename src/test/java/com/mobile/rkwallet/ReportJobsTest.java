/*
 * Robolectric tests for the report screens opened from the Reports and Settings tabs, over records
 * created in the same test. Records are made by calling the app's Apputils URL templates directly
 * through CustomHttpClient rather than through the UI. A test then opens the home on a tab, clicks
 * row i of its list, and launches the started activity. It waits until the screen's list has an
 * adapter, lays the window out tall enough to build every row, and reads all visible texts. Checks
 * compare adapter row counts and shown texts, with a few clicks into detail dialogs, complaints
 * and chips.
 */
package com.mobile.rkwallet;

import static com.mobile.rkwallet.TestSupport.pickDate;
import static com.mobile.rkwallet.TestSupport.type;
import static com.mobile.rkwallet.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mobile.rkwallet.activitynew.reports.LoadBalanceReportActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;

import server.Backend;

/** The Reports tab's eleven rows and My Commission from Settings, over one day's records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {
    /**
     * The toast the report screens show when a result is empty, checked in the last test.
     */
    private static final String NO_DATA = "No Data Available..!!!";
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Calls an Apputils template for the signed-in account, as the app's screens fill it. */
    private static String call(String template, String... kv) throws Exception {
        // The password is URL-encoded, so symbols survive in the query; the IMEI comes from the
        // same helper the app uses.
        String url = template.replace("<mob>", TestSupport.MOBILE).replace("<pass>", URLEncoder.encode(TestSupport.PASSWORD))
                .replace("<imei>", AppUtilsCommon.getiIMEI(TestSupport.app()));
        // kv holds key, value pairs, and each <key> placeholder gets the encoded value. For
        // example, "amt", "100" turns <amt> into 100. An odd count fails on kv[i + 1], and unnamed
        // placeholders stay in the URL as written.
        for (int i = 0; i < kv.length; i += 2) url = url.replace("<" + kv[i] + ">", URLEncoder.encode(kv[i + 1]));
        return CustomHttpClient.executeHttpGet(url);
    }

    /** Two recharges, one bill payment, one UPI load request and one shopping order. */
    private static void makeRecords() throws Exception {
        // The closing balance the tests expect follows from these records: 5000 - (100 + 200 +
        // 540) + 8.50 commission - 5.00 surcharge = 4163.50. Neither the pending load request nor
        // the order enters that sum.
        String r = Apputils.RECHARGE_Url;
        call(r, "rtyp", "RR", "opt", "Airtel", "amt", "100", "rmob", "9812345678", "cir", "All");
        call(r, "rtyp", "RR", "opt", "Jio", "amt", "200", "rmob", "9898989898", "cir", "All");
        // The bill fields are packed into rmob; its consumer number 1000123456 is what the search
        // test looks up.
        call(r, "rtyp", "BP", "opt", "BSESRajdhani", "amt", "540", "rmob", "Ravi Kumar-1000123456-2024/05/20_BillPay-NA-9876543210", "cir", "All");
        call(Apputils.LOADBALANCE_Url, "pmd", "BhimUPI", "ptyp", "UPI", "txid", "UPI778899", "amt", "500");
        call(Apputils.DoShopping_Url, "ItemId", "7", "Qty", "1", "Address", "12 MG Road", "Customer_Name", "Ravi",
                "PinCode", "110001", "Remark", "gift", "Customer_MobileNo", "9812345678");
    }

    /** Lays the screen out tall enough for every row and returns the texts a person sees. */
    private static String shown(Activity a) {
        // The exact 1080 by 6000 layout makes ListView and RecyclerView create a child for every
        // row. Without it, getChildAt and the collected texts would miss rows.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return TestSupport.texts(root);
    }

    private static int rows(ViewGroup list) {
        // Counts adapter items, not laid-out children; any list that is neither a ListView nor a
        // RecyclerView fails the cast.
        return list instanceof ListView ? ((ListView) list).getAdapter().getCount() : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Clicks row i of a fragment's list in the home screen and starts the screen it opens, once its list has loaded. */
    private static Activity open(Activity home, int i, int listId) throws Exception {
        // The home must be laid out first, or the recharge list has no children for getChildAt(i).
        shown(home);
        RecyclerView rv = home.findViewById(R.id.rechargeRecyclerView);
        rv.getChildAt(i).findViewById(R.id.line).performClick();
        Activity a = TestSupport.follow(TestSupport.nextStarted());
        // A listId of 0 skips the wait, for screens whose list fills only after a later action.
        if (listId != 0) waitLoaded(a, listId);
        return a;
    }

    private static void waitLoaded(Activity a, int listId) {
        View list = a.findViewById(listId);
        // An adapter being set marks the screen's request as answered; the layout afterwards
        // builds the rows.
        TestSupport.waitFor(() -> list instanceof ListView ? ((ListView) list).getAdapter() != null
                : ((RecyclerView) list).getAdapter() != null);
        shown(a);
    }

    private static Activity home(int tab) {
        Activity home = TestSupport.home();
        // tab is a bottom-navigation item id, and 0 keeps the tab the home opens on.
        if (tab != 0) {
            ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
            TestSupport.waitFor(() -> true);
        }
        return home;
    }

    /** The day's records, then row i of the Reports tab opened once its list has loaded. */
    private static Activity report(int i, int listId) throws Exception {
        // Records exist before the home is opened, so the report reads them on its first load.
        makeRecords();
        return open(home(R.id.navigation_reports), i, listId);
    }

    @Test
    public void searchRechargeFindsTheBillPaymentByItsConsumerNumber() throws Exception {
        // The search screen has no list until a search runs, hence listId 0 and the later wait.
        Activity a = report(0, 0);
        type(a, R.id.txtNumber, "1000123456");
        a.findViewById(R.id.btnSearch).performClick();
        waitLoaded(a, R.id.ListViewlast);
        String s = shown(a);
        assertEquals("search rows", 1, rows(a.findViewById(R.id.ListViewlast)));
        assertTrue("search: " + s, s.contains("BSESRajdhani") && s.contains("540.00") && s.contains("SUCCESS"));
    }

    @Test
    public void rechargeReportListsTheTransactionsAndTakesAComplaint() throws Exception {
        Activity a = report(1, R.id.lvTransactionList);
        ListView lv = a.findViewById(R.id.lvTransactionList);
        String s = shown(a);
        // Three rows: the two recharges and the bill payment. Commissions are 2.50 on 100 and 6.00
        // on 200.
        assertEquals("recharge report rows", 3, rows(lv));
        assertTrue("recharge report: " + s, s.contains("Airtel") && s.contains("Commission: \u20b9 2.50")
                && s.contains("Jio") && s.contains("Commission: \u20b9 6.00") && s.contains("BSESRajdhani"));
        // The complaint dialog's send button stores the remark in the backend against this
        // account.
        lv.getChildAt(2).findViewById(R.id.despute).performClick();
        Dialog complain = ShadowDialog.getLatestDialog();
        ((EditText) complain.findViewById(R.id.textViewmsg1)).setText("Talktime not received");
        complain.findViewById(R.id.btnsmssend).performClick();
        waitForToast("Complaint registered");
        assertEquals("complaint stored", "Talktime not received", backend.complaints(TestSupport.MOBILE).get(0).get("Remark"));
        lv.getChildAt(2).findViewById(R.id.despute).performClick();
        // Cancelling the dialog starts an intent whose data carries the WhatsApp phone number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsmscancel).performClick();
        String whatsapp = TestSupport.nextStarted().getDataString();
        assertTrue("whatsapp: " + whatsapp, whatsapp.contains("phone=919876500000"));
    }

    @Test
    public void rechargeReportOffersAComplaintOnlyOnSuccessfulRowsAsTheyScroll() throws Exception {
        call(Apputils.RECHARGE_Url, "rtyp", "RR", "opt", "Airtel", "amt", "100", "rmob", "9000000999", "cir", "All");
        Activity a = report(1, R.id.lvTransactionList);
        ListView lv = a.findViewById(R.id.lvTransactionList);
        // the oldest row failed; scrolling to it reuses the view of a successful row
        View success = lv.getAdapter().getView(2, null, lv);
        assertEquals(View.VISIBLE, success.findViewById(R.id.despute).getVisibility());
        // Passing the successful row's view as convertView rebinds a recycled view. Its complaint
        // button must be hidden again, not left visible.
        View failed = lv.getAdapter().getView(3, success, lv);
        assertTrue(TestSupport.texts(failed), TestSupport.texts(failed).contains("FAILED"));
        assertEquals(View.GONE, failed.findViewById(R.id.despute).getVisibility());
    }

    @Test
    public void statementListsTheLedgerAndARowOpensItsDetail() throws Exception {
        Activity a = report(2, R.id.ListViewlast);
        ListView lv = a.findViewById(R.id.ListViewlast);
        String s = shown(a);
        // Four ledger rows: the opening credit plus the three debits; newest comes first, so row 0
        // is the bill payment.
        assertEquals("statement rows", 4, rows(lv));
        assertTrue("statement: " + s, s.contains("Closing : Rs 4163.50") && s.contains("Commission 2.5% (2.50)")
                && s.contains("Surcharge 5% (5.00)"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        s = TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The detail of the newest entry shows the closing 4163.50 as current balance.
        assertTrue("statement detail: " + s, s.contains("Current Balance : 4163.50") && s.contains("Remark : Bill Payment of 1000123456"));
    }

    @Test
    public void dailyStatementSumsTheDay() throws Exception {
        Activity a = report(3, R.id.ListViewlast);
        String s = shown(a);
        assertEquals("daily rows", 1, rows(a.findViewById(R.id.ListViewlast)));
        // One row sums the day: wallet 5000.00, recharge 840.00 (100 + 200 + 540), commission 8.50
        // (2.50 + 6.00), surcharge 5.00, closing 4163.50.
        assertTrue("daily: " + s, s.contains("Opening : Rs 0.00") && s.contains("Wallet\n5000.00") && s.contains("Recharge\n840.00")
                && s.contains("Closing : Rs 4163.50") && s.contains("Commission +\n8.50") && s.contains("Surcharge -\n5.00"));
    }

    @Test
    public void loadBalanceReportShowsThePendingUpiRequest() throws Exception {
        Activity a = report(4, R.id.recyclerView);
        String s = shown(a);
        assertEquals("load rows", 1, rows(a.findViewById(R.id.recyclerView)));
        // Only the UPI load request is listed, still pending.
        assertTrue("load: " + s, s.contains("UPI778899") && s.contains("BhimUPI - UPI") && s.contains("\u20B9 500.00") && s.contains("PENDING"));
        Activity home = home(0);
        // The home's transaction-history card must lead to the same load balance report.
        home.findViewById(R.id.cvTransactionHistory).performClick();
        assertEquals("history card", LoadBalanceReportActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sendBalanceReportListsTheLedgerAndARowOpensItsDetail() throws Exception {
        Activity a = report(5, R.id.ListViewlast);
        ListView lv = a.findViewById(R.id.ListViewlast);
        String s = shown(a);
        assertEquals("send balance rows", 4, rows(lv));
        assertTrue("send balance: " + s, s.contains("Closing : Rs 4163.50") && s.contains("Opening : Rs 5000.00"));
        // Row 3 is the oldest entry, the opening credit that took the wallet from 0.00 to 5000.00.
        lv.performItemClick(lv.getChildAt(3), 3, 3);
        s = TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("send balance detail: " + s, s.contains("CREDIT - Opening - Wallet") && s.contains("Opening-Closing : 0.00 - 5000.00")
                && s.contains("Current Balance : 5000.00") && s.contains("Remark : Opening balance"));
    }

    @Test
    public void sendBalanceReportLoadsForAPasswordWithSymbols() throws Exception {
        // The records are made while the plain password is signed in; the screen then has to load
        // under the special password.
        makeRecords();
        TestSupport.signInWithSpecialPassword();
        Activity a = open(home(R.id.navigation_reports), 5, R.id.ListViewlast);
        assertEquals("send balance rows", 4, rows(a.findViewById(R.id.ListViewlast)));
    }

    @Test
    public void complainListShowsTheComplaintRaised() throws Exception {
        makeRecords();
        // The complaint is raised by URL against the first backend transaction's id instead of
        // through the UI.
        call(Apputils.Complain_Url, "RechargeId", backend.transactions(TestSupport.MOBILE).get(0).get("Id"), "Remark", "Talktime not received");
        Activity a = open(home(R.id.navigation_reports), 6, R.id.recyclerView);
        String s = shown(a);
        assertEquals("complain rows", 1, rows(a.findViewById(R.id.recyclerView)));
        assertTrue("complain: " + s, s.contains("9812345678") && s.contains("Remark : Talktime not received") && s.contains("PENDING"));
    }

    @Test
    public void orderListShowsTheShoppingOrder() throws Exception {
        Activity a = report(7, R.id.recyclerView);
        String s = shown(a);
        assertEquals("order rows", 1, rows(a.findViewById(R.id.recyclerView)));
        // Item 7 from the order call is listed by its name and price.
        assertTrue("order: " + s, s.contains("Mixer Grinder") && s.contains("Qty : 1") && s.contains("\u20B9 1999.00"));
    }

    @Test
    public void commissionEarningListsTheRechargesWithTheirTotal() throws Exception {
        Activity a = report(9, R.id.recyclerView);
        String s = shown(a);
        // Two rows, the two recharges; the total 8.50 is 2.50 + 6.00.
        assertEquals("earning rows", 2, rows(a.findViewById(R.id.recyclerView)));
        assertTrue("earning: " + s, s.contains("Total Commission : \u20B9 8.50") && s.contains("Commission : \u20B9 2.50")
                && s.contains("Commission : \u20B9 6.00"));
    }

    @Test
    public void referralListShowsTheAccountRegisteredWithThisCode() throws Exception {
        Activity a = report(10, R.id.ListViewlast);
        String s = shown(a);
        assertEquals("referral rows", 1, rows(a.findViewById(R.id.ListViewlast)));
        // The referred account, 9000000001, is also the one the last test signs in as.
        assertTrue("referral: " + s, s.contains("Amit Kumar") && s.contains("9000000001"));
    }

    @Test
    public void commissionRatesFromReportsAndSettings() throws Exception {
        // 9 My Commission (Reports): one row per service with its unit
        Activity a = open(home(R.id.navigation_reports), 8, R.id.recyclerView);
        String s = shown(a);
        // Thirteen service rows, each rate with its unit (% or Rs).
        assertEquals("rate rows", 13, rows(a.findViewById(R.id.recyclerView)));
        assertTrue("rates: " + s, s.contains("Prepaid - Airtel : \n2.5 %") && s.contains("Electricity - All : \n5 Rs"));

        // My Commission (Settings): a chip per service type, per subtype for bill payment; a chip shows its services
        a = open(home(R.id.navigation_settings), 0, 0);
        ChipGroup chips = a.findViewById(R.id.chip_group);
        TestSupport.waitFor(() -> chips.getChildCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) names.append(((Chip) chips.getChildAt(i)).getText()).append(';');
        assertEquals("chips", "Prepaid;Postpaid;STV;DTH;Electricity;Fastag;Landline;Gas;Water;Insurance;Broadband;", names.toString());
        s = shown(a);
        assertTrue("first chip's services: " + s, s.contains("Airtel") && s.contains("2.5 %") && s.contains("Jio"));
        ((Chip) chips.getChildAt(4)).performClick();
        s = shown(a);
        assertTrue("electricity chip: " + s, s.contains("5 \u20b9") && !s.contains("Jio"));
    }

    @Test
    public void emptyOrOutOfRangeReportsSayNoData() throws Exception {
        makeRecords();
        Activity home = home(R.id.navigation_reports);
        // a search needs more than 5 characters
        Activity a = open(home, 0, 0);
        // Five characters are refused with a toast before any request is made.
        type(a, R.id.txtNumber, "98123");
        a.findViewById(R.id.btnSearch).performClick();
        assertEquals("Invalid Mobile/Sr Number.", ShadowToast.getTextOfLatestToast());
        // the picked dates bound the ledger, both whole days: yesterday leaves it out, today..today keeps it all
        a = open(home, 2, R.id.ListViewlast);
        ListView lv = a.findViewById(R.id.ListViewlast);
        // Yesterday comes first and must give 0 rows and the no-data toast; today to today must
        // return all four ledger rows.
        for (int back : new int[] {1, 0}) {
            LocalDate day = LocalDate.now().minusDays(back);
            // pickDate returns the field's text, which must read as the ISO date picked.
            assertEquals(day.toString(), pickDate(a, R.id.txtFromDate, day));
            assertEquals(day.toString(), pickDate(a, R.id.txtToDate, day));
            // Waiting for a different adapter instance detects the search's answer even when the
            // new list is empty.
            Object before = lv.getAdapter();
            a.findViewById(R.id.btnSearch).performClick();
            TestSupport.waitFor(() -> lv.getAdapter() != before);
            assertEquals("statement rows " + back + " days back", back == 1 ? 0 : 4, rows(lv));
            if (back == 1) assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
        }
        // no orders for an account that placed none
        TestSupport.signIn("9000000001", TestSupport.PASSWORD);
        a = open(home, 7, R.id.recyclerView);
        assertEquals("no orders", 0, rows(a.findViewById(R.id.recyclerView)));
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }
}
