/*
 * Collects static view animations: a move-and-flip onto another view, a two-stage fade of a moment
 * layout, animations loaded from XML, and slide translations. Completion is reported through
 * AnimationManagerListener. Visibility changes in the move and fade paths are posted to the view,
 * so they run later on the UI thread rather than inside the animation callback. Positions are read
 * in absolute screen coordinates.
 */
package anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bradevex.preeboapp.R;

public class AnimationManager {
    private static final long ANIM_DURATION = 700;
    private static final long FADE_DURARION = 1000;


    /**
     * Screen offsets are taken now, at call time, while the start is posted to toView. The set
     * moves fromView onto toView over 700 ms while flipping it, then calls the listener if one is
     * given, and hides fromView.
     */
    public static void moveToandDissappear(final View fromView, final View toView, final AnimationManagerListener animationManagerListener) {
        Skill s = Skill.values()[0];
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                Glider.glide(s, ANIM_DURATION, ObjectAnimator.ofFloat(fromView, "translationX", 0, getX(fromView, toView)), null),
                Glider.glide(s, ANIM_DURATION, ObjectAnimator.ofFloat(fromView, "translationY", 0, getY(fromView, toView)), null),
                getAnims(fromView, getMoveandDissappearListner(fromView, toView, animationManagerListener))
        );
        set.setDuration(ANIM_DURATION);
        // Posting defers the start to a later turn of toView's message queue; the positions are
        // not read again.
        toView.post(new Runnable() {
            @Override
            public void run() {
                set.start();
            }
        });

    }

    private static Animator.AnimatorListener getMoveandDissappearListner(final View fromView, View toView, final AnimationManagerListener animationManagerListener) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener runs before the hide is queued, so it still sees fromView visible.
                if (animationManagerListener != null)
                    animationManagerListener.onAnimationEnd();
                dissappearView(fromView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    public static void fadeInOutAnimation(Context context, ImageView view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out_animation);
        view.startAnimation(animation);
    }

    public static void rotationAnimation(Context c, ImageView view) {
        Animation animation = AnimationUtils.loadAnimation(c, R.anim.rotation_animation);
        view.startAnimation(animation);
    }

    public static void stopAnimation(ImageView view) {
        view.clearAnimation();
    }

    /**
     * Posts the change rather than applying it, so a caller inside an animation callback sees the
     * change only after the callback returns.
     */
    public static void dissappearView(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void appearView(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    private static ObjectAnimator getAnims(View view, Animator.AnimatorListener listner) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0, 180);
        objectAnimator.addListener(listner);
        return objectAnimator;
    }


    /**
     * The translation moves only the drawing, and setFillAfter keeps it at the end position;
     * visibility becomes GONE at once, before the 500 ms slide has played.
     */
    public static void slideUp(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /**
     * Slides the view down by its own height over 500 ms and marks it VISIBLE at once; a view not
     * yet measured has height 0 and does not move.
     */
    public static void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    public interface AnimationManagerListener {
        void onAnimationEnd();
    }

    /**
     * Timeline: fade alpha from 0 to 0.9 over 1000 ms, call the caller's listener, wait 2500 ms,
     * fade from 0.9 to 0 over 1000 ms, then hide the layout, about 4.5 seconds in all. The whole
     * sequence starts from a post to momentLayout.
     */
    public static void momentAnimation(final RelativeLayout momentLayout, final AnimationManagerListener animationManagerListener) {
        momentLayout.post(new Runnable() {
            @Override
            public void run() {
                fadeAnimation(momentLayout, 0, 0.9f, animationManagerListener, new AnimationManagerListener() {
                    @Override
                    public void onAnimationEnd() {
                        momentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fadeAnimation(momentLayout, 0.9f, 0.0f, null, new AnimationManagerListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        dissappearView(momentLayout);
                                    }
                                });
                            }
                        }, 2500);
                    }
                });
            }
        });
    }

    /**
     * Each fade makes the layout visible as it starts. At its end it calls firstListener and then
     * secondListener, skipping either when null. The single animator is wrapped in a set before
     * starting.
     */
    private static void fadeAnimation(final RelativeLayout momentLayout, float fromAlpha, float toAlpha, final AnimationManagerListener firstListener, final AnimationManagerListener secondListener) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(momentLayout, "alpha", fromAlpha, toAlpha);
        fadeAnim.setDuration(FADE_DURARION);
        fadeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                appearView(momentLayout);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (firstListener != null)
                    firstListener.onAnimationEnd();
                if (secondListener != null)
                    secondListener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeAnim);
        set.start();
    }

    /**
     * Unlike slideUp, this takes 200 ms and sets VISIBLE before starting, leaving the view shown
     * while its drawing is held one height above.
     */
    public static void slideToTop(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * The 200 ms counterpart of slideDown's direction: the view is set GONE right after the slide
     * begins.
     */
    public static void slideToBottom(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /**
     * Plays the XML animation R.anim.slide_down on the view.
     */
    public static void slideFromLeft(Context context, View view) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        view.startAnimation(slide);
    }

    public static void slideFromRight(Context context, View view) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
        view.startAnimation(slide);
    }

    /**
     * Target minus source in screen x: fromView at 50 and toView at 200 give a 150 pixel move.
     */
    private static float getX(View fromView, View toView) {
        return findX(toView) - findX(fromView);
    }

    private static float getY(View fromView, View toView) {
        return findY(toView) - findY(fromView);
    }


    public static int findX(View view) {
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);

        int imageX = viewCoords[0];
        int imageY = viewCoords[1];
        return imageX;
    }


    /**
     * Same lookup as findX, but returns the y coordinate at index 1.
     */
    public static int findY(View view) {
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);

        int imageX = viewCoords[0];
        int imageY = viewCoords[1];
        return imageY;
    }
}
