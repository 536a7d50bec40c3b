/*
 * Drives a four-step merchant application wizard: four fragments are added once to one container,
 * and changeTab shows exactly one of them while the step indicator and buttons follow along. The
 * public String, File and EditText fields hold the state that the steps share, and this class only
 * reads them in checkEmpty, which validates the current step before next_step advances.
 * mCurShowFragmentIndex is the step position and indexes the index array, so it must stay within
 * 0..3. On the fourth step a valid form is packed into a text map and a file map and passed to the
 * presenter's submit instead of advancing.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.global.FragmentIndext;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.kit.Validator;
import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;
import com.ralmeto.xsyg.mvp.present.PApplayBeMerchant;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ApplayFourFragmen;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ApplayOneFragmen;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ApplayThreeFragmen;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ApplayTwoFragmen;
import com.ralmeto.xsyg.widget.StepView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyBeMerchantActivity extends XActivity<PApplayBeMerchant> {


    /**
     * Stores the classification data; nothing else in this class reads classifyModel afterwards.
     */
    public void setData(ApplauClassifyModel classifyModel) {
        this.classifyModel = classifyModel;
    }

    public ApplauClassifyModel classifyModel;

    /**
     * These selections are never assigned in this class; checkEmpty treats an empty value as not
     * yet chosen and blocks the step that needs it.
     */
    public String classifyID; //经营类型ID
    public String rebate_id;  //让利模式ID
    public String province; //省
    public String city; //市
    public String county;//县
    public String ends_hours; //营业结束
    public String start_hours; //营业开始
    public String bank_id; //银行ID
    public String principal_sex;//负责人性别

    /**
     * Only health_permission is optional; the other four must be set before the fourth step can
     * submit.
     */
    public File business_license;   //营业执照
    public File commitment;         //承诺书
    public File shop_front;         //门面照
    public File with_id_card;       //手持身份证照
    public File health_permission;  //卫生许可证


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 19001 with RESULT_OK are forwarded to the fourth fragment;
        // any other result stops after the superclass call.
        if (requestCode == 19001 && resultCode == RESULT_OK) {
            applayfourfragmen.onActivityResult(requestCode, resultCode, data);

        }
    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.next_step)
    TextView mSubmit;
    @BindView(R.id.step_view)
    StepView mStepView;

    /**
     * These are not bound by the view injector and are not assigned in this class, so each must be
     * set before next_step is pressed on its step, or reading its text throws a
     * NullPointerException.
     */
    public EditText store_name;        //名称
    public EditText mMain_business;    //主营业务
    public EditText address;           //详细地址
    public EditText phone;             //企业电话
    public EditText subbranch;         //开户支行
    public EditText account;           //开户银行卡号
    public EditText account_name;      //账户名称
    public EditText principal;         //负责人
    public EditText principal_idcard; //负责人身份证
    public EditText principal_mobile; //负责人手机号
    public EditText principal_email;  //电子邮箱
    public String summary;
    public String scale;               //规模
    public  String branch_name;       //总店或某分店
    public  String street;              //街道



    @Override
    public void initData(Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        titles.add("基本资料");
        titles.add("开户信息");
        titles.add("负责人信息");
        titles.add("上传资料");
        // The four titles match the four fragments, so nextStep and lastStep stay in line with
        // mCurShowFragmentIndex.
        mStepView.setStepTitles(titles);
        mStepView.setDoneColor(Color.parseColor("#FFDE00"));
        initFragment(savedInstanceState);
        // Requested only after the fragments exist.
        getP().getClassify();
    }



    /**
     * On recreation the FragmentManager has already re-added the saved fragments, so they are
     * looked up by the same tags used in add; adding new ones as well would stack duplicates in
     * frame_fl.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fManager = getSupportFragmentManager();
        // 根据tag，寻找已经存在的 fragment
        if (savedInstanceState != null) {
            applayonefragmen = (ApplayOneFragmen) fManager.findFragmentByTag("applayonefragmen");
            applaytwofragmen = (ApplayTwoFragmen) fManager.findFragmentByTag("applaytwofragmen");
            applaythreefragmen = (ApplayThreeFragmen) fManager.findFragmentByTag("applaythreefragmen");
            applayfourfragmen = (ApplayFourFragmen) fManager.findFragmentByTag("applayfourfragmen");
            // The restored fragments keep what was entered; the wizard starts again at step one.
            changeTab(index[mCurShowFragmentIndex]);
            return;
        }

        // Only a first start creates and adds the fragments.
        applayonefragmen = ApplayOneFragmen.newInstance();
        applaytwofragmen = ApplayTwoFragmen.newInstance();
        applaythreefragmen = ApplayThreeFragmen.newInstance();
        applayfourfragmen = ApplayFourFragmen.newInstance();
        // 初始化加载一级界面 one
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // All four are added up front and afterwards only shown or hidden, so each fragment keeps
        // its views and entered text while the user moves between steps.
        ft.add(R.id.frame_fl, applayonefragmen, "applayonefragmen");
        ft.add(R.id.frame_fl, applaytwofragmen, "applaytwofragmen");
        ft.add(R.id.frame_fl, applaythreefragmen, "applaythreefragmen");
        ft.add(R.id.frame_fl, applayfourfragmen, "applayfourfragmen");
        //显示第一页
        ft.show(applayonefragmen);
        ft.hide(applaytwofragmen);
        ft.hide(applaythreefragmen);
        ft.hide(applayfourfragmen);
        ft.commit();
    }

    @BindView(R.id.last_step)
    TextView last_step;


    private ApplayOneFragmen applayonefragmen;
    private ApplayTwoFragmen applaytwofragmen;
    private ApplayThreeFragmen applaythreefragmen;
    private ApplayFourFragmen applayfourfragmen;

    @Override
    public int getLayoutId() {
        return R.layout.applay_be_merchant;
    }

    @Override
    public PApplayBeMerchant newP() {
        return new PApplayBeMerchant();
    }


    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ApplyBeMerchantActivity.class)
                .launch();
    }

    /**
     * Maps step position 0..3 to the case values in changeTab; position 2 shows APPLAY_THREE.
     */
    private int[] index = {FragmentIndext.APPLAY_ONE, FragmentIndext.APPLAY_TWO, FragmentIndext.APPLAY_THREE, FragmentIndext.APPLAY_FOUR}; //四个tab对应的标识
    /**
     * Current step position, 0 to 3. It is the index into index and also selects which block
     * checkEmpty validates.
     */
    int mCurShowFragmentIndex = 0;


    @OnClick({R.id.back, R.id.next_step, R.id.last_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_step:
                // checkEmpty returns true only at positions 0 to 2, so the pre-increment never
                // goes past 3. For example, at position 2 a valid form moves to 3, and changeTab
                // shows the fourth fragment with the submit label.
                if (checkEmpty()) {
                    changeTab(index[++mCurShowFragmentIndex]);
                    mStepView.nextStep();

                }
                break;
            case R.id.last_step:
                // Going back skips validation. At position 0 the else branch only shows step one
                // again, where last_step is already hidden.
                if (mCurShowFragmentIndex > 0) {
                    changeTab(index[--mCurShowFragmentIndex]);
                    mStepView.lastStep();
                } else {
                    changeTab(index[mCurShowFragmentIndex]);
                }
                break;
        }
    }
    /**
     * Trimmed text captured when its step is validated. These are re-read each time that step is
     * left going forward, so edits made after going back are picked up, and the cached values are
     * what the fourth step submits.
     */
    String store_names="";
    String addresses="";
    String tel_phone="";
    String mMain_businesses="";
    String subbranches="";
    String accountes="";
    String account_namees="";
    String principales="";
    String principal_idcardes="";
    String principal_mobilees="";
    String principal_emailes="";
    /**
     * Validates only the fields of the step at mCurShowFragmentIndex. Each else-if chain stops at
     * the first failure, shows one toast and returns false, so every press reports a single field.
     */
    private boolean checkEmpty() {
        boolean checkEmpty = true;
        if (mCurShowFragmentIndex == 0) {
            store_names = store_name.getText().toString().trim();
            addresses = address.getText().toString().trim();
            tel_phone = phone.getText().toString().trim();
            mMain_businesses = mMain_business.getText().toString().trim();
            if (Kits.Empty.check(store_names)) {
                ToastUtil.show("请填写名称");
                checkEmpty = false;
            } else if (Kits.Empty.check(classifyID)) {
                ToastUtil.show("请选择分类");
                checkEmpty = false;
            } else if (Kits.Empty.check(rebate_id)) {
                ToastUtil.show("请选择让利模式");
                checkEmpty = false;
            } else if (Kits.Empty.check(province) || Kits.Empty.check(city) || Kits.Empty.check(county)) {
                ToastUtil.show("请选择区域");
                checkEmpty = false;
            } else if (Kits.Empty.check(addresses)) {
                ToastUtil.show("请填写详细地址");
                checkEmpty = false;
            } else if (Kits.Empty.check(scale)) {
                ToastUtil.show("请选择企业规模");
                checkEmpty = false;
            } else if (Kits.Empty.check(mMain_businesses)) {
                ToastUtil.show("请填写主营业务");
                checkEmpty = false;
            } else if (Kits.Empty.check(start_hours)) {
                ToastUtil.show("请选择营业开始时间");
                checkEmpty= false;
            } else if (Kits.Empty.check(ends_hours)) {
                ToastUtil.show("请选择营业结束时间");
                checkEmpty= false;
            } else if(start_hours.equals(ends_hours) ){
                ToastUtil.show("结束营业时间和开始时间不能相同");
                checkEmpty= false;
            }else if (Kits.Empty.check(tel_phone)){
                ToastUtil.show("请填写企业电话");
                checkEmpty = false;
            }else if (tel_phone.length()<6){
                ToastUtil.show("电话格式错误请重新填写");
                checkEmpty = false;
            }
        } else if (mCurShowFragmentIndex == 1) {
            // The branch text is read here so that it can be submitted, but it is not required.
            subbranches = subbranch.getText().toString().trim();
            accountes = account.getText().toString().trim();
            account_namees = account_name.getText().toString().trim();
            if (Kits.Empty.check(bank_id)) {
                ToastUtil.show("请选择开户行");
                checkEmpty = false;
            }else if (Kits.Empty.check(account_namees)) {
                ToastUtil.show("请填写开户名称");
                checkEmpty = false;
            }else if (Kits.Empty.check(accountes)) {
                ToastUtil.show("请填写银行账号");
                checkEmpty = false;
            }
        } else if (mCurShowFragmentIndex == 2) {
            principales = principal.getText().toString().trim();
            principal_idcardes = principal_idcard.getText().toString().trim();
            principal_mobilees = principal_mobile.getText().toString().trim();
            principal_emailes = principal_email.getText().toString().trim();
            if (Kits.Empty.check(principales)) {
                ToastUtil.show("请填写姓名");
                checkEmpty = false;
            } else if (Kits.Empty.check(principal_sex)) {
                ToastUtil.show("请选择性别");
                checkEmpty = false;
            } else if (Kits.Empty.check(principal_idcardes)) {
                ToastUtil.show("请填写身份证号");
                checkEmpty =false;
            } else if (!Validator.isIDCard(principal_idcardes)) {
                ToastUtil.show("身份证号格式错误");
                checkEmpty =false;
            } else if (Kits.Empty.check(principal_mobilees)){
                ToastUtil.show("请填写联系方式");
                checkEmpty = false;
            } else if (!Validator.isMobile(principal_mobilees)) {
                ToastUtil.show("手机号码格式错误");
                checkEmpty =false;
            }else if(Kits.Empty.check(principal_emailes)){
                ToastUtil.show("请填写电子邮箱");
                checkEmpty = false;
            } else if (!Validator.isEmail(principal_emailes)) {
                ToastUtil.show("邮箱格式错误或不支持此类邮箱");
                checkEmpty =false;
            }
        } else if (mCurShowFragmentIndex == 3) {
            // The required uploads are checked in this order: licence, handheld ID photo,
            // commitment, shop front.
            if (Kits.Empty.check(business_license)) {
                ToastUtil.show("请上传营业执照");
                checkEmpty = false;
            } else if (Kits.Empty.check(with_id_card)) {
                ToastUtil.show("请上传手持身份证照");
                checkEmpty = false;
            } else if (Kits.Empty.check(commitment)) {
                ToastUtil.show("请上传联盟商家承诺书");
                checkEmpty = false;
            } else if (Kits.Empty.check(shop_front)) {
                ToastUtil.show("请上传联盟商家门面照");
                checkEmpty = false;
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", classifyID);
                map.put("rebate_id", rebate_id);
                map.put("store_name", store_names);
                // branch_name, summary and street are sent as empty strings; the fields with the
                // same names are not used.
                map.put("branch_name", "");
                map.put("main_business", mMain_businesses);
                map.put("business_scale", scale);
                map.put("phone", tel_phone);
                map.put("summary", "");
                map.put("province", province);
                map.put("city", city);
                map.put("county", county);
                map.put("street", "");
                map.put("address", addresses);
                // Start and end are joined with a hyphen, so "09:00" and "18:00" become
                // "09:00-18:00".
                map.put("business_hours", start_hours+"-"+ends_hours);
                map.put("bank_id", bank_id);
                map.put("account", accountes);
                map.put("subbranch", subbranches);
                map.put("account_name", account_namees);
                map.put("principal", principales);
                map.put("principal_sex", principal_sex);
                map.put("principal_mobile", principal_mobilees);
                map.put("principal_idcard", principal_idcardes);
                map.put("principal_email", principal_emailes);

                HashMap<String, File> map_file = new HashMap<>();
                map_file.put("shop_front", shop_front);
                map_file.put("business_license", business_license);
                map_file.put("commitment", commitment);
                // The with_id_card file is sent under the key principal_idcard_inhand.
                map_file.put("principal_idcard_inhand", with_id_card);
                // The hygiene licence is added only when present, so the request carries four or
                // five files.
                if (!Kits.Empty.check(health_permission)){
                    map_file.put("hygienic_license", health_permission);
                }

                // Submitting returns false below, so the fourth step is never left by next_step
                // and the position index cannot pass 3.
                getP().submit(map,map_file);
                // 最后一页提交后不再切换页面
                checkEmpty = false;
            }
        } else {
            // A position outside 0..3 never advances.
            checkEmpty = false;
        }
        return checkEmpty;
    }


    /**
     * Shows the fragment for tabItem and hides the other three in one transaction. last_step is
     * hidden only on the first step, and next_step reads as submit only on the fourth. An unknown
     * value commits an empty transaction.
     */
    private void changeTab(int tabItem) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        switch (tabItem) {
            case FragmentIndext.APPLAY_ONE:
                last_step.setVisibility(View.GONE);
                beginTransaction.show(applayonefragmen);
                beginTransaction.hide(applaytwofragmen);
                beginTransaction.hide(applaythreefragmen);
                beginTransaction.hide(applayfourfragmen);
                mSubmit.setText("下一步");
                break;
            case FragmentIndext.APPLAY_TWO:
                last_step.setVisibility(View.VISIBLE);
                beginTransaction.hide(applayonefragmen);
                beginTransaction.show(applaytwofragmen);
                beginTransaction.hide(applaythreefragmen);
                beginTransaction.hide(applayfourfragmen);
                mSubmit.setText("下一步");
                break;
            case FragmentIndext.APPLAY_THREE:
                last_step.setVisibility(View.VISIBLE);
                beginTransaction.hide(applayonefragmen);
                beginTransaction.hide(applaytwofragmen);
                beginTransaction.show(applaythreefragmen);
                beginTransaction.hide(applayfourfragmen);
                mSubmit.setText("下一步");
                break;
            case FragmentIndext.APPLAY_FOUR:
                last_step.setVisibility(View.VISIBLE);
                beginTransaction.hide(applayonefragmen);
                beginTransaction.hide(applaytwofragmen);
                beginTransaction.hide(applaythreefragmen);
                beginTransaction.show(applayfourfragmen);
                mSubmit.setText("提交");
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; if the activity is then recreated, this visibility change may be lost.
        beginTransaction.commitAllowingStateLoss();
    }
}
