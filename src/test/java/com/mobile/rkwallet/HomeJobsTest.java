/*
 * Robolectric tests of the home activity, built through a controller so tests can pause and resume
 * it to force a dashboard reload. They run against a local backend stub, signed in as the test
 * mobile. Helpers click a bottom tab and return the fragment in the container, bind and click one
 * row of a screen's RecyclerView to capture the intent it sends, and follow a click into the next
 * activity. The tests cover dashboard totals after a recharge sent straight through
 * CustomHttpClient, the profile, refer and rating flows, and each screen that a settings row
 * opens.
 */
package com.mobile.rkwallet;

import static com.mobile.rkwallet.TestSupport.text;
import static com.mobile.rkwallet.TestSupport.type;
import static com.mobile.rkwallet.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.mobile.rkwallet.activitynew.other.AppSettingActivity;
import com.mobile.rkwallet.activitynew.other.BankInfoActivity;
import com.mobile.rkwallet.activitynew.other.DthCustomerCare;
import com.mobile.rkwallet.activitynew.other.FaqActivity;
import com.mobile.rkwallet.activitynew.other.HelpActivity;
import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.activitynew.other.SupportActivity;
import com.mobile.rkwallet.activitynew.other.WebViewActivity;
import com.mobile.rkwallet.activitynew.recharge.PrepaidActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.fragment.DashboardFragment;
import com.mobile.rkwallet.fragment.ProfileFragment;
import com.mobile.rkwallet.fragment.ReportFragment;
import com.mobile.rkwallet.fragment.SettingFragment;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.Apputils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;

import server.Backend;

