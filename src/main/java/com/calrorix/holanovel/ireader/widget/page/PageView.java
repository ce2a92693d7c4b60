/*
 * The reader's page: lays a chapter's text out in pages that fit the view and draws the current
 * one. A tap or a swipe at the sides turns the page; past a chapter's last or first page the
 * listener is asked for the next or previous chapter, and a tap in the middle goes to the listener.
 */
package com.calrorix.holanovel.ireader.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PageView extends View {

    public interface OnPageListener {

        void onCenterClick();

        void onNextChapter();

        void onPrevChapter();
    }

    private static final int DAY_PAGE = 0xFFF5EEDC;
    private static final int DAY_TEXT = 0xFF333333;
    private static final int NIGHT_PAGE = 0xFF1B1B1B;
    private static final int NIGHT_TEXT = 0xFF808080;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final int touchSlop;
    private final List<List<String>> pages = new ArrayList<>();
    private String text = "";
    private int pageIndex;
    /**
     * Set when a chapter is entered from its end; kept until a page is turned, so that a later
     * layout of the same text still shows the last page.
     */
    private boolean openAtEnd;
    private boolean nightMode;
    private float downX;
    private OnPageListener listener;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
        setNightMode(false);
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a chapter's text from its first page, or from its last when atEnd is true.
     */
    public void setText(String text, boolean atEnd) {
        this.text = text == null ? "" : text;
        pageIndex = 0;
        openAtEnd = atEnd;
        layoutPages();
    }

    private void nextPage() {
        if (pageIndex < pages.size() - 1) {
            pageIndex++;
            openAtEnd = false;
            invalidate();
        } else if (listener != null) {
            listener.onNextChapter();
        }
    }

    private void prevPage() {
        if (pageIndex > 0) {
            pageIndex--;
            openAtEnd = false;
            invalidate();
        } else if (listener != null) {
            listener.onPrevChapter();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pages.size();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        paint.setColor(nightMode ? NIGHT_TEXT : DAY_TEXT);
        invalidate();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        layoutPages();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPages();
    }

    private float lineHeight() {
        return paint.getTextSize() * 1.5f;
    }

    /**
     * Breaks each paragraph into lines that fit the width and groups the lines into pages that
     * fit the height; before the first layout the screen's size stands in for the view's.
     */
    private void layoutPages() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = (getWidth() > 0 ? getWidth() : metrics.widthPixels) - 2 * padding;
        float height = (getHeight() > 0 ? getHeight() : metrics.heightPixels) - 2 * padding;
        int linesPerPage = Math.max(1, (int) (height / lineHeight()));
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String rest = paragraph.trim();
            if (rest.isEmpty()) {
                continue;
            }
            rest = "\u3000\u3000" + rest;
            while (!rest.isEmpty()) {
                int n = 1;
                while (n < rest.length() && paint.measureText(rest, 0, n + 1) <= width) {
                    n++;
                }
                lines.add(rest.substring(0, n));
                rest = rest.substring(n);
            }
        }
        pages.clear();
        for (int i = 0; i < lines.size(); i += linesPerPage) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + linesPerPage)));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        pageIndex = openAtEnd ? pages.size() - 1 : Math.min(pageIndex, pages.size() - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(nightMode ? NIGHT_PAGE : DAY_PAGE);
        if (pages.isEmpty()) {
            return;
        }
        float y = padding + paint.getTextSize();
        for (String line : pages.get(pageIndex)) {
            canvas.drawText(line, padding, y, paint);
            y += lineHeight();
        }
    }

    /**
     * A swipe to the left or a tap on the right third turns forward, a swipe to the right or a
     * tap on the left third turns back, and a tap in the middle is a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    if (dx < 0) {
                        nextPage();
                    } else {
                        prevPage();
                    }
                } else if (event.getX() < getWidth() / 3f) {
                    prevPage();
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    nextPage();
                } else {
                    performClick();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onCenterClick();
        }
        return true;
    }
}
