package com.ralmeto.xsyg.widget.scrollhead;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

/**
 * 在嵌套RecyclerView上边添加Header头（类似头像和昵称）
 */
public abstract class ScrollAbleFragment<T extends IPresent> extends XLazyFragment<T> implements ScrollableHelper.ScrollableContainer {
}
