/*
 * Keeps one inflated banner layout and slides its banner view up from the bottom of an activity's
 * screen, then back down after a delay. getInstance builds the single instance. showBanner
 * attaches the layout to the activity's content, animates the banner in over 300 ms and queues a
 * hide message for autoHideDelayMs later. That message, or a direct hideBanner call, runs
 * slideOut, which detaches the layout and clears isShowing only when the exit animation ends.
 */
package ads.applovin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

public class SlideInBanner {

    private static SlideInBanner instance;
    RelativeLayout root;
    View bannerView;
    private boolean isShowing = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance; that
     * thread must have a Looper, as the main thread does, or construction throws.
     */
    Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            hideBanner();
        }
    };
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 10000 ms from the end of showBanner to the automatic hide.
     */
    long autoHideDelayMs = 10000;

    private SlideInBanner(Context context) {
        root = (RelativeLayout) LayoutInflater.from(context.getApplicationContext()).inflate(LayoutIds.bannerLayout, null);

    }

    private void slideOut(View view) {

        // Animates to a fixed translation of 5000 px over 300 ms, not to the screen height that
        // showBanner starts from.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bannerView, "translationY", bannerView.getTranslationY(), 5000);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // isShowing stays true until this point, so showBanner calls made during the 300
                // ms exit are ignored.
                if (root.getParent() != null)
                    ((ViewGroup) root.getParent()).removeView(root);

                isShowing = false;
            }
        });
        animator.start();

    }

    /**
     * Only the first Context's application context is used to inflate the layout, so the
     * singleton keeps no activity. Later contexts are ignored.
     */
    public static SlideInBanner getInstance(Context ctx) {

        if (instance == null) {
            instance = new SlideInBanner(ctx);
        }
        return instance;
    }

    public void hideBanner() {

        if (!isShowing)
            return;
        if (root == null)
            return;

        slideOut(bannerView);
        // Drops the pending auto-hide message so it cannot fire after a manual hide.
        hideHandler.removeCallbacksAndMessages(null);

    }

    public void showBanner(Activity activity) {

        if (isShowing) return;

        isShowing = true;


        // A View can have only one parent, so the layout is taken off any earlier activity before
        // addContentView.
        if (root.getParent() != null)
            ((ViewGroup) root.getParent()).removeView(root);
        activity.addContentView(root, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        bannerView = root.findViewById(ViewIds.bannerContainer);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Starts one screen height down, below the visible area, and the animation below brings it
        // up to 0.
        bannerView.setTranslationY(screenHeight);


        root.setVisibility(View.VISIBLE);


        bannerView.measure(0, 0);
        int height = bannerView.getMeasuredHeight();


        ObjectAnimator animator = ObjectAnimator.ofFloat(bannerView, "translationY",
                bannerView.getTranslationY(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());


        animator.start();


        // Queued once per show; hideBanner removes it if it runs first.
        hideHandler.sendEmptyMessageDelayed(0, autoHideDelayMs);


    }
}
