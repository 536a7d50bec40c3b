/*
 * One shared ILoader whose three entry points start a Glide request from a URL, a file or a
 * resource id, tied to the ImageView's context. Each hands the request to a single helper that
 * applies the options and loads it into the view.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Hands out the app's image loader, on Glide.
 */
public class ILFactory {

    private static final ILoader loader = new ILoader() {

        @Override
        public void loadNet(ImageView target, String url, Options options) {
            load(Glide.with(target.getContext()).load(url), target, options);
        }

        @Override
        public void loadFile(ImageView target, File file, Options options) {
            load(Glide.with(target.getContext()).load(file), target, options);
        }

        @Override
        public void loadResource(ImageView target, int resId, Options options) {
            load(Glide.with(target.getContext()).load(resId), target, options);
        }

        // With null options the request runs on Glide's defaults: no placeholder, no error image
        // and no transform. The transformation is applied only when one was set on Options.
        private void load(DrawableRequestBuilder<?> request, ImageView target, Options options) {
            if (options != null) {
                request.placeholder(options.loadingResId).error(options.loadErrorResId);
                if (options.transformation != null) {
                    request.bitmapTransform(options.transformation);
                }
            }
            request.into(target);
        }
    };

    public static ILoader getLoader() {
        return loader;
    }
}
