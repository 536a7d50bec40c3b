/*
 * A LinearLayout that paints its own rounded-corner fill and optional border ring behind its
 * content, choosing which corners to round. The two-argument constructor reads the styling from
 * XML. onSizeChanged records the view bounds in rect. onDraw builds the corner radii from the four
 * corner flags and paints the fill and then the border into rect. setEnabled and setBgColor
 * trigger a redraw so the new state is painted.
 */
package com.ralmeto.xsyg.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.CommonUtil;

public class ShapeCornerBgLLView extends LinearLayout {

    /**
     * Drawing bounds for both shapes, kept in sync by onSizeChanged; it stays empty until the
     * first size change.
     */
    private Rect rect = new Rect();
    int borderWidth = 1;

    /**
     * Leaves every field at its initializer, so bgColor is 0 (Color.TRANSPARENT) and no fill is
     * painted.
     */
    public ShapeCornerBgLLView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeCornerBgLLView(Context context) {
        this(context, null);
    }

    /**
     * Only the one- and two-argument constructors scale defaults and read attributes. Field
     * initializers have already run once this(...) returns, so 1 and 6 are scaled before XML
     * overrides them.
     */
    public ShapeCornerBgLLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        borderWidth = CommonUtil.getDimen720Px(context, borderWidth);
        mRadius = CommonUtil.getDimen720Px(context, mRadius);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ShapeCornerBgView);

        isHasBorder = mTypedArray.getBoolean(R.styleable.ShapeCornerBgView_shapeHasBorder, isHasBorder);
        borderWidth = mTypedArray.getDimensionPixelSize(R.styleable.ShapeCornerBgView_shapeBorderWidth, borderWidth);
        mRadius = mTypedArray.getDimensionPixelSize(R.styleable.ShapeCornerBgView_shapeRadius, mRadius);
        borderColor = mTypedArray.getColor(R.styleable.ShapeCornerBgView_shapeBorderColor, borderColor);
        // The fallback depends on the border flag just read: a bordered view defaults to a clear
        // inside, and a plain one to red. A shapeBgColor attribute replaces either.
        bgColor = isHasBorder ? Color.TRANSPARENT : Color.RED;
        bgColor = mTypedArray.getColor(R.styleable.ShapeCornerBgView_shapeBgColor, bgColor);
        isTopLeftCorner = mTypedArray.getBoolean(R.styleable.ShapeCornerBgView_shapeTopLeftCorner, isTopLeftCorner);
        isBottomLeftCorner = mTypedArray.getBoolean(R.styleable.ShapeCornerBgView_shapeBottomLeftCorner, isBottomLeftCorner);
        isTopRightCorner = mTypedArray.getBoolean(R.styleable.ShapeCornerBgView_shapeTopRightCorner, isTopRightCorner);
        isBottomRightCorner = mTypedArray.getBoolean(R.styleable.ShapeCornerBgView_shapeBottomRightCorner, isBottomRightCorner);

        // Falls back to the resolved bgColor, so without this attribute a disabled view looks the
        // same as an enabled one.
        mColorBgEnableFalse = mTypedArray.getColor(R.styleable.ShapeCornerBgView_shapeBgEnableFalseColor, bgColor);
        mColorTextEnableFalse = mTypedArray.getColor(R.styleable.ShapeCornerBgView_shapeTextEnableFalseColor, mColorTextEnableFalse);

        // Every read must come before recycle; the array may not be used afterwards.
        mTypedArray.recycle();

        setGravity(Gravity.CENTER);
        // Goes through the overridden setEnabled so the first draw is scheduled with the current
        // enabled state.
        setEnabled(isEnabled());
        // A ViewGroup skips onDraw by default, so without this neither shape would be painted.
        setWillNotDraw(false);
    }

    boolean isHasBorder = false;
    int borderColor;
    int bgColor;
    int mRadius = 6;
    /**
     * By default only the top two corners are rounded; the bottom ones stay square.
     */
    boolean isTopLeftCorner       = true;
    boolean isBottomLeftCorner      = false;
    boolean isTopRightCorner      = true;
    boolean isBottomRightCorner    = false;
    int mColorBgEnableFalse;
    int mColorTextEnableFalse;

    
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the width is 0 and rect has no size, so there is nothing to paint.
        if (getWidth() == 0) return;

        float[] outterRadii = getOutterRadii();
        // A transparent bgColor skips the fill entirely, including the disabled color.
        if (bgColor != Color.TRANSPARENT) {
            int color = bgColor;
            if (!isEnabled()) {
                color = mColorBgEnableFalse;
            }
            // Null inset and inner radii give a solid rounded rectangle.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outterRadii, null, null));
            Paint localPaint = shapeDrawable.getPaint();
            localPaint.setColor(color);
            shapeDrawable.setBounds(rect);
            shapeDrawable.draw(canvas);
        }
        if (isHasBorder) {
            // The RectF is used as four insets (left, top, right, bottom), not as a rectangle.
            // With the inner radii equal to the outer ones, this cuts a ring borderWidth thick.
            // For example, width 100 and borderWidth 2 leaves a hole spanning x 2 to 98.
            RectF mInsets = new RectF(borderWidth, borderWidth, borderWidth, borderWidth);
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outterRadii, mInsets, outterRadii));
            Paint localPaint = shapeDrawable.getPaint();
            localPaint.setColor(borderColor);
            shapeDrawable.setBounds(rect);
            shapeDrawable.draw(canvas);
        }

        // Runs after both shapes, so the view's own content is painted on top of the fill and
        // border.
        super.onDraw(canvas);
    }
    // Radii pairs run clockwise: top-left, top-right, bottom-right, bottom-left
    private float[] getOutterRadii() {
        // Starts with every corner rounded, and each false flag zeroes its x,y pair. For example,
        // mRadius 6 with the default flags gives {6,6,6,6,0,0,0,0}.
        float[] outterRadii = new float[]{ mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius };
        if (!isTopLeftCorner) {
            outterRadii[0] = 0;
            outterRadii[1] = 0;
        }
        if (!isTopRightCorner) {
            outterRadii[2] = 0;
            outterRadii[3] = 0;
        }
        if (!isBottomRightCorner) {
            outterRadii[4] = 0;
            outterRadii[5] = 0;
        }
        if (!isBottomLeftCorner) {
            outterRadii[6] = 0;
            outterRadii[7] = 0;
        }
        return outterRadii;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Local coordinates, so the shapes cover the whole view from 0,0 to w,h.
        rect.left = 0;
        rect.top = 0;
        rect.bottom = h;
        rect.right = w;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so onDraw can swap between bgColor and the disabled fill color.
        invalidate();
    }
    public void setBgColor(int bgColor) {
        // The disabled fill color keeps the value set in the constructor. Passing
        // Color.TRANSPARENT turns the fill off.
        this.bgColor = bgColor;
        invalidate();
    }
}
