/*
 * Adds only a factory to MyIncomeFragment, which reads the arguments the caller passes in.
 */
package com.belvitix.fund.activity.me;

import android.os.Bundle;

/**
 * 领钱记录：MyIncomeFragment 的记录列表，参数（"type"、"income"）由调用方在 bundle 中给出。
 */
public class MyIncomeRecordFragment extends MyIncomeFragment {

    public static MyIncomeRecordFragment newInstance(Bundle bundle) {
        MyIncomeRecordFragment fragment = new MyIncomeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
