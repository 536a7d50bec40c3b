/*
 * Profile editing screen. initData asks the presenter to load the user, and setData later fills
 * the avatar, QR code and text rows from the result. setData also caches several values in SpUtils
 * and keeps name, sex, phone, eMail and qrCodeurl in fields that the click handlers reuse. Each
 * row opens another activity, a dialog or a picker. The sex choice and a new avatar are sent
 * straight back through the presenter. Every RefreshEvent on the bus reloads the whole profile, so
 * changes made in other screens show up here.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.GlideCircleTransform;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.event.RefreshEvent;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.UserInfoData;
import com.ralmeto.xsyg.mvp.present.PEditUserInfo;
import com.ralmeto.xsyg.widget.ViewDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditUserInfoActivity extends XActivity<PEditUserInfo> {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.civ_avtar)
    ImageView mCivAvtar;
    @BindView(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @BindView(R.id.ll_nickname)
    LinearLayout mLlNickname;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.ll_qr_code)
    LinearLayout mLlQrCode;
    @BindView(R.id.ll_mine_email)
    LinearLayout mLlMineEmail;
    @BindView(R.id.ll_mine_phone)
    LinearLayout mLlMinePhone;
    @BindView(R.id.ll_mine_bank_card)
    LinearLayout mLlMineBankCard;
    @BindView(R.id.phone_tv)
    TextView mPhone_tv;
    @BindView(R.id.email_tv)
    TextView mEmail_tv;
    @BindView(R.id.recommend)
    LinearLayout recommend;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.referrer)
    TextView mReferrer;
    @BindView(R.id.qr_code)
    ImageView qr_code;
    /**
     * These four hold the last loaded values and start as "". A tap before setData runs passes an
     * empty string to the editor screens.
     */
    private String name = "";
    private String eMail = "";
    private String sex = "";
    private String phone = "";
    /**
     * The avatar image most recently chosen, from either the gallery path or the camera path.
     */
    private File file;
    /**
     * Stays null until setData runs. The QR dialog receives whatever value is stored at the moment
     * of the tap.
     */
    private String qrCodeurl;
    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_userinfo;

    }

    @Override
    public PEditUserInfo newP() {
        return new PEditUserInfo();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(EditUserInfoActivity.class)
                .launch();
    }

    public void setData(UserInfoData.UserinfoBean userinfoBean) {
        UserInfoData.UserinfoBean.ReferrerBean referrerBean = userinfoBean.getReferrer();
        String pic = userinfoBean.getHeadimg();
        // The placeholder and the error image are both gaoxing_round. The image is drawn through
        // GlideCircleTransform, given 2 and white.
        ILFactory.getLoader().loadNet(mCivAvtar, pic, new ILoader.Options(R.mipmap.gaoxing_round, R.mipmap.gaoxing_round)
                .circleTransform(new GlideCircleTransform(context, 2, CommonUtil.getColor(R.color.white))));
        qrCodeurl = userinfoBean.getQrcode();
        ILFactory.getLoader().loadNet(qr_code,qrCodeurl,null);
        // The head image and nickname are written to SpUtils on every load. Real name and phone
        // are written only when non-empty, so an empty value leaves the earlier stored one in
        // place.
        SpUtils.putHeadimg(userinfoBean.getHeadimg());
        SpUtils.putNikeName(userinfoBean.getNickname());
         name = userinfoBean.getNickname();
         sex = userinfoBean.getSex();
        if (!Kits.Empty.check(userinfoBean.getRealname())) {
            SpUtils.putRealName(userinfoBean.getRealname());
        }
         phone = userinfoBean.getMobile();
        if (!Kits.Empty.check(phone)) {
            SpUtils.putPhone(phone);
        }
        String referrerName = referrerBean.getNickname();
        eMail = userinfoBean.getEmail();
        // Nickname and email clear their text before setting the hint. A hint only shows while the
        // text is empty.
        if (Kits.Empty.check(name)) {
            mNickname.setText("");
            mNickname.setHint("点击设置");
        } else {
            mNickname.setText(name);
        }
        if (Kits.Empty.check(sex)) {

            mSex.setHint("点击设置");
        } else {
            mSex.setText(sex);
        }
        if (Kits.Empty.check(referrerName)) {
            mReferrer.setHint("无");
        } else {
            mReferrer.setText(referrerName);
        }
        if (Kits.Empty.check(phone)) {
            mPhone_tv.setHint("点击设置");
        } else {
            mPhone_tv.setText(phone);
        }
        if (Kits.Empty.check(eMail)) {
            mEmail_tv.setText("");
            mEmail_tv.setHint("点击设置");

        } else {
            mEmail_tv.setText(eMail);
        }
    }

    @OnClick({R.id.back, R.id.ll_avatar, R.id.ll_nickname, R.id.ll_sex, R.id.ll_qr_code,
            R.id.ll_mine_email, R.id.ll_mine_phone, R.id.ll_mine_bank_card,R.id.recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
               finish();
                break;
            case R.id.ll_avatar:
               addPic();
                break;
            case R.id.ll_nickname:
                // Nickname and email share one editor activity. The title string tells it which
                // field it is editing, and the current value is passed along.
                EditEmailORNickNameActivity.launch(context, "昵称",name);
                break;
            case R.id.ll_sex:
               setSex();
                break;
            case R.id.ll_qr_code:
                ViewDialog viewDialog = new ViewDialog(context,qrCodeurl);
                viewDialog.show();

                break;
            case R.id.ll_mine_email:
                EditEmailORNickNameActivity.launch(context, "电子邮箱",eMail);
                break;
            case R.id.ll_mine_phone:
                EditPhoneActivity.launch(context);
                break;
            case R.id.ll_mine_bank_card:
                BankCardActivity.launch(context,"citybasedata");
                break;
            case R.id.recommend:
                RecommendActivity.launch(context);
                break;



        }
    }

  private   void setSex( ){

      // The list order matters: positions 0, 1 and 2 in onItemClick map to these same three
      // strings.
      List<String> strings = new ArrayList<>();
      strings.add("男");
      strings.add("女");
      strings.add("保密");

      StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
          @Override
          public void onItemClick(CharSequence text, int position) {
              // temp starts as the current sex, so an unlisted position changes nothing. The
              // presenter is called only when the choice differs. For example, if sex is "男",
              // picking position 0 sends nothing.
              String temp = sex;
              switch (position){
                  case 0:
                      temp ="男";
                      break;
                  case 1:
                      temp ="女";
                      break;
                  case 2:
                      temp ="保密";
                  default:break;

              }
              if (!temp.equals(sex)){
                  sex = temp;
                  mSex.setText(sex);
                  getP().submitEdit("sex",sex);
              }

          }

          @Override
          public void onBottomBtnClick() {

          }
      }).show();
  }


