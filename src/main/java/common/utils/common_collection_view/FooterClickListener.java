/*
 * Wraps a LoadMoreFooterView as a View.OnClickListener; each click is forwarded, with the clicked
 * view, to the footer's onFooterClick. Instances come only from create.
 */
package common.utils.common_collection_view;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

    private final LoadMoreFooterView footer;

    private FooterClickListener(final LoadMoreFooterView footer) {
        this.footer = footer;
    }

    public static View.OnClickListener create(final LoadMoreFooterView footer) {
        return new FooterClickListener(footer);
    }

    @Override
    public void onClick(final View view) {
        footer.onFooterClick(view);
    }
}
