/*
 * Binds the adapter's row holder to its views. The constructor looks up each view by id in the
 * row's layout and stores it in the matching holder field. unbind later clears those fields and
 * the binding's own reference, so it can succeed only once after construction.
 */
package com.ralmeto.xsyg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;

public class CommentStyleAdapter$ViewHolder_ViewBinding<T extends CommentStyleAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public CommentStyleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTotalScoreName = Utils.findRequiredViewAsType(source, R.id.total_score_name, "field 'mTotalScoreName'", TextView.class);
    target.mTotalScoreRb = Utils.findRequiredViewAsType(source, R.id.total_score_rb, "field 'mTotalScoreRb'", RatingBar.class);
    target.mTotalScoreValue = Utils.findRequiredViewAsType(source, R.id.total_score_value, "field 'mTotalScoreValue'", TextView.class);
    target.mTotalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'mTotalScore'", LinearLayout.class);
    target.mSoreName = Utils.findRequiredViewAsType(source, R.id.sore_name, "field 'mSoreName'", TextView.class);
    target.mSoreRb = Utils.findRequiredViewAsType(source, R.id.sore_rb, "field 'mSoreRb'", RatingBar.class);
    target.mSoreVaule = Utils.findRequiredViewAsType(source, R.id.sore_vaule, "field 'mSoreVaule'", TextView.class);
    target.mLlSore = Utils.findRequiredViewAsType(source, R.id.ll_sore, "field 'mLlSore'", LinearLayout.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentText'", EditText.class);
    target.mExpenditure = Utils.findRequiredViewAsType(source, R.id.expenditure, "field 'mExpenditure'", EditText.class);
    target.money_name = Utils.findRequiredViewAsType(source, R.id.money_name, "field 'money_name'", TextView.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerViewForScrollView.class);
    target.ll_recy = Utils.findRequiredViewAsType(source, R.id.ll_recy, "field 'll_recy'", LinearLayout.class);
    target.maxpic = Utils.findRequiredViewAsType(source, R.id.maxpic, "field 'maxpic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing all act on the same reference.
    T target = this.target;
    // A second call finds target already null and fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row's views.
    target.mTotalScoreName = null;
    target.mTotalScoreRb = null;
    target.mTotalScoreValue = null;
    target.mTotalScore = null;
    target.mSoreName = null;
    target.mSoreRb = null;
    target.mSoreVaule = null;
    target.mLlSore = null;
    target.mCommentText = null;
    target.mExpenditure = null;
    target.money_name = null;
    target.mLlMoney = null;
    target.mRecy = null;
    target.ll_recy = null;
    target.maxpic = null;

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
