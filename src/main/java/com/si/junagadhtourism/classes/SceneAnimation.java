package com.si.junagadhtourism.classes;

import android.os.Handler;
import android.widget.ImageView;

import com.si.junagadhtourism.R;

/**
 * It is used for cycling the slide images on an ImageView until close is called
 */
public class SceneAnimation {
    private static final int[] SLIDES = {R.drawable.img_slide_1, R.drawable.img_slide_2, R.drawable.img_slide_3};

    private ImageView ivSlide;
    private int nDuration;
    private long lBreakDelay;
    private int nSlideIndex = 0;
    /**
     * Created on the constructing thread's looper, so the slides change on that thread. Construct
     * on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Each slide stays for nDuration ms; after the last one the show waits lBreakDelay ms more
     * before it starts again with the first.
     */
    public SceneAnimation(ImageView ivSlide, int nDuration, long lBreakDelay) {
        this.ivSlide = ivSlide;
        this.nDuration = nDuration;
        this.lBreakDelay = lBreakDelay;
        ivSlide.setImageResource(SLIDES[nSlideIndex]);
        // The first slide shows at once, and the first change comes after nDuration.
        handler.postDelayed(nextSlide, nDuration);
    }

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            nSlideIndex = (nSlideIndex + 1) % SLIDES.length;
            ivSlide.setImageResource(SLIDES[nSlideIndex]);
            // The delay is picked after switching. The last slide stays nDuration + lBreakDelay,
            // e.g. 3000 + 2000 = 5000 ms; the others stay nDuration.
            handler.postDelayed(this, nSlideIndex == SLIDES.length - 1 ? nDuration + lBreakDelay : nDuration);
        }
    };

    /**
     * Stops the slides; the image shown stays.
     */
    public void close() {
        // Removes only the pending change. Calling it again does nothing more.
        handler.removeCallbacks(nextSlide);
    }
}
