/*
 * Drives the shopping screens in Robolectric against a local backend that each test starts fresh,
 * with a saved sign-in so home opens without the login screen. The shopping helper walks from the
 * dashboard to the loaded item list. Each test then opens an item's details dialog and its booking
 * form, and reads the outcome from the latest dialog or from the orders the backend recorded for
 * the test mobile. Every dialog is taken as ShadowDialog's latest one, so the steps must run in
 * the order a person would tap them.
 */
package com.mobile.rkwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.activitynew.other.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;

/** Shopping jobs: the item list from the dashboard's Shopping tile, the item's details and booking an order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoppingJobsTest {
    /**
     * Created in setUp and stopped in tearDown; a test may also stop it earlier to make requests
     * fail.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // Only saves the login prefs, so home can load the dashboard with no login screen or OTP.
        TestSupport.signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        // Stops this test's backend so the next test starts its own.
        backend.stop();
    }

    /** Signed in: home, the dashboard's SHOPPING tile, then the item list as it loads. */
    private Activity shopping() throws Exception {
        Activity home = TestSupport.home();
        RecyclerView tiles = home.findViewById(R.id.serviceRecyclerView);
        // Adapter position 7 must hold the Shopping tile; the next line checks its label, so a
        // reordered dashboard fails there instead of opening the wrong screen.
        View tile = tiles.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("SHOPPING", ((TextView) tile.findViewById(R.id.textView)).getText().toString());
        tile.findViewById(R.id.line).performClick();
        // Robolectric only records the started intent, so the shopping activity is built from it
        // by hand.
        Activity shop = TestSupport.follow(TestSupport.nextStarted());
        RecyclerView items = shop.findViewById(R.id.recyclerView);
        // Waits for the adapter and exactly three laid-out rows; the tests click rows 0 and 1, and
        // any other count times out.
        TestSupport.waitFor(() -> items.getAdapter() != null && items.getChildCount() == 3);
        return shop;
    }

    /**
     * Overwrites all five booking fields at once; tests pass empty or short values here to trigger
     * each refusal.
     */
    private static void fill(Dialog form, String qty, String name, String mobile, String address, String pin) {
        ((EditText) form.findViewById(R.id.edtQty)).setText(qty);
        ((EditText) form.findViewById(R.id.edtname)).setText(name);
        ((EditText) form.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.edtAddress)).setText(address);
        ((EditText) form.findViewById(R.id.edtPincode)).setText(pin);
    }

    @Test
    public void orderForTwoIsPlacedAndHeldByBackend() throws Exception {
        Activity shop = shopping();
        String list = TestSupport.texts(shop.findViewById(R.id.recyclerView));
        // Row texts come out newline-joined in view order (name, description, price, MRP), so this
        // checks both order and content.
        assertTrue(list, list.contains("Mixer Grinder\n500W, 3 jars\nRs. 1999\nMRP Rs. 2499"));

        RecyclerView items = shop.findViewById(R.id.recyclerView);
        // The row's btnweb opens the item's details dialog, which becomes the latest dialog.
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnweb).performClick();
        String details = TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(details, details.contains("Mixer Grinder\n500W, 3 jars\nRs. 1999\nMRP Rs. 2499"));
        // Booking replaces the details with the order form as the new latest dialog, so the form
        // must be fetched after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbook22).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // With no quantity typed, the total is one unit's price printed as a double: 1999 shows as
        // "Rs. 1999.0".
        assertEquals("Rs. 1999.0", ((TextView) form.findViewById(R.id.txtTotalPrice)).getText().toString());
        fill(form, "2", "Ravi Kumar", "9812345678", "12 MG Road, Pune", "411001");
        ((EditText) form.findViewById(R.id.edtRemark)).setText("Call before delivery");
        // Quantity 2 recomputes the total: 2 × 1999 = 3998, shown as "Rs. 3998.0".
        assertEquals("Rs. 3998.0", ((TextView) form.findViewById(R.id.txtTotalPrice)).getText().toString());
        form.findViewById(R.id.btnBookOrder).performClick();

        // Waits for the reply dialog and also for its message to be filled, so the message is not
        // read before the backend answers.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnsmssend) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1)).getText().length() > 0);
        Dialog info = ShadowDialog.getLatestDialog();
        // The backend keeps the amount with two decimals ("3998.00"), unlike the form's "3998.0".
        Map<String, String> order = backend.orders(TestSupport.MOBILE).get(0);
        assertEquals("Info", ((TextView) info.findViewById(R.id.textViewtitle1)).getText().toString());
        assertEquals("Order placed. Order No " + order.get("OrderId"),
                ((TextView) info.findViewById(R.id.textViewmsg1)).getText().toString());
        assertEquals("2", order.get("Qty"));
        assertEquals("3998.00", order.get("Amount"));
        // Joins the five stored fields with '|' so a single failure shows which field differs.
        assertEquals("Ravi Kumar|9812345678|12 MG Road, Pune|411001|Call before delivery", order.get("Customer_Name") + "|"
                + order.get("Customer_MobileNo") + "|" + order.get("Address") + "|" + order.get("PinCode") + "|" + order.get("_remark"));

        // Confirming the reply starts home and finishes the shopping screen.
        info.findViewById(R.id.btnsmssend).performClick();
        assertEquals(NewHomeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(shop.isFinishing());
    }

    /** An order that cannot reach the backend says so instead of a blank message. */
    @Test
    public void orderThatCannotBeSentSaysSo() throws Exception {
        Activity shop = shopping();
        RecyclerView items = shop.findViewById(R.id.recyclerView);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnweb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbook22).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, "2", "Ravi Kumar", "9812345678", "12 MG Road, Pune", "411001");
        backend.stop(); // the network drops
        // The backend is stopped after the form is filled and before booking, so only the order
        // request fails.
        form.findViewById(R.id.btnBookOrder).performClick();
        // Only the button is awaited, since the expected message is the fixed connect error.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnsmssend) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Sorry!! Error to connect.", ((TextView) info.findViewById(R.id.textViewmsg1)).getText().toString());
    }

    @Test
    public void orderFormRefusesEachWrongField() throws Exception {
        Activity shop = shopping();
        RecyclerView items = shop.findViewById(R.id.recyclerView);
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnweb).performClick(); // LED Bulb: minimum 2
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbook22).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The form shows the chosen item's minimum quantity, which the last case below breaks.
        assertEquals("Min Quantity : 2", ((TextView) form.findViewById(R.id.textqtymin)).getText().toString());
        // Columns are qty, name, mobile, address, pincode and the expected toast; each row breaks
        // one field: empty name, nine-digit mobile, empty address, five-digit pincode, then
        // quantity 1 under the minimum of 2.
        String[][] cases = {
                {"2", "", "9812345678", "Pune", "411001", "Enter Valid Name."},
                {"2", "Ravi", "981234567", "Pune", "411001", "Enter Valid Mobile No."},
                {"2", "Ravi", "9812345678", "", "411001", "Enter Valid Address."},
                {"2", "Ravi", "9812345678", "Pune", "41100", "Enter Valid Pincode."},
                {"1", "Ravi", "9812345678", "Pune", "411001", "Quantity must be grater or equal Minimum Quantity."}};
        // One form is reused; every field is rewritten each time, so a bad value never carries
        // into the next case.
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3], c[4]);
            form.findViewById(R.id.btnBookOrder).performClick();
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            // A refused field keeps the form open for the next try.
            assertTrue(form.isShowing());
        }
        // None of the refused cases reached the backend.
        assertTrue(backend.orders(TestSupport.MOBILE).isEmpty());
    }
}
