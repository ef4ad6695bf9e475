/*
 * Shows given text as an underlined link in color10 that opens the item through LinkRouter when
 * tapped. NoUnderlineSpan is a URLSpan with no URL that keeps the link style when drawn but drops
 * the underline.
 */
package common.utils.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import common.utils.LinkRouter;
import common.utils.model.NewsItemModel;

/**
 * 超链接样式的 TextView
 */
public class HyperlinkTextView extends TextView {
    public HyperlinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLink(String text, NewsItemModel data) {
        // Empty text or null data leaves the current text and click listener as they were.
        if (!TextUtils.isEmpty(text) && data != null) {
            setText(text);
            setTextColor(getResources().getColor(AppResources.Color.color10));
            // setFlags replaces all paint flags with underline only, so anti-aliasing is added
            // back on the next line.
            getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            getPaint().setAntiAlias(true);//抗锯齿
            setOnClickListener(v -> openLink(data, v));
        }
    }


    void openLink(NewsItemModel data, View view) {
        LinkRouter.open(getContext(), data, null);
    }

    public static class NoUnderlineSpan extends URLSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        protected NoUnderlineSpan() {
            super((String) null);
        }
    }
}
