package com.mitator.signstandardsdk.event;

import android.view.View;

/**
 * 列表条目点击
 */
public abstract class OnRecyclerViewClickListener {

    /**
     * @param view     被点击的条目
     * @param data     条目数据
     * @param position 条目位置
     */
    public void onItemClick(View view, Object data, int position) {
    }
}
