package com.bravero.base_utilities;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the size of a view once it has been laid out (at once if it already has a size).
 */
public class SizeDeterminer {

    public interface SizeReadyCallback {
        void onSizeReady(int width, int height);
    }

    private final View view;

    public SizeDeterminer(View view) {
        this.view = view;
    }

    public void getSize(final SizeReadyCallback callback) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            callback.onSizeReady(view.getWidth(), view.getHeight());
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    callback.onSizeReady(view.getWidth(), view.getHeight());
                }
                return true;
            }
        });
    }
}
