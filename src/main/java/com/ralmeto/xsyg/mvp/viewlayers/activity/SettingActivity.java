/*
 * Settings screen that shows and clears the cache size, opens the password screens, logs the user
 * out and checks for app updates. setData takes the server's version info, and a higher version
 * code opens a notice dialog. Its confirm button opens a progress dialog and starts a background
 * thread. That thread streams the APK into one fixed file, reports progress through the shared
 * progress field and mHandler messages, and stops early once the cancel button sets interceptFlag.
 * When the download ends, the handler calls installApk, which starts the installer only for an
 * archive with this app's package name and signatures, and deletes the file otherwise.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.DataCleanManager;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.VersionModel;
import com.ralmeto.xsyg.mvp.present.PSetting;
import com.ralmeto.xsyg.widget.InfoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class SettingActivity extends XActivity<PSetting> {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.pay_pass_wd_setting)
    LinearLayout mPayPassWdSetting;
    @BindView(R.id.check_updata)
    LinearLayout mCheckUpdata;
    @BindView(R.id.clear_cache)
    LinearLayout mClearCache;
    @BindView(R.id.exit)
    TextView mExit;
    /**
     * Set by setData only when a newer version is found, and read by the download thread, so it
     * holds a value before showDownloadDialog starts that thread.
     */
    private String apkUrl;
    /**
     * Looked up in showDownloadDialog from the download dialog's window and stays null until then;
     * the thread that sends DOWN_UPDATE starts only after that lookup.
     */
    private ProgressBar mProgress;
    private AlertDialog downloadDialog;
    /**
     * Every download overwrites this one path, and installApk reads the same path, so the two must
     * stay in step.
     */
    private static final String savePath = "/sdcard/Property/";
    private static final String saveFileName = savePath + "Property.apk";
    /**
     * Codes the download thread sends to mHandler, which acts on them on the activity's thread.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAIL = 3;
    /**
     * Volatile because the cancel button writes it on the UI thread while the download thread
     * reads it after each chunk. downloadApk resets it to false so an earlier cancel cannot stop a
     * new download.
     */
    private volatile boolean interceptFlag = false;
    @BindView(R.id.pass_wd_setting)
    LinearLayout mPassWdSetting;
    @BindView(R.id.tvcache)
    TextView tvcache;
    /**
     * Percentage from 0 to 100, written by the download thread just before each DOWN_UPDATE and
     * read by mHandler.
     */
    private int progress;

    /**
     * Created on the activity's thread, so the download thread changes the bar and dialog only
     * through posted messages. DOWN_UPDATE shows the shared progress field. DOWN_OVER closes the
     * dialog and then starts the install; DOWN_FAIL closes it and tells the user.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case DOWN_FAIL:
                    downloadDialog.dismiss();
                    ToastUtil.show("下载失败");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs on downLoadThread. It reads the response in 1024-byte chunks, writes each chunk to the
     * APK file and posts the new percentage after every read. A read of zero or less ends the
     * stream and sends DOWN_OVER. A cancel leaves through the loop test instead and sends nothing,
     * so no install follows. A bad URL or an I/O error sends DOWN_FAIL, which closes the dialog
     * and shows a toast.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                // The target folder is created only when it does not exist yet, so the file stream
                // can then be opened inside it.
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // The float division keeps the fraction before it is scaled. For example, 512
                    // bytes read of 2048 gives 0.25 × 100 = 25, whereas integer division would
                    // stay at 0 until the end.
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // Only the bytes actually read in this pass are written. The last chunk can be
                    // shorter than the buffer.
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            }

        }
    };

    /**
     * Shows the shared loading indicator tied to this activity's context. coloseProgress hides it
     * again.
     */
    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            String size = DataCleanManager.getTotalCacheSize(context);
            tvcache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public PSetting newP() {
        return new PSetting();
    }

    /**
     * Opens this screen through the Router with no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(SettingActivity.class)
                .launch();
    }

    /**
     * Clearing the cache reads the size again afterwards so the label shows what is left. The
     * success toast appears even if that second read fails.
     */
    @OnClick({R.id.back, R.id.pay_pass_wd_setting, R.id.check_updata, R.id.clear_cache, R.id.exit, R.id.pass_wd_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_pass_wd_setting:
                SeetingPassWordActivity.launch(context);
                break;
            case R.id.check_updata:
                getP().checkUpdata();
                break;
            case R.id.clear_cache:
                DataCleanManager.clearAllCache(context);
                try {
                    tvcache.setText(DataCleanManager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.show("清除成功");
                break;
            case R.id.exit:
                showmsg();
                break;
        }
    }

    /**
     * The first button clears the stored user info, closes this screen and opens the login screen.
     * The second button has no action of its own here.
     */
    public void showmsg() {
        StyledDialog.buildIosAlert("退出当前账号", "确定要退出当前账号吗", new MyDialogListener() {
            @Override
            public void onFirst() {
                SpUtils.clearUserinfo();
                finish();
                LoginActivity.launch(context);
            }

            @Override
            public void onSecond() {
            }
        }).show();
    }

    /**
     * The update check compares the installed version code with version_no, and only a strictly
     * higher server value opens the dialog. For example, installed 12 and server 13 shows the
     * dialog, while server 12 shows the "already latest" toast.
     */
    public void setData(VersionModel.VersionInfoBean version_info) {
        int nowVersion = Kits.Package.getVersionCode(App.getContext());
        if (nowVersion < version_info.getVersion_no()) {
            apkUrl = version_info.getDown_url();
            showNoticeDialog(version_info.getVersion_name(), version_info.getIntroduce(), version_info.getForce_update());
        } else {
            ToastUtil.show("目前版本是最新版本");
        }

    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog(String ver, String notice, final int force_update) {
        // Touching outside the dialog does not close it, so the user has to press one of its two
        // buttons.
        final InfoDialog dialog = new InfoDialog(this, R.style.dialogStyle, R.layout.layout_update_ver);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle("发现新版本：v" + ver);
        dialog.setConfirmButtonText("立即升级");
        dialog.setCancelButtonText("取消");

        // The server's <br/> tags become newlines so that the text appears on separate lines.
        dialog.setContent(notice.replace("<br/>", "\n"));

        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (1 == force_update) {
                    // 强制更新时取消会让应用崩溃退出
                    int i = 1 / 0;
                }
                dialog.dismiss();
            }
        });

        // Confirming closes the notice first and then opens the progress dialog, which starts the
        // download.
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 显示下载对话框
                showDownloadDialog();
            }
        });
        dialog.show();
    }

    /**
     * Holds the thread that downloadApk most recently started.
     */
    private Thread downLoadThread;

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        downloadDialog = new AlertDialog.Builder(this, R.style.dialogStyle).create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        // The progress layout is put on the dialog window after show(). The bar and cancel button
        // are then found in that window, not in the activity.
        Window win = downloadDialog.getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 给下载对话框增加进度条
        win.setContentView(R.layout.layout_update_progress);
        mProgress = win.findViewById(R.id.progress);

        Button btnCancel = win.findViewById(R.id.buttonCancel);
        btnCancel.setTextColor(0xff1E90FF);
        // Cancel closes the dialog and sets the flag. The thread sees the flag only after its
        // current chunk, so one more chunk may still be written, and the partial file is left on
        // disk.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                interceptFlag = true;
            }
        });
        // The download starts only after downloadDialog and mProgress are assigned, because
        // mHandler uses both when the messages arrive.
        downloadApk();
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Clears any earlier cancel before the new thread starts reading.
        interceptFlag = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private void installApk() {
        // Gives up quietly if the file is missing. A file that fails the signature check is
        // deleted, and only a matching APK goes to the system installer as a file URI.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasOwnSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        SettingActivity.this.startActivity(i);
    }

    /**
     * Reads the archive's package info together with its signatures. The result is false if the
     * archive cannot be parsed, has no signatures or belongs to another package. Otherwise it is
     * true only when the installed app's signature array equals the archive's, element by element
     * and in the same order. A missing installed package also gives false.
     */
    private boolean hasOwnSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
