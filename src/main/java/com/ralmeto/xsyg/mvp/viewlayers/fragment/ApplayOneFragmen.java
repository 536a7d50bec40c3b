/*
 * Collects the store details for the merchant application. Four text fields are handed to the host
 * ApplyBeMerchantActivity as views. The remaining values are chosen in popup pickers, and each
 * selection is written straight into an activity field and echoed in the matching TextView. The
 * category, rebate and scale pickers take their lists from the activity's classifyModel, while the
 * area picker and the two time pickers need no loaded data. Every picker restores the activity
 * window's alpha to 1.0 when it closes. initData must run before any click, because every branch
 * reads or writes through activity.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ApplyBeMerchantActivity;
import com.ralmeto.xsyg.sql.applaycity.Area;
import com.ralmeto.xsyg.widget.DatePickerPopWindow;
import com.ralmeto.xsyg.widget.PickerPopWindow;

import java.util.List;

/**
 * store_name	门店名称
 * <p>
 * classify_id 分类ID
 * rebate_id 让利模式id
 * area  经营地区
 * address	详细地址
 * scale	门店规模id
 * start_hours 营业开始时间
 * ends_hours	营业结束时间
 * phone	电话
 * main_business	主营业务
 */
public class ApplayOneFragmen extends XLazyFragment {

