/*
 * Moves an indicator drawable between two tabs by easing its left and right edges along different
 * curves, while its top and bottom stay where they are. b gets both tabs' bounds from
 * TabIndicatorInterpolator and the progress fraction, and easeOutInterpolation supplies the 1 -
 * cosine curve.
 */
package ui.tab;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.AnimationMath;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

/*
 * Stretches the indicator between tabs: the edge moving towards the target tab eases with a sine
 * curve, the other edge follows with a 1 - cosine curve.
 */
public class TabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public void b(
            TabLayout tabLayout,
            View startTitle,
            View endTitle,
            float fraction,
            Drawable tabIndicator) {
        RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);

        float left;
        float right;

        // At fraction 0.5 the sine edge has covered about 0.71 of its distance and the cosine edge
        // about 0.29, so moving right from left 0 to left 100 puts the left edge near 29. Equal
        // lefts take the else branch.
        if (startBounds.left < endBounds.left) {
            left = easeOutInterpolation(fraction);
            right = (float) Math.sin(fraction * Math.PI / 2.0);
        } else {
            left = (float) Math.sin(fraction * Math.PI / 2.0);
            right = easeOutInterpolation(fraction);
        }

        tabIndicator.setBounds(
                AnimationMath.lerp((int) startBounds.left, (int) endBounds.left, left),
                tabIndicator.getBounds().top,
                AnimationMath.lerp((int) startBounds.right, (int) endBounds.right, right),
                tabIndicator.getBounds().bottom);
    }

    /**
     * Maps 0 to 0 and 1 to 1 and starts slowly: 0.5 gives 1 - cos(π/4), about 0.29.
     */
    public static float easeOutInterpolation(float v) {
        return (float) (1 - Math.cos(v * Math.PI / 2));
    }
}
