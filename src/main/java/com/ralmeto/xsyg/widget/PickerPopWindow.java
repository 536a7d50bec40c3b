/*
 * Builds a bottom-sheet wheel picker from the wheel_date_picker layout and reuses its six wheels
 * for five kinds of choice, chosen by which constructor is called. Every constructor first runs
 * initWindow to inflate the layout and find the wheels, hides the wheels its mode does not use,
 * then runs a mode-specific init. That init binds adapters to the remaining wheels and makes
 * btnConfirm hand the selected item to the mode's listener and dismiss. City and category modes
 * cascade: when a left wheel stops scrolling, the wheel to its right is reloaded from the new
 * selection.
 */
package com.ralmeto.xsyg.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;
import com.ralmeto.xsyg.sql.applaycity.Area;
import com.ralmeto.xsyg.sql.applaycity.MyDBhelper;
import com.ralmeto.xsyg.widget.wheelview.OnWheelScrollListener;
import com.ralmeto.xsyg.widget.wheelview.WheelView;
import com.ralmeto.xsyg.widget.wheelview.adapter.BankTypeWheelAdapter;
import com.ralmeto.xsyg.widget.wheelview.adapter.ClassifySonWheelAdapter;
import com.ralmeto.xsyg.widget.wheelview.adapter.ClassifyWheelAdapter;
import com.ralmeto.xsyg.widget.wheelview.adapter.RebateWheelAdapter;
import com.ralmeto.xsyg.widget.wheelview.adapter.ScalWheelAdapter;
import com.ralmeto.xsyg.widget.wheelview.adapter.SpinnerWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickerPopWindow extends PopupWindow {

    /**
     * Category data for the two-column mode; each entry's son list feeds the second wheel. It must
     * hold at least one entry, because initWheel reads index 0.
     */
    List<ApplauClassifyModel.CatListBean> cat_list;
    List<ApplauClassifyModel.BusinessScaleBean> scaleList;
    private LayoutInflater mInflater;
    private View dateView;
    private TextView btnConfirm;
    private TextView lblTitle;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView hourView;
    private WheelView minView;
    private WheelView secView;
    private Context context;
    private ClassifySonWheelAdapter sonWheelAdapter;
    /**
     * Current contents of the province, city and district wheels in city mode. They are cleared
     * and refilled in place, and confirm indexes them with each wheel's current item, so each list
     * must stay in step with the adapter on its wheel.
     */
    private List<Area> provinceList = new ArrayList<Area>();
    private List<Area> cityList = new ArrayList<Area>();
    private List<Area> areaList = new ArrayList<Area>();
    private MyDBhelper dBhelper;
    private List<ApplauClassifyModel.BankTypeBean> bankList;
    private List<ApplauClassifyModel.RebateListBean> rebateList;

    /**
     * City mode: province, city and district on the first three wheels, all filled from the local
     * database.
     */
    public PickerPopWindow(Activity context) {
        this.context = context;
        initWindow();
        hourView.setVisibility(View.GONE);
        minView.setVisibility(View.GONE);
        secView.setVisibility(View.GONE);
        initCityWheel();
    }

    /**
     * Category mode: the parent category on the first wheel and its subcategories on the second.
     */
    public PickerPopWindow(Context context, List<ApplauClassifyModel.CatListBean> cat_list) {
        this.context = context;
        this.cat_list = cat_list;
        initWindow();
        dayView.setVisibility(View.GONE);
        hourView.setVisibility(View.GONE);
        minView.setVisibility(View.GONE);
        secView.setVisibility(View.GONE);
        initWheel();
    }

    /**
     * Bank-type mode with a single wheel. List<BankTypeBean> and List<CatListBean> erase to the
     * same type, so this overload and the next two are told apart by the number and order of their
     * arguments, not by the list's element type.
     */
    public PickerPopWindow(Context context, List<ApplauClassifyModel.BankTypeBean> bankList, @Nullable String s) {
        this.context = context;
        this.bankList = bankList;
        initWindow();
        monthView.setVisibility(View.GONE);
        dayView.setVisibility(View.GONE);
        hourView.setVisibility(View.GONE);
        minView.setVisibility(View.GONE);
        secView.setVisibility(View.GONE);
        initBannkWheel();
    }

    /**
     * Rebate mode with a single wheel; putting the String first gives this overload a parameter
     * list distinct from the bank-type one.
     */
    public PickerPopWindow(@Nullable String s, Context context, List<ApplauClassifyModel.RebateListBean> rebateList) {
        this.context = context;
        this.rebateList = rebateList;
        initWindow();
        monthView.setVisibility(View.GONE);
        dayView.setVisibility(View.GONE);
        hourView.setVisibility(View.GONE);
        minView.setVisibility(View.GONE);
        secView.setVisibility(View.GONE);
        initRebateWheel();
    }

    /**
     * Business-scale mode with a single wheel; the list-then-Context order separates it from the
     * category constructor.
     */
    public PickerPopWindow(List<ApplauClassifyModel.BusinessScaleBean> scaleList, Context context) {
        this.context = context;
        this.scaleList = scaleList;
        initWindow();
        monthView.setVisibility(View.GONE);
        dayView.setVisibility(View.GONE);
        hourView.setVisibility(View.GONE);
        minView.setVisibility(View.GONE);
        secView.setVisibility(View.GONE);
        initScalWheel();

    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    public void setOnBankTypeSelectedListener(OnBankTypeSelectedListener onBankTypeSelectedListener) {
        this.onBankTypeSelectedListener = onBankTypeSelectedListener;
    }

    public void setOnRebateSelectedListener(OnRebateSelectedListener onRebateSelectedListener) {
        this.onRebateSelectedListener = onRebateSelectedListener;
    }


    /**
     * The confirm tap passes the rebateList entry at the first wheel's current index, so the list
     * must not be empty when confirm is tapped. With no listener set, the tap does nothing and the
     * popup stays open.
     */
    private void initRebateWheel() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRebateSelectedListener != null) {
                    int cls = yearView.getCurrentItem();
                    onRebateSelectedListener.OnRebateSelectedEvent(rebateList.get(cls));
                    dismiss();
                }
            }
        });
        RebateWheelAdapter rebateWheelAdapter = new RebateWheelAdapter(context, rebateList);
        yearView.setViewAdapter(rebateWheelAdapter);
        yearView.setCyclic(false);
        yearView.setCurrentItem(0);
        yearView.setVisibleItems(7);

        // Installs the inflated view as the popup's content at full width and content height. Each
        // mode repeats these calls, since initWindow only inflates the view.
        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        // dateView is the inflated root, so a click that reaches it (one not taken by a wheel or
        // the confirm button) closes the popup with no result.
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected OnRebateSelectedListener onRebateSelectedListener;

    /**
     * Same flow as the rebate wheel, but it reads bankList and reports through
     * onBankTypeSelectedListener.
     */
    private void initBannkWheel() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBankTypeSelectedListener != null) {
                    int cls = yearView.getCurrentItem();

                    onBankTypeSelectedListener.OnBankTypeSelectedEvent(bankList.get(cls));
                    dismiss();
                }
            }
        });
        BankTypeWheelAdapter bankTypeWheelAdapter = new BankTypeWheelAdapter(context, bankList);
        yearView.setViewAdapter(bankTypeWheelAdapter);
        yearView.setCyclic(false);
        yearView.setCurrentItem(0);
        yearView.setVisibleItems(7);

        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected OnBankTypeSelectedListener onBankTypeSelectedListener;
    protected OnCitySelectedListener onCitySelectedListener;

    private void initCityWheel() {

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onCitySelectedListener != null) {
                    Area province = null;
                    Area city = null;
                    Area areas = null;
                    // Each level is looked up only if its list is non-empty, so an empty level
                    // stays null. Example: a province with no cities leaves city and areas null,
                    // and the listener gets (province, null, null). If even the province list is
                    // empty, a toast is shown instead. Once a listener is set, the popup is
                    // dismissed in every case.
                    if (provinceList.size() > 0) {
                        province = provinceList.get(yearView.getCurrentItem());
                    }
                    if (cityList.size() > 0) {
                        city = cityList.get(monthView.getCurrentItem());
                    }
                    if (areaList.size() > 0) {
                        areas = areaList.get(dayView.getCurrentItem());
                    }
                    if (!Kits.Empty.check(province) && !Kits.Empty.check(city) && !Kits.Empty.check(areas)) {
                        onCitySelectedListener.onCitySelectedEvent(province, city, areas);

                    } else if (!Kits.Empty.check(province) && !Kits.Empty.check(city)) {
                        onCitySelectedListener.onCitySelectedEvent(province, city, null);
                    } else if (!Kits.Empty.check(province)) {
                        onCitySelectedListener.onCitySelectedEvent(province, null, null);
                    } else {
                        ToastUtil.show("请选择省市区");
                    }
                    dismiss();
                }
            }
        });
        // Besides loading the data, initProvince also installs the popup's content and its
        // dismiss-on-tap handling.
        initProvince();

    }

    private void initProvince() {
        // The helper is kept in dBhelper because showCityByProvince and showAreaByCity query it
        // again after each scroll.
        dBhelper = new MyDBhelper(context);
        provinceList.clear();
        ArrayList<Area> province = dBhelper.getProvince();
        if (!Kits.Empty.check(province)) {
            provinceList.addAll(province);
        }
        SpinnerWheelAdapter  arrayWheelAdapter = new SpinnerWheelAdapter(context, provinceList);
        yearView.setViewAdapter(arrayWheelAdapter);
        yearView.setCyclic(false);

        // When the province wheel stops, the city and district wheels are rebuilt for the new
        // province.
        yearView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                showCityByProvince();
            }

        });
        yearView.setCurrentItem(0);
        yearView.setVisibleItems(7);
        // Called once directly, so the city and district wheels are filled for province 0 before
        // any scroll.
        showCityByProvince();
        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Reloads cityList for the province under the first wheel, gives the second wheel a fresh
     * adapter, resets it to index 0, then reloads districts. Example: with the first wheel on
     * index 2, getCity receives provinceList.get(2).getId(), and the district wheel then shows the
     * districts of the first city returned. With no provinces, cityList stays empty and the second
     * wheel gets an empty adapter.
     */
    private void showCityByProvince() {
        cityList.clear();
        if (provinceList.size() > 0) {
            String provinceid = provinceList.get(yearView.getCurrentItem()).getId();
            ArrayList<Area> areas = dBhelper.getCity(provinceid);
            if (!Kits.Empty.check(areas)) {
                cityList.addAll(areas);
            }
        }
        SpinnerWheelAdapter  arrayWheelAdapter = new SpinnerWheelAdapter(context, cityList);
        monthView.setViewAdapter(arrayWheelAdapter);
        monthView.setCyclic(false);
        monthView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                showAreaByCity();
            }

        });
        monthView.setCurrentItem(0);
        monthView.setVisibleItems(7);
        showAreaByCity();
    }

    /**
     * Works one level down from showCityByProvince: the districts of the city under the second
     * wheel go into areaList, and the third wheel goes back to its first row.
     */
    private void showAreaByCity() {
        areaList.clear();

        if (cityList.size() > 0) {
            String cityid = cityList.get(monthView.getCurrentItem()).getId();
            ArrayList<Area> districts = dBhelper.getDistrict(cityid);
            if (!Kits.Empty.check(districts)) {
                areaList.addAll(districts);

            }
        }
        SpinnerWheelAdapter  arrayWheelAdapter = new SpinnerWheelAdapter(context, areaList);

        dayView.setViewAdapter(arrayWheelAdapter);
        dayView.setCyclic(false);
        dayView.setCurrentItem(0);
        dayView.setVisibleItems(7);
    }

    public void setOnScalSelectedListener(OnScalSelectedListener onScalSelectedListener) {
        this.onScalSelectedListener = onScalSelectedListener;
    }

    protected OnScalSelectedListener onScalSelectedListener;

    private void initScalWheel() {

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScalSelectedListener != null) {
                    int cls = yearView.getCurrentItem();

                    onScalSelectedListener.onScalSelectedEvent(scaleList.get(cls));
                    dismiss();
                }
            }
        });
        ScalWheelAdapter scalWheelAdapter = new ScalWheelAdapter(context, scaleList);
        yearView.setViewAdapter(scalWheelAdapter);
        yearView.setCyclic(false);
        yearView.setCurrentItem(0);
        yearView.setVisibleItems(7);

        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Writes straight to the label, so it takes effect at any time after construction.
     */
    public void setTitle(String title) {
        lblTitle.setText(title);
    }

    /**
     * Must run first in every constructor, because it assigns dateView, lblTitle, btnConfirm and
     * the six wheel fields that the constructors and init methods then use. The entry animation
     * starts on the inner popup layout as soon as it is inflated.
     */
    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.wheel_date_picker, null);
        LinearLayout ll_popup = dateView.findViewById(R.id.popupWindow);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popupwindow_image_camera));
        lblTitle = dateView.findViewById(R.id.lblTitle);
        yearView = dateView.findViewById(R.id.year);
        monthView = dateView.findViewById(R.id.month);
        dayView = dateView.findViewById(R.id.day);
        hourView = dateView.findViewById(R.id.times);
        minView = dateView.findViewById(R.id.min);
        secView = dateView.findViewById(R.id.sec);
        btnConfirm = dateView.findViewById(R.id.btnConfirm);
    }

    private void initWheel() {

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cls_son is used only when the chosen category has subcategories; otherwise the
                // listener gets null as its second argument. Example: with the first wheel at 1
                // and the second at 3, and cat_list.get(1) having subcategories, the listener gets
                // (cat_list.get(1), its son at index 3).
                if (onClassifySelectedListener != null) {
                    int cls = yearView.getCurrentItem();
                    int cls_son = monthView.getCurrentItem();
                    if (!Kits.Empty.check(cat_list.get(cls).getSon())) {
                        onClassifySelectedListener.onClassifySelectedEvent(cat_list.get(cls), cat_list.get(cls).getSon().get(cls_son));
                    } else {
                        onClassifySelectedListener.onClassifySelectedEvent(cat_list.get(cls), null);
                    }
                    dismiss();

                }
            }

        });

        ClassifyWheelAdapter classifyWheelAdapter = new ClassifyWheelAdapter(context, cat_list);
        yearView.setViewAdapter(classifyWheelAdapter);
        yearView.setCyclic(false);
        yearView.addScrollingListener(scrollListener);
        yearView.setCurrentItem(0);
        yearView.setVisibleItems(7);
        // The second wheel starts with the subcategories of the first category. sonWheelAdapter is
        // kept in a field so scrollListener can swap its data later.
        sonWheelAdapter = new ClassifySonWheelAdapter(context, cat_list.get(0).getSon());
        monthView.setViewAdapter(sonWheelAdapter);
        monthView.setCyclic(false);

        monthView.setCurrentItem(0);
        monthView.setVisibleItems(7);

        // 设置控件

        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOnClassifySelectedListener(OnClassifySelectedListener onClassifySelectedListener) {
        this.onClassifySelectedListener = onClassifySelectedListener;
    }

    /**
     * Attached to the first wheel in category mode only. When that wheel stops, the shared
     * sonWheelAdapter gets the new category's subcategories and is set on the second wheel again
     * so the wheel redraws.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int cls = yearView.getCurrentItem();
            sonWheelAdapter.setDatas(cat_list.get(cls).getSon());
            monthView.setViewAdapter(sonWheelAdapter);
        }
    };

    protected OnClassifySelectedListener onClassifySelectedListener;

    /**
     * Receives the parent category and the chosen subcategory; the subcategory is null when the
     * parent has none.
     */
    public interface OnClassifySelectedListener {
        void onClassifySelectedEvent(ApplauClassifyModel.CatListBean catListBeanModel, ApplauClassifyModel.CatListBean.SonBean sonBeanModel);
    }

    /**
     * Receives the chosen province, city and district; the trailing levels are null when their
     * lists were empty.
     */
    public interface OnCitySelectedListener {
        void onCitySelectedEvent(Area province, Area city, Area area);
    }

    public interface OnScalSelectedListener {
        void onScalSelectedEvent(ApplauClassifyModel.BusinessScaleBean scaleBean);
    }

    public interface OnBankTypeSelectedListener {
        void OnBankTypeSelectedEvent(ApplauClassifyModel.BankTypeBean bankTypeBean);
    }

    public interface OnRebateSelectedListener {
        void OnRebateSelectedEvent(ApplauClassifyModel.RebateListBean rebateListBean);
    }
}
