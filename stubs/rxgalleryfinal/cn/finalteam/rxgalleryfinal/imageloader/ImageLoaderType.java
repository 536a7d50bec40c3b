/*
 * Stand-in for cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType, written from its callers:
 * the image loader the gallery is asked to draw with.
 */
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
