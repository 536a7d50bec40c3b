/*
 * Lets the user attach five document photos for the merchant application, each taken from the
 * gallery or the camera. Each chosen file is stored on the hosting ApplyBeMerchantActivity and
 * previewed in the matching ImageView. Tapping one of the five images records the slot in flag,
 * then addPic shows a two-item bottom dialog. A gallery pick comes back through an RxGalleryFinal
 * event callback, while a camera shot comes back later through onActivityResult. Both paths read
 * flag at that moment to choose the activity field and ImageView.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ApplyBeMerchantActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplayFourFragmen extends XLazyFragment {

    /**
     * Host activity that owns the chosen files; both result paths write into its fields, so later
     * picks for a slot replace earlier ones.
     */
    private ApplyBeMerchantActivity activity;
    /**
     * business_license	营业执照
     * health_permission 健康证
     * with_id_card 法人与身份证合照
     * commitment 承诺书
     * shop_front 门店门头照
     */

    @BindView(R.id.business_license)
    ImageView mBusinessLicense;
    @BindView(R.id.health_permission)
    ImageView mHealthPermission;
    @BindView(R.id.with_id_card)
    ImageView mWithIdCard;
    /**
     * The undertaking view is paired with the activity's commitment field, not with a field of its
     * own name.
     */
    @BindView(R.id.undertaking)
    ImageView mUndertaking;
    @BindView(R.id.shop_door_pic)
    ImageView mShopDoorPic;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Must run before any click or result, otherwise activity is still null when a picked file
        // is stored; the cast also ties this fragment to ApplyBeMerchantActivity as its host.
        activity = (ApplyBeMerchantActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_applay_four;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static ApplayFourFragmen newInstance() {
        return new ApplayFourFragmen();
    }

    /**
     * Slot selector shared by both result paths: 0 business_license, 1 health_permission, 2
     * with_id_card, 3 commitment, 4 shop_front. It keeps its last value, so a result lands in
     * whichever slot was tapped most recently before it arrived.
     */
    private int flag = 0;

    /**
     * Each of the five image taps only sets flag and then opens the same source dialog; for
     * example, tapping with_id_card gives flag 2.
     */
    @OnClick({R.id.business_license,R.id.health_permission,R.id.with_id_card,R.id.undertaking,R.id.shop_door_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_license:

                flag = 0;
                break;
            case R.id.health_permission:
                flag = 1;
                break;
            case R.id.with_id_card:
                flag = 2;
                break;
            case R.id.undertaking:
                flag = 3;
                break;
            case R.id.shop_door_pic:
                flag = 4;
                break;
        }

        addPic();
    }

    /**
     * Item position decides the source: position 0 (first string) opens the single-image gallery
     * picker, and position 1 (second string) requests permissions and then opens the camera. Any
     * other position does nothing, and so does the bottom button.
     */
    public void addPic() {
        List<String> strings = new ArrayList<>();
        strings.add("打开相册");
        strings.add("拍照");
        StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        // The gallery result is handled in onEvent below rather than in
                        // onActivityResult.
                        RxGalleryFinalApi.getInstance(context)
                                .setType(801, 1)
                                .setImageRadioResultEvent(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                                        String filetringPath = imageRadioResultEvent.getResult().getOriginalPath();
                                        // A path that the check treats as empty ends the handler
                                        // with nothing stored or shown for the slot.
                                        if (Kits.Empty.check(filetringPath)) return;

                                        // Uses the same slot mapping as onActivityResult: the new
                                        // File replaces the slot's previous one on the activity,
                                        // and the preview is loaded from that same File object.
                                        switch (flag) {
                                            case 0:
                                                activity.business_license = new File(filetringPath);
                                                ILFactory.getLoader().loadFile(mBusinessLicense, activity.business_license, null);
                                                break;
                                            case 1:
                                                activity.health_permission = new File(filetringPath);
                                                ILFactory.getLoader().loadFile(mHealthPermission, activity.health_permission, null);
                                                break;
                                            case 2:
                                                activity.with_id_card = new File(filetringPath);
                                                ILFactory.getLoader().loadFile(mWithIdCard, activity.with_id_card, null);
                                                break;
                                            case 3:
                                                activity.commitment = new File(filetringPath);
                                                ILFactory.getLoader().loadFile(mUndertaking, activity.commitment, null);
                                                break;
                                            case 4:
                                                activity.shop_front = new File(filetringPath);
                                                ILFactory.getLoader().loadFile(mShopDoorPic, activity.shop_front, null);
                                                break;
                                        }

                                    }

                                })
                                .open();
                        break;
                    case 1:
                        // The camera opens only when the combined request for needPermissions
                        // reports true; on denial nothing happens and flag still holds the tapped
                        // slot.
                        getRxPermissions()
                                .request(needPermissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // All permissions are granted !
                                        if (aBoolean) {
                                            RxGalleryFinalApi.openZKCamera(context);
                                        }
                                    }
                                });
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();

    }

    /**
     * Camera access plus external storage read and write, requested together before the camera
     * opens.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 19001: result of the camera opened by openZKCamera
        if ((requestCode == 19001) && (resultCode == Activity.RESULT_OK)) {
            // The captured file's location is read from RxGalleryFinalApi's static fileImagePath
            // rather than from the result Intent, so data is not used here.
            String filetringPath = RxGalleryFinalApi.fileImagePath.getPath();

            if (Kits.Empty.check(filetringPath)) return;
            // Mirrors the gallery switch, and flag still holds the slot tapped before the camera
            // opened; for example, flag 4 stores the photo as shop_front and shows it in
            // mShopDoorPic.
            switch (flag) {
                case 0:
                    activity.business_license = new File(filetringPath);
                    ILFactory.getLoader().loadFile(mBusinessLicense, activity.business_license, null);
                    break;
                case 1:
                    activity.health_permission = new File(filetringPath);
                    ILFactory.getLoader().loadFile(mHealthPermission, activity.health_permission, null);
                    break;
                case 2:
                    activity.with_id_card = new File(filetringPath);
                    ILFactory.getLoader().loadFile(mWithIdCard, activity.with_id_card, null);
                    break;
                case 3:
                    activity.commitment = new File(filetringPath);
                    ILFactory.getLoader().loadFile(mUndertaking, activity.commitment, null);
                    break;
                case 4:
                    activity.shop_front = new File(filetringPath);
                    ILFactory.getLoader().loadFile(mShopDoorPic, activity.shop_front, null);
                    break;
            }

        }

    }
}
