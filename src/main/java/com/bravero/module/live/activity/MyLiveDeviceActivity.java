/*
 * Hosts MyLiveDeviceFragment under a toolbar. The toolbar carries a scan-code menu item that opens
 * BarcodeScanActivity, and its navigation button closes the page.
 */
package com.bravero.module.live.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ActivityUtils;
import com.bravero.module.live.R;
import com.bravero.module.live.fragment.MyLiveDeviceFragment;

import common.utils.activity.barcode.BarcodeScanActivity;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

@RouterExport
public class MyLiveDeviceActivity extends BaseSlidingActivity {
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_wemedia_live_device);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.my_live_device);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(MyLiveDeviceBackClickListener.create(this));

        // The fragment is looked up by its class-name tag, so a restored fragment is reused rather
        // than a second copy stacked after recreation. commitAllowingStateLoss avoids the
        // exception that commit throws after state is saved.
        if (getSupportFragmentManager().findFragmentByTag(MyLiveDeviceFragment.class.getName()) == null) {
            Fragment fragment = new MyLiveDeviceFragment();
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.fragment_holder, fragment, fragment.getClass().getName())
                                       .commitAllowingStateLoss();
        }

    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_code, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The scan item opens the barcode scanner. Every item, this one included, still goes to
        // super.
        if (R.id.menu_scan_code == item.getItemId()) {
            ActivityUtils.startActivity(this, BarcodeScanActivity.class, null);
        }
        return super.onOptionsItemSelected(item);
    }
}
