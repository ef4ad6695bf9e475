/*
 * Click listener that hands a news item model and the tapped view to a HyperlinkTextView's
 * openLink.
 */
package common.utils.widget;

import android.view.View;

import common.utils.model.NewsItemModel;

final class HyperlinkClickListener implements View.OnClickListener {

    private final NewsItemModel model;
    private final HyperlinkTextView view;

    private HyperlinkClickListener(HyperlinkTextView view, NewsItemModel model) {
        this.view = view;
        this.model = model;
    }

    public static View.OnClickListener create(HyperlinkTextView view, NewsItemModel model) {
        return new HyperlinkClickListener(view, model);
    }

    @Override
    public void onClick(View view) {
        // The field is the HyperlinkTextView; the parameter is the view that was clicked.
        this.view.openLink(model, view);
    }
}
