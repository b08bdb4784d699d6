/*
 * Contract for a list item holder: build its view, set it up, bind data with its position, and
 * handle clicks.
 */
package io.legado.app.base;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {
    //item的创建
    View createItemView(ViewGroup rootView);

    //item的初始化
    void initView();

    //item的绑定
    void onBind(T data, int pos);

    void onClick();
}
