/*
 * Builds the pension-account variant of the fund trade record fragment, passing the opening tab
 * index under the "page" argument key.
 */
package com.belvitix.fund.activity.traderecord;

import android.os.Bundle;

import com.belvitix.fund.activity.fund.till.fragments.FundTradeRecordFragment;

/**
 * 养老账户的基金交易记录（进行中 / 已确认 / 全部），page 为打开时的标签。
 */
public class PYYLFundTradeRecordFragment extends FundTradeRecordFragment {

    public static PYYLFundTradeRecordFragment newInstance(int page) {
        Bundle args = new Bundle();
        // The value is stored unchecked; PYYLAccountActivity passes 0.
        args.putInt("page", page);
        PYYLFundTradeRecordFragment fragment = new PYYLFundTradeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
