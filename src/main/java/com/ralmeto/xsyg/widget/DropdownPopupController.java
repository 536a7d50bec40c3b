/*
 * Builds and drives a dropdown popup under a tab. The menu type picks one of six layouts: a single
 * list of categories or sort options, a two-column category or area list, a two-group tag filter,
 * or a recycler-based filter. Each constructor stores its data list, the tab and the current
 * selection, then calls init. init inflates the layout for the type, wires rows and buttons
 * through initList, and creates the full-screen popup, whose dismissal resets the tab. show styles
 * the tab, drops the popup below an anchor and refreshes the adapters so highlights follow the
 * selection fields. Row clicks update those fields, set the tab text, notify the type's listener
 * and dismiss.
 */
package com.ralmeto.xsyg.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.DropdownPopuFitetAdapter;
import com.ralmeto.xsyg.adapter.base.CommonAdapter;
import com.ralmeto.xsyg.adapter.hodel.CommonViewHolder;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.SearchBarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选项弹窗的志控制
 */

public class DropdownPopupController {
    //两级列表
    private List<SearchBarModel.CatListBean.ListBean> mLabelList = new ArrayList<>();

    /**
     * Filter groups for the two filter types. The Filter branch reads only entries 0 and 1 and
     * needs at least two. The Filter2 branch hands the whole list to its recycler adapter.
     */
    private List<SearchBarModel.FiltrateListBean.ListBeanXXXX> mListBeanXXXXes = new ArrayList<>();
    /**
     * Checked options of the first Filter group, refilled on confirm and emptied by clear.
     */
    List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> mCurrentlistBeanXXXes = new ArrayList<>();
    /**
     * Checked options of the second Filter group, refilled on confirm and emptied by clear.
     */
    final List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> mCurrentlistBeanXXXes2 = new ArrayList<>();

    /**
     * Result strings gathered by the Filter2 confirm button: an option with filtrate id 0 becomes
     * "groupId:--:name", and any other option becomes its own id. The list is emptied by reset and
     * at the start of each confirm.
     */
    ArrayList<String> filtrate_list = new ArrayList<>();
    //城市两级列表
    private List<SearchBarModel.AreaListBean.ListBeanX> mcityList = new ArrayList<>();

    //排序一级列表
    private List<SearchBarModel.OrderListBean.ListBeanXX> mlistBeanXXes = new ArrayList<>();


    /**
     * Used to inflate every layout and to resolve colours in the row binders.
     */
    private Context mContext;

    /**
     * Receives the category choice for CATEGORY_ONE and CATEGORY_TWO. The second argument is null
     * when a first-level item is picked directly. It is null-checked only in the CATEGORY_ONE
     * branch.
     */
    private ICategoryListener mOneListener;
    /**
     * Set only by setFiltrateListener. The Filter confirm button calls it without a null check
     * whenever at least one option is checked, so it must be set before the popup is shown.
     */
    private IFiltrateListener mIFiltrateListener;

    /**
     * Receives the joined Filter2 result string from every confirm, even when nothing is checked.
     */
    private IFiltrateListener2 mIFiltrateListener2;
    /**
     * Receives the city and sub-area for AREA_TWO. The sub-area is null when the tapped city has
     * no sub-areas.
     */
    private IAreaCityTwoListener iAreaCityTwoListener;

    /**
     * Receives the tapped sort option. It is null-checked before each call.
     */
    private IOrderListener iOrderListener;
    /**
     * Created once in init and reused by every show and hide. Its dismiss listener restores the
     * tab.
     */
    private PopwindowForNougat mPop;

    /**
     * Current first- and second-level categories. The row binders compare each row's cid with
     * these to choose highlight colours and markers.
     */
    private SearchBarModel.CatListBean.ListBean mCurrentCategory_1, mCurrentCategory_2;

    /**
     * Current city. Left-column rows whose area id matches it are highlighted, and its sub-areas
     * fill the right column.
     */
    private SearchBarModel.AreaListBean.ListBeanX mcurrentCityBean_1;

    /**
     * Current sort option, matched against rows by sid.
     */
    private SearchBarModel.OrderListBean.ListBeanXX mCurrentOrderBean;

    /**
     * Current sub-area, matched against right-column rows by area id.
     */
    private SearchBarModel.AreaListBean.ListBeanX.SonBean mcurrentCityBean_2;

