/*
 * Reverses an interpolator: for wrapped outputs between 0 and 1 it returns 1 minus that value, so
 * a linear 0.25 becomes 0.75.
 */
package common.utils.widget;

import android.view.animation.Interpolator;

public class InterpolatorWrapper implements Interpolator {
    private final Interpolator wrapped;

    public InterpolatorWrapper(Interpolator wrappedInterpolator) {
        this.wrapped = wrappedInterpolator;
    }

    @Override
    public float getInterpolation(float input) {
        return Math.abs(wrapped.getInterpolation(input) - 1);
    }
}
