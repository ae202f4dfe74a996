/*
 * Toggles a zoomed view of the question image in the HI game on touch-down. The tap position is
 * tested against the image's drawn bounds, which are computed from the image matrix and the
 * drawable's intrinsic size. On each toggle, every other child of mainLayout is hidden or shown.
 * The image itself is rotated between 0 and 90 degrees and scaled between 1 and 1.6 about its
 * centre. The zoom state lives in activity.zoomed, so the next tap knows which way to go.
 */
package app.game;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_HI;
import brilazo.letra.letra.R;

/**
 * Tapping the image toggles a zoomed view in the HI game: other views are hidden and the image is
 * rotated 90 degrees and scaled by 1.6.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public final GameActivity_HI activity;
    public ImageTouchListener(GameActivity_HI activity) {
        this.activity = activity;
    }
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The matrix holds scale and translation, so the drawn image spans imgX to imgX +
            // origW*scaleX; e.g. a 200-pixel-wide drawable at scale 1.5 offset by 30 covers x from
            // 30 to 330.
            float[] values = new float[9];
            activity.questionImage.getImageMatrix().getValues(values);
            // scale factors of the image matrix
            final float scaleX = values[Matrix.MSCALE_X];
            final float scaleY = values[Matrix.MSCALE_Y];
            // get the drawable (could also get the bitmap behind the drawable and getWidth/getHeight)
            final Drawable d = activity.questionImage.getDrawable();
            final int origW = d.getIntrinsicWidth();
            final int origH = d.getIntrinsicHeight();
            // image translation
            final float imgX = values[Matrix.MTRANS_X];
            final float imgY = values[Matrix.MTRANS_Y];
            // far edges of the scaled image
            final float imgXend = imgX + origW * scaleX;
            final float imgYend = imgY + origH * scaleY;
            // && binds tighter than ||, so zooming in needs a tap inside the drawn image, while
            // once zoomed any tap on the view zooms back out.
            if (imgY <= event.getY() && event.getY() <= imgYend
                    && imgX <= event.getX() && event.getX() <= imgXend || activity.zoomed) {
                Animation rAnim;
                ScaleAnimation sAnim;
                // The flag flips before the loop, so the visibility and the animation directions
                // below use the new state.
                activity.zoomed =!activity.zoomed;
                for (int i = 0; i < activity.mainLayout.getChildCount(); i++) {
                    // GONE removes the other views from layout while zoomed, leaving the image
                    // alone on screen.
                    if(activity.mainLayout.getChildAt(i).getId()!=R.id.question_image) {
                        activity.mainLayout.getChildAt(i).setVisibility(activity.zoomed?View.GONE:View.VISIBLE);
                    }
                    else {
                        rAnim = new RotateAnimation(
                                activity.zoomed?0:90,
                                activity.zoomed?90:0,
                                Animation.RELATIVE_TO_SELF,.5f,
                                Animation.RELATIVE_TO_SELF,.5f);
                        rAnim.setInterpolator(new LinearInterpolator());
                        // A 1 ms duration makes the change effectively instant.
                        rAnim.setDuration(1);
                        System.out.println(GameUtils.newBuilder("HEIGHT ").append(activity.questionImage.getHeight()).toString());
                        // Scale goes 1 to 1.6 when zooming in and 1.6 to 1 when zooming out, about the
                        // image centre.
                        sAnim = new ScaleAnimation(
                                activity.zoomed?1:1.6f,
                                activity.zoomed?1.6f:1,
                                activity.zoomed?1:1.6f,
                                activity.zoomed?1.6f:1,

                                Animation.RELATIVE_TO_SELF,.5f,
                                Animation.RELATIVE_TO_SELF,.5f);
                        sAnim.setDuration(1);
                        AnimationSet animationSet = new AnimationSet(true);
                        // setFillAfter keeps the final rotation and scale after the set ends;
                        // without it the view animation would snap back to its original look.
                        animationSet.setFillAfter(true);
                        animationSet.addAnimation(rAnim);
                        animationSet.addAnimation(sAnim);
                        activity.questionImage.startAnimation(animationSet);
                    }
                }
            }
        }
        // Returning false leaves the touch unconsumed for other handling.
        return false;
    }
}
