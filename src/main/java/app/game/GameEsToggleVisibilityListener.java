/*
 * Toggles a zoomed view of the question picture when it is pressed. A press inside the drawn
 * picture, or any press while zoomed, flips the activity's zoomed flag; every other child of
 * mainLayout is then hidden or shown, and the picture is rotated a quarter turn and scaled by 1.6
 * about its center, or brought back to normal.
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
import brilazo.letra.letra.GameActivity_ES;
import brilazo.letra.letra.R;

public class GameEsToggleVisibilityListener implements View.OnTouchListener {
    public final GameActivity_ES activity;

    // constructor
    public GameEsToggleVisibilityListener(final GameActivity_ES activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float[] value = new float[9];
            // Bounds of the drawn picture start at the image matrix translation and span the
            // scale times the intrinsic size, e.g. 200 px at a 1.5 scale is 300 px tall.
            activity.questionImage.getImageMatrix().getValues(value);
            float x, y;
            x = event.getX();
            y = event.getY();
            float bottomY = value[Matrix.MTRANS_Y] + activity.questionImage.getDrawable().getIntrinsicHeight()
                    * value[Matrix.MSCALE_Y];
            float rightX = value[Matrix.MTRANS_X] + activity.questionImage.getDrawable().getIntrinsicWidth()
                    * value[Matrix.MSCALE_X];
            // Edges count as inside, and the test uses the drawn picture rather than the whole
            // view, so taps on view space the picture does not cover do nothing while not zoomed.
            boolean inBounds = y <= bottomY &&
                    value[Matrix.MTRANS_Y] <= y &&
                    x <= rightX &&
                    value[Matrix.MTRANS_X] <= x;
            if (inBounds || activity.zoomed) {
                // The flag flips before the loop, so the loop reads the new state: true means hide
                // the rest and zoom in.
                activity.zoomed = !activity.zoomed;
                for (int i = 0; i < activity.mainLayout.getChildCount(); i++) {
                    if (activity.mainLayout.getChildAt(i).getId() != R.id.question_image) {
                        // GONE rather than INVISIBLE releases the layout space of the hidden
                        // views.
                        activity.mainLayout.getChildAt(i).setVisibility(
                                activity.zoomed ? View.GONE : View.VISIBLE);
                    } else {
                        // Zooming in runs 0 to 90 degrees and 1 to 1.6 scale; zooming out runs the
                        // same values backwards.
                        float fromDegrees = activity.zoomed ? 0.f : 90.f;
                        float toDegrees = activity.zoomed ? 90.f : 0.f;
                        final RotateAnimation rotate =
                                new RotateAnimation(fromDegrees,
                                        toDegrees,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setInterpolator(new LinearInterpolator());
                        // With a 1 ms duration each change appears at once rather than as a
                        // visible motion.
                        rotate.setDuration(1);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        float fromX = activity.zoomed ? 1.f : 1.6f;
                        float toX = activity.zoomed ? 1.6f : 1.f;
                        float fromY = activity.zoomed ? 1.f : 1.6f;
                        float toY = activity.zoomed ? 1.6f : 1.f;

                        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1);
                        AnimationSet animationSet = new AnimationSet(true);
                        // fillAfter keeps the rotated and scaled end state after the set finishes;
                        // without it the picture would snap back at once.
                        animationSet.setFillAfter(true);
                        animationSet.addAnimation(rotate);
                        animationSet.addAnimation(scaleAnimation);
                        activity.questionImage.startAnimation(animationSet);
                    }
                }
            }
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
