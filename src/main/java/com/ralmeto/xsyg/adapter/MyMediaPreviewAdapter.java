package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.ralmeto.xsyg.R;

import java.util.List;

/**
 * One full-screen page per image; each string is an image address or a file path on this device.
 */
public class MyMediaPreviewAdapter extends PagerAdapter {

    private Context context;
    private List<String> mediaList;

    public MyMediaPreviewAdapter(Context context, List<String> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_media_preview, container, false);
        // The loader takes a path as well as an address.
        ILFactory.getLoader().loadNet(imageView, mediaList.get(position), null);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
