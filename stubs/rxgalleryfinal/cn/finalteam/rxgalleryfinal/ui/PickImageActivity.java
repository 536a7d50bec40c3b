/*
 * Part of the stand-in for cn.finalteam.rxgalleryfinal (the library's own gallery screens): a
 * screen without a face that opens the system's image picker, copies the picked images into
 * files of the app's cache and hands them to the waiting subscriber, since a library sees no
 * onActivityResult of the app's screens. The manifest declares it.
 */
package cn.finalteam.rxgalleryfinal.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickImageActivity extends Activity {

    private static RxBusResultSubscriber subscriber;
    /**
     * The most images a multiple pick keeps; 0 for a single pick.
     */
    private static int maxSize;

    public static void pickOne(Context context, RxBusResultSubscriber<ImageRadioResultEvent> subscriber) {
        start(context, subscriber, 0);
    }

    public static void pickSeveral(Context context, RxBusResultSubscriber<ImageMultipleResultEvent> subscriber, int maxSize) {
        start(context, subscriber, maxSize);
    }

    private static void start(Context context, RxBusResultSubscriber<?> subscriber, int maxSize) {
        PickImageActivity.subscriber = subscriber;
        PickImageActivity.maxSize = maxSize;
        context.startActivity(new Intent(context, PickImageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 0), 1);
        }
    }

    /**
     * A cancelled pick hands nothing over.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        if (resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip == null) {
            uris.add(data.getData());
        } else {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        }
        try {
            if (maxSize == 0) {
                subscriber.deliver(new ImageRadioResultEvent(copy(uris.get(0))));
                return;
            }
            // Images past the limit are dropped; the listener hears of the first of them.
            IMultiImageCheckedListener listener = RxGalleryListener.getInstance().multiImageCheckedListener;
            List<MediaBean> images = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                if (i == maxSize) {
                    listener.selectedImgMax(uris.get(i), false, maxSize);
                    break;
                }
                MediaBean image = copy(uris.get(i));
                listener.selectedImg(image, true);
                images.add(image);
            }
            subscriber.deliver(new ImageMultipleResultEvent(images));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private MediaBean copy(Uri uri) throws IOException {
        File file = File.createTempFile("pick", ".jpg", getCacheDir());
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        MediaBean image = new MediaBean();
        image.setOriginalPath(file.getPath());
        return image;
    }
}
