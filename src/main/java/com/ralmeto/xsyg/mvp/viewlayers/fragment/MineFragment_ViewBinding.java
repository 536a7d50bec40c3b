/*
 * Connects a MineFragment to the views of its inflated layout and routes their taps back to it.
 * The constructor finds each required view under the source view by its R.id, casts it to the
 * expected widget type and stores it in the matching field on the target. For tappable views it
 * also installs a debounced click listener that forwards to target.onClick, and it keeps its own
 * reference to each of those views. unbind later nulls every target field, detaches those
 * listeners and drops the target, so it must come after construction and only once per instance.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

/**
 * The bound type is T rather than MineFragment itself, so the same binding also works for a
 * subclass of MineFragment as long as the subclass keeps these fields and its onClick(View)
 * method.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind; a null here is how unbind tells
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each view field below holds one view that received a click listener in the constructor. unbind
   * nulls the target's fields before it detaches listeners, so these separate references are the
   * only way it can still reach those views to remove the listeners.
   */
  private View view2131427730;

  private View view2131427731;

  private View view2131427745;

  private View view2131427733;

  private View view2131427732;

  private View view2131427741;

  private View view2131427746;

  private View view2131427749;

  private View view2131427751;

  private View view2131427754;

  private View view2131427767;

  private View view2131427760;

  private View view2131427763;

  private View view2131427757;

  private View view2131427773;

  private View view2131427777;

  private View view2131427780;

  private View view2131427783;

  private View view2131427736;

  private View view2131427902;

  private View view2131427532;

  /**
   * Must run on the main thread, after the layout under source is inflated and before the fragment
   * reads any of these fields; until this returns, the fields are still unset.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    // Stored first so that unbind can reach the same target even though the constructor's
    // parameter is gone by then.
    this.target = target;

    // Lookup and cast happen in one call here because this view needs no listener; if the id is
    // absent from source or the view is not a TextView, ButterKnife throws an
    // IllegalStateException whose message includes the quoted field description.
    target.certification_tv = Utils.findRequiredViewAsType(source, R.id.certification_tv, "field 'certification_tv'", TextView.class);
    // Reused for every view that needs both a field and a listener, holding the uncast View
    // between lookup and listener setup.
    View view;
    // For clickable views the lookup and the cast are split: the raw View is needed for
    // setOnClickListener and for the private reference, and the description names both the field
    // and the method so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.identity_switch, "field 'identity_switch' and method 'onClick'");
    target.identity_switch = Utils.castView(view, R.id.identity_switch, "field 'identity_switch'", TextView.class);
    view2131427730 = view;
    // Every listener in this constructor forwards to the same target.onClick, so the fragment must
    // tell the taps apart from the View it receives, for example by its id. The debouncing base
    // class drops a further tap if it arrives before the main thread has re-enabled clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter captured by the anonymous class, so the listener
        // keeps the fragment reachable for as long as it stays attached to the view.
        target.onClick(p0);
      }
    });
    // These three text views are display-only and get no listener, so unbind only nulls their
    // fields and has nothing to detach.
    target.blue_integral = Utils.findRequiredViewAsType(source, R.id.blue_integral, "field 'blue_integral'", TextView.class);
    target.red_integral = Utils.findRequiredViewAsType(source, R.id.red_integral, "field 'red_integral'", TextView.class);
    target.white_integral = Utils.findRequiredViewAsType(source, R.id.white_integral, "field 'white_integral'", TextView.class);
    // The message view is an ImageView, so the cast target differs from the TextView used for
    // identity_switch, even though both forward taps the same way.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    view2131427731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ji_fen_desc, "field 'ji_fen_desc' and method 'onClick'");
    target.ji_fen_desc = Utils.castView(view, R.id.ji_fen_desc, "field 'ji_fen_desc'", ImageView.class);
    view2131427745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id, field and description all use the spelling avtar; renaming either side alone would
    // break the lookup or the assignment.
    view = Utils.findRequiredView(source, R.id.avtar, "field 'avtar' and method 'onClick'");
    target.avtar = Utils.castView(view, R.id.avtar, "field 'avtar'", ImageView.class);
    view2131427733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain text fields the fragment fills in itself; binding only gives access, it sets no
    // content.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.expenditure = Utils.findRequiredViewAsType(source, R.id.expenditure, "field 'expenditure'", TextView.class);
    target.donations = Utils.findRequiredViewAsType(source, R.id.donations, "field 'donations'", TextView.class);
    // From here through xiao_fei_zonge_des, each row is a LinearLayout that is tappable as a
    // whole, so the listener sits on the container and not on its child views.
    view = Utils.findRequiredView(source, R.id.edit_user_info, "field 'edit_user_info' and method 'onClick'");
    target.edit_user_info = Utils.castView(view, R.id.edit_user_info, "field 'edit_user_info'", LinearLayout.class);
    view2131427732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explain, "field 'explain' and method 'onClick'");
    target.explain = Utils.castView(view, R.id.explain, "field 'explain'", LinearLayout.class);
    view2131427741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_spending, "field 'mine_spending' and method 'onClick'");
    target.mine_spending = Utils.castView(view, R.id.mine_spending, "field 'mine_spending'", LinearLayout.class);
    view2131427746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_change, "field 'mine_change' and method 'onClick'");
    target.mine_change = Utils.castView(view, R.id.mine_change, "field 'mine_change'", LinearLayout.class);
    view2131427749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_back_buy, "field 'mine_back_buy' and method 'onClick'");
    target.mine_back_buy = Utils.castView(view, R.id.mine_back_buy, "field 'mine_back_buy'", LinearLayout.class);
    view2131427751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_splitting, "field 'gift_splitting' and method 'onClick'");
    target.gift_splitting = Utils.castView(view, R.id.gift_splitting, "field 'gift_splitting'", LinearLayout.class);
    view2131427754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification, "field 'certification' and method 'onClick'");
    target.certification = Utils.castView(view, R.id.certification, "field 'certification'", LinearLayout.class);
    view2131427767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_comment, "field 'wait_comment' and method 'onClick'");
    target.wait_comment = Utils.castView(view, R.id.wait_comment, "field 'wait_comment'", LinearLayout.class);
    view2131427760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onClick'");
    target.ll_vip = Utils.castView(view, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    view2131427763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and the field share the spelling mien_collect, so both must change together.
    view = Utils.findRequiredView(source, R.id.mien_collect, "field 'mien_collect' and method 'onClick'");
    target.mien_collect = Utils.castView(view, R.id.mien_collect, "field 'mien_collect'", LinearLayout.class);
    view2131427757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_merchant, "field 'apply_merchant' and method 'onClick'");
    target.apply_merchant = Utils.castView(view, R.id.apply_merchant, "field 'apply_merchant'", LinearLayout.class);
    view2131427773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    view2131427777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_feedback, "field 'help_feedback' and method 'onClick'");
    target.help_feedback = Utils.castView(view, R.id.help_feedback, "field 'help_feedback'", LinearLayout.class);
    view2131427780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", LinearLayout.class);
    view2131427783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiao_fei_zonge_des, "field 'xiao_fei_zonge_des' and method 'onClick'");
    target.xiao_fei_zonge_des = Utils.castView(view, R.id.xiao_fei_zonge_des, "field 'xiao_fei_zonge_des'", LinearLayout.class);
    view2131427736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // no_logoin is bound without a listener, while the logoin view inside the same flow gets one;
    // only logoin's taps reach onClick.
    target.no_logoin = Utils.findRequiredViewAsType(source, R.id.no_logoin, "field 'no_logoin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.logoin, "field 'logoin' and method 'onClick'");
    target.logoin = Utils.castView(view, R.id.logoin, "field 'logoin'", TextView.class);
    view2131427902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_apply_merchant = Utils.findRequiredViewAsType(source, R.id.tv_apply_merchant, "field 'tv_apply_merchant'", TextView.class);
    // The field name differs from the id here: mTv_vip is filled from R.id.tv_vip, and the
    // description string carries the field name, not the id name.
    target.mTv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTv_vip'", TextView.class);
    target.mVip_iv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'mVip_iv'", ImageView.class);
    // mQr_code is filled from R.id.qr_code and also gets a listener, so its private reference must
    // be detached in unbind like the rest.
    view = Utils.findRequiredView(source, R.id.qr_code, "field 'mQr_code' and method 'onClick'");
    target.mQr_code = Utils.castView(view, R.id.qr_code, "field 'mQr_code'", ImageView.class);
    view2131427532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining images are display-only. Each lookup is still a required lookup, so a layout
    // variant that omits any one of them makes construction throw partway through, leaving the
    // target with only the fields bound so far.
    target.wode_xiaofeizonge = Utils.findRequiredViewAsType(source, R.id.wode_xiaofeizonge, "field 'wode_xiaofeizonge'", ImageView.class);
    target.qr_code_you = Utils.findRequiredViewAsType(source, R.id.qr_code_you, "field 'qr_code_you'", ImageView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    target.image_1_1 = Utils.findRequiredViewAsType(source, R.id.image_1_1, "field 'image_1_1'", ImageView.class);
    target.image_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
    target.image_2_1 = Utils.findRequiredViewAsType(source, R.id.image_2_1, "field 'image_2_1'", ImageView.class);
    target.image_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
    target.image_3_1 = Utils.findRequiredViewAsType(source, R.id.image_3_1, "field 'image_3_1'", ImageView.class);
    target.image_4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'image_4'", ImageView.class);
    // The id and the field both use imgge_4_1 as spelled; a lookup by image_4_1 would not find
    // this view.
    target.imgge_4_1 = Utils.findRequiredViewAsType(source, R.id.imgge_4_1, "field 'imgge_4_1'", ImageView.class);
    target.image_5 = Utils.findRequiredViewAsType(source, R.id.image_5, "field 'image_5'", ImageView.class);
    target.image_5_1 = Utils.findRequiredViewAsType(source, R.id.image_5_1, "field 'image_5_1'", ImageView.class);
    target.image_6 = Utils.findRequiredViewAsType(source, R.id.image_6, "field 'image_6'", ImageView.class);
    target.image_6_1 = Utils.findRequiredViewAsType(source, R.id.image_6_1, "field 'image_6_1'", ImageView.class);
    target.image_7 = Utils.findRequiredViewAsType(source, R.id.image_7, "field 'image_7'", ImageView.class);
    target.image_7_1 = Utils.findRequiredViewAsType(source, R.id.image_7_1, "field 'image_7_1'", ImageView.class);
    target.image_7_2 = Utils.findRequiredViewAsType(source, R.id.image_7_2, "field 'image_7_2'", ImageView.class);
    target.image_8 = Utils.findRequiredViewAsType(source, R.id.image_8, "field 'image_8'", ImageView.class);
    target.image_8_1 = Utils.findRequiredViewAsType(source, R.id.image_8_1, "field 'image_8_1'", ImageView.class);
    target.image_9 = Utils.findRequiredViewAsType(source, R.id.image_9, "field 'image_9'", ImageView.class);
    target.image_9_1 = Utils.findRequiredViewAsType(source, R.id.image_9_1, "field 'image_9_1'", ImageView.class);
    target.image_10 = Utils.findRequiredViewAsType(source, R.id.image_10, "field 'image_10'", ImageView.class);
    target.image_10_1 = Utils.findRequiredViewAsType(source, R.id.image_10_1, "field 'image_10_1'", ImageView.class);
    target.image_11 = Utils.findRequiredViewAsType(source, R.id.image_11, "field 'image_11'", ImageView.class);
    target.image_11_1 = Utils.findRequiredViewAsType(source, R.id.image_11_1, "field 'image_11_1'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields, listeners and
   * target reference would stay set.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Reads the field into a local once so the null check and the clearing below all work on the
    // same reference.
    T target = this.target;
    // Guards against a second call: the first call ends by nulling this.target, so calling unbind
    // again on the same instance throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding the old view hierarchy after its views
    // are gone. Any later read of these fields by the fragment yields null, so code that runs
    // after unbind must check for it.
    target.certification_tv = null;
    target.identity_switch = null;
    target.blue_integral = null;
    target.red_integral = null;
    target.white_integral = null;
    target.message = null;
    target.ji_fen_desc = null;
    target.avtar = null;
    target.user_name = null;
    target.expenditure = null;
    target.donations = null;
    target.edit_user_info = null;
    target.explain = null;
    target.mine_spending = null;
    target.mine_change = null;
    target.mine_back_buy = null;
    target.gift_splitting = null;
    target.certification = null;
    target.wait_comment = null;
    target.ll_vip = null;
    target.mien_collect = null;
    target.apply_merchant = null;
    target.setting = null;
    target.help_feedback = null;
    target.about = null;
    target.xiao_fei_zonge_des = null;
    target.no_logoin = null;
    target.logoin = null;
    target.tv_apply_merchant = null;
    target.mTv_vip = null;
    target.mVip_iv = null;
    target.mQr_code = null;
    target.wode_xiaofeizonge = null;
    target.qr_code_you = null;
    target.img_1 = null;
    target.image_1_1 = null;
    target.image_2 = null;
    target.image_2_1 = null;
    target.image_3 = null;
    target.image_3_1 = null;
    target.image_4 = null;
    target.imgge_4_1 = null;
    target.image_5 = null;
    target.image_5_1 = null;
    target.image_6 = null;
    target.image_6_1 = null;
    target.image_7 = null;
    target.image_7_1 = null;
    target.image_7_2 = null;
    target.image_8 = null;
    target.image_8_1 = null;
    target.image_9 = null;
    target.image_9_1 = null;
    target.image_10 = null;
    target.image_10_1 = null;
    target.image_11 = null;
    target.image_11_1 = null;

    // The anonymous listeners capture target, so leaving them attached would let any surviving
    // view keep the fragment reachable. Each listener is removed through the private reference,
    // which stays valid even though the target's field for the same view was nulled above. Each
    // line pair handles one clickable view.
    view2131427730.setOnClickListener(null);
    view2131427730 = null;
    view2131427731.setOnClickListener(null);
    view2131427731 = null;
    view2131427745.setOnClickListener(null);
    view2131427745 = null;
    view2131427733.setOnClickListener(null);
    view2131427733 = null;
    view2131427732.setOnClickListener(null);
    view2131427732 = null;
    view2131427741.setOnClickListener(null);
    view2131427741 = null;
    view2131427746.setOnClickListener(null);
    view2131427746 = null;
    view2131427749.setOnClickListener(null);
    view2131427749 = null;
    view2131427751.setOnClickListener(null);
    view2131427751 = null;
    view2131427754.setOnClickListener(null);
    view2131427754 = null;
    view2131427767.setOnClickListener(null);
    view2131427767 = null;
    view2131427760.setOnClickListener(null);
    view2131427760 = null;
    view2131427763.setOnClickListener(null);
    view2131427763 = null;
    view2131427757.setOnClickListener(null);
    view2131427757 = null;
    view2131427773.setOnClickListener(null);
    view2131427773 = null;
    view2131427777.setOnClickListener(null);
    view2131427777 = null;
    view2131427780.setOnClickListener(null);
    view2131427780 = null;
    view2131427783.setOnClickListener(null);
    view2131427783 = null;
    view2131427736.setOnClickListener(null);
    view2131427736 = null;
    view2131427902.setOnClickListener(null);
    view2131427902 = null;
    // The qr_code view is the last of the views that had a listener installed. Any new clickable
    // binding added in the constructor needs its own pair of lines here.
    view2131427532.setOnClickListener(null);
    view2131427532 = null;

    // Done last so that a repeat call hits the guard above rather than running the clearing steps
    // a second time on views that are already detached.
    this.target = null;
  }
}
