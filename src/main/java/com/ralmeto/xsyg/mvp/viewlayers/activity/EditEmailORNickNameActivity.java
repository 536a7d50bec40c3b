/*
 * Edits one profile value, either the nickname or the email, chosen by the title passed in. The
 * title is shown as both the header and the field label, and the current value pre-fills the text
 * box. A text watcher enables the submit button only when the edit makes sense to send. On submit,
 * the title is mapped to the field name passed to the presenter, and an email is checked for
 * format first.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.kit.Validator;
import com.ralmeto.xsyg.mvp.present.PEditEmailORNikName;

/**
 * 我的邮箱，昵称编辑界面
 */

public class EditEmailORNickNameActivity extends XActivity<PEditEmailORNikName> {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.item_name)
    TextView mItemName;
    @BindView(R.id.edit_Text)
    EditText mEditText;
    @BindView(R.id.clear)
    ImageView mClear;

    private String title, name;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The title arrives under "position" and also decides which field is edited. name is the
        // current value and may be empty.
        title = intent.getStringExtra("position");
        name = intent.getStringExtra("name");
        mTitle.setText(title);
        mItemName.setText(title);
        if (Kits.Empty.check(name)) {
            mEditText.setHint("请填写");
        } else {
            mEditText.setText(name);
        }

        // For a nickname, submit starts disabled until the text changes. For an email it starts
        // enabled, so an unchanged or empty email can be sent at once.
        if ("昵称".equals(title)) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or blank text keeps submit disabled only for a nickname. Other text enables
                // submit unless it equals the original value; the comparison uses the untrimmed
                // text.
                if (Kits.Empty.check(s.toString().trim())) {
                    if ("昵称".equals(title)) {
                        mSubmit.setEnabled(false);
                    } else {
                        mSubmit.setEnabled(true);
                    }
                } else {
                    // With no original value, any non-blank text enables submit.
                    if (Kits.Empty.check(name)) {
                        mSubmit.setEnabled(true);
                    } else if (name.equals(s.toString())) {
                        mSubmit.setEnabled(false);
                    } else {
                        mSubmit.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_em_name;
    }

    @Override
    public PEditEmailORNikName newP() {
        return new PEditEmailORNikName();
    }

    /**
     * Only a title equal to the nickname label gives a nickname edit; any other title is treated
     * as email.
     */
    public static void launch(Activity activity, String title, String name) {
        Router.newIntent(activity)
                .to(EditEmailORNickNameActivity.class)
                .putString("position", title)
                .putString("name", name)
                .launch();
    }


    @OnClick({R.id.back, R.id.clear, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear://清空
                // Clearing fires the text watcher, which disables submit for a nickname and
                // enables it for an email.
                mEditText.setText("");
                break;
            case R.id.submit://提交
                // The trimmed text is what gets submitted. An empty email skips the format check
                // and is sent empty, while an email that fails Validator.isEmail shows a toast and
                // sends nothing.
                String rep_name = mEditText.getText().toString().trim();
                String field = "";
                if ("昵称".equals(title)) {
                    field = "nickname";
                } else {
                    field = "email";
                }
                if (field.equals("email") && !Kits.Empty.check(rep_name)) {//除去空值
                    if (!Validator.isEmail(rep_name)) {
                        ToastUtil.show("邮箱格式错误");
                        return;
                    }
                }
                getP().submitData(field, rep_name);
                break;
        }
    }
}
