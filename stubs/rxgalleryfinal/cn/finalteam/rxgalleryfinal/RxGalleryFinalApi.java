/*
 * Stand-in for cn.finalteam.rxgalleryfinal.RxGalleryFinalApi, written from its callers: picks one
 * image through the system's picker for the subscriber, and opens the camera for the calling
 * screen, which reads the shot from fileImagePath in its onActivityResult (request 19001).
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.PickImageActivity;

import java.io.File;

public class RxGalleryFinalApi {

    /**
     * The file the last camera shot is written to.
     */
    public static File fileImagePath;

    private final Context context;
    private RxBusResultSubscriber<ImageRadioResultEvent> subscriber;

    private RxGalleryFinalApi(Context context) {
        this.context = context;
    }

    public static RxGalleryFinalApi getInstance(Context context) {
        return new RxGalleryFinalApi(context);
    }

    /**
     * Callers ask for type 801 (images) in mode 1 (one image), the only pick open() makes.
     */
    public RxGalleryFinalApi setType(int type, int mode) {
        return this;
    }

    public RxGalleryFinalApi setImageRadioResultEvent(RxBusResultSubscriber<ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void open() {
        PickImageActivity.pickOne(context, subscriber);
    }

    /**
     * The camera writes into a new file of the app's cache, shared with it through the
     * FileProvider the manifest declares for this package.
     */
    public static void openZKCamera(Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        fileImagePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".rxgalleryfinal", fileImagePath))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, 19001);
    }
}
