/*
 * Builds the signed-in user's profile page: avatar, QR code, account totals, verification,
 * merchant and membership status, and a list of entries that open other screens. Each time the
 * fragment resumes it checks the stored token. Without a token it shows the no_logoin panel, and
 * it opens the login screen only on the first such resume. With a token it hides that panel and
 * asks the presenter to load user info. setData draws a UserinfoBean and stores the pay-password
 * flag, verification result, merchant status, red points and refundable amount in fields that
 * onClick later reads to pick a screen or a toast. A click made before setData has run sees the
 * field defaults: 0, null and false.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.GlideCircleTransform;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.UserInfoData;
import com.ralmeto.xsyg.mvp.present.PMIne;
import com.ralmeto.xsyg.mvp.viewlayers.activity.AboutActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BackBuyActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BuyVipActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.CertificationActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.EditUserInfoActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.FeedBackActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.GiftSplittingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LoginActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantReceiptActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MessageActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineCollectActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineSpendingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SettingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WaitCommentActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WebActivity;
import com.ralmeto.xsyg.net.Api;
import com.ralmeto.xsyg.widget.ViewDialog;

/**
 * 我的Fragment
 */
public class MineFragment extends XLazyFragment<PMIne> {
    @BindView(R.id.avtar)
    ImageView avtar;
    @BindView(R.id.edit_user_info)
    LinearLayout edit_user_info;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.expenditure)
    TextView expenditure;
    @BindView(R.id.donations)
    TextView donations;
    @BindView(R.id.white_integral)
    TextView white_integral;
    @BindView(R.id.blue_integral)
    TextView blue_integral;
    @BindView(R.id.red_integral)
    TextView red_integral;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.logoin)
    TextView logoin;
    @BindView(R.id.mine_spending)
    LinearLayout mine_spending;
    @BindView(R.id.mine_change)
    LinearLayout mine_change;
    @BindView(R.id.mine_back_buy)
    LinearLayout mine_back_buy;
    @BindView(R.id.gift_splitting)
    LinearLayout gift_splitting;
    @BindView(R.id.mien_collect)
    LinearLayout mien_collect;
    @BindView(R.id.wait_comment)
    LinearLayout wait_comment;
    @BindView(R.id.certification)
    LinearLayout certification;
    @BindView(R.id.apply_merchant)
    LinearLayout apply_merchant;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.help_feedback)
    LinearLayout help_feedback;
    @BindView(R.id.about)
    LinearLayout about;
    @BindView(R.id.no_logoin)
    LinearLayout no_logoin;
    @BindView(R.id.qr_code)
    ImageView mQr_code;
    /**
     * Set by setData and handed to ViewDialog when the QR code is tapped, so it is null until the
     * first successful load.
     */
    private String qrcodeUrl;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    //会员
    @BindView(R.id.tv_vip)
    TextView mTv_vip;
    @BindView(R.id.vip_iv)
    ImageView mVip_iv;
    @BindView(R.id.certification_tv)
    TextView certification_tv;
    @BindView(R.id.tv_apply_merchant)
    TextView tv_apply_merchant;
    @BindView(R.id.identity_switch)
    TextView identity_switch;
    //以下是界面图片
    @BindView(R.id.wode_xiaofeizonge)
    ImageView wode_xiaofeizonge;
    @BindView(R.id.ji_fen_desc)
    ImageView ji_fen_desc;
    @BindView(R.id.image_1_1)
    ImageView image_1_1;
    @BindView(R.id.image_2)
    ImageView image_2;
    @BindView(R.id.image_2_1)
    ImageView image_2_1;
    @BindView(R.id.image_3)
    ImageView image_3;
    @BindView(R.id.image_3_1)
    ImageView image_3_1;
    @BindView(R.id.image_4)
    ImageView image_4;
    @BindView(R.id.imgge_4_1)
    ImageView imgge_4_1;
    @BindView(R.id.image_5)
    ImageView image_5;
    @BindView(R.id.image_5_1)
    ImageView image_5_1;
    @BindView(R.id.image_6)
    ImageView image_6;
    @BindView(R.id.image_6_1)
    ImageView image_6_1;
    @BindView(R.id.image_7)
    ImageView image_7;
    @BindView(R.id.image_7_1)
    ImageView image_7_1;
    @BindView(R.id.image_7_2)
    ImageView image_7_2;
    @BindView(R.id.image_8)
    ImageView image_8;
    @BindView(R.id.image_8_1)
    ImageView image_8_1;
    @BindView(R.id.image_9)
    ImageView image_9;
    @BindView(R.id.image_9_1)
    ImageView image_9_1;
    @BindView(R.id.image_10)
    ImageView image_10;
    @BindView(R.id.image_10_1)
    ImageView image_10_1;
    @BindView(R.id.image_11)
    ImageView image_11;
    @BindView(R.id.image_11_1)
    ImageView image_11_1;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.qr_code_you)
    ImageView qr_code_you;
    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.xiao_fei_zonge_des)
    LinearLayout xiao_fei_zonge_des;
    /**
     * Codes read by setData and onClick: 1 verified, 0 pending, -1 rejected, -2 not submitted. The
     * default 0 means a certification click before loading is treated as pending.
     */
    private int auth_result;//认证结果
    /**
     * Codes from setData: -1 apply, 0 pending, 1 approved, 2 rejected but may reapply, 3 rejected
     * for good, 4 closed. Only 1 unlocks the identity switch.
     */
    private int business_status;//商家申请结果
    /**
     * Per instance, so a new MineFragment opens the login screen again on its first resume without
     * a token.
     */
    private boolean isFirst=true;
    /**
     * Red point balance kept as the raw string, shown with a points suffix and passed to the
     * buyback and gift splitting screens.
     */
    private String redIntegral;
    /**
     * 1 means a payment password is set. Any other value, including the default 0, blocks buyback
     * and gift splitting with a toast.
     */
    private int payPassword;
    /**
     * balance_apply turned into a String by concatenation with "", so a value of 50 is passed on
     * as "50".
     */
    private String canBackMoney;

    /**
     * Only sets the fixed icons. User data comes from onResume, which runs on every return to this
     * page.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initImagView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty token means no one is logged in, so the page shows the no_logoin panel instead
        // of requesting data.
        if (Kits.Empty.check(SpUtils.getToken())) {
            // Launching login only once stops the page from reopening the login screen on every
            // resume when the user backs out of it without logging in.
            if(isFirst){
                LoginActivity.launch(context);
                isFirst=false;
            }
            no_logoin.setVisibility(View.VISIBLE);
        } else {
            no_logoin.setVisibility(View.GONE);
            // Runs on every resume, so edits made in other screens, such as profile or
            // certification, appear when the user comes back.
            getP().loadUserInfo();//加载个人信息
        }
    }

    /**
     * Draws the whole page from one bean and keeps the status codes that onClick depends on, so
     * clicks act on the last loaded data.
     */
    public void setData(UserInfoData.UserinfoBean bean) {
        // The phone is stored only when present, so an empty mobile field leaves the saved phone
        // as it was.
        if (!Kits.Empty.check(bean.getMobile())) {
            //不为空
            SpUtils.putPhone(bean.getMobile());
        }
        payPassword = bean.getIs_paypwd();//支付密码
        //头像
        ILFactory.getLoader().loadNet(avtar, bean.getHeadimg(), new ILoader.Options(R.mipmap.gaoxing_round, R.mipmap.gaoxing_round).circleTransform(new GlideCircleTransform(context, 2, CommonUtil.getColor(R.color.white))));
        //二维码
        qrcodeUrl = bean.getQrcode();
        // Loaded with null options, so no placeholder image is set for the QR code.
        ILFactory.getLoader().loadNet(mQr_code, qrcodeUrl, null);
        //用户ID
        user_name.setText(bean.getUser_sn());
        //用户账户信息
        UserInfoData.UserinfoBean.AccountBean accountBean = bean.getAccount();
        // Each amount is shown with its unit appended, for example a total of 120 is shown as
        // 120元.
        expenditure.setText(accountBean.getTotal_money() + "元");
        donations.setText(accountBean.getDonate() + "元");
        white_integral.setText(accountBean.getSeed() + "分");
        blue_integral.setText(accountBean.getCredits() + "分");
        redIntegral = accountBean.getBalance();
        canBackMoney = accountBean.getBalance_apply() + "";//可退款金额
        red_integral.setText(redIntegral + "分");
        //结果认证
        auth_result = bean.getAuth_result();
        // Values outside 1, 0, -1 and -2 leave the certification label unchanged.
        if (1 == auth_result) {
//认证通过
            certification_tv.setText("已认证");
        } else if (-2 == auth_result) {
//未提交认证
            certification_tv.setHint("未提交认证");
        } else if (auth_result == 0) {
//待审核
            certification_tv.setHint("待审核");
        } else if (-1 == auth_result) {
//未认证通过
            certification_tv.setHint("认证不通过");
        }
        //商家审核
        business_status = bean.getBusiness_status();
        // Status 4 shows the same approved text as 1, yet onClick still treats 4 differently for
        // the identity switch. Values outside -1 to 4 leave the label unchanged.
        if (-1 == business_status) {
            //申请失败
            tv_apply_merchant.setHint("点击申请商家");
        } else if (business_status == 0) {
            //审核中
            tv_apply_merchant.setHint("待审核");
        } else if (1 == business_status) {
            //审核通过
            tv_apply_merchant.setText("审核通过");
        } else if (2 == business_status) {
            //审核不通过，重新申请
            tv_apply_merchant.setHint("审核未通过,重新申请");
        } else if (3 == business_status) {
            //审核不通过，不能再申请
            tv_apply_merchant.setHint("审核未通过,请联系客服");
        } else if (4 == business_status) {
            //关闭
            tv_apply_merchant.setText("审核通过");
        }
        //会员等级
        mTv_vip.setText(bean.getUser_level_name());
        // Level 1 hides the badge. Levels 2 and 3 show the same image. Any other level leaves the
        // badge as it was.
        int levelid = bean.getUser_level();
        if (1 == levelid) {
//普通用户
            mVip_iv.setVisibility(View.GONE);
        } else if (2 == levelid) {
//金会员
            mVip_iv.setVisibility(View.VISIBLE);
            mVip_iv.setImageResource(R.mipmap.huiyuan2);
        } else if (3 == levelid) {
//钻石用户
            mVip_iv.setImageResource(R.mipmap.huiyuan2);
            mVip_iv.setVisibility(View.VISIBLE);
        }
        //保存头像和昵称
        SpUtils.putHeadimg(bean.getHeadimg());//保存头像
        SpUtils.putNikeName(bean.getNickname());//保存昵称
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public PMIne newP() {
        return new PMIne();
    }

    /**
     * Plain constructor. No arguments go through a Bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * 初始化图片
     */
    private void initImagView() {
        //消息
        message.setImageResource(R.mipmap.wode_xiaoxi);
        //消费总额
        wode_xiaofeizonge.setImageResource(R.mipmap.wode_xiaofeizonge);
        //二维码右按钮
        qr_code_you.setImageResource(R.mipmap.wode_youanniu);
        //积分利益介绍
        ji_fen_desc.setImageResource(R.mipmap.jinfenjieshao);
        //消费
        img_1.setImageResource(R.mipmap.wode_xiaofei);
        image_1_1.setImageResource(R.mipmap.wode_right);
        //平台回购
        image_2.setImageResource(R.mipmap.wode_pingtaihuigou);
        image_2_1.setImageResource(R.mipmap.wode_right);
        //转增
        image_3.setImageResource(R.mipmap.wode_zhuanzeng);
        image_3_1.setImageResource(R.mipmap.wode_right);
        //我的收藏
        image_4.setImageResource(R.mipmap.wode_shoucang);
        imgge_4_1.setImageResource(R.mipmap.wode_right);
        //待评价
        image_5.setImageResource(R.mipmap.wode_wait_comment);
        image_5_1.setImageResource(R.mipmap.wode_right);
        //实名认证
        image_6.setImageResource(R.mipmap.wode_shimingrenz);
        image_6_1.setImageResource(R.mipmap.wode_right);
        //已实名认证
        image_7.setImageResource(R.mipmap.wode_shimingrenz);
        image_7_1.setImageResource(R.mipmap.wode_yirenzheng);
        image_7_2.setImageResource(R.mipmap.wode_right);
        //申请成为商家
        image_8.setImageResource(R.mipmap.wode_shenqing);
        image_8_1.setImageResource(R.mipmap.wode_right);
        //设置
        image_9.setImageResource(R.mipmap.wode_shezhi);
        image_9_1.setImageResource(R.mipmap.wode_right);
        //帮助反馈
        image_10.setImageResource(R.mipmap.wode_bangzhu);
        image_10_1.setImageResource(R.mipmap.wode_right);
        //关于
        image_11.setImageResource(R.mipmap.wode_guanyu);
        image_11_1.setImageResource(R.mipmap.wode_right);

    }

    /**
     * ButterKnife sends every listed view id to this one method, and the switch below picks the
     * action by id.
     */
    @OnClick({R.id.setting, R.id.help_feedback, R.id.about, R.id.certification, R.id.mine_spending, R.id.wait_comment, R.id.mine_change, R.id.mine_back_buy, R.id.gift_splitting, R.id.logoin, R.id.edit_user_info,R.id.avtar,R.id.message, R.id.qr_code, R.id.mien_collect, R.id.ll_vip, R.id.apply_merchant, R.id.identity_switch,R.id.ji_fen_desc,R.id.xiao_fei_zonge_des,R.id.explain})
    public void onClick(View v) {
        switch (v.getId()) {
            //二维码
            case R.id.qr_code:
                // Receives qrcodeUrl as last set by setData, or null if no user info has loaded
                // yet.
                ViewDialog viewDialog = new ViewDialog(context, qrcodeUrl);
                viewDialog.show();
                break;
            //身份切换
            case R.id.identity_switch:
                // Only status 1 opens the merchant receipt screen. A closed merchant (4) or any
                // other status gets the toast.
                if (1 == business_status) {
                    //商家
                    MerchantReceiptActivity.launch(context);
                } else {
                    ToastUtil.show("您还不是商家或商家已关闭");
                }
                break;
            //消息
            case R.id.message:
                MessageActivity.launch(context);
                break;
            //编辑用户信息
            case R.id.edit_user_info:
                EditUserInfoActivity.launch(context);
                break;
            //头像
            case R.id.avtar:
                EditUserInfoActivity.launch(context);
                break;
            //消费详情
            case R.id.xiao_fei_zonge_des:
                // All three description entries open the same Api.EXPLAIN page and differ only in
                // the title passed.
                WebActivity.launch(context, Api.EXPLAIN,"消费总金额介绍");

                break;
            //用户积分介绍
            case R.id.explain:
                WebActivity.launch(context, Api.EXPLAIN,"积分说明");

                break;
              //用户积分介绍
            case R.id.ji_fen_desc:
                WebActivity.launch(context, Api.EXPLAIN,"积分说明");

                break;
            //消费
            case R.id.mine_spending:
                 MineSpendingActivity.launch(context);
                break;
            //转增
            case R.id.mine_change:
                //该功能将取消
                ToastUtil.show("该功能将取消");

                break;
            //平台回购
            case R.id.mine_back_buy:
                // Buyback needs a payment password. For example, with payPassword 1 the screen
                // opens with redIntegral and canBackMoney as they were at the last setData.
                if (1 == payPassword) {
                    BackBuyActivity.launch(context, redIntegral, canBackMoney);
                } else {
                    ToastUtil.show("您还未设置支付密码,请在设置界面设置支付密码");
                }
                break;
            //礼品拆分
            case R.id.gift_splitting:
                // Same payment password check as buyback, but only the red point balance is
                // passed.
                if (1 == payPassword) {
                    GiftSplittingActivity.launch(context, redIntegral);
                } else {
                    ToastUtil.show("您还未设置支付密码,请在设置界面设置支付密码");
                }
                break;
            //我的收藏
            case R.id.mien_collect:
                MineCollectActivity.launch(context);
                break;
            //待评价
            case R.id.wait_comment:
                WaitCommentActivity.launch(context);
                break;
            //会员升级
            case R.id.ll_vip:
                BuyVipActivity.launch(context);
                break;
            //实名认证
            case R.id.certification:
                // Verified (1) and pending (0) only show a toast. Rejected, not submitted or any
                // other value opens the certification screen.
                if (1 == auth_result) {
                    //已认证
                    ToastUtil.show("已实名认证");
                } else if (auth_result == 0) {
                    //待审核
                    ToastUtil.show("认证已提交等待审核");
                } else {
                    CertificationActivity.launch(context);
                }
                break;
            //申请成为商家
            case R.id.apply_merchant:
                // Real-name verification comes first: with auth_result 0 the user gets a prompt to
                // verify whatever business_status holds. With auth_result 1 and status 2, the
                // seller form opens in WebActivity.
                if (1 == auth_result) {
                    //已认证
                    if (-1 == business_status || 2 == business_status) {
                        WebActivity.launch(context, Api.SELLER,"申请成为商家");
                    } else if (business_status == 0) {
                        ToastUtil.show("您已提交过等待审核");
                    } else if (1 == business_status || 4 == business_status) {
                        //关闭
                        ToastUtil.show("您已经是商家了");
                    } else if (3 == business_status) {
                        // With auth_result 1 and a status outside -1 to 4, none of the branches
                        // match, so the click does nothing.
                        ToastUtil.show("审核未通过,请联系客服");

                    }
                } else {
                    ToastUtil.show("请先实名认证");
                }

                break;
            //设置
            case R.id.setting:
                SettingActivity.launch(context);
                break;
            //帮助反馈
            case R.id.help_feedback:
                FeedBackActivity.launch(context);
                break;
            //关于
            case R.id.about:
                AboutActivity.launch(context);
                break;
            //登录
            case R.id.logoin:
                LoginActivity.launch(context);
                break;
            // The click bindings list only ids handled above, so this case is empty.
            default:
        }
    }

    /**
     * Shows the shared loading indicator from LoadingUtil for this fragment's context.
     */
    public void showProgress() {
        LoadingUtil.show(context);
    }

    /**
     * Closes the indicator through LoadingUtil.close, which takes no context.
     */
    public void coloseProgress() {
        LoadingUtil.close();
    }

    /**
     * 重新登录
     */
    public void showReLogoMessage() {
        // Shows a two-button alert that the session was logged in elsewhere. Both buttons clear
        // the stored user info first.
        StyledDialog.buildIosAlert("登录失效", "检查到您的手机在其他端登录,是否重新登录", new MyDialogListener() {
            @Override
            public void onFirst() {
                // Clears stored user info before opening login, so the old account's data is gone
                // by the time login shows.
                SpUtils.clearUserinfo();
                LoginActivity.launch(context);
            }

            @Override
            public void onSecond() {
                // Stays on this page but shows the no_logoin panel, so the old account's figures
                // are covered.
                SpUtils.clearUserinfo();
                no_logoin.setVisibility(View.VISIBLE);
            }
        }).show();
    }
}
