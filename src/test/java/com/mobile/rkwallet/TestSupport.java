package com.mobile.rkwallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.Apputils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import server.Backend;

/** Shared steps of the tests: the stand-in backend, waiting for the app's threads, reading screens. */
public final class TestSupport {
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "Test@123";
    /** A password that the app's rules allow, with characters that a URL or a regex replacement must escape. */
    public static final String SPECIAL_PASSWORD = "Rk$12&Pay";

    private TestSupport() {
    }

    public static Backend backend() {
        return Backend.start(8080);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Saves a signed-in account the way the login screen does. */
    public static void signIn(String mobile, String password) {
        PrefManager.savePref(app(), PrefManager.PREF_USERNAME, mobile);
        PrefManager.savePref(app(), PrefManager.PREF_PASSWORD, password);
        PrefManager.savePref(app(), PrefManager.PREF_LOGIN, "true");
    }

    /** Gives the account SPECIAL_PASSWORD through the backend's ChangePassword call and saves it signed in. */
    public static void signInWithSpecialPassword() throws Exception {
        CustomHttpClient.executeHttpGet(Apputils.ChangePasseord_Url.replace("<mob>", MOBILE).replace("<pass>", PASSWORD)
                .replace("<NewPassword>", URLEncoder.encode(SPECIAL_PASSWORD, "UTF-8")).replace("<authkey>", ""));
        signIn(MOBILE, SPECIAL_PASSWORD);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity that an intent of the app names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signed in: starts the home screen and waits for its dashboard to show the wallet balance. */
    public static NewHomeActivity home() {
        NewHomeActivity home = start(NewHomeActivity.class);
        waitFor(() -> text(home, R.id.tvWalletBalance).length() > 0);
        return home;
    }

    /** Types into an activity's text field. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text that an activity's view shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast shows this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a day in the date field's DatePickerDialog, as a person would; returns what the field then shows. */
    public static String pickDate(Activity a, int field, LocalDate day) {
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        return text(a, field);
    }

    /** The texts a person sees on a view tree. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.append(s).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Writes the screen's picture under target/screens/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
