/*
 * Shows one merchant's detail page and handles the actions on it. initData passes the id from the
 * "position" extra to the PMerchantDetail presenter. setData fills the header views and stores the
 * name, id, address, coordinates and favourite state in fields. The click handler later reads
 * those fields to pay, favourite, share, or route in an external map app. initViewPager builds the
 * reviews and info tabs and keeps the ScrollableLayout pointed at the fragment on screen.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.MerchantDetail;
import com.ralmeto.xsyg.mvp.present.PMerchantDetail;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.CommentListFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.MerchantInfoFragment;
import com.ralmeto.xsyg.widget.scrollhead.MyFragmentPagerAdapter;
import com.ralmeto.xsyg.widget.scrollhead.PagerSlidingTabStrip;
import com.ralmeto.xsyg.widget.scrollhead.ScrollAbleFragment;
import com.ralmeto.xsyg.widget.scrollhead.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailActivity extends XActivity<PMerchantDetail> {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.transpond)
    ImageView transpond;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.shop_desc)
    TextView shop_desc;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.comment_count)
    TextView comment_count;
    @BindView(R.id.attribute01)
    TextView attribute01;
    @BindView(R.id.per_capita)
    TextView per_capita;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.call_phone)
    ImageView call_phone;
    @BindView(R.id.pay_order)
    TextView pay_order;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    /**
     * lng, lat and addessinfo stay null until setData runs. openGps checks the coordinates before
     * routing.
     */
    private String lng;
    private String lat;
    private String addessinfo;
    /**
     * bid and isCollect are set by setData. An isCollect of 1 marks a favourited merchant, and any
     * other value counts as not favourited.
     */
    private int bid;
    private int isCollect;
    private MyFragmentPagerAdapter adapter;
    private String storeName;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The merchant id arrives as the "position" string written by launch. If that extra is
        // missing, nothing is loaded.
        String bid = getIntent().getStringExtra("position");
        if (null != bid) {
            getP().loadData(bid);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_detail;
    }

    @Override
    public PMerchantDetail newP() {
        return new PMerchantDetail();
    }

    public static void launch(Activity activity, String position) {
        Router.newIntent(activity).to(MerchantDetailActivity.class).putString("position", position).launch();
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }

    @OnClick({R.id.back, R.id.transpond, R.id.collect, R.id.address, R.id.pay_order,R.id.more,R.id.call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.transpond:
                // Opens the share panel limited to QQ, WeChat, WeChat Moments and QZone, with
                // fixed text and the app logo. The outcome is reported to umShareListener.
                new ShareAction(context).withText("hello")
                        .withMedia(new UMImage(context, R.mipmap.logo))
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
            case R.id.collect:
                // Sends the current bid to the presenter. The icon is changed only by
                // setCollectState, not here.
                getP().collect(bid);
                break;
            case R.id.address:
                openGps();
                break;
            case R.id.pay_order:
                // Payment opens only when Kits.Empty.check does not report bid as empty. It passes
                // bid as a string together with the name stored by setData.
                if (!Kits.Empty.check(bid)) {
                    PayMoneyActivity.launch(context, "" + bid, storeName);
                }
                break;

        }
    }

    /**
     * Offers a bottom list whose item positions match the switch below: 0 for Gaode Map and 1 for
     * Baidu Map. The cancel button does nothing.
     */
    private void openGps() {
        List<String> strings = new ArrayList<>();
        strings.add("高德地图");
        strings.add("百度地图");
        StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // A merchant not loaded yet, or one without coordinates, has nothing to route to.
                if (Kits.Empty.check(lng) || Kits.Empty.check(lat)) {
                    ToastUtil.show("暂无商家位置");
                    return;
                }
                switch (position){
                    case 0:
                        // Both map helpers take longitude first and then latitude, so lng is
                        // passed before lat.
                        openGaoDeMap(Double.parseDouble(lng),Double.parseDouble(lat),addessinfo);
                        break;
                    case 1:
                        openBaiduMap(Double.parseDouble(lng),Double.parseDouble(lat),addessinfo);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();

    }

    /**
     * Feeds sourceLatLng into a new AMap CoordinateConverter, marked as the given coordinate type,
     * and returns the converter's result.
     */
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType coord) {
        CoordinateConverter converter = new CoordinateConverter();
        // 待转换坐标类型
        converter.from(coord);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
        // 执行转换操作
        return converter.convert();
    }

    /**
     * 调用百度地图
     */
    private void openBaiduMap(double lon,double lat,String describle) {
        try {
            // LatLng takes latitude first, so lat and lon appear in the opposite order from this
            // method's parameters.
            LatLng sourceLatLng = new LatLng(lat, lon);
            // valueOf resolves the name to the BAIDU enum constant. It throws on an unknown name,
            // and the catch below turns that into the failure toast.
            CoordinateConverter.CoordType mcoordtype = CoordinateConverter.CoordType.valueOf("BAIDU");
            LatLng desLatLng = convert(sourceLatLng, mcoordtype);
            // The destination is the converted point, and describle is appended to the URI, encoded,
            // as the place name.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=我的位置&destination=latlng:" + desLatLng.latitude + "," + desLatLng.longitude + "|name:" + Uri.encode(describle) +
                    "&mode=driving&src=yourCompanyName|yourAppName" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // The intent starts only when the Baidu Map package is installed; otherwise a toast
            // tells the user it is missing.
            if (isInstallPackage("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
            } else {
                ToastUtil.show("您还未安装百度地图");
            }

        } catch (Exception e) {
            // Any failure while building or starting the intent is logged and shown.
            e.printStackTrace();
            ToastUtil.show("打开地图失败");
        }
    }

    /**
     * Passes the coordinates exactly as given, with no conversion, unlike openBaiduMap.
     */
    private void openGaoDeMap(double lon, double lat,String describle) {
        try {
            // Latitude and longitude go in as dlat and dlon, and describle, encoded, as the
            // destination name.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" + "&sname=我的位置" + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(describle) + "&dev=0&m=0&t=1");
            if (isInstallPackage("com.autonavi.minimap")) {
                startActivity(intent); //启动调用
            } else {
                ToastUtil.show("您还未安装高德地图");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("打开地图失败");
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false. Flags 0 asks for no extra details.
     */
    private boolean isInstallPackage(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI after the normal handling, so a share started from
        // the transpond button can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //分享监听器
    private UMShareListener umShareListener = new UMShareListener() {
        // Nothing is shown when sharing starts. Result, error and cancel each show their own
        // toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtil.show(" 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(" 分享失败啦");
            // The throwable's message is logged only when a throwable is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(" 分享取消了");
        }
    };

    /**
     * Fills every field that the map, pay and favourite actions read, so those actions depend on
     * this having run. It ends by building the tabs from the same info.
     */
    public void setData(MerchantDetail.InfoBean info) {
        ILFactory.getLoader().loadNet(logo, info.getLogo(), null);
        // Concatenating with "" always produces text; a null name would become the text "null".
        storeName = "" + info.getStore_name();
        shop_name.setText(storeName);
        shop_desc.setText(info.getSlogan());
        ratingbar.setRating(info.getScore());
        comment_count.setText(info.getComment_num() + "人");
        isCollect = info.getIs_collect();

        // Icon xiangqing_shoucang1 marks isCollect 1 and xiangqing_shoucang marks any other value,
        // the same mapping setCollectState uses.
        if (1 == isCollect) {
            collect.setImageResource(R.mipmap.xiangqing_shoucang1);
        } else {
            collect.setImageResource(R.mipmap.xiangqing_shoucang);
        }
        List<MerchantDetail.InfoBean.ScoreMoreBean> score_more = info.getScore_more();
        ArrayList<String> attribute = new ArrayList<>();
        // Each entry becomes name:score, for example "A:4" for an entry named A with score 4. The
        // entries are joined through CommonUtil.listToString with a two-space separator. When
        // there are no entries, attribute01 is not touched.
        if (!Kits.Empty.check(score_more)) {
            for (MerchantDetail.InfoBean.ScoreMoreBean bean : score_more) {
                attribute.add(bean.getName() + ":" + bean.getScore());
            }
            String score_more_text = CommonUtil.listToString(attribute,"  ");
            attribute01.setText(score_more_text);
        }
        per_capita.setText(info.getCons_per() + "元");
        // City, county and street are joined with no separator. The same text is sent to the map
        // apps as the destination name.
        addessinfo = info.getCity() + info.getCounty() + info.getStreet();
        address.setText(addessinfo);
        bid = info.getBid();
        //地图图标数据
        lat = info.getLatitude();
        //地图图标数据
        lng = info.getLongitude();
        //初始化页面 加载ViewPager
        initViewPager(info);
    }
    private void initViewPager(MerchantDetail.InfoBean info) {
        // Declared final so the page listener below can index it. Its order matches titleList:
        // reviews first, then merchant info.
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();

        // The reviews fragment receives the merchant id as a string.
        fragmentList.add(CommentListFragment.newInstance("" + info.getBid()));
        fragmentList.add(MerchantInfoFragment.newInstance(info));

        List<String> titleList = new ArrayList<>();
        titleList.add("点评信息");
        titleList.add("商家信息");

        viewpager.setOffscreenPageLimit(0);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);

        viewpager.setAdapter(adapter);
        // The first fragment is the scroll target at start, matching the page shown first, until a
        // page change swaps it.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        //指示器添加到ViewPager
        pagerStrip.setViewPager(viewpager);
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                // Keeps ScrollableLayout's scroll target on the fragment now shown, so scrolling
                // acts on that page's content. The page position indexes fragmentList directly.
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewpager.setCurrentItem(0);
    }

    /**
     * Flips only the local flag and the icon: 1 becomes 0, and anything else becomes 1. It does
     * not contact the presenter.
     */
    public void setCollectState() {
        if (1 == isCollect) {
            isCollect = 0;
            collect.setImageResource(R.mipmap.xiangqing_shoucang);
        } else {
            isCollect = 1;
            collect.setImageResource(R.mipmap.xiangqing_shoucang1);
        }
    }
}
