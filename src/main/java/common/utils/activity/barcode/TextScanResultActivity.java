/*
 * Shows scanned text on a sliding screen whose toolbar back arrow closes it.
 */
package common.utils.activity.barcode;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityUtils;
import com.bravero.resources.AppResources;

import common.utils.widget.slidingactivity.BaseSlidingActivity;

public class TextScanResultActivity extends BaseSlidingActivity {

    /**
     * The text travels in the intent extras under the key ScanText, which initContent reads back,
     * so both sides must use the same key.
     */
    public static void start(Context context, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("ScanText", content);
        ActivityUtils.startActivity(context, TextScanResultActivity.class, bundle);
    }

    @Override
    protected void initContent() {
        setContentView(AppResources.Layout.activity_scan_result_text);
        Toolbar toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        toolbar.setTitle("扫描结果");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        TextView tvContent = (TextView) findViewById(AppResources.Id.et_text);
        // If the ScanText extra is missing, text is null, and setText shows it as empty.
        if (getIntent() != null) {
            String text = getIntent().getStringExtra("ScanText");
            tvContent.setText(text);
        }
    }


    /**
     * Finishing returns to the screen that started this one.
     */
    private void onBackClick(View view) {
        finish();
    }
}
