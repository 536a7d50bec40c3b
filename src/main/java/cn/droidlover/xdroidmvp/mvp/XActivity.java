package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base screen: shows getLayoutId(), binds its views, then calls initData and bindEvent. Its
 * presenter comes from newP() on the first getP() (screens without one return null).
 */
public abstract class XActivity<P> extends RxAppCompatActivity {

    protected Activity context;
    private P p;
    private RxPermissions rxPermissions;
    private View statusBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        KnifeKit.bind(this, getWindow().getDecorView());
        initData(savedInstanceState);
        bindEvent();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                ((IPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    /**
     * Whether the screen takes bus events. The RxJava bus needs no registration: the screen's
     * subscriptions, made in bindEvent, receive the events.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Subscribes the screen to the bus events it takes; called once the screen is set up.
     */
    public void bindEvent() {
    }

    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /**
     * Paints the status bar with a colour resource.
     */
    public void setStatusBarTintResource(int colorRes, boolean fitsSystemWindows) {
        setStatusBarTintResource(new ColorDrawable(ContextCompat.getColor(this, colorRes)), fitsSystemWindows);
    }

    /**
     * Paints the status bar with a drawable laid over it. With fitsSystemWindows the content
     * starts below the bar; without, it reaches up under the bar.
     */
    public void setStatusBarTintResource(Drawable drawable, boolean fitsSystemWindows) {
        if (statusBarTint == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = getResources().getDimensionPixelSize(
                    getResources().getIdentifier("status_bar_height", "dimen", "android"));
            statusBarTint = new View(this);
            ((ViewGroup) getWindow().getDecorView()).addView(statusBarTint,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        statusBarTint.setBackground(drawable);
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        content.setFitsSystemWindows(fitsSystemWindows);
        content.requestApplyInsets();
    }
}
