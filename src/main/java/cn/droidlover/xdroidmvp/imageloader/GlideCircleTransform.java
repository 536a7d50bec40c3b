/*
 * Glide bitmap transformation that draws the centred square of the source as a disc and then
 * strokes an anti-aliased border on its rim. The border width is turned into pixels once, at
 * construction. getId folds that width and the colour into Glide's cache key, so circles with
 * different styles are cached apart.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to the circle in its centre, ringed by a border (width in dp) of the given
 * colour.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidthDp, int borderColor) {
        super(context);
        // Example: 2 dp at density 3.0 gives 6 px.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output side is the shorter source side, so a 300x200 source gives 200x200; when the
        // pool has no fitting bitmap, a new one is made.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix centre = new Matrix();
        // Shifting the shader by half the size difference centres the source: for 300x200 the
        // shift is (-50, 0), so columns 50 to 249 fill the square.
        centre.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(centre);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(radius, radius, radius, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderWidth);
        border.setColor(borderColor);
        // A stroke straddles its path, so pulling the radius in by half the width keeps the whole
        // border inside the bitmap: a 6 px border on radius 100 is stroked at 97 and covers 94 to
        // 100.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, border);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + borderWidth + borderColor;
    }
}
