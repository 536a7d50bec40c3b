/*
 * A Dialog that inflates a given layout. The URL constructor uses the photo-entry layout with the
 * dialog style and loads the image from the URL into its large_image view in onCreate. The back
 * key is swallowed unless AllowBack is set.
 */
package com.ralmeto.xsyg.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;

import com.ralmeto.xsyg.R;

public class ViewDialog extends Dialog {

    /**
     * Public and false by default; set it to true to let the back key close the dialog.
     */
    public boolean AllowBack = false;

    Context context;

    int layoutRes;
    String qrcodeUrl;

    public ViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ViewDialog(Context context, int resLayout) {
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public ViewDialog(Context context, String qrcodeUrl) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.layoutRes = R.layout.dialog_photo_entry;
        this.qrcodeUrl = qrcodeUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);

        // The window is ready here because onCreate runs only when the dialog is being shown.
        getWindow().setGravity(Gravity.CENTER);
        ImageView img = findViewById(R.id.large_image);
        // Only the URL constructor sets qrcodeUrl, so the network image load happens only for that
        // layout.
        if (!Kits.Empty.check(qrcodeUrl)) {

            ILFactory.getLoader().loadNet(img, qrcodeUrl, null);
        }
    }

    // Swallows the back key unless closing via back is allowed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !AllowBack) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
