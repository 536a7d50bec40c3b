/*
 * Collects the principal's details for the merchant application. It gives the host activity
 * references to its bound name, phone, ID card and email inputs, and writes the chosen sex
 * straight into the activity when the user picks it from a bottom item dialog. The host must be
 * ApplyBeMerchantActivity, and the fields are shared views rather than copied text, so the
 * activity sees whatever is typed later.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ApplyBeMerchantActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Third step of the merchant application: the principal's name, sex, ID card number, phone and
 * email.
 */
public class ApplayThreeFragmen extends XLazyFragment {


    /**
     * Host activity, cast once in initData; the sex dialog callback writes through it, so clicks
     * must come after initData.
     */
    private ApplyBeMerchantActivity activity;
    @BindView(R.id.leader_name)
    EditText mLeaderName;
    @BindView(R.id.tv_leader_sex)
    TextView mTvLeaderSex;
    @BindView(R.id.ll_leader_sex)
    LinearLayout mLlLeaderSex;
    @BindView(R.id.eader_cardnum)
    EditText mEaderCardnum;
    @BindView(R.id.leader_phone)
    EditText mLeaderPhone;
    @BindView(R.id.leader_email)
    EditText mLeaderEmail;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // ApplyBeMerchantActivity.
        activity = (ApplyBeMerchantActivity) context;

        // Passes the views themselves, not their current text, so later edits stay visible through
        // the activity's fields. The bound views must already be non-null here, since the
        // references are copied as they are.
        activity.principal = mLeaderName;
        activity.principal_mobile = mLeaderPhone;
        activity.principal_idcard = mEaderCardnum;
        activity.principal_email = mLeaderEmail;

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragmen_applay_three;
    }

    @Override
    public Object newP() {
        return null;
    }


    public static ApplayThreeFragmen newInstance() {
        return new ApplayThreeFragmen();
    }


    @OnClick({R.id.ll_leader_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_leader_sex:
                List<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                // The position is ignored and the item's text is stored as it is, so principal_sex
                // always holds one of the two strings listed above. The bottom-button callback is
                // left empty.
                StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        activity.principal_sex = text.toString();
                        mTvLeaderSex.setText(text);

                    }

                    @Override
                    public void onBottomBtnClick() {

                    }

                }).show();
                break;
        }
    }
}
