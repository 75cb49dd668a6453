/*
 * Maps animation progress to a bounce height made of two parabolic arcs.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * Two falling arcs: peak 0.6 at 0.125, peak 0.3 at 0.625, zero elsewhere.
 */
public class JumpInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.25f) {
            // At 0 and at 0.25, -38.4 times 0.125 squared gives -0.6, which cancels the peak, so
            // the arc ends at zero on both sides.
            return -38.4f * (float) Math.pow(input - 0.125, 2) + 0.6f;
        } else if (input < 0.5f) {
            return 0;
        } else if (input < 0.75f) {
            return -19.2f * (float) Math.pow(input - 0.625, 2) + 0.3f;
        } else {
            return 0;
        }
    }
}