    /**
     * Host activity that receives every picker result; picking again overwrites the earlier value
     * field by field.
     */
    private ApplyBeMerchantActivity activity;
    @BindView(R.id.store_name)
    EditText mStoreName;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;
    @BindView(R.id.ll_classify)
    LinearLayout mLlClassify;
    @BindView(R.id.tv_rebate)
    TextView mTvRebate;
    @BindView(R.id.ll_rebate)
    LinearLayout mLl_rebate;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.detail_address)
    EditText mDetailAddress;
    @BindView(R.id.tv_scale)
    TextView mTvScale;
    @BindView(R.id.ll_scale)
    LinearLayout mLlScale;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.main_business)
    EditText mMain_business;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Assumes the fragment is attached to ApplyBeMerchantActivity; any other host makes this
        // cast throw ClassCastException.
        activity = (ApplyBeMerchantActivity) context;

        // The EditText views themselves are passed, not their text, so no text is copied here and
        // whatever is typed later stays in the views the activity now holds.
        activity.store_name=mStoreName;
        activity.address=mDetailAddress;
        activity.mMain_business=mMain_business;
        activity.phone=mPhone;


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_applay_one;
    }

    @Override
    public Object newP() {
        return null;
    }


    public static ApplayOneFragmen newInstance() {
        return new ApplayOneFragmen();
    }

    /**
     * The two time TextViews are click targets themselves, while the other four pickers open from
     * their enclosing LinearLayout rows.
     */
    @OnClick({R.id.ll_classify, R.id.ll_rebate, R.id.ll_area, R.id.ll_scale, R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_classify:
                // The category, rebate and scale pickers need classifyModel. Until it is set,
                // tapping those rows does nothing. The area and time pickers do not depend on it.
                if (activity.classifyModel != null) {
                    // Argument order selects the PickerPopWindow constructor: (context, category
                    // list) here, (null, context, rebate list) and (scale list, context) below,
                    // and (context) alone for the area picker.
                    PickerPopWindow pickerPopWindow = new PickerPopWindow(context, activity.classifyModel.getCat_list());
                    pickerPopWindow.setTitle("选择分类");

                    pickerPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    pickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing restores the activity window to full opacity (alpha 1.0),
                            // undoing any dimming left while the popup was shown; each picker
                            // below attaches the same listener.
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            activity.getWindow().setAttributes(lp);
                        }
                    });
                    pickerPopWindow.setOnClassifySelectedListener(new PickerPopWindow.OnClassifySelectedListener() {
                        @Override
                        public void onClassifySelectedEvent(ApplauClassifyModel.CatListBean category, ApplauClassifyModel.CatListBean.SonBean son) {

                            // A category with no son is stored by its own cid; otherwise the son's
                            // cid and name are used. Example: category cid 5 with son cid 12 gives
                            // classifyID "12". IDs are kept as strings via + "".
                            if (Kits.Empty.check(son)) {
                                activity.classifyID = category.getCid() + "";
                                mTvClassify.setText(category.getName());
                            } else {
                                mTvClassify.setText(son.getName());
                                activity.classifyID = son.getCid() + "";
                            }


                        }
                    });
                }
                break;
            case R.id.ll_rebate:
                if (activity.classifyModel != null) {

                    List<ApplauClassifyModel.RebateListBean> rebateListBeanList = activity.classifyModel.getRebate_list();
                    PickerPopWindow pickerPopWindow = new PickerPopWindow(null, context, rebateListBeanList);
                    pickerPopWindow.setTitle("选择让利模式");

                    pickerPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    pickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            activity.getWindow().setAttributes(lp);
                        }
                    });
                    pickerPopWindow.setOnRebateSelectedListener(new PickerPopWindow.OnRebateSelectedListener() {
                        @Override
                        public void OnRebateSelectedEvent(ApplauClassifyModel.RebateListBean rebate) {

                            mTvRebate.setText(rebate.getName());
                            // Only the rebate_id string is kept on the activity; the name is set
                            // on mTvRebate for display alone.
                            activity.rebate_id = rebate.getRebate_id() + "";
                        }
                    });
                }
                break;
            case R.id.ll_area:
                PickerPopWindow cityPickerPopWindow = new PickerPopWindow(context);

                cityPickerPopWindow.setTitle("选择区域");

                cityPickerPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                cityPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
                cityPickerPopWindow.setOnCitySelectedListener(new PickerPopWindow.OnCitySelectedListener() {
                    @Override
                    public void onCitySelectedEvent(Area province, Area city, Area area) {
                        // Takes the deepest level that is present. With province, city and area
                        // all set, the three ids are stored and the text reads "P--C--A". With
                        // only province and city, county becomes "" and the text reads "P--C".
                        // With province alone, city and county are both cleared to "".
                        if (!Kits.Empty.check(province) && !Kits.Empty.check(city) && !Kits.Empty.check(area)) {
                            activity.province = province.getId();
                            activity.city = city.getId();
                            activity.county = area.getId();

                            mTvArea.setText(province.getName() + "--" + city.getName() + "--" + area.getName());
                        } else if (!Kits.Empty.check(province) && !Kits.Empty.check(city)) {

                            activity.province = province.getId();
                            activity.city = city.getId();
                            activity.county = "";
                            mTvArea.setText(province.getName() + "--" + city.getName());

                        } else if (!Kits.Empty.check(province)) {
                            activity.province = province.getId();
                            activity.city = "";
                            activity.county = "";
                            mTvArea.setText(province.getName());
                        } else {
                            // With no province, the previous area ids and text stay as they were
                            // and only a toast is shown.
                            ToastUtil.show("请选择省市区");
                        }

                    }
                });

                break;
            case R.id.ll_scale:

                if (activity.classifyModel != null) {
                    List<ApplauClassifyModel.BusinessScaleBean> lists = activity.classifyModel.getBusiness_scale();
                    PickerPopWindow pickerPopWindow = new PickerPopWindow(lists, context);
                    pickerPopWindow.setTitle("选择规模");

                    pickerPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    pickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            activity.getWindow().setAttributes(lp);
                        }
                    });
                    pickerPopWindow.setOnScalSelectedListener(new PickerPopWindow.OnScalSelectedListener() {
                        @Override
                        public void onScalSelectedEvent(ApplauClassifyModel.BusinessScaleBean scale) {
                            // The display text comes from getScale while the stored value is the
                            // numeric id turned into a string, e.g. id 3 becomes scale "3".
                            mTvScale.setText(scale.getScale());
                            activity.scale = scale.getId() + "";
                        }
                    });
                }

                break;
            case R.id.tv_start_time:
                DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow(context);
                datePickerPopWindow.setTitle("选择营业开始时间");

                datePickerPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                datePickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
                datePickerPopWindow.setDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {
                    @Override
                    public void onDateSelectedEvent(String date) {

                        // The picked string is stored unchanged and shown as is, so start_hours
                        // has whatever format DatePickerPopWindow produces.
                        activity.start_hours = date;
                        mTvStartTime.setText(date);

                    }
                });
                break;
            case R.id.tv_end_time:

                // A separate popup instance from the start-time picker; the same steps write
                // ends_hours instead.
                DatePickerPopWindow datePickerPopWindow2 = new DatePickerPopWindow(context);
                datePickerPopWindow2.setTitle("选择营业结束时间");

                datePickerPopWindow2.showAtLocation(v, Gravity.CENTER, 0, 0);
                datePickerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
                datePickerPopWindow2.setDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {
                    @Override
                    public void onDateSelectedEvent(String date) {

                        activity.ends_hours = date;
                        mTvEndTime.setText(date);
                    }
                });
                break;
        }
    }

}
