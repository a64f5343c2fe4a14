/*
 * Drives sign-in in Robolectric: splash routing, login with and without OTP, registration, forgot
 * and change password, logout, a refused saved login, and the runtime permission prompts. Each
 * test gets its own local backend and sets up whatever login state it needs. The helpers chain a
 * person's steps: they find the next started screen by class, find the OTP dialog among the shown
 * dialogs, and read OTPs and SMS texts from the backend. Results are checked in toasts, in the
 * PrefManager values holding the saved login, and in what the backend stored for the mobile. Most
 * steps go through TestSupport.waitFor because the app works on its own threads.
 */
package com.mobile.rkwallet;

import static com.mobile.rkwallet.TestSupport.text;
import static com.mobile.rkwallet.TestSupport.type;
import static com.mobile.rkwallet.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.rkwallet.activitynew.login.ChangePasswordActivity;
import com.mobile.rkwallet.activitynew.login.ForgotActivity;
import com.mobile.rkwallet.activitynew.login.NewLoginActivity;
import com.mobile.rkwallet.activitynew.login.RegisterActivity;
import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.prefrence.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import server.Backend;

/** Sign-in jobs: splash routing, login with OTP, registration with OTP, forgot and change password, logout, permissions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobsTest {
    /**
     * A mobile only ever registered in these tests; TestSupport.MOBILE is already registered, as
     * the refusal test shows.
     */
    private static final String NEW_MOBILE = "9111111111";
    private Backend backend;

    @Before
    public void setUp() {
        // No sign-in is saved here, unlike the shopping tests; each test prepares its own login
        // state.
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- steps of a person

    /** Follows the next screen of the given type that the app started (skipping e.g. the overlay settings). */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda hand out the match, since a lambda can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // Drains started intents in order and drops those of other classes; it stops at the
            // first match, so later intents stay queued for the next call.
            for (Intent i; found[0] == null && (i = TestSupport.nextStarted()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return TestSupport.follow(found[0]);
    }

    private static Dialog shownDialog() {
        // Requires the newest dialog to be showing, not merely created.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog otpShown() {
        // Scans all shown dialogs, not just the latest, because another dialog may have appeared
        // after the OTP one; the OTP dialog is the one holding otp_view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.otp_view) != null) return d;
        return null;
    }

    private static Dialog otpDialog() {
        TestSupport.waitFor(() -> otpShown() != null);
        // Can still return null if the dialog closes between the wait and this call.
        return otpShown();
    }

    private static void enterOtp(Dialog d, String otp) {
        ((EditText) d.findViewById(R.id.otp_view)).setText(otp);
        d.findViewById(R.id.btnotpsend).performClick();
    }

    private static void press(Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        TestSupport.waitFor(() -> true);
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String pref(String key) {
        return PrefManager.getPref(TestSupport.app(), key);
    }

    private static void clickLogin(NewLoginActivity login, String mobile, String password) {
        type(login, R.id.txtLoginID, mobile);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Signs in on the login screen, with the login OTP when the backend asks for it; returns home. */
    private NewHomeActivity signIn(NewLoginActivity login, String mobile, String password) throws Exception {
        clickLogin(login, mobile, password);
        // A device the backend knows finishes login straight to home; a new one gets an OTP
        // dialog, so both outcomes end the wait.
        TestSupport.waitFor(() -> login.isFinishing() || otpShown() != null);
        // lastOtp reads the code the backend issued for this mobile.
        if (!login.isFinishing()) enterOtp(otpDialog(), backend.lastOtp(mobile));
        NewHomeActivity home = (NewHomeActivity) open(NewHomeActivity.class);
        // Both prefs confirm the login was saved for this mobile.
        assertEquals("true", pref(PrefManager.PREF_LOGIN));
        assertEquals(mobile, pref(PrefManager.PREF_USERNAME));
        return home;
    }

    private RegisterActivity openRegister(NewLoginActivity login) throws Exception {
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity reg = (RegisterActivity) open(RegisterActivity.class);
        Spinner states = reg.findViewById(R.id.spinner_state);
        // The state list loads from the backend; setSelection(2) needs at least three entries.
        TestSupport.waitFor(() -> states.getAdapter() != null);
        states.setSelection(2);
        return reg;
    }

    /** Types a user name and returns the availability line once it shows. */
    private static TextView nameStatus(RegisterActivity reg, String name) {
        type(reg, R.id.regedtusername, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check waits for typing to pause
        TextView status = reg.findViewById(R.id.tv_userstatus);
        // The availability check still goes to the backend after the pause, so its line is
        // awaited.
        TestSupport.waitFor(() -> status.getVisibility() == View.VISIBLE);
        return status;
    }

    /**
     * Address and city are fixed; the user name is typed separately by nameStatus or the test.
     */
    private static void fill(RegisterActivity reg, String mobile, String password, String email) {
        type(reg, R.id.regedtmobile, mobile);
        type(reg, R.id.regedtpassword, password);
        type(reg, R.id.regedtemail, email);
        type(reg, R.id.regedtaddress, "12 Park Street");
        type(reg, R.id.regedtcity, "Delhi");
    }

    /** Registers as a new user; returns the screen with its OTP dialog open. */
    private RegisterActivity register(NewLoginActivity login, String name, String mobile, String password) throws Exception {
        RegisterActivity reg = openRegister(login);
        TextView status = nameStatus(reg, name);
        assertEquals("User name available", status.getText().toString());
        // An available name is coloured green; a taken one is red.
        assertEquals(reg.getResources().getColor(R.color.green), status.getCurrentTextColor());
        fill(reg, mobile, password, name + "@example.com");
        reg.findViewById(R.id.btnRegisternew).performClick();
        // Only waits for the OTP dialog; callers fetch it again when they need it.
        otpDialog();
        return reg;
    }

    // ---- jobs

    /** A new user from a referral link: registers, confirms the OTP, lands on home. */
    @Test
    public void newAccountRegistersWithOtp() throws Exception {
        // The shared link's inner link ends in the referral code RK1001, which the register screen
        // opened from this login is expected to fill in.
        Uri shared = Uri.parse("https://links.example/?link=https://admin.example/Admin/RK1001&apn=com.mobile.rkwallet");
        NewLoginActivity login = TestSupport.start(NewLoginActivity.class, new Intent(TestSupport.app(), NewLoginActivity.class).setData(shared));
        RegisterActivity reg = register(login, "newuser", NEW_MOBILE, "New@1234");
        assertEquals("RK1001", text(reg, R.id.regrefferal));
        assertEquals("OTP sent to your mobile number " + NEW_MOBILE, ShadowToast.getTextOfLatestToast());
        Dialog otp = otpDialog();
        // A wrong code leaves the same dialog open with a toast, so the correct code goes into it
        // next.
        enterOtp(otp, "12345");
        assertEquals("Incorrect OTP.", ShadowToast.getTextOfLatestToast());
        enterOtp(otp, backend.lastOtp(NEW_MOBILE));
        waitForToast("Registration Successful");
        open(NewHomeActivity.class);
        // The referral reached the backend's profile for the new mobile.
        assertEquals("RK1001", backend.profile(NEW_MOBILE).get("Referral_By"));
        assertEquals("true", pref(PrefManager.PREF_LOGIN));
    }

    /** Logout from the profile tab asks first, clears the saved login and returns to login, where the account signs in again. */
    @Test
    public void logoutThenSignsInAgain() throws Exception {
        TestSupport.signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
        NewHomeActivity home = TestSupport.start(NewHomeActivity.class);
        home.findViewById(R.id.navigation_profile).performClick();
        // The profile tab's cards appear only after the tab loads.
        TestSupport.waitFor(() -> home.findViewById(R.id.cvLogout) != null);
        home.findViewById(R.id.cvLogout).performClick();
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE); // "Are you sure you want Logout?" YES
        NewLoginActivity login = (NewLoginActivity) open(NewLoginActivity.class);
        // Logout clears both the login flag and the saved password to empty strings.
        assertEquals("", pref(PrefManager.PREF_LOGIN));
        assertEquals("", pref(PrefManager.PREF_PASSWORD));
        // Signing in again goes through the OTP branch of signIn if the backend asks for it.
        signIn(login, TestSupport.MOBILE, TestSupport.PASSWORD);
        // The display name is filled from the backend's login reply.
        assertEquals("Demo User", pref(PrefManager.PREF_USERNAME_NAME));
    }

    /** The registration form: a taken name shows red, the password-rule cards, each field's check, the backend's refusal. */
    @Test
    public void registerRefusesTakenNameBadFieldsAndRegisteredMobile() throws Exception {
        RegisterActivity reg = openRegister(TestSupport.start(NewLoginActivity.class));
        // "Demo User" is the name the backend holds for MOBILE, so it is shown as taken.
        TextView status = nameStatus(reg, "Demo User");
        assertEquals("User name already taken", status.getText().toString());
        assertEquals(reg.getResources().getColor(R.color.red), status.getCurrentTextColor());
        // "abc" fails the password rules and "bad" is not an email.
        fill(reg, TestSupport.MOBILE, "abc", "bad");
        assertTrue(visible(reg, R.id.line_passwordcheck) && visible(reg, R.id.line1));
        type(reg, R.id.regedtpassword, "Some@1234");
        // A password that meets every rule hides the rule cards.
        assertFalse(visible(reg, R.id.line_passwordcheck));
        reg.findViewById(R.id.btnRegisternew).performClick();
        // The user name is checked before the email, so the space in "Demo User" is refused first;
        // after "demo2" the email check is next.
        assertEquals("User Name must not contain space", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regedtusername, "demo2");
        reg.findViewById(R.id.btnRegisternew).performClick();
        assertEquals("Invalid Email ID.", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regedtemail, "demo2@example.com");
        reg.findViewById(R.id.btnRegisternew).performClick();
        // Every field passes on the device and the backend refuses MOBILE, so no OTP dialog opens.
        waitForToast("Mobile No is already registered");
        assertEquals(null, otpShown());
    }

    /** Register when the state list could not load as the screen opened: the form asks for the state, the screen stays. */
    @Test
    public void registerWithoutStateListAsksForState() throws Exception {
        NewLoginActivity login = TestSupport.start(NewLoginActivity.class);
        // Stopping the backend before the register screen opens makes its state list request fail.
        backend.stop(); // the network drops
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity reg = (RegisterActivity) open(RegisterActivity.class);
        waitForToast("Sorry!! Network Error Please Try Again.");
        type(reg, R.id.regedtusername, "newuser");
        fill(reg, NEW_MOBILE, "New@1234", "newuser@example.com");
        reg.findViewById(R.id.btnRegisternew).performClick();
        // With no states loaded, the form stops at the state check and keeps the screen open.
        assertEquals("Invalid State.", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
    }

    /** Splash: a saved login opens home; a registration waiting for its OTP reopens it with a fresh OTP. */
    @Test
    public void splashRoutesSavedLoginHomeAndPendingRegistrationToItsOtp() throws Exception {
        TestSupport.signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
        // The package's launch intent opens the splash as the launcher would.
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        TestSupport.follow(launch);
        open(NewHomeActivity.class);

        // Clearing the login flag keeps the next launch from going to home.
        PrefManager.savePref(TestSupport.app(), PrefManager.PREF_LOGIN, "");
        register(TestSupport.start(NewLoginActivity.class), "waituser", NEW_MOBILE, "Wait@1234");
        otpDialog().findViewById(R.id.btnotpcancel).performClick(); // the person leaves; the app starts again later
        // Cancelling leaves PREF_LOGIN_OTP "false", which marks a registration still waiting for
        // its OTP.
        assertEquals("false", pref(PrefManager.PREF_LOGIN_OTP));
        TestSupport.follow(launch);
        RegisterActivity reg = (RegisterActivity) open(RegisterActivity.class);
        // The splash sends the register screen the flag extra, which makes it resend the OTP and
        // reopen the dialog.
        assertTrue(reg.getIntent().getBooleanExtra("flag", false));
        waitForToast("OTP resent to your registered mobile number");
        enterOtp(otpDialog(), backend.lastOtp(NEW_MOBILE));
        open(NewHomeActivity.class);
        // A confirmed OTP sets the pending flag to "true".
        assertEquals("true", pref(PrefManager.PREF_LOGIN_OTP));
    }

    /** A device the backend has not seen asks for the login OTP; then home, the saved prefs and the FCM token. */
    @Test
    public void loginOnNewDeviceTakesOtpOpensHomeAndSendsFcmToken() throws Exception {
        NewLoginActivity login = TestSupport.start(NewLoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        clickLogin(login, TestSupport.MOBILE, TestSupport.PASSWORD);
        Dialog otp = otpDialog();
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        enterOtp(otp, "12345");
        assertEquals("Incorrect OTP.", ShadowToast.getTextOfLatestToast());
        enterOtp(otp, backend.lastOtp(TestSupport.MOBILE));
        waitForToast("Login Successful");
        open(NewHomeActivity.class);
        assertEquals("Retailer", pref(PrefManager.PREF_USERTYPE));
        // The token from Robolectric's FirebaseMessaging; the app posts it to the backend on its
        // own thread, hence the wait.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        TestSupport.waitFor(() -> token.equals(backend.profile(TestSupport.MOBILE).get("_fcm")));
        // The user type is stored with the token.
        assertEquals("Retailer", backend.profile(TestSupport.MOBILE).get("_fcmuser"));

        NewLoginActivity again = TestSupport.start(NewLoginActivity.class); // remember me filled the form
        assertEquals(TestSupport.MOBILE, text(again, R.id.txtLoginID));
        assertEquals(TestSupport.PASSWORD, text(again, R.id.txtPassword));
    }

    /** The login form's checks, its password-rule cards, remember me cleared, and a refused login. */
    @Test
    public void loginRefusesBadInputAndShowsBackendMessage() throws Exception {
        // Saved remember-me values; with cbTerms unchecked, the refused login below must clear
        // PREF_RUSERNAME.
        PrefManager.savePref(TestSupport.app(), PrefManager.PREF_REMEBER, "true");
        PrefManager.savePref(TestSupport.app(), PrefManager.PREF_RUSERNAME, TestSupport.MOBILE);
        NewLoginActivity login = TestSupport.start(NewLoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(false);
        // Five digits are refused before the password is looked at.
        clickLogin(login, "98765", "x");
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        // A password of only a space is refused.
        clickLogin(login, TestSupport.MOBILE, " ");
        assertEquals("Invalid Password.", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.txtPassword).requestFocus();
        type(login, R.id.txtPassword, "abc");
        assertTrue(visible(login, R.id.line_passwordcheck));
        // "abc" fails the rules shown by line1 and line4, so both cards show.
        assertTrue(visible(login, R.id.line1) && visible(login, R.id.line4));
        type(login, R.id.txtPassword, "Wrong@123");
        assertFalse(visible(login, R.id.line_passwordcheck));

        // "Wrong@123" passes the device checks, so the request reaches the backend, which refuses
        // it.
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast("Invalid MobileNo Or Password");
        // A refused login keeps the screen open and saves no login.
        assertFalse(login.isFinishing());
        assertEquals("", pref(PrefManager.PREF_LOGIN));
        assertEquals("", pref(PrefManager.PREF_RUSERNAME));
    }

    /** Forgot password: the mobile goes to the backend, its message shows, the login screen returns. */
    @Test
    public void forgotPasswordSendsItAndReturnsToLogin() throws Exception {
        NewLoginActivity login = TestSupport.start(NewLoginActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotActivity forgot = (ForgotActivity) open(ForgotActivity.class);
        // On this screen the field named txtNewPassword takes the mobile number.
        type(forgot, R.id.txtNewPassword, TestSupport.MOBILE);
        forgot.findViewById(R.id.btnSetPassword).performClick();
        waitForToast("Password sent to your registered mobile number");
        // The backend's recorded SMS carries the current password.
        assertEquals("Your RK Wallet password is " + TestSupport.PASSWORD, backend.lastSms(TestSupport.MOBILE));
        // The forgot screen starts login and finishes itself.
        open(NewLoginActivity.class);
        assertTrue(forgot.isFinishing());
    }

    /** Change password from the profile: the old one must match, then login is cleared and the new one signs in. */
    @Test
    public void changePasswordFromProfileThenNewPasswordSignsIn() throws Exception {
        // Signs in through the screen, so the saved password is the typed one that the change must
        // match.
        NewHomeActivity home = signIn(TestSupport.start(NewLoginActivity.class), TestSupport.MOBILE, TestSupport.PASSWORD);
        home.findViewById(R.id.navigation_profile).performClick();
        TestSupport.waitFor(() -> home.findViewById(R.id.cvChangePassword) != null);
        home.findViewById(R.id.cvChangePassword).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) open(ChangePasswordActivity.class);
        type(change, R.id.txtNewPassword, "new");
        type(change, R.id.txtConfirmPassword, "new");
        // "new" fails the rules in both fields, so both rule cards show.
        assertTrue(visible(change, R.id.line_passwordcheck) && visible(change, R.id.line_passwordcheck_n));
        type(change, R.id.txtNewPassword, "Fresh@456");
        type(change, R.id.txtConfirmPassword, "Fresh@456");
        assertFalse(visible(change, R.id.line_passwordcheck) || visible(change, R.id.line_passwordcheck_n));

        type(change, R.id.txtExistingPassword, "Other@123");
        change.findViewById(R.id.btnChangePassword).performClick();
        // The error is read right after the click with no wait, so the old password is refused
        // before any request.
        assertEquals("Please Enter Correct Old Pin", ((EditText) change.findViewById(R.id.txtExistingPassword)).getError().toString());
        type(change, R.id.txtExistingPassword, TestSupport.PASSWORD);
        // "Fresh@465" differs from the new "Fresh@456" only by swapped digits, enough to fail the
        // match.
        type(change, R.id.txtConfirmPassword, "Fresh@465");
        change.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Confirm Pin does not match New Pin", ((EditText) change.findViewById(R.id.txtConfirmPassword)).getError().toString());
        assertFalse(change.isFinishing());
        type(change, R.id.txtConfirmPassword, "Fresh@456");
        change.findViewById(R.id.btnChangePassword).performClick();
        // Success finishes the screen, then the toast and the cleared login are checked.
        TestSupport.waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref(PrefManager.PREF_LOGIN));
        NewLoginActivity login = (NewLoginActivity) open(NewLoginActivity.class);
        // Signing in with the new password shows the backend stored it.
        signIn(login, TestSupport.MOBILE, "Fresh@456");
    }

    /** The dashboard's answer that the saved login is no longer valid logs out to the login screen. */
    @Test
    public void dashboardRefusingSavedLoginLogsOut() throws Exception {
        // Saves a password the backend does not accept for MOBILE, so the dashboard call refuses
        // the saved login.
        TestSupport.signIn(TestSupport.MOBILE, "Old@1234");
        NewHomeActivity home = TestSupport.start(NewHomeActivity.class);
        // Home starts login by itself; nothing is clicked.
        open(NewLoginActivity.class);
        assertEquals("You need to Login...!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        assertEquals("", pref(PrefManager.PREF_LOGIN));
        assertEquals("", pref(PrefManager.PREF_USERNAME));
    }

    /** Permissions at login: a denial asks again, then shows "Allow / Exit"; granted ones are not asked again. */
    @Test
    public void permissionDenialShowsAllowExitDialog() throws Exception {
        NewLoginActivity login = TestSupport.start(NewLoginActivity.class);
        // The login screen asks for three permissions as it starts.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE),
                Arrays.asList(asked));
        // Camera is granted on the system side to match the result below; rationale is on for all,
        // so the app explains and asks again.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        for (String p : asked) shadowOf(TestSupport.app().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        int no = PackageManager.PERMISSION_DENIED;
        // The result is delivered by hand with the same request code: phone state and call denied,
        // camera granted.
        login.onRequestPermissionsResult(100, asked, new int[]{no, PackageManager.PERMISSION_GRANTED, no});
        Dialog again = shownDialog();
        assertTrue(TestSupport.texts(again.getWindow().getDecorView()).contains("really needs this permission"));
        // Declining the explanation leads to the Allow / Exit dialog.
        press(again, DialogInterface.BUTTON_NEGATIVE);
        Dialog allow = shownDialog();
        assertTrue(TestSupport.texts(allow.getWindow().getDecorView()).contains("You haven't allowed all permission requested by"));
        assertEquals("Exit", ((AlertDialog) allow).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(allow, DialogInterface.BUTTON_POSITIVE);
        // Allow asks again only for the permissions still missing, so the granted camera is left
        // out.
        asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE), Arrays.asList(asked));

        // With rationale off, Android treats a denial as final.
        for (String p : asked) shadowOf(TestSupport.app().getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        login.onRequestPermissionsResult(100, asked, new int[]{no, no}); // denied for good: nothing more to ask
        TestSupport.waitFor(() -> true);
        // After a final denial the last dialog is closed and no new one is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

