/*
 * Feedback entry screen. As the user types, a counter shows the character count out of 200. Submit
 * sends the trimmed text to the presenter, or shows a toast if nothing was entered. Back closes
 * the screen. showProgress and coloseProgress open and close the shared loading indicator.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.present.PEditFeedBack;

public class EditFeedBacnActivity extends XActivity<PEditFeedBack> {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.count)
    TextView mCount;

    @Override
    public void initData(Bundle savedInstanceState) {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter always matches the current length. For
                // example, typing "abc" shows "3/200". The 200 is only text in the label.
                mCount.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_feedback;
    }

    @Override
    public PEditFeedBack newP() {
        return new PEditFeedBack();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(EditFeedBacnActivity.class)
                .launch();
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }

    @OnClick({R.id.back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Trimming makes whitespace-only input count as empty. For example, "   " becomes
                // "" and shows the toast instead of being submitted.
                String edit_content = mEditContent.getText().toString().trim();
                if (!Kits.Empty.check(edit_content)) {
                    // The presenter receives the trimmed text, not the raw field contents.
                    getP().submit(edit_content);
                } else {
                    ToastUtil.show( "您还未输入任何内容");
                }


                break;
        }
    }
}