/**
 * Requested only on the camera path. The gallery path opens without asking for them.
 */
protected String[] needPermissions = {
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
};

   public void addPic(){
       List<String> strings = new ArrayList<>();
       strings.add("打开相册");
       strings.add("拍照");
       StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
           @Override
           public void onItemClick(CharSequence text, int position) {
               switch (position) {
                   case 0:
                       // Gallery path: the picked image is delivered to the subscriber below, not
                       // to onActivityResult.
                       RxGalleryFinalApi.getInstance(context).setType(801, 1)
                               .setImageRadioResultEvent(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                                   @Override
                                   protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                       String ptotoPath = imageRadioResultEvent.getResult().getOriginalPath();
                                       // An empty path is ignored. Otherwise the file is stored,
                                       // shown at once and uploaded through modifyHeadimg. This
                                       // preview has no options, so it is shown without the circle
                                       // transform used on the camera path.
                                       if (!Kits.Empty.check(ptotoPath)) {
                                           file = new File(ptotoPath);
                                           ILFactory.getLoader().loadFile(mCivAvtar, file, null);
                                           getP().modifyHeadimg(file);

                                       }
                                   }

                               }).open();
                       break;
                   case 1:
                       // With RxPermissions, a request for several permissions emits true only
                       // when all of them are granted. On false, nothing opens and no message is
                       // shown.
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





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result comes back here under request code 19001 with RESULT_OK. Any other
        // request code, or a cancelled capture, is passed to super only.
        if (requestCode == 19001 && resultCode == RESULT_OK) {
            // The path comes from the static RxGalleryFinalApi.fileImagePath, not from the
            // returned Intent.
            String ptotoPath = RxGalleryFinalApi.fileImagePath.getPath();
            if (!Kits.Empty.check(ptotoPath)) {
                file = new File(ptotoPath);
                // Unlike the gallery preview, this one uses the same circular options as setData.
                ILFactory.getLoader().loadFile(mCivAvtar, file, new ILoader.Options(R.mipmap.gaoxing_round, R.mipmap.gaoxing_round)
                        .circleTransform(new GlideCircleTransform(context, 2, CommonUtil.getColor(R.color.white))));
                getP().modifyHeadimg(file);

            }
        }

    }



    /**
     * close and showProgress open and close the shared loading indicator.
     */
    public void close() {
        LoadingUtil.close();
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void bindEvent() {
     // Each RefreshEvent on the bus triggers a full reload of the profile, until the screen is
     // destroyed.
     BusProvider.getBus().toFlowable(RefreshEvent.class).compose(this.<RefreshEvent>bindToLifecycle()).subscribe(new Consumer<RefreshEvent>() {
         @Override
         public void accept(RefreshEvent refreshEvent) throws Exception {
             getP().loadUserInfo();
         }
     });

    }
}
