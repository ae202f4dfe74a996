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
import brilazo.letra.letra.GameActivity_IT;
import brilazo.letra.letra.R;

/** Toggles an enlarged view of the question image, hiding the other views. */
public class ItImageToggleTouchListener implements View.OnTouchListener {
    /**
     * Game screen whose image, layout and zoomed are toggled.
     */
    public final GameActivity_IT activity;

    public ItImageToggleTouchListener(GameActivity_IT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit-test the touch against the scaled image bounds.
            float[] matrixValues = new float[9];
            activity.questionImage.getImageMatrix().getValues(matrixValues);
            // The touch is tested
            // against the scaled drawable size, starting at the translation.
            boolean inBounds = event.getY() <= matrixValues[Matrix.MTRANS_Y] + activity.questionImage.getDrawable().getIntrinsicHeight() * matrixValues[Matrix.MSCALE_Y]
                    && matrixValues[Matrix.MTRANS_Y] <= event.getY()
                    && event.getX() <= matrixValues[Matrix.MTRANS_X] + activity.questionImage.getDrawable().getIntrinsicWidth() * matrixValues[Matrix.MSCALE_X]
                    && matrixValues[Matrix.MTRANS_X] <= event.getX();
            // zoomed tracks the enlarged state; while set, any touch restores the normal view.
            if (inBounds || activity.zoomed) {
                // Toggle between the enlarged image and the normal screen.
                activity.zoomed = !activity.zoomed;
                for (int childIndex = 0; childIndex < activity.mainLayout.getChildCount(); childIndex++) {
                    if (activity.mainLayout.getChildAt(childIndex).getId() != R.id.question_image) {
                        // GONE frees the layout space for the enlarged image.
                        activity.mainLayout.getChildAt(childIndex).setVisibility(activity.zoomed ? View.GONE : View.VISIBLE);
                    } else {
                        // Rotate the image by 90 degrees and scale it by 1.6.
                        boolean zoomedIn = activity.zoomed;
                        RotateAnimation rotate = new RotateAnimation(zoomedIn ? 0 : 90, zoomedIn ? 90 : 0,
                                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                        rotate.setInterpolator(new LinearInterpolator());
                        // A 1 ms duration makes the switch look immediate; fill-after keeps the
                        // end state.
                        rotate.setDuration(1);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        ScaleAnimation scale = new ScaleAnimation(zoomedIn ? 1f : 1.6f, zoomedIn ? 1.6f : 1f,
                                zoomedIn ? 1f : 1.6f, zoomedIn ? 1.6f : 1f,
                                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                        scale.setDuration(1);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.setFillAfter(true);
                        animationSet.addAnimation(rotate);
                        animationSet.addAnimation(scale);
                        activity.questionImage.startAnimation(animationSet);
                    }
                }
            }
        }
        return false;
    }
}
