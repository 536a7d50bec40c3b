/*
 * Renders each filter group as a title over a wrapping set of option chips built in code. The
 * selection lives only in the option beans, not in views. A chip tap flips its bean's checked flag
 * and restyles that chip in place, without notifying the adapter. setClearCheck resets the beans
 * and leaves the redraw to the caller, so the chips are rebuilt from the cleared flags. The base
 * adapter's data list and context are used directly.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.mvp.model.SearchBarModel;
import com.ralmeto.xsyg.widget.FlowLayout;

/**
 * The groups of the Filter2 menu, each a name over its options as chips in the style of the Filter
 * menu. A tap toggles an option; the check state lives on the option beans, where the menu's
 * confirm reads it.
 */
public class DropdownPopuFitetAdapter extends SimpleRecAdapter<SearchBarModel.FiltrateListBean.ListBeanXXXX, DropdownPopuFitetAdapter.ViewHolder> {

    public DropdownPopuFitetAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_filtrate;
    }

    /**
     * True unchecks every option of every group; the caller then redraws the list.
     */
    public void setClearCheck(boolean clearCheck) {
        // False does nothing, and nothing is redrawn here in either case.
        if (clearCheck) {
            for (SearchBarModel.FiltrateListBean.ListBeanXXXX group : data) {
                for (SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX option : group.getList()) {
                    option.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchBarModel.FiltrateListBean.ListBeanXXXX model = data.get(position);
        holder.mName.setText(model.getName());
        // The two dimensions are reused crosswise: dp9 spaces the chips and pads each chip left
        // and right, while dp6 pads the flow layout on all sides and each chip top and bottom.
        int vPadding = CommonUtil.getDimens(R.dimen.dp9);
        int hPadding = CommonUtil.getDimens(R.dimen.dp6);
        // The chips are rebuilt on every bind, so a recycled row shows only this group's options.
        FlowLayout flowLayout = new FlowLayout(context);
        flowLayout.setPadding(hPadding, hPadding, hPadding, hPadding);
        flowLayout.setHorizontalSpacing(vPadding);
        flowLayout.setVerticalSpacing(vPadding);
        // Clearing first drops the previous bind's flow layout, so the frame only ever holds one.
        holder.mOptions.removeAllViews();
        holder.mOptions.addView(flowLayout);
        for (final SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX option : model.getList()) {
            final TextView textView = new TextView(context);
            textView.setText(option.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            // Every chip gets the same fixed size; a long name wraps inside the chip instead of
            // widening it.
            textView.setWidth(CommonUtil.getDimens(R.dimen.dp83));
            textView.setHeight(CommonUtil.getDimens(R.dimen.dp34));
            textView.setPadding(vPadding, hPadding, vPadding, hPadding);
            // Styling each chip from its bean on bind keeps a recycled row's chips in step with
            // the stored selection.
            showChecked(textView, option.isChecked());
            flowLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the bean first and the chip is then restyled from it,
                    // so the view and the data agree after each tap.
                    option.setChecked(!option.isChecked());
                    showChecked(textView, option.isChecked());
                }
            });
        }
    }

    private void showChecked(TextView textView, boolean checked) {
        textView.setTextColor(CommonUtil.getColor(checked ? R.color.them_color : R.color.little_body));
        textView.setBackgroundResource(checked ? R.drawable.shape_rec_round04 : R.drawable.shape_rec_round);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filtrate_name)
        TextView mName;
        @BindView(R.id.filtrate_options)
        FrameLayout mOptions;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
