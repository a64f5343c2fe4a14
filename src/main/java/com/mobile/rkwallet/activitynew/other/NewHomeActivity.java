/*
 * Hosts the app's main tabs. Choosing an item in the bottom navigation bar swaps a new fragment
 * into R.id.container through replaceFragment1 from BaseNavigationActivity, and the screen starts
 * on DashboardFragment. onResume re-selects the profile tab when it is the current one, so its
 * fragment is built again.
 */
package com.mobile.rkwallet.activitynew.other;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.fragment.DashboardFragment;
import com.mobile.rkwallet.fragment.ProfileFragment;
import com.mobile.rkwallet.fragment.ReportFragment;
import com.mobile.rkwallet.fragment.SettingFragment;

/** The home screen: a bottom navigation over the dashboard, reports, profile and settings tabs. */
public class NewHomeActivity extends BaseNavigationActivity {
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        // Each selection creates a new fragment instead of reusing one. Any id other than reports,
        // profile or settings falls back to the dashboard under the tag "Home".
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.navigation_reports) {
                    replaceFragment1(new ReportFragment(), R.id.container, "Reports");
                } else if (id == R.id.navigation_profile) {
                    replaceFragment1(new ProfileFragment(), R.id.container, "Profile");
                } else if (id == R.id.navigation_settings) {
                    replaceFragment1(new SettingFragment(), R.id.container, "Settings");
                } else {
                    replaceFragment1(new DashboardFragment(), R.id.container, "Home");
                }
                // Returning true tells BottomNavigationView to mark the tapped item as selected.
                return true;
            }
        });
        // Setting the listener does not fire it for the initial state, so the dashboard is placed
        // here explicitly.
        replaceFragment1(new DashboardFragment(), R.id.container, "Home");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ProfileFragment reads USer_Info_Url only when made: made again, it shows a profile saved meanwhile.
        if (bottomNavigation.getSelectedItemId() == R.id.navigation_profile) bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    }
}
