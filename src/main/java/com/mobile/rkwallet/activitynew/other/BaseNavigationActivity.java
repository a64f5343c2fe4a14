/*
 * Base activity that sets a navigation drawer layout and offers helpers for swapping fragments
 * into a container view and for dismissing the soft keyboard. Both fragment helpers hide the
 * keyboard before the replace, and they differ only in whether the transaction goes onto the back
 * stack.
 */
package com.mobile.rkwallet.activitynew.other;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.rkwallet.R;

public class BaseNavigationActivity extends AppCompatActivity {

    private RelativeLayout menuList;
    String TAG = "BaseNavigationActivity";

    TextView textViewToolBarTitle;

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public void setTextViewToolBarTitle(TextView textViewToolBarTitle) {
        this.textViewToolBarTitle = textViewToolBarTitle;
    }

    /**
     * This overload, which takes a PersistableBundle, is the one Android calls for activities
     * declared with persistableMode persistAcrossReboots; only the first bundle is passed to the
     * superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
    }

    /**
     * Recorded under tag on the back stack, so the back key pops this replace and restores the
     * previous fragment in container id; commit() applies the change asynchronously.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        hideKeyboard();
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(id, mFragment);
        Log.e(TAG, "TAG::" + tag);
        mTransaction.addToBackStack(tag);
        mTransaction.commit();
    }

    /**
     * Not added to the back stack, so the back key cannot return to the fragment this replaces.
     */
    void replaceFragment1(Fragment mFragment, int id, String tag) {
        hideKeyboard();

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(id, mFragment);
        mTransaction.commit();
    }

    public void hideKeyboard() {
        // The focused view supplies the window token; with nothing focused there is no token to
        // hide, and nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