    /**
     * Fixed per instance. It selects the layout in init and the branch in initList.
     */
    private EMenuType mType;
    /**
     * Tab whose text, colour and right arrow mirror the popup. setTabText and setrightdrawable
     * skip a null tab, but show and the dismiss listener set its colour directly, so it must not
     * be null.
     */
    private TextView mTvTab;

    /**
     * mOneAdapter feeds the first list. mTwoAdapter is replaced each time a second-level list is
     * built. show refreshes both when present.
     */
    private CommonAdapter mOneAdapter, mTwoAdapter;


    /**
     * Constructor for the category menus. labelList must not be null, because its size is read
     * before anything else.
     */
    public DropdownPopupController(Context context, EMenuType type, List<SearchBarModel.CatListBean.ListBean> labelList,
                                   TextView tvTab,
                                   SearchBarModel.CatListBean.ListBean currentLabelBean,
                                   SearchBarModel.CatListBean.ListBean currentSonBean, ICategoryListener oneListener) {
        this.mLabelList = labelList;
        this.mContext = context;
        this.mType = type;
        this.mTvTab = tvTab;
        // The passed items are kept as current. A first entry is chosen as the highlighted item
        // only when no current item is passed and the list is not empty. The second level is
        // defaulted only inside that branch, and only when the first entry has children.
        this.mCurrentCategory_1 = currentLabelBean;
        this.mCurrentCategory_2 = currentSonBean;
        // Example: with both current arguments null and labelList [X(sons A,B), Y], the current
        // pair becomes X and A. If X is passed but the sub-category is null, the sub-category
        // stays null and no second-level row is highlighted.
        if (currentLabelBean == null && labelList.size() != 0) {
            this.mCurrentCategory_1 = labelList.get(0);
            if (currentSonBean == null && labelList.get(0).getSon().size() != 0) {
                this.mCurrentCategory_2 = labelList.get(0).getSon().get(0);
            }
        }
        this.mOneListener = oneListener;
        // Must run last, because initList builds its adapter on mLabelList and reads the current
        // fields set above.
        init();
    }


    /**
     * Constructor for the AREA_TWO menu. listBeanXes must not be null, since its size is read.
     */
    public DropdownPopupController(Context context, EMenuType type,
                                   List<SearchBarModel.AreaListBean.ListBeanX> listBeanXes,
                                   TextView tvTab,
                                   SearchBarModel.AreaListBean.ListBeanX currentLabelBean,
                                   SearchBarModel.AreaListBean.ListBeanX.SonBean currentSonBean, IAreaCityTwoListener iAreaCityTwoListener) {
        this.mcityList = listBeanXes;
        this.mContext = context;
        this.mType = type;
        this.mTvTab = tvTab;
        // Same as for categories: the passed items are kept, else the first city, then its first
        // sub-area, only when nothing current is passed and the lists are not empty.
        this.mcurrentCityBean_1 = currentLabelBean;
        this.mcurrentCityBean_2 = currentSonBean;
        if (currentLabelBean == null && listBeanXes.size() != 0) {
            this.mcurrentCityBean_1 = listBeanXes.get(0);
            if (currentSonBean == null && listBeanXes.get(0).getSon().size() != 0) {
                this.mcurrentCityBean_2 = listBeanXes.get(0).getSon().get(0);
            }
        }

        this.iAreaCityTwoListener = iAreaCityTwoListener;
        // Runs after the list and current city are stored, because the city adapter is built from
        // mcityList.
        init();
    }


    /**
     * Constructor for the sort menu. Unlike the others, the tab comes before the list in the
     * argument order.
     */
    public DropdownPopupController(Context context, EMenuType type,
                                   TextView tvTab,
                                   List<SearchBarModel.OrderListBean.ListBeanXX> listBeanXXes,
                                   SearchBarModel.OrderListBean.ListBeanXX listBeanXX, IOrderListener iOrderListener) {
        this.mlistBeanXXes = listBeanXXes;
        this.mContext = context;
        this.mType = type;
        this.mTvTab = tvTab;
        // The passed sort option is kept; the first is highlighted only when none is passed and
        // the list is not empty.
        this.mCurrentOrderBean = listBeanXX;
        // Example: with options [P, Q] and no current option, P is highlighted the first time the
        // list is drawn.
        if (listBeanXX == null && listBeanXXes.size() != 0) {
            this.mCurrentOrderBean = listBeanXXes.get(0);
        }

        this.iOrderListener = iOrderListener;
        init();
    }


