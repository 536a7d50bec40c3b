/*
 * Shows a list of form rows, each built from one AttrTypeModel.ListBean, and collects what the
 * user enters into maps that the caller reads back through the getters. onBindViewHolder picks a
 * row's widgets by the item's attr_input_type: a star or heart rating bar, a free-text comment, an
 * amount field, or a photo grid; the other types show none of them. Each value is stored under
 * "attr_" + input type + "_" + sid, with text and ratings in hashMap and picked photo files in
 * hashMap_File. Photo rows keep their own MerchantPhotoAdapter across binds, and adding photos
 * goes through a bottom dialog into RxGalleryFinal.
 */
package com.ralmeto.xsyg.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.AttrTypeModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MediaPreviewActivity;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All rows share the item_comment layout; bind hides the sections a row doesn't use.
 */
public class CommentStyleAdapter extends SimpleRecAdapter<AttrTypeModel.ListBean, CommentStyleAdapter.ViewHolder> {

    /**
     * Tag sent to the click callback when a whole row is tapped.
     */
    public static final int TAGVIEW = 0;
    /**
     * Tag sent to the click callback from the photo dialog's second choice, together with the
     * row's model and holder.
     */
    public static final int TAKEPHTOT = 1;

    /**
     * Map 组建所想提交的数据，根据ID
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Picked photo files, keyed "attr_<type>_<sid>_<index>", where index is the photo's position
     * in that row's photo adapter. Entries are added only for paths that exist as files.
     */
    private HashMap<String,File> hashMap_File = new HashMap<>();

    /**
     * Each photo row's adapter, under the row's "attr_<type>_<sid>" key, so that a rebind shows
     * the photos picked before.
     */
    private HashMap<String, MerchantPhotoAdapter> photoAdapters = new HashMap<>();


    /**
     * Returns the field itself, so the caller sees later picks and removals.
     */
    public HashMap<String, File> getHashMap_File() {
        return hashMap_File;
    }

    /**
     * Replaces the map that the listeners write to from then on. Listeners that are already set
     * reach the field through the adapter, so they use the new map too.
     */
    public void setHashMap_File(HashMap<String, File> hashMap_File) {
        this.hashMap_File = hashMap_File;
    }

    /**
     * Kept for launching the preview screen, since the super class is given only the application
     * context.
     */
    private Activity activity;

