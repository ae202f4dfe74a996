/*
 * Toggles an enlarged, rotated view of the question image when the player presses on it. A press
 * counts only if it lands inside the drawable's drawn area, which is worked out from the image
 * matrix. While zoomed, any press toggles back. Each toggle flips the activity's zoomed flag,
 * hides or restores every other child of mainLayout, and plays a near-instant animation that
 * rotates the image 90 degrees and scales it by 1.6, or reverses both.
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
import brilazo.letra.letra.GameActivity_DE;
import brilazo.letra.letra.R;

public class ImageFlipTouchListener implements View.OnTouchListener {

    public final GameActivity_DE activity;

    public ImageFlipTouchListener(GameActivity_DE activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float[] matrixValues = new float[9];
            // The matrix gives the drawable's offset and scale inside the view; for example,
            // translate (20, 40), scale 2 and a 100 by 50 drawable cover x 20 to 220 and y 40 to
            // 140.
            activity.questionImage.getImageMatrix().getValues(matrixValues);
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // The touch must fall within the drawable's scaled bounds, which start at the
            // translation.
            boolean insideImage = y <= matrixValues[Matrix.MTRANS_Y] + activity.questionImage.getDrawable().getIntrinsicHeight() * matrixValues[Matrix.MSCALE_Y]
                    && matrixValues[Matrix.MTRANS_Y] <= y
                    && x <= matrixValues[Matrix.MTRANS_X] + activity.questionImage.getDrawable().getIntrinsicWidth() * matrixValues[Matrix.MSCALE_X]
                    && matrixValues[Matrix.MTRANS_X] <= x;
            // While the view is enlarged (zoomed true), any touch turns it back.
            if (insideImage || activity.zoomed) {
                // The flag is flipped first, so everything below reads the new state: true means
                // enlarge, false means restore.
                activity.zoomed = !activity.zoomed;

                // Hide every other view and rotate/zoom the image, or undo it
                for (int i = 0; i < activity.mainLayout.getChildCount(); ++i) {
                    if (activity.mainLayout.getChildAt(i).getId() != R.id.question_image) {
                        // The other views take no space while the image is enlarged.
                        activity.mainLayout.getChildAt(i).setVisibility(activity.zoomed ? View.GONE : View.VISIBLE);
                    } else {
                        // Rotation runs from 0 to 90 degrees on entering zoom and from 90 back to
                        // 0 on leaving, pivoting on the view's centre.
                        RotateAnimation rotation = new RotateAnimation(activity.zoomed ? 0.0F : 90.0F, activity.zoomed ? 90.0F : 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        rotation.setInterpolator(new LinearInterpolator());
                        // A 1 ms duration makes the change effectively immediate.
                        rotation.setDuration(1L);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        // Scaling runs from 1.0 to 1.6 on both axes when zooming and from 1.6 back
                        // to 1.0 when leaving, also about the centre.
                        ScaleAnimation scale = new ScaleAnimation(activity.zoomed ? 1.0F : 1.6F, activity.zoomed ? 1.6F : 1.0F, activity.zoomed ? 1.0F : 1.6F, activity.zoomed ? 1.6F : 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        scale.setDuration(1L);
                        AnimationSet set = new AnimationSet(true);
                        // fillAfter keeps the final rotation and scale once the animation ends, so
                        // the image does not snap back; passing true makes both animations share
                        // one interpolator.
                        set.setFillAfter(true);
                        set.addAnimation(rotation);
                        set.addAnimation(scale);
                        activity.questionImage.startAnimation(set);
                    }
                }
            }
        }

        // Returns false, so the touch is not consumed.
        return false;
    }
}
