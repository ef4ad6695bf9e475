package common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen root that tells when the soft keyboard opens or closes, seen from its own height: it
 * shrinks by more than a quarter when the keyboard opens and grows back when it closes.
 */
public class SoftInputRelativeLayout extends RelativeLayout {

    public interface OnSoftInputWindowChangeListener {
        void onSoftInputChanged(boolean isClosed);
    }

    private OnSoftInputWindowChangeListener listener;

    public SoftInputRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftInputWindowChangeListener(OnSoftInputWindowChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > oldh / 4) {
            listener.onSoftInputChanged(false);
        } else if (h - oldh > h / 4) {
            listener.onSoftInputChanged(true);
        }
    }
}
