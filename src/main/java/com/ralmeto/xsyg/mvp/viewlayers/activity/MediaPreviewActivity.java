/*
 * Shows a swipeable gallery built from a list of strings passed in by launch. The list and the
 * starting index travel as the intent extras "citybasedata" and "position". initData copies the
 * list into mMediaBeanList, gives it to MyMediaPreviewAdapter on the FixViewPager and jumps to the
 * starting page. The back view finishes the screen, and no presenter is used.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.finalteam.rxgalleryfinal.ui.widget.FixViewPager;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.MyMediaPreviewAdapter;

import java.util.ArrayList;

/**
 * 图片查看
 */

public class MediaPreviewActivity extends XActivity  {

    @BindView(R.id.view_pager)
     FixViewPager mViewPager;
     /**
      * This activity's own list, filled from the intent. The adapter is built on this instance.
      */
     ArrayList<String> mMediaBeanList;
    @BindView(R.id.back)
    TextView mback;

    @Override
    public void initData(Bundle savedInstanceState) {
        mMediaBeanList=new ArrayList<>();
        Intent intent=getIntent();
        // These keys must match the ones written in launch. A missing position defaults to 0.
        ArrayList<String>  mediaBeens=intent.getStringArrayListExtra("citybasedata");
        int mPagerPosition=intent.getIntExtra("position",0);
        // A null or empty extra leaves the list empty, so the adapter receives an empty list.
        if(!Kits.Empty.check(mediaBeens)){
            mMediaBeanList.addAll(mediaBeens);
        }

        MyMediaPreviewAdapter mMediaPreviewAdapter = new MyMediaPreviewAdapter(context,mMediaBeanList);
        mViewPager.setAdapter(mMediaPreviewAdapter);
        // Passing false jumps straight to the page without a scroll animation; for example,
        // position 2 opens the third entry.
        mViewPager.setCurrentItem(mPagerPosition, false);
    }

    @Override
    public int getLayoutId() {
            return R.layout.activity_mediapreview;
            }

    @Override
    public Object newP() {
            return null;
            }
    /**
     * Puts the list and index under the same keys that initData reads, then starts the screen.
     */
    public static void launch(Activity activity, ArrayList<String> mMediaBeanList,int position) {
            Router.newIntent(activity).to(MediaPreviewActivity.class)
            .putStringArrayList("citybasedata",mMediaBeanList)
             .putInt("position",position)
            .launch();
            }

    @OnClick(R.id.back)
    public void onClick(View view) {
            switch (view.getId()) {
                    case R.id.back:
                            finish();
                            break;
                    default:
                            break;
                    }

            }


}
