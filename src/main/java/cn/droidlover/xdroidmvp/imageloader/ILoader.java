package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

/**
 * Loads an image into an ImageView; options may be null.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    void loadFile(ImageView target, File file, Options options);

    void loadResource(ImageView target, int resId, Options options);

    /**
     * The image shown while loading, the one shown when loading fails, and a shape transform.
     */
    class Options {

        public final int loadingResId;
        public final int loadErrorResId;
        public BitmapTransformation transformation;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public Options circleTransform(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }
    }
}
