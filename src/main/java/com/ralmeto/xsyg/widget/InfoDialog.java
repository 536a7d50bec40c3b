/*
 * Shows a modal confirm/cancel dialog whose title, message, button captions and cancel-button
 * visibility are kept in fields by the setters and pushed into the inflated layout once, in
 * onCreate. Button taps go through onClick to whichever DialogInterface listener the caller
 * registered, and the back key is swallowed while AllowBack is false. Configure the dialog through
 * the setters before it is first shown, since later calls only change the fields.
 */
package com.ralmeto.xsyg.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralmeto.xsyg.R;

public class InfoDialog extends Dialog implements
        View.OnClickListener {

    /**
     * 是否支持返回键关闭
     */
    public boolean AllowBack = true;
    Context context;
    /**
     * Layout inflated in onCreate; it must contain confirm_btn and cancel_btn, plus lblTitle1 and
     * lblContent when a title or message is set, or the lookups there return null.
     */
    int layoutRes;
    private DialogInterface.OnClickListener cancelButtonClickListener;
    private DialogInterface.OnClickListener confirmButtonClickListener;
    /**
     * An empty title or content leaves the layout's own label text in place, because onCreate
     * skips a label whose string equals "". Neither may be null by the time onCreate runs, since
     * equals is called on it.
     */
    private String title = "";
    private String content = "";
    private String confirmButtonText = "确定";
    private String cancelButtonText = "取消";
    private boolean isCancelGone = false;
    private boolean cancelViible = true;
    private Button confirmBtn;
    private Button cancelBtn;

    /**
     * Uses the default layout_dialog layout and the default dialog theme.
     */
    public InfoDialog(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.layout_dialog;
    }

    public InfoDialog(Context context, int resLayout) {
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public InfoDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
    }

    /**
     * @param context  上下文
     * @param title    标题
     * @param contents 内容
     */
    public InfoDialog(Context context, String title, String contents) {
        // Unlike the other constructors, this one applies the dialogStyle theme and presets the
        // title and message.
        super(context, R.style.dialogStyle);
        this.context = context;
        this.layoutRes = R.layout.layout_dialog;
        this.title = title;
        this.content = contents;
    }

    public void setCancelButtonClickListener(DialogInterface.OnClickListener cancelButtonClickListener) {
        this.cancelButtonClickListener = cancelButtonClickListener;
    }

    public void setConfirmButtonClickListener(DialogInterface.OnClickListener confirmButtonClickListener) {
        this.confirmButtonClickListener = confirmButtonClickListener;
    }

    /**
     * Overloads Dialog.setTitle for String arguments: it only stores the text for lblTitle1 and
     * does not change the window title.
     */
    public void setTitle(String text) {
        this.title = text;
    }

    public void setContent(String text) {
        this.content = text;
    }

    public void setConfirmButtonText(String text) {
        this.confirmButtonText = text;
    }

    public void setCancelButtonText(String text) {
        this.cancelButtonText = text;
    }

    /**
     * Read once in onCreate, so calling it after the dialog has been created does not change the
     * button.
     */
    public void setCancelButtonVisible(boolean value) {
        this.cancelViible = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        confirmBtn = findViewById(R.id.confirm_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn.setText(confirmButtonText);
        cancelBtn.setText(cancelButtonText);
        cancelBtn.setVisibility(cancelViible ? View.VISIBLE : View.GONE);
        // A fixed opaque ARGB color is applied to both buttons and overrides any text color from
        // the layout.
        confirmBtn.setTextColor(0xff1e90ff);
        cancelBtn.setTextColor(0xff1e90ff);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        if (!title.equals("")) {
            TextView lblTitle = findViewById(R.id.lblTitle1);
            lblTitle.setText(title);
        }
        if (!content.equals("")) {
            TextView lblContent = findViewById(R.id.lblContent);
            lblContent.setText(content);
        }
        if (isCancelGone) {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Both buttons pass BUTTON_POSITIVE, so a listener knows which button fired only
                // by which listener was called. The dialog is not dismissed here, and a button with
                // no listener does nothing.
                if (confirmButtonClickListener != null) {
                    confirmButtonClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.cancel_btn:
                if (cancelButtonClickListener != null) {
                    cancelButtonClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog stays open. AllowBack is read on
        // every key press, so it can be changed while the dialog is showing; all other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !AllowBack) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