/** Home, its four tabs, and the screens that the dashboard, profile and settings tabs open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    /**
     * Backend stub, stopped after each test and also stopped mid-test to make requests fail.
     */
    private Backend backend;
    /**
     * Kept so tests can cycle the lifecycle; a holds the same activity instance.
     */
    private ActivityController<NewHomeActivity> home;
    private NewHomeActivity a;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
        // setup() takes the activity through create, start and resume, so the dashboard begins
        // loading right away.
        home = Robolectric.buildActivity(NewHomeActivity.class, new Intent(TestSupport.app(), NewHomeActivity.class)).setup();
        a = home.get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitText(Activity s, int id, String want) {
        // Polls because the text is filled in from an asynchronous backend reply.
        TestSupport.waitFor(() -> want.equals(text(s, id)));
    }

    private Object tab(int id) {
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks view clickId in row i of the screen's RecyclerView (built by its own adapter); the intent it sends. */
    @SuppressWarnings("unchecked")
    private static Intent row(Activity s, int list, int i, int clickId) {
        RecyclerView rv = s.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // A fresh holder of view type 0 is created and bound outside the list's own layout, so the
        // row need not be on screen. This suits only adapters that build every row with view type
        // 0.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, i);
        h.itemView.findViewById(clickId).performClick();
        return TestSupport.nextStarted();
    }

    private static Activity click(Activity s, int id) throws Exception {
        s.findViewById(id).performClick();
        return TestSupport.follow(TestSupport.nextStarted());
    }

    @Test
    public void dashboardShowsTheAccountAfterARechargeAndTabsSwitch() throws Exception {
        // The starting 5000.00 must show before the recharge, so the later 4902.50 can only come
        // from the refresh.
        waitText(a, R.id.tvWalletBalance, "5000.00");
        assertEquals("0.00", text(a, R.id.tvTodaysSale));
        assertTrue(text(a, R.id.tvNews).startsWith("Welcome to RK Wallet"));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());

        // Fills the recharge URL's placeholders directly, skipping the recharge screen, with an
        // empty circle and device id. The backend records a 100 recharge for this mobile.
        String r = CustomHttpClient.executeHttpGet(Apputils.RECHARGE_Url.replace("<mob>", TestSupport.MOBILE)
                .replace("<pass>", TestSupport.PASSWORD).replace("<rtyp>", "RR").replace("<opt>", "Airtel")
                .replace("<amt>", "100").replace("<rmob>", "9123456789").replace("<cir>", "").replace("<imei>", ""));
        assertTrue(r, r.contains("Successful"));
        // Pull to refresh: the gesture's end animation does not run here, so its listener is called as that end would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        // Advances the main looper by 200 ms so work that the refresh posted with a delay gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 5000 - 100 recharge + 2.50 commission = 4902.50, matching the sale and commission
        // checked below.
        waitText(a, R.id.tvWalletBalance, "4902.50");
        assertEquals(4902.50, backend.balance(TestSupport.MOBILE), 0.001);
        assertEquals("100.00", text(a, R.id.tvTodaysSale));
        assertEquals("2.50", text(a, R.id.tvTodaysCommission));

        // Row 0 of the recharge grid starts the prepaid screen with the prepaid flag.
        Intent prepaid = row(a, R.id.rechargeRecyclerView, 0, R.id.line);
        assertEquals(PrepaidActivity.class.getName(), prepaid.getComponent().getClassName());
        assertEquals(Apputils.PREPAID, prepaid.getStringExtra("flag"));

        assertTrue(tab(R.id.navigation_reports) instanceof ReportFragment);
        assertTrue(tab(R.id.navigation_settings) instanceof SettingFragment);
        assertTrue(tab(R.id.navigation_profile) instanceof ProfileFragment);
        assertTrue(tab(R.id.navigation_home) instanceof DashboardFragment);
    }

    @Test
    public void dashboardLoadsForAPasswordWithSymbols() throws Exception {
        waitText(a, R.id.tvWalletBalance, "5000.00");
        // Switches the stored sign-in to the symbol password before the recharge, so the reload
        // below must send that password.
        TestSupport.signInWithSpecialPassword();
        CustomHttpClient.executeHttpGet(Apputils.RECHARGE_Url.replace("<mob>", TestSupport.MOBILE)
                .replace("<pass>", URLEncoder.encode(TestSupport.SPECIAL_PASSWORD)).replace("<rtyp>", "RR").replace("<opt>", "Airtel")
                .replace("<amt>", "100").replace("<rmob>", "9123456789").replace("<cir>", "").replace("<imei>", ""));
        // Stopping and restarting the same activity makes the dashboard reload without recreating
        // it.
        home.pause().stop().restart().start().resume();
        waitText(a, R.id.tvWalletBalance, "4902.50");
    }

    @Test
    public void leavingTheDashboardWhileItsRefreshFailsKeepsTheAppRunning() {
        waitText(a, R.id.tvWalletBalance, "5000.00");
        // Stopping the backend makes the refresh request fail.
        backend.stop();
        PausedExecutorService network = new PausedExecutorService();
        // AsyncTask work is parked on a paused executor, so the failed reply arrives only at
        // runAll, after the tab switch.
        ShadowPausedAsyncTask.overrideExecutor(network);
        // back to the app the dashboard refreshes; the user goes on to Settings before the failed reply
        home.pause().stop().restart().start().resume();
        assertTrue(tab(R.id.navigation_settings) instanceof SettingFragment);
        // Delivers the failure after the dashboard fragment has been replaced; the next tab click
        // checks that the app still responds.
        network.runAll();
        assertTrue(tab(R.id.navigation_reports) instanceof ReportFragment);
    }

    @Test
    public void profileUpdateIsShownBackOnTheProfileTab() throws Exception {
        tab(R.id.navigation_profile);
        waitText(a, R.id.tvCustomerName, "Demo User");
        Activity p = click(a, R.id.tvUpdateProfile);
        waitText(p, R.id.et_username, "Demo User");
        type(p, R.id.et_username, "Demo Traders");
        type(p, R.id.et_email, "traders@example.com");
        p.findViewById(R.id.btn_submit).performClick();
        // Submit finishes the profile screen once the update is accepted.
        TestSupport.waitFor(p::isFinishing);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        // Cycling home reloads the profile tab, which then shows the new name and, in tvUserID,
        // the new email.
        home.pause().stop().restart().start().resume();
        waitText(a, R.id.tvCustomerName, "Demo Traders");
        assertEquals("traders@example.com", text(a, R.id.tvUserID));
    }

    @Test
    public void referAndEarnCopiesAndSharesTheCode() throws Exception {
        tab(R.id.navigation_profile);
        Activity r = click(a, R.id.cvReferAndEarn);
        waitText(r, R.id.tvcode, "RK1001");
        r.findViewById(R.id.tvcopy).performClick();
        ClipboardManager cb = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RK1001", cb.getPrimaryClip().getItemAt(0).getText().toString());
        r.findViewById(R.id.shareBtn).performClick();
        Intent[] share = new Intent[1];
        // The share intent may be started after asynchronous work, so it is polled for.
        TestSupport.waitFor(() -> (share[0] = TestSupport.nextStarted()) != null);
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        assertTrue(share[0].getStringExtra(Intent.EXTRA_TEXT).contains("RK1001"));

        TestSupport.signInWithSpecialPassword();
        // The profile tab is still showing, so the refer screen opens again and must load the same
        // code under the symbol password.
        waitText(click(a, R.id.cvReferAndEarn), R.id.tvcode, "RK1001");
    }

    @Test
    public void rateAppRunsTheFailurePathWithoutThePlayStore() {
        tab(R.id.navigation_profile);
        // Without a store in the test environment, the real review request fails and shows its
        // failure toast.
        a.findViewById(R.id.cvRateApp).performClick();
        waitForToast("In-App Request Failed");
    }

    @Test
    public void rateAppThanksWhenTheReviewFlowEnds() throws Exception {
        tab(R.id.navigation_profile);
        ProfileFragment p = (ProfileFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
        // the Play review flow as the review library's test double runs it
        Field manager = ProfileFragment.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(p, new FakeReviewManager(a));
        a.findViewById(R.id.cvRateApp).performClick();
        waitForToast("Review Completed, Thank You!");
        // The completed review flow starts no activity.
        assertNull(TestSupport.nextStarted());
    }

    /** Row i of the Settings tab's list: the screen that it starts. */
    private Activity setting(int i) throws Exception {
        tab(R.id.navigation_settings);
        // Settings rows use the same list id and row view as the dashboard grid. By the tests
        // below: 1 support, 2 FAQ, 3 and 4 web pages, 5 app settings, 6 bank info, 7 DTH care, 8
        // help.
        return TestSupport.follow(row(a, R.id.rechargeRecyclerView, i, R.id.line));
    }

    @Test
    public void supportDialsAndMails() throws Exception {
        Activity s = setting(1);
        assertEquals(SupportActivity.class, s.getClass());
        // Each contact view starts an intent that carries its target as the data URI.
        s.findViewById(R.id.tvCustomerSupport1).performClick();
        assertEquals("tel:+919000000001", TestSupport.nextStarted().getDataString());
        s.findViewById(R.id.tvSupportEmail).performClick();
        assertEquals("mailto:support@rkwallet.example", TestSupport.nextStarted().getDataString());
    }

    @Test
    public void faqListsTheQuestions() throws Exception {
        Activity s = setting(2);
        assertEquals(FaqActivity.class, s.getClass());
        assertEquals(6, ((ListView) s.findViewById(R.id.lvFAQ)).getAdapter().getCount());
    }

    @Test
    public void privacyPolicyAndTermsShowTheirPages() throws Exception {
        for (int i = 3; i <= 4; i++) {
            Activity s = setting(i);
            assertEquals(WebViewActivity.class, s.getClass());
            String url = shadowOf((WebView) s.findViewById(R.id.webview)).getLastLoadedUrl();
            // The page at the loaded URL must have the screen's title as its heading, which ties
            // the WebView's URL to that title.
            assertTrue(CustomHttpClient.executeHttpGet(url).contains("<h1>" + text(s, R.id.tv_title) + "</h1>"));
        }
    }

    @Test
    public void bankInfoOpensAndItsBackArrowCloses() throws Exception {
        Activity s = setting(6);
        assertEquals(BankInfoActivity.class, s.getClass());
        s.findViewById(R.id.backarrow).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void dthCustomerCareDialsTheOperator() throws Exception {
        Activity s = setting(7);
        assertEquals(DthCustomerCare.class, s.getClass());
        // The call icon in row 1, not the row itself, starts the dial intent.
        Intent dial = row(s, R.id.rechargeRecyclerView, 1, R.id.ivCall);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09501795017", dial.getDataString());
    }

    @Test
    public void helpShowsThePrepaidRechargeSteps() throws Exception {
        Activity s = setting(8);
        assertEquals(HelpActivity.class, s.getClass());
        // Two clicks: the recharge section, then its prepaid page.
        Activity steps = click(click(s, R.id.recharge_frame), R.id.prepaid_frame);
        assertEquals("Prepaid Mobile Recharge", text(steps, R.id.menutitlehghg));
        assertEquals(5, ((ViewGroup) steps.findViewById(R.id.steps_layout)).getChildCount());
    }

    @Test
    public void appSettingsSwitchesAreSavedAndShownAgain() throws Exception {
        Activity s = setting(5);
        assertEquals(AppSettingActivity.class, s.getClass());
        ((Switch) s.findViewById(R.id.switchImage)).performClick();
        ((Switch) s.findViewById(R.id.switchFingerprint)).performClick();
        s.findViewById(R.id.backarrow).performClick();
        assertTrue(s.isFinishing());
        // The preference is read right after back, so the switch state is already stored by then.
        assertEquals("true", PrefManager.getPref(s, PrefManager.PREF_FINGERLOCK));
        // A new instance must restore both switches from the stored settings.
        s = TestSupport.start(AppSettingActivity.class);
        assertTrue(((Switch) s.findViewById(R.id.switchImage)).isChecked());
        assertTrue(((Switch) s.findViewById(R.id.switchFingerprint)).isChecked());
    }
}