    public CommentStyleAdapter(Activity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    /**
     * The live map of ratings, comments and amounts, keyed by row.
     */
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    /**
     * bind reads from this map, so setting it before binding restores earlier values into the
     * rows.
     */
    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AttrTypeModel.ListBean model = data.get(position);
        // Types 3, 6 and 7 show no input. A type outside 1 to 7 leaves the holder's visibility as
        // it was.
        switch (model.getAttr_input_type()) {
            case 1:
                holder.ll_recy.setVisibility(View.GONE);
                holder.mLlMoney.setVisibility(View.GONE);
                holder.mCommentText.setVisibility(View.GONE);
                // An is_total_score of 1 picks the star bar; any other value gets the heart bar.
                if (1 == model.getIs_total_score()) {
                    holder.mTotalScore.setVisibility(View.VISIBLE);
                    holder.mLlSore.setVisibility(View.GONE);
                    holder.mTotalScoreName.setText(model.getShow_name());
                    // The default "5" is stored at the first bind, so a row the user never
                    // touches still submits a value. A rebind keeps the stored value and shows it
                    // on the bar, with the listener of the row shown before taken off first.
                    String key = "attr_" + model.getAttr_input_type() + "_" + model.getSid();
                    if (!hashMap.containsKey(key)) {
                        hashMap.put(key, "5");
                    }
                    // The stored string is a float as text, and the label drops the fraction:
                    // "4.5" shows 4.
                    holder.mTotalScoreValue.setText((int) Float.parseFloat(hashMap.get(key)) + "颗星");
                    holder.mTotalScoreRb.setOnRatingBarChangeListener(null);
                    holder.mTotalScoreRb.setRating(Float.parseFloat(hashMap.get(key)));
                    holder.mTotalScoreRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            // The reset to one star comes back here and stores that.
                            if (rating==0.0){
                                holder.mTotalScoreRb.setRating(1.0F);
                                holder.mTotalScoreValue.setText("1颗星");
                                return;
                            }
                            // For example, a rating of 3.5 is labelled 3 and stored as "3.5".
                            holder.mTotalScoreValue.setText((int)rating+"颗星");
                            // The key is rebuilt from the model captured at this bind, so it
                            // matches the key read above.
                            hashMap.put("attr_" + model.getAttr_input_type() + "_" + model.getSid(), "" + rating);
                        }
                    });
                }
                else {
                    holder.mTotalScore.setVisibility(View.GONE);
                    holder.mLlSore.setVisibility(View.VISIBLE);
                    holder.mSoreName.setText(model.getShow_name());
                    // Kept over a rebind like the star bar's value.
                    String key = "attr_" + model.getAttr_input_type() + "_" + model.getSid();
                    if (!hashMap.containsKey(key)) {
                        hashMap.put(key, "5");
                    }
                    holder.mSoreVaule.setText((int) Float.parseFloat(hashMap.get(key)) + "颗心");
                    holder.mSoreRb.setOnRatingBarChangeListener(null);
                    holder.mSoreRb.setRating(Float.parseFloat(hashMap.get(key)));
                    holder.mSoreRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            // Unlike the star bar, no label is set here. The nested call with 1.0
                            // sets the label and stores "1.0".
                            if (rating==0.0){
                                holder.mSoreRb.setRating(1.0F);
                                return;
                            }

                            holder.mSoreVaule.setText((int)rating+"颗心");
                            hashMap.put("attr_" + model.getAttr_input_type() + "_" + model.getSid(), "" + rating);
                        }
                    });
                }


                break;
            case 2:
                holder.ll_recy.setVisibility(View.GONE);
                holder.mLlMoney.setVisibility(View.GONE);
                holder.mCommentText.setVisibility(View.VISIBLE);
                holder.mLlSore.setVisibility(View.GONE);
                holder.mTotalScore.setVisibility(View.GONE);
                String hint = model.getHint();
                // When Kits.Empty.check reports the hint empty, the fixed prompt is shown instead.
                holder.mCommentText.setHint(Kits.Empty.check(hint) ? "请输入评论" : hint);
                // A reused holder drops the watcher of the row it showed before, kept in the tag,
                // and shows this row's text.
                holder.mCommentText.removeTextChangedListener((TextWatcher) holder.mCommentText.getTag());
                // The text is set before the new watcher is added, so loading the stored text
                // doesn't write it back. A row with no entry gets null, which shows an empty
                // field.
                holder.mCommentText.setText(hashMap.get("attr_" + model.getAttr_input_type() + "_" + model.getSid()));
                // The watcher is kept in the view's tag so the next bind of this holder can find
                // and remove it.
                holder.mCommentText.setTag(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit overwrites the row's entry with the whole current text.
                        // Clearing the field stores an empty string; it does not remove the key.
                        hashMap.put("attr_" + model.getAttr_input_type() + "_" + model.getSid(), "" + s);
                    }
                });
                holder.mCommentText.addTextChangedListener((TextWatcher) holder.mCommentText.getTag());
                break;
            case 3:
                holder.ll_recy.setVisibility(View.GONE);
                holder.mLlMoney.setVisibility(View.GONE);
                holder.mCommentText.setVisibility(View.GONE);
                holder.mLlSore.setVisibility(View.GONE);
                holder.mTotalScore.setVisibility(View.GONE);
                break;
            case 4:
                holder.ll_recy.setVisibility(View.GONE);
                holder.mLlMoney.setVisibility(View.VISIBLE);
                holder.mCommentText.setVisibility(View.GONE);
                holder.mLlSore.setVisibility(View.GONE);
                holder.mTotalScore.setVisibility(View.GONE);
                holder.money_name.setText(model.getShow_name());
                // Like the comment field: one watcher, for this row, and this row's amount.
                holder.mExpenditure.removeTextChangedListener((TextWatcher) holder.mExpenditure.getTag());
                // Set before the watcher is added, as with the comment field, so restoring the
                // amount stores nothing.
                holder.mExpenditure.setText(hashMap.get("attr_" + model.getAttr_input_type() + "_" + model.getSid()));
                holder.mExpenditure.setTag(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The amount is stored as the raw text typed, the same way the comment is.
                        hashMap.put("attr_" + model.getAttr_input_type() + "_" + model.getSid(), "" + s);
                    }
                });
                holder.mExpenditure.addTextChangedListener((TextWatcher) holder.mExpenditure.getTag());
                break;
            case 5:
                holder.ll_recy.setVisibility(View.VISIBLE);
                holder.mLlMoney.setVisibility(View.GONE);
                holder.mCommentText.setVisibility(View.GONE);
                holder.mLlSore.setVisibility(View.GONE);
                holder.mTotalScore.setVisibility(View.GONE);
                // A new three-column grid layout manager is set on every bind of a photo row.
                holder.mRecy.setLayoutManager(new GridLayoutManager(context, 3));

                // A limit of 0 means the default of 8: a limit of 0 gives 8, and a limit of 3
                // gives 3. A negative limit hides the label below.
                final int maxsize = model.getLimit_count_upper()==0? 8:model.getLimit_count_upper();
                if (maxsize > 0) {
                    holder.maxpic.setVisibility(View.VISIBLE);
                    holder.maxpic.setText("添加图片，最多可添加" + maxsize + "张");
                } else {
                    holder.maxpic.setVisibility(View.GONE);
                }
                String key = "attr_" + model.getAttr_input_type() + "_" + model.getSid();
                // One photo adapter is made per row key. Its photos, and the maxsize from its
                // first bind, survive recycling.
                if (!photoAdapters.containsKey(key)) {
                    photoAdapters.put(key, new MerchantPhotoAdapter(context, maxsize));
                }
                final MerchantPhotoAdapter merchantPhotoAdapter = photoAdapters.get(key);
                // The click callback is set again on every bind, replacing the earlier one with a
                // closure over the current model and holder.
                merchantPhotoAdapter.setRecItemClick(new RecyclerItemCallback<MediaBean, MerchantPhotoAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(int photoPosition, MediaBean photo, int tag, MerchantPhotoAdapter.ViewHolder photoHolder) {
                        super.onItemClick(photoPosition, photo, tag, photoHolder);
                        // 6: add pictures, 7: preview, 8: remove
                        switch (tag) {
                            case MerchantPhotoAdapter.TAGADD:
                                // The count is held in a one-element array so the nested callbacks
                                // can update it. It is taken when the add tile is tapped.
                                final int[] size = {merchantPhotoAdapter.getDataSource().size()};
                                List<String> strings = new ArrayList<>();
                                strings.add("打开相册");
                                StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0:
                                                // Registers the over-limit toast with the gallery
                                                // before the gallery opens.
                                                getMultiListener();
                                                // When the row already holds maxsize photos, only a
                                                // toast shows. Otherwise the gallery allows just the
                                                // remaining slots: with maxsize 8 and 3 photos, 5
                                                // more can be picked.
                                                if (size[0] == maxsize) {
                                                    ToastUtil.show("最多上传" + maxsize + "张");
                                                } else {

                                                    RxGalleryFinal
                                                            .with(App.getContext())
                                                            .image()
                                                            .multiple()
                                                            .maxSize(maxsize - size[0])
                                                            .imageLoader(ImageLoaderType.GLIDE)
                                                            .subscribe(new RxBusResultSubscriber<ImageMultipleResultEvent>() {
                                                                @Override
                                                                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                                                    ToastUtil.show("已选择" + imageMultipleResultEvent.getResult().size() + "张图片");
                                                                    if (imageMultipleResultEvent != null) {
                                                                        List<MediaBean> resultList = imageMultipleResultEvent.getResult();
                                                                        // Keeps the count in step with the adapter's list
                                                                        // after the picked photos are added.
                                                                        size[0] = size[0] + resultList.size();
                                                                        merchantPhotoAdapter.addData(resultList);
                                                                        //维护一个相片路径File 和相片ID 的Map集合
                                                                        List<MediaBean> photoInfos = merchantPhotoAdapter.getDataSource();
                                                                        // The whole list is walked, not just the new picks,
                                                                        // so each key's index matches the photo's position.
                                                                        // Entries for earlier photos are rewritten with the
                                                                        // same file.
                                                                        for (int i = 0; i < photoInfos.size(); i++) {
                                                                            String path = photoInfos.get(i).getOriginalPath();
                                                                            // A path that isn't an existing file gets no entry,
                                                                            // so that index is absent from hashMap_File.
                                                                            if (Kits.File.isFileExist(path)) {
                                                                                hashMap_File.put("attr_" + model.getAttr_input_type() + "_" + model.getSid()+"_"+i, new File(path));
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                                @Override
                                                                public void onCompleted() {
                                                                    super.onCompleted();

                                                                    ToastUtil.show("OVER");
                                                                }
                                                            }).openGallery();
                                                }
                                                break;
                                            case 1:
                                                if (size[0] == maxsize) {
                                                    ToastUtil.show("最多上传" + maxsize + "张");
                                                } else {
                                                    if (getRecItemClick() != null) {
                                                        // Hands the choice to the outer click callback with
                                                        // TAKEPHTOT and the row's model and holder, and
                                                        // leaves the handling to the caller.
                                                        getRecItemClick().onItemClick(position, model, TAKEPHTOT, holder);
                                                    }
                                                }
                                                break;

                                        }
                                    }

                                    @Override
                                    public void onBottomBtnClick() {

                                    }
                                }

                                ).show();


                                break;
                            case MerchantPhotoAdapter.TAGPREVIEW:
                                // Only non-empty paths are passed on, and the preview opens at the
                                // tapped photo's position.
                                List<MediaBean> photos = merchantPhotoAdapter.getDataSource();
                                ArrayList<String> urls = new ArrayList<>();
                                for (MediaBean bean : photos) {
                                    String url = bean.getOriginalPath();
                                    if (!Kits.Empty.check(url)) {
                                        urls.add(url);
                                    }
                                }
                                MediaPreviewActivity.launch(activity, urls, photoPosition);
                                break;
                            case MerchantPhotoAdapter.TAGDELETE:

                                // The file entry is removed by the tapped index before the photo
                                // leaves the list, while that index still names it. The entries
                                // after it then move down one index with their photos.
                                hashMap_File.remove("attr_" + model.getAttr_input_type() + "_" + model.getSid()+"_"+photoPosition);
                                merchantPhotoAdapter.removeElement(photoPosition);
                                // For example, with photos 0 to 3 and index 1 removed, three
                                // photos remain: _2 moves to _1, _3 moves to _2, and the loop
                                // stops at 3. An index that had no entry stays empty at its new
                                // position.
                                for (int i = photoPosition; i < merchantPhotoAdapter.getDataSource().size(); i++) {
                                    File file = hashMap_File.remove("attr_" + model.getAttr_input_type() + "_" + model.getSid()+"_"+(i + 1));
                                    if (file != null) {
                                        hashMap_File.put("attr_" + model.getAttr_input_type() + "_" + model.getSid()+"_"+i, file);
                                    }
                                }
                                // Redraws the grid so every tile after the removed one is rebound
                                // at its new position.
                                merchantPhotoAdapter.notifyDataSetChanged();
                                break;

                        }
                    }
                });
                // Putting the row's kept adapter on the grid shows the photos picked before this
                // bind.
                holder.mRecy.setAdapter(merchantPhotoAdapter);
                break;
            case 6:
                holder.ll_recy.setVisibility(View.GONE);
                holder.mLlMoney.setVisibility(View.GONE);
                holder.mCommentText.setVisibility(View.GONE);
                holder.mLlSore.setVisibility(View.GONE);
                holder.mTotalScore.setVisibility(View.GONE);
                break;
            case 7:
                holder.ll_recy.setVisibility(View.GONE);
                holder.mLlMoney.setVisibility(View.GONE);
                holder.mCommentText.setVisibility(View.GONE);
                holder.mLlSore.setVisibility(View.GONE);
                holder.mTotalScore.setVisibility(View.GONE);
                break;
        }
        // A whole-row tap goes to the outer callback with TAGVIEW and the position captured at
        // this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    /**
     * The gallery holds one shared listener, so each call replaces the one before. Its only effect
     * here is a toast when the user tries to check more than maxSize images.
     */
    public void getMultiListener() {
        RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object t, boolean isChecked) {
                //单图回调
            }

            @Override
            public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                ToastUtil.show("你最多只能选择" + maxSize + "张图片");
            }
        });
    }

    /**
     * The generated binding class assigns these fields directly, so they need at least package
     * access.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.total_score_name)
        TextView mTotalScoreName;
        @BindView(R.id.total_score_rb)
        RatingBar mTotalScoreRb;
        @BindView(R.id.total_score_value)
        TextView mTotalScoreValue;
        @BindView(R.id.total_score)
        LinearLayout mTotalScore;
        @BindView(R.id.sore_name)
        TextView mSoreName;
        @BindView(R.id.sore_rb)
        RatingBar mSoreRb;
        @BindView(R.id.sore_vaule)
        TextView mSoreVaule;
        @BindView(R.id.ll_sore)
        LinearLayout mLlSore;
        @BindView(R.id.comment_text)
        EditText mCommentText;
        @BindView(R.id.expenditure)
        EditText mExpenditure;
        @BindView(R.id.money_name)
        TextView money_name;
        @BindView(R.id.ll_money)
        LinearLayout mLlMoney;
        @BindView(R.id.recy)
        RecyclerViewForScrollView mRecy;
        @BindView(R.id.ll_recy)
        LinearLayout ll_recy;
        @BindView(R.id.maxpic)
        TextView maxpic;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
