/*
 * Abstract base for the app's fragments; its constructor and its onActivityCreated override add
 * nothing beyond Fragment's own behaviour.
 */
package com.mobile.rkwallet.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public BaseFragment(){

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }
}
