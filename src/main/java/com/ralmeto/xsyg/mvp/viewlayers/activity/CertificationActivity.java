/*
 * Collects a real-name verification: a name, an ID card number and photos of both sides of the
 * card, which are then handed to the presenter's submit. Tapping either photo slot sets tag and
 * opens a bottom dialog that offers the gallery or the camera. The picture arrives later, either
 * in the gallery subscriber or in onActivityResult. Both paths read tag to decide whether the
 * picture becomes frontFile or backFile and which ImageView shows it. Submit checks the fields in
 * a fixed order and stops at the first failure with a toast, so the presenter is called only when
 * all six checks pass.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.kit.Validator;
import com.ralmeto.xsyg.mvp.present.PCertification;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * functional description:实名认证
 */
public class CertificationActivity extends XActivity<PCertification> {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.id_card_number)
    EditText mIdCardNumber;
    @BindView(R.id.card_pic_front)
    ImageView mCardPicFront;
    @BindView(R.id.card_pic_back)
    ImageView mCardPicBack;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.clear_text)
    ImageView mClearText;
    /**
     * Null until a picture is chosen for the front slot, and submit refuses to proceed while it is
     * empty. A later pick for the same slot replaces it.
     */
    private File frontFile;
    private File backFile;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public PCertification newP() {
        return new PCertification();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(CertificationActivity.class)
                .launch();
    }

    /**
     * One handler serves all five clickable views. The two picture cases must set tag before
     * calling addPic, because the picture arrives asynchronously and is routed by whatever tag
     * holds at that time.
     */
    @OnClick({R.id.back, R.id.submit, R.id.clear_text, R.id.card_pic_front, R.id.card_pic_back})
    public void onClick(View view) {
        String name;
        String id_card;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Both values are trimmed, so a name or number made only of spaces counts as empty
                // and fails the first check for that field.
                name = mName.getText().toString().trim();
                id_card = mIdCardNumber.getText().toString().trim();
                if (Kits.Empty.check(name)) {
                    ToastUtil.show("请填写姓名");
                    break;
                }
                if (!Validator.isChinaname(name)) {
                    ToastUtil.show("请填写中文姓名");
                    break;
                }
                if (Kits.Empty.check(id_card)) {
                    ToastUtil.show("请填写身份证号");
                    break;
                }
                if (!Validator.isIDCard(id_card)) {
                    ToastUtil.show("请输入正确的身份证号码");
                    break;
                }
                // The photos are checked after the text fields, so if everything is missing the
                // user is told about the name first.
                if (Kits.Empty.check(frontFile)) {
                    ToastUtil.show("请上传身份证正面照");
                    break;
                }
                if (Kits.Empty.check(backFile)) {
                    ToastUtil.show("请上传身份证背面照");
                    break;
                }

                getP().submit(name, id_card, frontFile, backFile);

                break;
            case R.id.clear_text:
                // This only clears the ID number field; the name and any chosen pictures stay.
                mIdCardNumber.setText("");
                break;
            case R.id.card_pic_front:
                tag = 0;
                addPic();
                break;
            case R.id.card_pic_back:
                tag = 1;
                addPic();
                break;
        }
    }

    // 0: front side of the ID card, 1: back side
    private int tag;

    /**
     * The items are added in this order so that their list positions match the cases in
     * onItemClick: position 0 opens the gallery and position 1 opens the camera.
     */
    public void addPic() {
        List<String> strings = new ArrayList<>();
        strings.add("打开相册");//0
        strings.add("拍照");//1
        StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        // This is the gallery pick. Its result is delivered to the subscriber
                        // below, not to onActivityResult.
                        RxGalleryFinalApi.getInstance(context)
                                .setType(801, 1)
                                .setImageRadioResultEvent(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                        String ptotoPath = imageRadioResultEvent.getResult().getOriginalPath();
                                        // An empty path leaves the current file and its preview
                                        // unchanged.
                                        if (!Kits.Empty.check(ptotoPath)) {
                                            switch (tag) {
                                                case 0:
                                                    frontFile = new File(ptotoPath);
                                                    ILFactory.getLoader().loadFile(mCardPicFront, frontFile, null);
                                                    break;
                                                case 1:
                                                    backFile = new File(ptotoPath);
                                                    ILFactory.getLoader().loadFile(mCardPicBack, backFile, null);
                                                    break;
                                            }
                                        }
                                    }
                                })
                                .open();

                        break;
                    case 1:
                        // The camera opens only when the permission request reports true, which
                        // RxPermissions emits only when every listed permission is granted. If any
                        // is refused, nothing happens and no message is shown.
                        getRxPermissions().request(needPermissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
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
     * Camera access plus storage read and write, requested together before the camera is opened.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19001: result of the camera opened via openZKCamera
        if (requestCode == 19001 && resultCode == Activity.RESULT_OK) {
            // The captured image path is read from the library's static fileImagePath, not from
            // the returned Intent. It is then stored in the slot picked by tag, the same way as a
            // gallery result.
            String ptotoPath = RxGalleryFinalApi.fileImagePath.getPath();
            if (!Kits.Empty.check(ptotoPath)) {
                switch (tag) {
                    case 0:
                        frontFile = new File(ptotoPath);
                        ILFactory.getLoader().loadFile(mCardPicFront, frontFile, null);
                        break;
                    case 1:
                        backFile = new File(ptotoPath);
                        ILFactory.getLoader().loadFile(mCardPicBack, backFile, null);
                        break;
                }
            }
        }
    }

    /**
     * Shows a loading indicator bound to this activity's context; coloseProgress hides it again.
     */
    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }
}
