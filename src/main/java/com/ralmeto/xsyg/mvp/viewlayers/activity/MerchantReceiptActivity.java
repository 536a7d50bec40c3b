/*
 * Collects a consumer id, a spending amount and an optional photo, and passes all three to the
 * presenter's submit. The id can be typed or filled in from a scan; the photo comes from the
 * gallery callback or from the camera result in onActivityResult. Both paths store the photo in
 * spendList and preview it in mListPic. Submitting disables the button until close() runs, and
 * cleardata() empties the form afterwards. Scans are started with tag 4, and bindEvent accepts
 * only scan events carrying that same tag.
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

import cn.droidlover.xdroidmvp.event.BusProvider;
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
import com.ralmeto.xsyg.event.ScanQcodeEvent;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.present.PMerchantReceipt;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MerchantReceiptActivity extends XActivity<PMerchantReceipt> {


    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.turnover)
    TextView mTurnover;
    @BindView(R.id.user_id)
    EditText mUserId;
    @BindView(R.id.scan)
    ImageView mScan;
    @BindView(R.id.spending_money)
    EditText mSpendingMoney;
    @BindView(R.id.list_pic)
    ImageView mListPic;
    @BindView(R.id.submit)
    TextView mSubmit;

    /**
     * The chosen photo file. It is null until a photo is picked and is set back to null by
     * cleardata, and submit receives it as is, so a submission can go without a photo.
     */
    private File spendList;
    //要申请的权限
    protected String[] needPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Nothing to set up here, because the views come from the bindings and the scan listener is
     * registered in bindEvent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_receipt;
    }

    @Override
    public PMerchantReceipt newP() {
        return new PMerchantReceipt();
    }

    /**
     * Opens this screen through the router with no extras, so the form always starts empty.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MerchantReceiptActivity.class)
                .launch();
    }

    @OnClick({R.id.back, R.id.submit, R.id.turnover, R.id.scan,R.id.list_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Both inputs are trimmed, so text made only of spaces counts as empty and is
                // stopped by the checks below.
                String uid = mUserId.getText().toString().trim();
                String money = mSpendingMoney.getText().toString().trim();
                if (Kits.Empty.check(uid)) {
                    ToastUtil.show("请填写消费者id");
                    return;
                }
                if (Kits.Empty.check(money)) {
                    ToastUtil.show("请填写消费金额");
                    return;
                }
                // The button stays disabled while the request runs, which blocks a second submit;
                // close() is what enables it again.
                mSubmit.setEnabled(false);
                getP().submit(uid, money, spendList);
                break;
            case R.id.turnover:
                TurnoverActivity.launch(context);
                break;
            case R.id.scan:
                // The scanner opens only when the emitted value is true for the camera and storage
                // permissions; on false nothing happens.
                getRxPermissions().request(needPermissions)
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Tag 4 is the value bindEvent checks for, so the scanned code
                                    // ends up in the user id field of this screen.
                                    ScanActivityActivity.launch(context,4);
                                }
                            }
                        });
                break;
            case R.id.list_pic:
                addPic();
                break;

        }
    }

    /**
     * Hides the loading indicator and re-enables the submit button that onClick disabled.
     */
    public void close(){
        LoadingUtil.close();
        mSubmit.setEnabled(true);
    }

    public void showProgress(){
        LoadingUtil.show(context);
    }

    //选择图片
    public void addPic() {


        List<String> strings = new ArrayList<>();
        strings.add("打开相册");
        strings.add("拍照");
        // Item positions follow the list order: 0 is the album entry and 1 is the camera entry.
        StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        // Opens the gallery for a single image; the chosen image comes back
                        // through the radio-result event below.
                        RxGalleryFinalApi.getInstance(context)
                                .setType(801, 1)
                                .setImageRadioResultEvent(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                        String ptotoPath = imageRadioResultEvent.getResult().getOriginalPath();
                                        // An empty path is ignored, so any photo picked earlier
                                        // stays selected.
                                        if (!Kits.Empty.check(ptotoPath)) {
                                            spendList = new File(ptotoPath);
                                            ILFactory.getLoader().loadFile(mListPic, spendList, null);
                                        }
                                    }
                                }).open();
                        break;
                    case 1:
                        // The camera is opened only after the same permission request succeeds;
                        // its photo arrives in onActivityResult.
                        getRxPermissions().request(needPermissions)
                                .subscribe(new Consumer<Boolean>() {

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera result with this request code and RESULT_OK is handled; other results
        // and cancellations are skipped.
        int RESULT_FROM_USER_ZKCMAERA = 19001;
        if (requestCode == RESULT_FROM_USER_ZKCMAERA && resultCode == android.app.Activity.RESULT_OK) {
            // The camera path is read from the library's static fileImagePath rather than from the
            // returned intent.
            String ptotoPath = RxGalleryFinalApi.fileImagePath.getPath();
            if (!Kits.Empty.check(ptotoPath)) {
                spendList = new File(ptotoPath);
                ILFactory.getLoader().loadFile(mListPic, spendList, null);
            }
        }
    }
    /**
     * Resets the form: both fields are cleared, the photo is dropped, and the preview goes back to
     * the placeholder image.
     */
    public void cleardata(){
        mSpendingMoney.setText("");
        mUserId.setText("");
        spendList=null;
        ILFactory.getLoader().loadResource(mListPic, R.mipmap.tianjia, null);
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so events stop
        // arriving once the screen is gone.
        BusProvider.getBus().toFlowable(ScanQcodeEvent.class).compose(this.<ScanQcodeEvent>bindToLifecycle()).subscribe(new Consumer<ScanQcodeEvent>() {
            @Override
            public void accept(ScanQcodeEvent chooseEvent) throws Exception {
                // Events with any other tag belong to scans started elsewhere and leave the id
                // field unchanged.
                if (chooseEvent.getTag()==4) {
                    mUserId.setText(chooseEvent.getCode());

                }
            }
        });


    }
}
