/*
 * Shows a crash report, passed in through the "exception_info" intent extra, inside a sliding
 * activity with a toolbar. The activity closes itself when the toolbar's up arrow is tapped.
 */
package common.utils.exception;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.bravero.app.R;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

/**
 * usage: 程序崩溃跳转的Activity
 */

public class CrashActivity extends BaseSlidingActivity{
    private Toolbar toolbar;
    private TextView crashText;

    @Override
    protected void initViews() {
        // The layout must be set before findViewById, or both lookups return null.
        setContentView(R.layout.activity_crash);

        toolbar= (Toolbar)findViewById(R.id.toolbar);
        crashText = (TextView)findViewById(R.id.tv_crash);

        toolbar.setTitle("崩溃信息");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // If the extra is missing, getStringExtra returns null and the TextView shows empty text.
        crashText.setText(getIntent().getStringExtra("exception_info"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // Tapping the up arrow reports android.R.id.home, and the activity then finishes
            // instead of navigating to a parent screen.
            case android.R.id.home:
                finish();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }
}
