/*
 * Maps each review bean onto an item_comment_list row, one bean field per view, and sets no click
 * handling. The base adapter supplies the bean from its data list by position. ButterKnife looks
 * up the views once per holder, and they are reused as rows recycle.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.CommentListModel;

/**
 * A merchant's reviews: the reviewer's avatar and nickname, the date, the score as stars and the
 * text.
 */
public class CommentListAdapter extends SimpleRecAdapter<CommentListModel.ListBean, CommentListAdapter.ViewHolder> {

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentListModel.ListBean model = data.get(position);
        // The avatar is fetched from the network through the framework's shared loader. The same
        // round placeholder is given for both option slots, so a row shows a picture while loading
        // and when the load fails.
        ILFactory.getLoader().loadNet(holder.mHeadimg, model.getHeadimg(), new ILoader.Options(R.mipmap.gaoxing_round, R.mipmap.gaoxing_round));
        holder.mNickname.setText(model.getNickname());
        holder.mTime.setText(model.getDateline());
        // The score is drawn as that many stars; how many stars the bar has and what step it
        // allows are set in the layout.
        holder.mScore.setRating(model.getScore());
        holder.mContent.setText(model.getContent());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headimg)
        ImageView mHeadimg;
        @BindView(R.id.nickname)
        TextView mNickname;
        @BindView(R.id.comment_time)
        TextView mTime;
        @BindView(R.id.comment_score)
        RatingBar mScore;
        @BindView(R.id.comment_content)
        TextView mContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
