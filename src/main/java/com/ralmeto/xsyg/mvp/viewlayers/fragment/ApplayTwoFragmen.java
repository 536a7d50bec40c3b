/*
 * Gathers the bank step of the merchant application. On initData it gives the host activity
 * references to the card number, branch and holder-name inputs. Tapping the bank row opens a
 * picker built from the bank list in the activity's classifyModel. A selection updates the label
 * and stores the bank id on the activity in string form. Until classifyModel has been set on the
 * activity, taps on the row do nothing.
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

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ApplyBeMerchantActivity;
import com.ralmeto.xsyg.widget.PickerPopWindow;

import java.util.List;

/**
 * Second step of the merchant application: the bank, branch, account holder name and card number.
 */
public class ApplayTwoFragmen extends XLazyFragment {


    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.ll_bank_name)
    LinearLayout mLlBankName;
    @BindView(R.id.bank_child_name)
    EditText mBankChildName;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.card_num)
    EditText mCardNum;

    /**
     * Set in initData; onClick reads classifyModel and writes bank_id through it, so clicks must
     * come after initData.
     */
    private ApplyBeMerchantActivity activity;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Requires ApplyBeMerchantActivity as host; any other host throws ClassCastException.
        activity = (ApplyBeMerchantActivity) context;

        // Shares the live input views with the activity, so the activity's fields reflect text
        // entered after this point.
        activity.account = mCardNum;
        activity.subbranch = mBankChildName;
        activity.account_name = mName;

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragmen_applay_two;
    }

    @Override
    public Object newP() {
        return null;
    }


    public static ApplayTwoFragmen newInstance() {
        return new ApplayTwoFragmen();
    }


    @OnClick({R.id.ll_bank_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_name:
                // Before the activity has a classifyModel, the tap is simply ignored and no picker
                // appears.
                if (activity.classifyModel != null) {
                    List<ApplauClassifyModel.BankTypeBean> lists = activity.classifyModel.getBank_type();
                    PickerPopWindow pickerPopWindow = new PickerPopWindow(context, lists, null);
                    pickerPopWindow.setTitle("选择开户行");
                    pickerPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // On dismiss, the window alpha is set back to 1.0, which is fully opaque.
                    pickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            activity.getWindow().setAttributes(lp);
                        }
                    });
                    pickerPopWindow.setOnBankTypeSelectedListener(new PickerPopWindow.OnBankTypeSelectedListener() {
                        @Override
                        public void OnBankTypeSelectedEvent(ApplauClassifyModel.BankTypeBean bankType) {
                            mTvBankName.setText(bankType.getName());
                            // String concatenation turns whatever getBank_id returns into its text
                            // form before it is stored.
                            activity.bank_id=bankType.getBank_id()+"";
                        }
                    });
                }

                break;
        }
    }
}
