/*
 * Drives the emotion animations in a FeedAdapter row. startEmotionAnimation schedules two delayed
 * moves, each sliding a from-image onto the on-screen position of a target image while flipping it
 * around Y. A listener chosen by index then switches which images, the progress view and the
 * emotion layout are visible, and toggles whether the four emotion buttons are clickable.
 * Positions are read in absolute screen coordinates, so the source and target may sit in different
 * parents.
 */
package anim;

import adapter.FeedAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bradevex.preeboapp.R;

import java.util.ArrayList;

public class AnimationHelper {
    private static final long ANIM_DURATION = 700;

    /**
     * Builds a set without starting it. The set plays X and Y translations from zero to the screen
     * offset between the two views, alongside a 0 to 180 degree rotationY flip. Index 0, 1 or 2
     * picks the listener attached to the flip, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static AnimatorSet getMoveViewAnimator(final View fromView, final View toView, int index, FeedAdapter.ViewHolder h) {
        // Both translations use the first easing in Skill's declaration order.
        Skill s = Skill.values()[0];
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                Glider.glide(s, ANIM_DURATION, ObjectAnimator.ofFloat(fromView, "translationX", 0, getX(fromView, toView)), null),
                Glider.glide(s, ANIM_DURATION, ObjectAnimator.ofFloat(fromView, "translationY", 0, getY(fromView, toView)), null),
                getAnims(fromView, getListnerFromArray(index, h, fromView, toView))
        );
        // Applies 700 ms to every child, including the flip, so all three animations start and end
        // together and the flip's listener fires when the whole move ends.
        set.setDuration(ANIM_DURATION);

        return set;
    }

    private static Animator.AnimatorListener getListnerFromArray(int index, FeedAdapter.ViewHolder h, View fromView, View toView) {
        // All three listeners are built on each call, but only the one at index is returned.
        Animator.AnimatorListener[] listners = {
                getListner(h, fromView, toView),
                getListner2(h, fromView, toView),
                getListner3(h, fromView, toView)
        };
        return listners[index];
    }

    private static ObjectAnimator getAnims(View view, Animator.AnimatorListener listner) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0, 180);
        objectAnimator.addListener(listner);
        return objectAnimator;
    }

    /**
     * Listener for index 0: at start it shows the moving view and disables the emotion buttons; at
     * end it hides that view and shows the progress view.
     */
    private static Animator.AnimatorListener getListner(final FeedAdapter.ViewHolder h, final View fromView, final View toView) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fromView.setVisibility(View.VISIBLE);
                setClickable(h, false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fromView.setVisibility(View.GONE);
                h.imageProgress.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    /**
     * The four emotion buttons are looked up by id inside emotionLayout on every call; a missing
     * id gives null and a NullPointerException in the loop.
     */
    private static void setClickable(FeedAdapter.ViewHolder h, boolean clickable) {
        View layout = h.emotionLayout;
        ArrayList<View> emotionButtons = new ArrayList<>();

        View e1 = ButterKnife.findById(layout, R.id.e1);
        View e2 = ButterKnife.findById(layout, R.id.e2);
        View e3 = ButterKnife.findById(layout, R.id.e3);
        View e4 = ButterKnife.findById(layout, R.id.e4);

        emotionButtons.add(e1);
        emotionButtons.add(e2);
        emotionButtons.add(e3);
        emotionButtons.add(e4);

        for (int i = 0; i < emotionButtons.size(); i++) {
            emotionButtons.get(i).setClickable(clickable);
        }
    }

    /**
     * Listener for index 1, on the to-user layout. At start it hides the progress view and the
     * emotion layout, re-enables the buttons that index 0 disabled, and shows the from-image. At
     * end it hides the from-image and shows the target image.
     */
    private static Animator.AnimatorListener getListner2(final FeedAdapter.ViewHolder h, final View fromView, final View toView) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                h.imageProgress.setVisibility(View.GONE);
                ImageView emotionFrom = (ImageView) h.toUserLayout.findViewById(R.id.emotion_image_from);

                h.emotionLayout.setVisibility(View.GONE);
                setClickable(h, true);
                emotionFrom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ImageView emotionFrom = (ImageView) h.toUserLayout.findViewById(R.id.emotion_image_from);
                ImageView emotionTo = (ImageView) h.toUserLayout.findViewById(R.id.emotion_image);

                emotionFrom.setVisibility(View.GONE);
                emotionTo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    /**
     * Listener for index 2, on the first-user layout. During the move the target image is
     * INVISIBLE, not GONE, so it keeps its layout space; at the end the from-image is hidden and
     * the target is shown again.
     */
    private static Animator.AnimatorListener getListner3(final FeedAdapter.ViewHolder h, final View fromView, final View toView) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ImageView emotionFrom = (ImageView) h.firstUserLayout.findViewById(R.id.emotion_image_from);
                ImageView emotionTo = (ImageView) h.firstUserLayout.findViewById(R.id.emotion_image);

                emotionFrom.setVisibility(View.VISIBLE);
                emotionTo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ImageView emotionFrom = (ImageView) h.firstUserLayout.findViewById(R.id.emotion_image_from);
                ImageView emotionTo = (ImageView) h.firstUserLayout.findViewById(R.id.emotion_image);

                emotionFrom.setVisibility(View.GONE);
                emotionTo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    /**
     * Gives the translation needed to land on toView: with fromView at screen x 100 and toView at
     * 340, the move is 240 pixels.
     */
    private static float getX(View fromView, View toView) {
        return findX(toView) - findX(fromView);
    }

    private static float getY(View fromView, View toView) {
        return findY(toView) - findY(fromView);
    }


    /**
     * getLocationOnScreen fills x at index 0 and y at index 1; only x is returned.
     */
    public static int findX(View view) {
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);

        int imageX = viewCoords[0];
        int imageY = viewCoords[1];
        return imageX;
    }


    public static int findY(View view) {
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);

        int imageX = viewCoords[0];
        int imageY = viewCoords[1];
        return imageY;
    }

    /**
     * Both moves start 1000 ms after this call, and each reads its screen positions only then.
     * Both from-images get the drawable for fromEmotion, and the to-user and first-user moves use
     * listeners 1 and 2.
     */
    public static void startEmotionAnimation(final Context context, final FeedAdapter.ViewHolder h, final int fromEmotion, final int index) {
        final ImageView emotionFrom = (ImageView) h.toUserLayout.findViewById(R.id.emotion_image_from);
        final ImageView emotionTo = (ImageView) h.toUserLayout.findViewById(R.id.emotion_image);

        final ImageView firstFrom = (ImageView) h.firstUserLayout.findViewById(R.id.emotion_image_from);
        final ImageView firstTo = (ImageView) h.firstUserLayout.findViewById(R.id.emotion_image);

        emotionTo.postDelayed(new Runnable() {
            @Override
            public void run() {
                emotionFrom.setImageResource(FeedAdapter.getEmotionDrawable(fromEmotion));
                AnimatorSet moveAnimator = AnimationHelper.getMoveViewAnimator(emotionFrom, emotionTo, 1, h);

                moveAnimator.start();
                h.imageProgress.setVisibility(View.GONE);
            }
        }, 1000);

        firstTo.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstFrom.setImageResource(FeedAdapter.getEmotionDrawable(fromEmotion));
                AnimatorSet moveAnimator = AnimationHelper.getMoveViewAnimator(firstFrom, firstTo, 2, h);

                moveAnimator.start();
                h.imageProgress.setVisibility(View.GONE);
            }
        }, 1000);
    }

}
