/*
 * Sends an image-capture request to the camera app once, then decodes the returned picture: its
 * pixels are copied into an int array, binarised and read by the ZXing QR reader. The decoded text
 * is posted on the event bus with the caller's tag. onActivityResult calls finish on every path,
 * whether decoding fails, the capture is cancelled or the request code differs.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.event.ScanQcodeEvent;
import com.ralmeto.xsyg.kit.ToastUtil;

/**
 * Scans a QR code: takes a picture with the camera app, reads the code in it and posts it as a
 * ScanQcodeEvent carrying the tag the opening screen passed, then closes.
 */
public class ScanActivityActivity extends XActivity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only on first creation, because a recreated screen still receives the pending camera
        // result, and starting again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture skips decoding, posts nothing and still reaches finish below.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Without an output file the camera app hands back the picture itself.
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            int width = picture.getWidth();
            int height = picture.getHeight();
            // One int per pixel, row after row with a stride of width. A 160x120 picture gives
            // 19200 entries.
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
                // The tag defaults to 0 when the opener passed none.
                BusProvider.getBus().post(new ScanQcodeEvent(getIntent().getIntExtra("tag", 0), code));
            } catch (ReaderException e) {
                // A picture without a readable code only shows this toast, and no event is posted.
                ToastUtil.show("未识别到二维码");
            }
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        // There is no layout of its own; a loading view fills the screen while the camera app is
        // open.
        return R.layout.view_loading;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static void launch(Activity activity, int tag) {
        Router.newIntent(activity).to(ScanActivityActivity.class).putInt("tag", tag).launch();
    }
}
