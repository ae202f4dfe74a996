/*
 * Toggles a zoomed view of the question picture in the Portuguese game. On press it works out
 * where the drawable is drawn from the image matrix. A press on the picture, or any press while
 * zoomed, flips zoomed and hides or shows every other child of mainLayout. It also runs a
 * near-instant rotate-and-scale animation on the picture.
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
import brilazo.letra.letra.GameActivity_PT;
import brilazo.letra.letra.R;

public class PtImageToggleListener implements View.OnTouchListener {
    private final GameActivity_PT activity;

    public PtImageToggleListener(GameActivity_PT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float[] matrix = new float[9];
            activity.questionImage.getImageMatrix().getValues(matrix);
            // Determine touch within content bounds
            float xStart = matrix[Matrix.MTRANS_X];
            // Drawn bounds are translation plus intrinsic size times scale. MTRANS_X 20, intrinsic
            // width 200 and MSCALE_X 1.5 give x from 20 to 320, so a press at x 330 is ignored
            // when not zoomed.
            float xEnd = xStart + activity.questionImage.getDrawable().getIntrinsicWidth() * matrix[Matrix.MSCALE_X];
            float xTouch = event.getX();
            float yStart = matrix[Matrix.MTRANS_Y];
            float yEnd = yStart + activity.questionImage.getDrawable().getIntrinsicHeight() * matrix[Matrix.MSCALE_Y];
            float yTouch = event.getY();
            boolean withinX = xTouch >= xStart && xTouch <= xEnd;
            boolean withinY = yTouch >= yStart && yTouch <= yEnd;
            boolean onContent = withinY && withinX;

            // When zoomed is true, any touch anywhere restores the normal view, even one outside
            // the picture.
            if (onContent || activity.zoomed) {
                // The bounds come from the image matrix, which a view animation leaves unchanged,
                // so they do not follow the rotated, enlarged picture.
                activity.zoomed = !activity.zoomed;

                for (int i = 0; i < activity.mainLayout.getChildCount(); i++) {
                    final View child = activity.mainLayout.getChildAt(i);
                    // Hide or show everything except the image
                    if (child.getId() != R.id.question_image) {
                        // GONE, unlike INVISIBLE, removes the other views from layout so they take
                        // no space while zoomed.
                        child.setVisibility(activity.zoomed ? View.GONE : View.VISIBLE);
                    } else {
                        // Zooming in turns from 0 to 90 degrees and grows from 1 to 1.6 times;
                        // zooming out plays the reverse, both about the picture's centre.
                        float startDeg = activity.zoomed ? 0f : 90f;
                        float endDeg = activity.zoomed ? 90f : 0f;
                        final RotateAnimation rotAnim =
                                new RotateAnimation(
                                        startDeg,
                                        endDeg,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f
                                );
                        rotAnim.setInterpolator(new LinearInterpolator());
                        // A 1 ms duration makes the change effectively instant.
                        rotAnim.setDuration(1L);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()));
                        float startScale = activity.zoomed ? 1f : 1.6f;
                        float endScale = activity.zoomed ? 1.6f : 1f;
                        final ScaleAnimation scaleAnim =
                                new ScaleAnimation(
                                        startScale,
                                        endScale,
                                        activity.zoomed ? 1f : 1.6f,
                                        activity.zoomed ? 1.6f : 1f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f
                                );
                        scaleAnim.setDuration(1L);
                        final AnimationSet animSet = new AnimationSet(true);
                        // Fill-after on the set keeps the final rotation and scale once the
                        // animation ends; without it the picture would snap back.
                        animSet.setFillAfter(true);
                        animSet.addAnimation(rotAnim);
                        animSet.addAnimation(scaleAnim);
                        activity.questionImage.startAnimation(animSet);
                    }
                }
            }
        }
        return false;
    }
}
