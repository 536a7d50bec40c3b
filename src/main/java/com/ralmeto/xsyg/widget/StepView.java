/*
 * Draws a row of numbered step circles with their titles below, from a title list and a current
 * index. setStepTitles resets the index to 0. nextStep and lastStep move it by one within the
 * list, and each change triggers a redraw. The height comes from the circle radius and the text
 * size; the width comes from the parent.
 */
package com.ralmeto.xsyg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralmeto.xsyg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤指示器: one numbered circle per step, joined by a line, with the step's title below. The
 * steps up to the current one, and the lines leading to them, are drawn in the done colour.
 */
public class StepView extends View {

    private List<String> titles = new ArrayList<>();
    /**
     * Index of the current step, kept between 0 and titles.size() - 1 by nextStep and lastStep. It
     * stays 0 when there are no titles.
     */
    private int current;
    private int doneColor;
    /**
     * These are read once from resources; only doneColor can change later.
     */
    private final int undoneColor;
    private final int textColor;
    private final int numberColor;
    private final int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doneColor = getResources().getColor(R.color.them_color);
        undoneColor = getResources().getColor(R.color.little_body);
        textColor = getResources().getColor(R.color.body);
        numberColor = getResources().getColor(R.color.white);
        radius = getResources().getDimensionPixelSize(R.dimen.dp10);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dp1));
        paint.setTextSize(getResources().getDimension(R.dimen.widget_small_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts over at the first step.
     */
    public void setStepTitles(List<String> titles) {
        // Stored as given, so later changes to the caller's list appear on the next draw.
        this.titles = titles;
        current = 0;
        requestLayout();
        invalidate();
    }

    public void setDoneColor(int doneColor) {
        this.doneColor = doneColor;
        invalidate();
    }

    public void nextStep() {
        // With no titles, size - 1 is -1, so the index stays at 0.
        if (current < titles.size() - 1) {
            current++;
            invalidate();
        }
    }

    public void lastStep() {
        if (current > 0) {
            current--;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Circle diameter, a half-radius gap, then one line of text. For example, radius 20 and a
        // text height of 30 give 40 + 10 + 30 = 80 plus padding.
        int height = getPaddingTop() + radius * 2 + radius / 2 + (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles.size();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Each step gets an equal column, with its circle centred in it. A width of 300 with 3
        // steps gives centres at 50, 150 and 250.
        float step = (float) getWidth() / count;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float cx = step * (i + 0.5f);
            paint.setColor(i <= current ? doneColor : undoneColor);
            if (i > 0) {
                // Runs from the previous circle's right edge to this one's left edge, in this
                // step's colour. With radius 20, the line from step 1 to step 2 above runs from x
                // 70 to x 130. The line leading into the current step is therefore drawn as done.
                canvas.drawLine(cx - step + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(numberColor);
            // Shifting by half of ascent plus descent centres the digit vertically on the circle.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (metrics.ascent + metrics.descent) / 2, paint);
            paint.setColor(i <= current ? textColor : undoneColor);
            // The baseline sits one half-radius below the circle, plus the ascent, so the top of
            // the text starts at the gap reserved in onMeasure.
            canvas.drawText(titles.get(i), cx, cy + radius + radius / 2 - metrics.ascent, paint);
        }
    }
}
