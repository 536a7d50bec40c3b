package com.ralmeto.xsyg.adapter;

import android.content.Context;

import com.ralmeto.xsyg.R;

/**
 * The recommended merchants of the merchant info tab: the same cells as RecommendMerchantAdapter,
 * filling the columns of a grid.
 */
public class RecommendMerchantAdapter2 extends RecommendMerchantAdapter {

    public RecommendMerchantAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_icon_text;
    }
}
