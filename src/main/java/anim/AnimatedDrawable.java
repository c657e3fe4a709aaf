/*
 * Wraps a drawable in a horizontal clip that shows only a share of its width, starting from the
 * start edge; the share follows the drawable's level.
 */
package anim;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;

import app.task.ActionTask;

/** Reveals its drawable from the left, animating its level up to targetLevel. */
public class AnimatedDrawable extends ClipDrawable {
    public long startTime;
    public long duration;
    public int targetLevel;
    public boolean running;
    public Interpolator interpolator;
    public final Runnable updater = new ActionTask(this, 4);

    public AnimatedDrawable(Drawable drawable) {
        super(drawable, Gravity.START, ClipDrawable.HORIZONTAL);
    }

    /**
     * The level becomes fraction times level. ClipDrawable shows everything at 10000, so fraction
     * 0.5 with level 10000 sets 5000 and reveals the first half.
     */
    public void update(float fraction, int level) {
        setLevel((int) (fraction * level));
    }
}
