package common.utils.common_collection_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row at the end (or top) of a list that shows the load-more state; a click asks the listener
 * for what the state offers: more items when idle, a retry after an error, a reload when full.
 */
public class LoadMoreFooterView extends LinearLayout {

    public enum FooterStatus {
        idle, loading, error, full
    }

    public interface FooterListener {
        boolean onReloadClick();

        boolean onLoadMoreClick();

        boolean onRetryClick();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private FooterStatus status = FooterStatus.idle;
    private FooterListener footerListener;
    private String fullText = "没有更多了";

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(progressBar);
        addView(textView);
        setOnClickListener(FooterClickListener.create(this));
        setStatus(FooterStatus.idle);
    }

    public FooterStatus getStatus() {
        return status;
    }

    public void setStatus(FooterStatus status) {
        this.status = status;
        progressBar.setVisibility(status == FooterStatus.loading ? View.VISIBLE : View.GONE);
        switch (status) {
            case loading:
                textView.setText("正在加载...");
                break;
            case error:
                textView.setText("加载失败，点击重试");
                break;
            case full:
                textView.setText(fullText);
                break;
            default:
                textView.setText("点击加载更多");
                break;
        }
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
        if (status == FooterStatus.full) {
            textView.setText(fullText);
        }
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    /**
     * A listener that takes the click (returns true) for more items or a retry puts the footer
     * into loading.
     */
    void onFooterClick(View view) {
        if (footerListener == null) {
            return;
        }
        switch (status) {
            case idle:
                if (footerListener.onLoadMoreClick()) {
                    setStatus(FooterStatus.loading);
                }
                break;
            case error:
                if (footerListener.onRetryClick()) {
                    setStatus(FooterStatus.loading);
                }
                break;
            case full:
                footerListener.onReloadClick();
                break;
            default:
                break;
        }
    }
}
