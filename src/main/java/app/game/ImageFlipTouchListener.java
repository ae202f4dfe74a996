package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_DE;
import brilazo.letra.letra.R;

/**
 * Toggles a full-screen rotated and zoomed view of the question image.
 */
public class ImageFlipTouchListener implements View.OnTouchListener {

    public final GameActivity_DE activity;

    public ImageFlipTouchListener(GameActivity_DE activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Index 0 and 4 are the x and y scale, 2 and 5 the x and y translation of the image
            // matrix.
            float[] matrixValues = new float[9];
            activity.questionImage.getImageMatrix().getValues(matrixValues);
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // The touch must fall within the drawable's scaled bounds, which start at the
            // translation.
            boolean insideImage = y <= matrixValues[5] + activity.questionImage.getDrawable().getIntrinsicHeight() * matrixValues[4]
                    && matrixValues[5] <= y
                    && x <= matrixValues[2] + activity.questionImage.getDrawable().getIntrinsicWidth() * matrixValues[0]
                    && matrixValues[2] <= x;
            // While the view is enlarged (zoomed true), any touch turns it back.
            if (insideImage || activity.zoomed) {
                activity.zoomed = !activity.zoomed;

                // Hide every other view and rotate/zoom the image, or undo it
                for (int i = 0; i < activity.mainLayout.getChildCount(); ++i) {
                    if (activity.mainLayout.getChildAt(i).getId() != R.id.question_image) {
                        // 8 is GONE and 0 is VISIBLE, so the other views take no space while the
                        // image is enlarged.
                        activity.mainLayout.getChildAt(i).setVisibility(activity.zoomed ? 8 : 0);
                    } else {
                        // Rotates 0 to 90 degrees about the centre on entering and 90 back to 0 on
                        // leaving.
                        RotateAnimation rotation = new RotateAnimation(activity.zoomed ? 0.0F : 90.0F, activity.zoomed ? 90.0F : 0.0F, 1, 0.5F, 1, 0.5F);
                        rotation.setInterpolator(new LinearInterpolator());
                        // A 1 ms duration makes the change almost instant.
                        rotation.setDuration(1L);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        // Scales by 1.6 on entering and back to 1.0 on leaving.
                        ScaleAnimation scale = new ScaleAnimation(activity.zoomed ? 1.0F : 1.6F, activity.zoomed ? 1.6F : 1.0F, activity.zoomed ? 1.0F : 1.6F, activity.zoomed ? 1.6F : 1.0F, 1, 0.5F, 1, 0.5F);
                        scale.setDuration(1L);
                        AnimationSet set = new AnimationSet(true);
                        // fillAfter keeps the final rotation and scale once the animation ends.
                        set.setFillAfter(true);
                        set.addAnimation(rotation);
                        set.addAnimation(scale);
                        activity.questionImage.startAnimation(set);
                    }
                }
            }
        }

        return false;
    }
}
