/*
 * Toggles a full-screen view of the French question picture. A press counts when it lands inside
 * the drawn picture, located through the ImageView's image matrix, or anywhere while the picture
 * is already zoomed. Each toggle flips activity.zoomed, hides or restores every other child of
 * mainLayout, and runs a rotate-and-scale animation on the picture that keeps its end state.
 */
package app.game;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_FR;
import brilazo.letra.letra.R;

/**
 * Toggles an enlarged, rotated view of the French question image on touch,
 * hiding the other views while it is shown.
 */
public class FrQuestionToggleTouchListener implements View.OnTouchListener {
    public final GameActivity_FR activity;

    public FrQuestionToggleTouchListener(GameActivity_FR activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float[] values = new float[9];
            activity.questionImage.getImageMatrix().getValues(values);
            float touchX = event.getX();
            float touchY = event.getY();
            float scalY = values[Matrix.MSCALE_Y];
            float transY = values[Matrix.MTRANS_Y];
            float scalX = values[Matrix.MSCALE_X];
            float transX = values[Matrix.MTRANS_X];
            // The drawable's bounds in view coordinates run from the translation to the
            // translation plus intrinsic size times scale; with transX 20, width 100 and scaleX 2,
            // the picture spans x from 20 to 220.
            boolean isTouched = (touchY <= transY + activity.questionImage.getDrawable().getIntrinsicHeight() * scalY
                    && transY <= touchY
                    && touchX <= transX + activity.questionImage.getDrawable().getIntrinsicWidth() * scalX
                    && transX <= touchX) || activity.zoomed;
            if (isTouched) {
                // zoomed tracks the enlarged state here; all other views hide while it is
                // true.
                activity.zoomed = !activity.zoomed;
                for (int i = 0; i < activity.mainLayout.getChildCount(); i++) {
                    View child = activity.mainLayout.getChildAt(i);
                    if (child.getId() != R.id.question_image) {
                        child.setVisibility(activity.zoomed ? View.GONE : View.VISIBLE);
                    } else {
                        // Rotates 90 degrees about the image centre (relative to
                        // itself, 0.5 is the middle) and back on the next toggle.
                        RotateAnimation rotate = new RotateAnimation(
                                activity.zoomed ? 0.0f : 90.0f,
                                activity.zoomed ? 90.0f : 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setInterpolator(new LinearInterpolator());
                        // A duration of one millisecond makes the change practically instant, and
                        // the set's fill-after keeps the final rotated, scaled frame instead of
                        // snapping back.
                        rotate.setDuration(1);
                        // Logs the view height to standard output on each toggle.
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        boolean enlarged = activity.zoomed;
                        // Scales by 1.6 about the centre when entering zoom and from 1.6 back to 1
                        // when leaving, following the same direction as the rotation.
                        ScaleAnimation scale = new ScaleAnimation(
                                enlarged ? 1.0f : 1.6f, enlarged ? 1.6f : 1.0f,
                                enlarged ? 1.0f : 1.6f, enlarged ? 1.6f : 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scale.setDuration(1);
                        // Passing true makes both animations share the set's linear interpolator.
                        AnimationSet combo = new AnimationSet(true);
                        combo.setFillAfter(true);
                        combo.addAnimation(rotate);
                        combo.addAnimation(scale);
                        activity.questionImage.startAnimation(combo);
                    }
                }
            }
        }
        return false;
    }
}
