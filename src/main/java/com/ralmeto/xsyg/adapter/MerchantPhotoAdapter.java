/*
 * Shows picked photos loaded from their files on disk and, while below the limit, one trailing add
 * cell. Each photo cell has two tap targets, the image and the delete mark, and each sends its own
 * tag to the item callback. The adapter never edits its list, so the screen must add or remove
 * beans and refresh. The add cell passes a null model.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.ralmeto.xsyg.R;

import java.io.File;

/**
 * The photos picked for a review, followed by an add cell while fewer than maxsize are picked. The
 * add cell reports TAGADD with no model, a photo TAGPREVIEW and its delete mark TAGDELETE.
 */
public class MerchantPhotoAdapter extends SimpleRecAdapter<MediaBean, MerchantPhotoAdapter.ViewHolder> {

    /**
     * These values do not overlap the 0 and 1 tags used by the other adapters here.
     */
    public static final int TAGADD = 6;
    public static final int TAGPREVIEW = 7;
    public static final int TAGDELETE = 8;

    /**
     * The photo count limit; once the list reaches it, the add cell is no longer counted.
     */
    private int maxsize;

    public MerchantPhotoAdapter(Context context, int maxsize) {
        super(context);
        this.maxsize = maxsize;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_merchant_photo;
    }

    @Override
    public int getItemCount() {
        // For example, with maxsize 3, 2 photos give 3 cells with the last one being add, while 3
        // photos give 3 cells and no add cell.
        return data.size() < maxsize ? data.size() + 1 : data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MediaBean model = position < data.size() ? data.get(position) : null;
        if (model == null) {
            ILFactory.getLoader().loadResource(holder.mPhoto, R.mipmap.tianjia, null);
            // The add cell has nothing to delete, so its mark is hidden; photo cells show the mark
            // again because holders are recycled.
            holder.mDelete.setVisibility(View.GONE);
        } else {
            ILFactory.getLoader().loadFile(holder.mPhoto, new File(model.getOriginalPath()), null);
            holder.mDelete.setVisibility(View.VISIBLE);
        }
        holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, model == null ? TAGADD : TAGPREVIEW, holder);
                }
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The add cell never sends this tag, because its mark is hidden.
                    getRecItemClick().onItemClick(position, model, TAGDELETE, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView mPhoto;
        @BindView(R.id.photo_delete)
        ImageView mDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
