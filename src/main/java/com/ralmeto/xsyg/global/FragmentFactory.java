package com.ralmeto.xsyg.global;

import android.support.v4.app.Fragment;

import com.ralmeto.xsyg.mvp.viewlayers.fragment.DiscoverFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.HomeFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.MineFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ShopFragment;

/**
 * Makes the fragment of each main tab, by FragmentIndext's tab index. Each call makes a new one.
 */
public class FragmentFactory {

    public static Fragment create(int index) {
        switch (index) {
            case FragmentIndext.TAB_HOME:
                return HomeFragment.newInstance();
            case FragmentIndext.TAB_SHOPS:
                return ShopFragment.newInstance();
            case FragmentIndext.TAB_DISCOVER:
                return DiscoverFragment.newInstance();
            case FragmentIndext.TAB_MINE:
                return MineFragment.newInstance();
            default:
                // Only the four tab indices name a tab.
                return null;
        }
    }
}
