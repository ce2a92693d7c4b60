/*
 * Draws a decoded GIF frame by frame from the time elapsed since play, scaled to the view's size,
 * and reports start, progress and end to a listener. setGifResource decides whether the view shows
 * a movie or a plain image. play stamps the start time and the count. Each onDraw picks the frame
 * for that moment and, while playing, schedules the next draw, so the animation is a chain of
 * redraws that stops once the count is used up.
 */
package com.calrorix.holanovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a GIF resource, a given number of times or without end. A resource that is no GIF is
 * shown as a still image.
 */
public class GifImageView extends ImageView {

    public interface OnPlayListener {
        void onPlayStart();

        void onPlaying(@FloatRange(from = 0.0, to = 1.0) float percent);

        void onPlayEnd();
    }

    /**
     * Null means onDraw and onMeasure defer to ImageView.
     */
    private Movie movie;
    private OnPlayListener listener;
    private int loopCount;
    /**
     * Zero until play runs; a stopped view uses this to show the first frame before any play and
     * the last frame after one.
     */
    private long startTime;
    private boolean playing;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws on a software canvas only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId, OnPlayListener listener) {
        this.listener = listener;
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        // A zero duration covers a single-frame image, which has nothing to animate.
        if (movie == null || movie.duration() <= 0) {
            movie = null;
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
        // The measured size depends on the movie's own width and height, so layout must run again.
        requestLayout();
    }

    /**
     * @param loopCount how many times to play; -1 plays without end
     */
    public void play(int loopCount) {
        this.loopCount = loopCount;
        // onDraw counts elapsed time from here, so a second play restarts from the first frame.
        startTime = SystemClock.uptimeMillis();
        playing = true;
        if (listener != null) {
            // Fires even when no movie is set; in that case onDraw defers to ImageView and no
            // progress or end follows.
            listener.onPlayStart();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // A count of 0 plays once, like 1, and a negative count never ends. With an 800 ms movie
        // and a count of 2, play ends once elapsed reaches 1600.
        boolean ended = playing && loopCount >= 0 && elapsed >= (long) duration * Math.max(loopCount, 1);
        // Before the end the frame wraps: at 1000 ms into an 800 ms movie, time is 200.
        int time = ended ? duration : (int) (elapsed % duration);
        if (!playing) {
            // the first frame before play, the last one after the end
            time = startTime == 0 ? 0 : duration;
        }
        movie.setTime(time);
        canvas.save();
        // Width and height scale separately, so a view shaped unlike the movie stretches it.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!playing) {
            return;
        }
        if (listener != null) {
            // The fraction reaches 1.0 only on the draw that ends play.
            listener.onPlaying((float) time / duration);
        }
        if (ended) {
            playing = false;
            if (listener != null) {
                listener.onPlayEnd();
            }
        } else {
            // Schedules the next frame; no further draw is requested after play ends.
            postInvalidateOnAnimation();
        }
    }
}
