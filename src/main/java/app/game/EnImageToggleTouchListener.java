/*
 * Toggles a zoomed view of the question image on touch. A touch inside the drawn picture, or any
 * touch while zoomed, flips activity.zoomed. Each such touch hides or shows every other child of
 * mainLayout and rotates and scales the image in or back out.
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
import brilazo.letra.letra.GameActivity_EN;
import brilazo.letra.letra.R;

/** Toggles an enlarged view of the question image, hiding the other views. */
public class EnImageToggleTouchListener implements View.OnTouchListener {
    /**
     * Game screen whose image, layout and zoomed flag are toggled.
     */
    public final GameActivity_EN activity;

    public EnImageToggleTouchListener(GameActivity_EN activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit-test the touch against the scaled image bounds.
            float[] values = new float[9];
            // The image matrix maps drawable coordinates into the view, so its translation and
            // scale give where the picture is actually drawn.
            activity.questionImage.getImageMatrix().getValues(values);
            // The image spans from the translation to it plus drawable size times scale.
            boolean inBounds = event.getY() <= values[Matrix.MTRANS_Y] + activity.questionImage.getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y]
                    && values[Matrix.MTRANS_Y] <= event.getY()
                    && event.getX() <= values[Matrix.MTRANS_X] + activity.questionImage.getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X]
                    && values[Matrix.MTRANS_X] <= event.getX();
            // For example, MTRANS_X 20, intrinsic width 100 and MSCALE_X 2 place the picture
            // between x 20 and 220, so a touch at x 230 misses unless already zoomed.
            if (inBounds || activity.zoomed) {
                // Toggle between the enlarged image and the normal screen.
                activity.zoomed = !activity.zoomed;
                for (int childIndex = 0; childIndex < activity.mainLayout.getChildCount(); childIndex++) {
                    if (activity.mainLayout.getChildAt(childIndex).getId() != R.id.question_image) {
                        // GONE rather than INVISIBLE removes the other views from layout, leaving
                        // their space to the image.
                        activity.mainLayout.getChildAt(childIndex).setVisibility(activity.zoomed ? View.GONE : View.VISIBLE);
                    } else {
                        // Rotate the image by 90 degrees and scale it by 1.6.
                        RotateAnimation rotate = new RotateAnimation(
                                activity.zoomed ? 0 : 90, activity.zoomed ? 90 : 0,
                                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                        rotate.setInterpolator(new LinearInterpolator());
                        // A 1 ms duration makes the turn effectively instant. Zooming in goes from
                        // 0 to 90 degrees and zooming out from 90 back to 0, about the image
                        // centre.
                        rotate.setDuration(1);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        // Scale likewise runs from 1 to 1.6 on zoom-in and from 1.6 to 1 on
                        // zoom-out, pivoting on the centre.
                        ScaleAnimation scale = new ScaleAnimation(
                                activity.zoomed ? 1f : 1.6f, activity.zoomed ? 1.6f : 1f,
                                activity.zoomed ? 1f : 1.6f, activity.zoomed ? 1.6f : 1f,
                                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                        scale.setDuration(1);
                        AnimationSet animationSet = new AnimationSet(true);
                        // fillAfter keeps the final rotation and scale applied once the animation
                        // ends; without it the image would snap back at once.
                        animationSet.setFillAfter(true);
                        animationSet.addAnimation(rotate);
                        animationSet.addAnimation(scale);
                        activity.questionImage.startAnimation(animationSet);
                    }
                }
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
