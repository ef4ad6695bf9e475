/*
 * Shows a bottom dialog with a seek bar of font size names and saves the chosen index.
 * getFontPopup builds the dialog once per controller and shows it on each call. Each selection is
 * reported as an event, stored in DisplaySettings and passed to the optional callback. The shared
 * dismiss listener sets the first-init flag, which decides whether later showings close on an
 * outside touch.
 */
package com.bravero.module.settings.font;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bravero.module.settings.R;
import com.bravero.module.settings.config.DisplaySettings;
import com.bravero.service_interface.IUserConfigService;

import common.utils.utils.report.EventReporter;
import common.utils.widget.SeekBarView;
import common.utils.widget.share.BaseDialog;

import java.util.List;

/**
 * 字体大小
 *
 */
public class FontSettingController implements View.OnClickListener, SeekBarView.OnSelectListener {


    private Context context;
    private String fontState = "1";

     private BaseDialog fontPopup;
    public IUserConfigService.UserConfigCallback fontChangeListener;

    public FontSettingController(Context context, IUserConfigService.UserConfigCallback listener) {
        this.context = context;
        if (listener != null) {
            fontChangeListener = listener;
        }
    }



    public BaseDialog getFontPopup() {
        if (fontPopup == null) {
            // Inflated with the application context, while the dialog itself is created with the
            // given context.
            View mContentView = LayoutInflater.from(context.getApplicationContext()).inflate(
                    R.layout.layout_fontsetting_box, null);
            mContentView.findViewById(R.id.tv_setting_cancel).setOnClickListener(this);

            SeekBarView seekBarView = (SeekBarView) mContentView.findViewById(R.id.seekbar);
            List<String> fonts = DisplaySettings.getFontSizeNames();
            String[] textStrings = fonts.toArray(new String[fonts.size()]);
            seekBarView.setString(textStrings);
            // Starts at the stored index so the bar shows the size in use.
            seekBarView.setCurrentPosition(DisplaySettings.getInstance()
                                                          .getFontSizeIndex());
            seekBarView.setOnSelectListener(this);

            fontPopup = new BaseDialog(context, mContentView);
        }
        fontPopup.setGravity(Gravity.BOTTOM);
        fontPopup.setWrapHeight(true);
        fontPopup.show();
        // Read at each show: before the first dismissal the flag is false and an outside touch
        // does not close the dialog; after it, an outside touch does.
        fontPopup.setCanceledOnTouchOutside(DisplaySettings.getInstance()
                                                           .isFontSizeFirstInit());

        fontPopup.setOnDismissListener(FontDismissListener.getInstance());
        return fontPopup;

    }
    static void onFontDialogDismissed(DialogInterface dialogInterface) {
        // Writes only while the flag is still false, so here it moves from false to true once and
        // never back.
        if (!DisplaySettings.getInstance().isFontSizeFirstInit()) {
            DisplaySettings.getInstance()
                    .setFontSizeFirstInit(true);
        }
    }
    private void dismissPopup() {
        fontPopup.dismiss();
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_setting_cancel){
            // Dismissing also runs the dismiss listener, so cancelling sets the first-init flag as
            // well.
            fontState = "0";
            dismissPopup();
        }
    }

    @Override
    public void onSelect(int index) {
        // Example: picking the third entry reports label "2", stores index 2 and passes 2 to the
        // callback.
        EventReporter.reportEventWithLabel(context,"fontsize",""+index);
        DisplaySettings.getInstance().setFontSizeIndex(index);
        if (fontChangeListener != null) {
            fontChangeListener.onResult(index);
        }

    }

}
