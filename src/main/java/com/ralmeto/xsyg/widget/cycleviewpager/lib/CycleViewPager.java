package com.ralmeto.xsyg.widget.cycleviewpager.lib;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.BannerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图, a fragment placed in the layout: image pages with a row of dots, one per banner. In
 * cycle mode the pages hold a copy of the last banner first and of the first banner last (C, A,
 * B, C, A for A, B, C); when paging settles on a copy the pager jumps to the real page, so paging
 * never ends. With wheel on the page turns every time ms, and stops while the user drags.
 */
public class CycleViewPager extends Fragment {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private CycleViewPagerHandler handler;
    private final List<View> dots = new ArrayList<>();
    private List<ImageView> views = new ArrayList<>();
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            startWheel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_cycle_viewpager, container, false);
        viewPager = view.findViewById(R.id.widget_cycle_pager);
        indicatorLayout = view.findViewById(R.id.widget_cycle_indicator);
        handler = new CycleViewPagerHandler(getActivity());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(wheelRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int last = views.size() - 1;
                    int position = viewPager.getCurrentItem();
                    if (isCycle && position == 0) {
                        viewPager.setCurrentItem(last - 1, false);
                    } else if (isCycle && position == last) {
                        viewPager.setCurrentItem(1, false);
                    }
                    startWheel();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startWheel();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(wheelRunnable);
    }

    /**
     * views are the pages (with the two copies in cycle mode), infos the banners, one per dot. A
     * click on a page reports its banner and the banner's index.
     */
    public void setData(final List<ImageView> views, final List<BannerResult.ListBean> infos, final ImageCycleViewListener listener) {
        this.views = views;
        dots.clear();
        indicatorLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.dp6);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp4);
        for (int i = 0; i < infos.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            View dot = new View(getActivity());
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, 0, 0);
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
        for (int i = 0; i < views.size(); i++) {
            final int index = index(i);
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(infos.get(index), index, v);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int first = isCycle ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        showIndicator(first);
        startWheel();
    }

    /**
     * The banner shown on a page; the copies at both ends map to the banner they copy.
     */
    private int index(int position) {
        return isCycle ? (position + dots.size() - 1) % dots.size() : position;
    }

    private void showIndicator(int position) {
        int index = index(position);
        for (int i = 0; i < dots.size(); i++) {
            ((GradientDrawable) dots.get(i).getBackground()).setColor(getResources().getColor(i == index ? R.color.them_color : R.color.white));
        }
    }

    private void startWheel() {
        handler.removeCallbacks(wheelRunnable);
        if (isWheel && isResumed()) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setWheel(boolean wheel) {
        isWheel = wheel;
        startWheel();
    }

    /**
     * Milliseconds between two automatic page turns.
     */
    public void setTime(int time) {
        this.time = time;
        startWheel();
    }

    /**
     * Moves the dots from the bottom right corner to the bottom centre.
     */
    public void setIndicatorCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    public interface ImageCycleViewListener {
        void onImageClick(BannerResult.ListBean info, int position, View imageView);
    }
}