    /**
     * Constructor for the Filter and Filter2 menus. It takes no current selection, because checked
     * state is kept on the option beans themselves. The listener given here serves Filter2; the
     * Filter menu reports through setFiltrateListener.
     */
    public DropdownPopupController(Context context, EMenuType type,
                                   TextView tvTab,
                                   List<SearchBarModel.FiltrateListBean.ListBeanXXXX> listBeanXXXXes, IFiltrateListener2 iFiltrateListener) {
        this.mContext = context;
        this.mType = type;

        this.mTvTab = tvTab;
        mListBeanXXXXes = listBeanXXXXes;
        this.mIFiltrateListener2 = iFiltrateListener;
        // The filter group list must be stored before init, since initList reads it right away.
        init();

    }


    /**
     * The Filter menu, built with the constructor above, reports its confirmed options here.
     */
    public void setFiltrateListener(IFiltrateListener iFiltrateListener) {
        this.mIFiltrateListener = iFiltrateListener;
    }

    /**
     * CATEGORY_ONE and ORDER_ONE share the one-list layout, and CATEGORY_TWO and AREA_TWO share
     * the two-list layout. Each filter type has its own layout.
     */
    private void init() {

        View mPopupView = null;
        switch (mType) {
            case CATEGORY_ONE:
                mPopupView = LayoutInflater.from(mContext).inflate(R.layout.dropmenu_content_type_one_list, null);
                break;
            case CATEGORY_TWO:
                mPopupView = LayoutInflater.from(mContext).inflate(R.layout.dropmenu_content_type_two_list, null);
                break;
            case AREA_TWO:
                mPopupView = LayoutInflater.from(mContext).inflate(R.layout.dropmenu_content_type_two_list, null);
                break;

            case Filter:
                mPopupView = LayoutInflater.from(mContext).inflate(R.layout.dropmenu_content_type_filter, null);
                break;
            case Filter2:
                mPopupView = LayoutInflater.from(mContext).inflate(R.layout.dropmenu_content_type_filter2, null);
                break;
            case ORDER_ONE:
                mPopupView = LayoutInflater.from(mContext).inflate(R.layout.dropmenu_content_type_one_list, null);
                break;
        }
        // initList runs before mPop is created. This works because its handlers only touch mPop
        // when clicked, after this method has assigned it.
        initList(mPopupView);
        // Fills the window and is focusable, so the popup takes focus while shown. The
        // shadow-coloured background fills the space around the inflated content.
        mPop = new PopwindowForNougat(mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPop.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.dropmenu_bg_shadow)));
        mPop.setClippingEnabled(true);
        mPop.setAnimationStyle(R.style.popwin_anim_style);
        // Runs on every dismissal: a row click, a tap on the emepty view, confirm, or hide. It
        // reverses what show does to the tab.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Bounds must be set before use, because setCompoundDrawables draws a drawable
                // only within the bounds it already has.
                Drawable drawable_down = CommonUtil.getDrawable(R.mipmap.jiantou_xia);
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                mTvTab.setTextColor(mContext.getResources().getColor(R.color.body));
                setrightdrawable(drawable_down);

                setChooesResult();
            }
        });


    }

    private void setChooesResult() {
    }

    /**
     * Wires the inflated view for the current type. Every branch except Filter2 makes its emepty
     * view dismiss the popup. No selection is reported when the popup closes that way.
     */
    private void initList(View mPopupView) {

        if (mType == EMenuType.CATEGORY_ONE) {
            final ListView mOneListView = mPopupView.findViewById(R.id.id_lv1);
            final TextView emepty = mPopupView.findViewById(R.id.emepty);
            emepty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });
            // One row per category. convert rebinds a row each time the list draws it, which is
            // how notifyDataSetChanged in show moves the highlight.
            mOneAdapter = new CommonAdapter<SearchBarModel.CatListBean.ListBean>(mContext, R.layout.item_textview_bgwhite,
                    mLabelList) {
                @Override
                public void convert(CommonViewHolder holder, final SearchBarModel.CatListBean.ListBean bean, int position) {
                    final TextView tv = holder.getView(R.id.id_item_tv);
                    final TextView line = holder.getView(R.id.red_line);
                    final TextView line2 = holder.getView(R.id.red_line2);
                    final ImageView iv_true = holder.getView(R.id.iv_true);
                    tv.setText(bean.getName());
                    // A tap sets the tab text, reports the category with a null sub-category,
                    // records it as current and closes the popup.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setTabText(tv.getText().toString());
                            if (mOneListener != null) {
                                mOneListener.clickItem(bean, null);
                            }
                            mCurrentCategory_1 = bean;
                            mPop.dismiss();
                        }
                    });
                    // The matching row shows red_line and the tick in the theme colour; every
                    // other row shows red_line2. When no category is current, this block sets no
                    // visibility or colour.
                    if (mCurrentCategory_1 != null) {
                        if (bean.getCid() == mCurrentCategory_1.getCid()) {
                            line.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.GONE);
                            iv_true.setVisibility(View.VISIBLE);
                            tv.setTextColor(mContext.getResources().getColor(R.color.them_color));
                        } else {
                            line2.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            iv_true.setVisibility(View.GONE);
                            tv.setTextColor(mContext.getResources().getColor(R.color.body));
                        }
                    }

                }
            };
            mOneListView.setAdapter(mOneAdapter);

        } else if (mType == EMenuType.Filter) {
            final ScrollView flow_layout = mPopupView.findViewById(R.id.flow_layout);
            final ScrollView flow_layout2 = mPopupView.findViewById(R.id.flow_layout2);
            final TextView ryk_clear_checked = mPopupView.findViewById(R.id.ryk_clear_checked);
            final TextView title1 = mPopupView.findViewById(R.id.title1);
            final TextView title2 = mPopupView.findViewById(R.id.title2);
            final Button ryk_ok = mPopupView.findViewById(R.id.ryk_ok);

            final TextView emepty = mPopupView.findViewById(R.id.emepty);
            emepty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });

            final SearchBarModel.FiltrateListBean.ListBeanXXXX select_type_1 = mListBeanXXXXes.get(0);
            final SearchBarModel.FiltrateListBean.ListBeanXXXX select_type_2 = mListBeanXXXXes.get(1);


            // A group's title is set only when the Kits.Empty check on that group fails. Otherwise
            // the layout's own title text stays.
            if (!Kits.Empty.check(select_type_1)) {
                title1.setText(select_type_1.getName() + "");
            }
            if (!Kits.Empty.check(select_type_2)) {
                title2.setText(select_type_2.getName() + "");
            }
            final List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> listBeanXXXes = select_type_1.getList();
            final List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> listBeanXXXes2 = select_type_2.getList();

            // Each tag group is a FlowLayout built in code and placed inside one of the layout's
            // ScrollViews. Gaps are dp9 and padding is dp6.
            final FlowLayout flowLayout = new FlowLayout(App.getContext());
            int spacing = CommonUtil.getDimens(R.dimen.dp9);
            int padding = CommonUtil.getDimens(R.dimen.dp6);
            flowLayout.setPadding(padding, padding, padding, padding);
            flowLayout.setHorizontalSpacing(spacing);
            flowLayout.setVerticalSpacing(spacing);

            flow_layout.addView(flowLayout);
            // Tags are added in list order, so child j of flowLayout stands for option j. The
            // clear and single-choice loops depend on that index match.
            for (final SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX hotText : listBeanXXXes) {

                final TextView textView = new TextView(App.getContext());
                textView.setText(hotText.getName());
                textView.setTextColor(CommonUtil.getColor(R.color.little_body));
                textView.setBackgroundResource(R.drawable.shape_rec_round);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                textView.setWidth(CommonUtil.getDimens(R.dimen.dp83));
                textView.setHeight(CommonUtil.getDimens(R.dimen.dp34));
                textView.setPadding(spacing, padding, spacing, padding);
                flowLayout.addView(textView);
                // textView here is this tag. The loop below declares its own variable of the same
                // name, scoped to the loop body.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // single choice: uncheck all others first
                        for (int j = 0; j < flowLayout.getChildCount(); j++) {
                            TextView textView = (TextView) flowLayout.getChildAt(j);
                            listBeanXXXes.get(j).setChecked(false);
                            textView.setTextColor(CommonUtil.getColor(R.color.little_body));
                            textView.setBackgroundResource(R.drawable.shape_rec_round);
                        }
                        // The loop has just unchecked every option in the first group, so after
                        // this line the tapped option is the only checked one there.
                        hotText.setChecked(true);
                        textView.setTextColor(CommonUtil.getColor(R.color.them_color));
                        textView.setBackgroundResource(R.drawable.shape_rec_round04);
                    }
                });
            }

            final FlowLayout flowLayout2 = new FlowLayout(App.getContext());

            flowLayout2.setPadding(padding, padding, padding, padding);
            flowLayout2.setHorizontalSpacing(spacing);
            flowLayout2.setVerticalSpacing(spacing);
            flow_layout2.addView(flowLayout2);
            // Second group, built like the first, but each tag toggles on its own, so any number
            // of options can be checked.
            for (final SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX hotText : listBeanXXXes2) {

                final TextView textView = new TextView(App.getContext());
                textView.setText(hotText.getName());
                textView.setTextColor(CommonUtil.getColor(R.color.little_body));
                textView.setBackgroundResource(R.drawable.shape_rec_round);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                textView.setWidth(CommonUtil.getDimens(R.dimen.dp83));
                textView.setHeight(CommonUtil.getDimens(R.dimen.dp34));
                textView.setPadding(spacing, padding, spacing, padding);
                flowLayout2.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The option bean's flag decides the new state, and the tag's colour and
                        // background follow it.
                        if (hotText.isChecked()) {
                            hotText.setChecked(false);
                            textView.setTextColor(CommonUtil.getColor(R.color.little_body));
                            textView.setBackgroundResource(R.drawable.shape_rec_round);
                        } else {
                            hotText.setChecked(true);
                            textView.setTextColor(CommonUtil.getColor(R.color.them_color));
                            textView.setBackgroundResource(R.drawable.shape_rec_round04);
                        }
                    }
                });
            }

            // Empties both result lists and unchecks every option and tag in both groups. It
            // neither reports nor dismisses.
            ryk_clear_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentlistBeanXXXes.clear();
                    mCurrentlistBeanXXXes2.clear();

                    for (int j = 0; j < flowLayout.getChildCount(); j++) {
                        TextView textView = (TextView) flowLayout.getChildAt(j);
                        listBeanXXXes.get(j).setChecked(false);
                        textView.setTextColor(CommonUtil.getColor(R.color.little_body));
                        textView.setBackgroundResource(R.drawable.shape_rec_round);
                    }


                    for (int j = 0; j < flowLayout2.getChildCount(); j++) {
                        TextView textView = (TextView) flowLayout2.getChildAt(j);
                        listBeanXXXes2.get(j).setChecked(false);
                        textView.setTextColor(CommonUtil.getColor(R.color.little_body));
                        textView.setBackgroundResource(R.drawable.shape_rec_round);
                    }

                }
            });


            ryk_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only options whose checked flag is set are passed on. The flags live on the
                    // option beans, so they survive closing and reopening the popup over the same
                    // lists. The result lists are refilled from them on each confirm.
                    mCurrentlistBeanXXXes.clear();
                    mCurrentlistBeanXXXes2.clear();
                    for (int j = 0; j < listBeanXXXes.size(); j++) {
                        if (listBeanXXXes.get(j).isChecked()) {
                            mCurrentlistBeanXXXes.add(listBeanXXXes.get(j));
                        }
                    }
                    for (int j = 0; j < listBeanXXXes2.size(); j++) {
                        if (listBeanXXXes2.get(j).isChecked()) {
                            mCurrentlistBeanXXXes2.add(listBeanXXXes2.get(j));
                        }
                    }
                    // Example: one option checked in the first group and none in the second gives
                    // clickItem([that option], []). Both lists are this controller's own fields,
                    // refilled or emptied by later clicks, so a receiver that keeps them sees them
                    // change. When nothing is checked, only a toast is shown. The popup closes
                    // either way.
                    if (mCurrentlistBeanXXXes.size() > 0 || mCurrentlistBeanXXXes2.size() > 0) {
                        mIFiltrateListener.clickItem(mCurrentlistBeanXXXes, mCurrentlistBeanXXXes2);
                    } else {
                        ToastUtil.show("未选择筛选条件");


                    }
                    mPop.dismiss();
                }
            });
        } else if (mType == EMenuType.AREA_TWO) {
            // Two-column area menu. The left list holds cities and the id_lv2 list holds the
            // current city's sub-areas.
            final ListView mOneListView = mPopupView.findViewById(R.id.id_lv1);

            final TextView emepty = mPopupView.findViewById(R.id.emepty);
            emepty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });

            // Left-column rows use the gray item layout and are highlighted by area id.
            mOneAdapter = new CommonAdapter<SearchBarModel.AreaListBean.ListBeanX>(mContext, R.layout.item_textview_bg_gray,
                    mcityList) {
                @Override
                public void convert(CommonViewHolder holder, final SearchBarModel.AreaListBean.ListBeanX bean, int position) {
                    final TextView tv = holder.getView(R.id.id_item_tv);
                    tv.setText(bean.getName());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A city with no sub-areas completes the choice at once. Otherwise its
                            // first sub-area becomes current, the right column is rebuilt for it,
                            // the left list is redrawn to move its highlight, and the popup stays
                            // open.
                            mcurrentCityBean_1 = bean;
                            if (bean.getSon().size() == 0) {
                                iAreaCityTwoListener.clickItem(bean, null);
                                setTabText(tv.getText().toString());
                                mPop.dismiss();
                            } else {
                                mcurrentCityBean_2 = bean.getSon().get(0);
                                showCityTwoList(mPopupView, mcurrentCityBean_1.getSon());
                                mOneAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // showCityTwoList runs on every row bind, so the right column gets a new
                    // adapter each time a left row is drawn. It always lists the current city's
                    // sub-areas.
                    if (mcurrentCityBean_1 != null) {
                        tv.setBackgroundResource(bean.getArea_id() == mcurrentCityBean_1.getArea_id() ? R.color.dropmenu_selected_bg : R.drawable.dropmenu_two_left_selector);
                        tv.setTextColor(mContext.getResources().getColor(mcurrentCityBean_1.getArea_id() == bean.getArea_id() ? R.color.them_color : R.color.body));
                        showCityTwoList(mPopupView, mcurrentCityBean_1.getSon());
                    }

                }
            };
            mOneListView.setAdapter(mOneAdapter);
        } else if (mType == EMenuType.ORDER_ONE) {
            final ListView mOneListView = mPopupView.findViewById(R.id.id_lv1);
            final TextView emepty = mPopupView.findViewById(R.id.emepty);
            emepty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });

            mOneAdapter = new CommonAdapter<SearchBarModel.OrderListBean.ListBeanXX>(mContext, R.layout.item_textview_bgwhite,
                    mlistBeanXXes) {
                @Override
                public void convert(CommonViewHolder holder, final SearchBarModel.OrderListBean.ListBeanXX bean, int position) {
                    final TextView tv = holder.getView(R.id.id_item_tv);
                    final TextView line = holder.getView(R.id.red_line);
                    final TextView line2 = holder.getView(R.id.red_line2);
                    final ImageView iv_true = holder.getView(R.id.iv_true);
                    tv.setText(bean.getOrder_name());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sets the tab text, reports the option if a listener is set, records
                            // it as current and closes.
                            setTabText(tv.getText().toString());
                            if (iOrderListener != null) {
                                iOrderListener.clickItem(bean);
                            }
                            mCurrentOrderBean = bean;
                            mPop.dismiss();
                        }
                    });
                    if (mCurrentOrderBean != null) {
                        if (bean.getSid() == mCurrentOrderBean.getSid()) {
                            line.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.GONE);
                            iv_true.setVisibility(View.VISIBLE);
                            tv.setTextColor(mContext.getResources().getColor(R.color.them_color));
                        } else {
                            line2.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            iv_true.setVisibility(View.GONE);
                            tv.setTextColor(mContext.getResources().getColor(R.color.body));
                        }
                    }

                }
            };
            mOneListView.setAdapter(mOneAdapter);
        } else if (mType == EMenuType.CATEGORY_TWO) {
            ListView mOneListView = mPopupView.findViewById(R.id.id_lv1);
            TextView emepty = mPopupView.findViewById(R.id.emepty);
            emepty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });


            mOneAdapter = new CommonAdapter<SearchBarModel.CatListBean.ListBean>(mContext, R.layout.item_textview_bg_gray,
                    mLabelList) {
                @Override
                public void convert(CommonViewHolder holder, final SearchBarModel.CatListBean.ListBean bean, int position) {
                    final TextView tv = holder.getView(R.id.id_item_tv);
                    tv.setText(bean.getName());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A category without sub-categories reports itself with null and
                            // closes. Otherwise its first sub-category becomes current and the
                            // right column and left highlight are refreshed while the popup stays
                            // open.
                            mCurrentCategory_1 = bean;
                            if (bean.getSon().size() == 0) {
                                mOneListener.clickItem(bean, null);
                                setTabText(tv.getText().toString());
                                mPop.dismiss();
                            } else {
                                mCurrentCategory_2 = bean.getSon().get(0);
                                showCatTwoList(mPopupView, mCurrentCategory_1.getSon());
                                mOneAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    if (mCurrentCategory_1 != null) {
                        tv.setBackgroundResource(bean.getCid() == mCurrentCategory_1.getCid() ? R.color.dropmenu_selected_bg : R.drawable.dropmenu_two_left_selector);
                        tv.setTextColor(mContext.getResources().getColor(mCurrentCategory_1.getCid() ==
                                bean.getCid() ? R.color.them_color : R.color.body));
                        // Runs for every bound row and rebuilds the right column from the current
                        // category's sub-categories.
                        showCatTwoList(mPopupView, mCurrentCategory_1.getSon());
                    }
                }
            };
            mOneListView.setAdapter(mOneAdapter);
        } else if (mType == EMenuType.Filter2) {
            final XRecyclerView xRecyclerView = mPopupView.findViewById(R.id.recy);
            final TextView reset = mPopupView.findViewById(R.id.reset);
            final TextView ryk_ok = mPopupView.findViewById(R.id.ryk_ok);
            xRecyclerView.verticalLayoutManager(mContext);
            final DropdownPopuFitetAdapter popuFitetAdapter = new DropdownPopuFitetAdapter(mContext);
            popuFitetAdapter.addData(mListBeanXXXXes);
            xRecyclerView.setAdapter(popuFitetAdapter);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the gathered results and tells the adapter to clear its checks, then
                    // redraws.
                    filtrate_list.clear();
                    popuFitetAdapter.setClearCheck(true);
                    popuFitetAdapter.notifyDataSetChanged();
                }
            });
            ryk_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collected afresh on each confirm. Example: a checked option named N with
                    // filtrate id 0 in group 7 adds "7:--:N", and a checked option with id 15 adds
                    // "15".
                    filtrate_list.clear();
                    List<SearchBarModel.FiltrateListBean.ListBeanXXXX> selectors = popuFitetAdapter.getDataSource();
                    for (SearchBarModel.FiltrateListBean.ListBeanXXXX bean : selectors) {
                        List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> listBeanXXXes = bean.getList();
                        for (SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX listBeanXXX : listBeanXXXes) {
                            if (listBeanXXX.isChecked()) {
                                if (listBeanXXX.getFiltrate_id() == 0) {
                                    filtrate_list.add(bean.getFiltrate_id() + ":--:" + listBeanXXX.getName());
                                } else {
                                    filtrate_list.add(listBeanXXX.getFiltrate_id() + "");
                                }
                            }
                        }
                    }
                    // Passes the list joined by CommonUtil.listToString. It is called even when
                    // the list is empty.
                    mIFiltrateListener2.clickItem(CommonUtil.listToString(filtrate_list));
                    mPop.dismiss();
                }
            });
        }
    }

    /**
     * Builds a new adapter over the given sub-categories for id_lv2 and replaces mTwoAdapter, so
     * show refreshes the latest second column.
     */
    private void showCatTwoList(View mPopupView, final List<SearchBarModel.CatListBean.ListBean> son) {
        ListView mTwoListView = mPopupView.findViewById(R.id.id_lv2);
        mTwoAdapter = new CommonAdapter<SearchBarModel.CatListBean.ListBean>(mContext, R.layout.item_textview_bgwhite,
                son) {
            @Override
            public void convert(CommonViewHolder holder, final SearchBarModel.CatListBean.ListBean bean, int position) {
                final TextView tv = holder.getView(R.id.id_item_tv);
                final TextView line = holder.getView(R.id.red_line);
                final TextView line2 = holder.getView(R.id.red_line2);
                final ImageView iv_true = holder.getView(R.id.iv_true);
                tv.setText(bean.getName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Completes the two-level choice: the tab text, the current sub-category
                        // and the listener call are updated with the current first-level category
                        // and this row, then the popup closes.
                        setTabText(tv.getText().toString());
                        mCurrentCategory_2 = bean;
                        mOneListener.clickItem(mCurrentCategory_1, bean);
                        mPop.dismiss();
                    }

                });
                // Example: after tapping a category with sub-categories [A, B], mCurrentCategory_2
                // is A, so only A is drawn with the tick and theme colour.
                if (mCurrentCategory_2 != null && mCurrentCategory_2.getCid() == bean.getCid()) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.them_color));
                    line.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    iv_true.setVisibility(View.VISIBLE);
                    tv.setTextColor(mContext.getResources().getColor(R.color.them_color));
                } else {
                    line2.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    iv_true.setVisibility(View.GONE);
                    tv.setTextColor(mContext.getResources().getColor(R.color.body));
                }
            }
        };
        mTwoListView.setAdapter(mTwoAdapter);
    }

    /**
     * Area equivalent of showCatTwoList. It rebuilds id_lv2 from the given sub-areas and replaces
     * mTwoAdapter.
     */
    private void showCityTwoList(View mPopupView, final List<SearchBarModel.AreaListBean.ListBeanX.SonBean> son) {
        ListView mTwoListView = mPopupView.findViewById(R.id.id_lv2);
        mTwoAdapter = new CommonAdapter<SearchBarModel.AreaListBean.ListBeanX.SonBean>(mContext, R.layout.item_textview_bgwhite,
                son) {
            @Override
            public void convert(CommonViewHolder holder, final SearchBarModel.AreaListBean.ListBeanX.SonBean bean, int position) {
                final TextView tv = holder.getView(R.id.id_item_tv);
                final TextView line = holder.getView(R.id.red_line);
                final TextView line2 = holder.getView(R.id.red_line2);
                final ImageView iv_true = holder.getView(R.id.iv_true);
                tv.setText(bean.getName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the current city together with this sub-area, records the
                        // sub-area as current and closes.
                        setTabText(tv.getText().toString());
                        mcurrentCityBean_2 = bean;
                        iAreaCityTwoListener.clickItem(mcurrentCityBean_1, bean);
                        mPop.dismiss();
                    }

                });
                // A row is highlighted only when a current sub-area exists and its area id matches
                // this row's.
                if (mcurrentCityBean_2 != null && mcurrentCityBean_2.getArea_id() == bean.getArea_id()) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.them_color));
                    line.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    iv_true.setVisibility(View.VISIBLE);
                    tv.setTextColor(mContext.getResources().getColor(R.color.them_color));
                } else {
                    line2.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    iv_true.setVisibility(View.GONE);
                    tv.setTextColor(mContext.getResources().getColor(R.color.body));
                }


            }
        };
        mTwoListView.setAdapter(mTwoAdapter);
    }

    /**
     * Skips silently when no tab was given.
     */
    private void setTabText(String text) {
        if (mTvTab != null) {
            mTvTab.setText(text);
        }
    }

    /**
     * Sets only the right-side drawable. Left, top and bottom are cleared each time. The drawable
     * must already have bounds.
     */
    public void setrightdrawable(Drawable drawable) {
        if (mTvTab != null) {
            mTvTab.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Returns false when no popup has been created.
     */
    public boolean isShowing() {
        return mPop == null ? false : mPop.isShowing();
    }

    /**
     * Dismissing runs the dismiss listener, so the tab is restored as it is after an item click.
     */
    public void hide() {
        if (mPop != null) {
            mPop.dismiss();
        }
    }

    /**
     * Styles the tab as open, shows the popup under v, then refreshes the adapters so each row
     * rebinds against the selection fields changed by earlier clicks.
     */
    public void show(View v) {


        Drawable drawable_up = CommonUtil.getDrawable(R.mipmap.jiantou_shang);
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        mTvTab.setTextColor(mContext.getResources().getColor(R.color.them_color));
        setrightdrawable(drawable_up);
        if (mPop != null) {
            mPop.showAsDropDown(v);
        }
        if (mOneAdapter != null) {
            mOneAdapter.notifyDataSetChanged();
        }
        if (mTwoAdapter != null) {
            mTwoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * CATEGORY_ONE and ORDER_ONE are single lists; CATEGORY_TWO and AREA_TWO are two columns;
     * Filter is a two-group tag panel; Filter2 is a recycler panel.
     */
    public enum EMenuType {
        CATEGORY_ONE,
        CATEGORY_TWO,
        Filter,
        Filter2,
        AREA_TWO,
        ORDER_ONE
    }

    /**
     * Called with a first-level category and either one of its sub-categories or null.
     */
    public interface ICategoryListener {
        void clickItem(SearchBarModel.CatListBean.ListBean category, SearchBarModel.CatListBean.ListBean sub_category);
    }

    /**
     * Receives the Filter2 result string joined from filtrate_list.
     */
    public interface IFiltrateListener2 {
        void clickItem(String data);
    }

    /**
     * Called with a city and either one of its sub-areas or null.
     */
    public interface IAreaCityTwoListener {
        void clickItem(SearchBarModel.AreaListBean.ListBeanX city, SearchBarModel.AreaListBean.ListBeanX.SonBean area);
    }

    /**
     * Called with the checked options of the first and second Filter groups. Either list may be
     * empty, but not both.
     */
    public interface IFiltrateListener {
        void clickItem(List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> data, List<SearchBarModel.FiltrateListBean.ListBeanXXXX.ListBeanXXX> data2);
    }

    /**
     * Called with the tapped sort option before the popup closes.
     */
    public interface IOrderListener {
        void clickItem(SearchBarModel.OrderListBean.ListBeanXX data);
    }
}
