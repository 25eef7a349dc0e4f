/*
 * Displays a warning popup whose only content is one text built from a string resource, with one
 * constructor for each of two messages. The first fills till_roll_in_tip_history from a bank name,
 * the card number shown through BankUtil.getShowCardNum, and a rate from
 * DecimalUtil.formatRateNum. The second fills till_roll_in_tip_not_history with the amount, the
 * tag and three limits, each money value formatted by BankUtil.formatMoney.
 */
package com.belvitix.fund.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.DecimalUtil;

import razerdp.basepopup.BasePopupWindow;

public class PopupWarn extends BasePopupWindow {
    private TextView tvWard;

    public PopupWarn(Activity context, double rate, String bankName, String bankCard) {
        super(context);
        tvWard = findViewById(R.id.tv_warn);
        tvWard.setText(context.getString(R.string.till_roll_in_tip_history, bankName, BankUtil.getShowCardNum(bankCard), DecimalUtil.formatRateNum(rate)));
    }

    public PopupWarn(Activity context, String tag, double money, double firstLowLimit, double secondLowLimit, double thirdlowlimit) {
        super(context);
        tvWard = findViewById(R.id.tv_warn);
        tvWard.setText(context.getString(R.string.till_roll_in_tip_not_history, BankUtil.formatMoney(money), tag, BankUtil.formatMoney(firstLowLimit), BankUtil.formatMoney(secondLowLimit), BankUtil.formatMoney(thirdlowlimit)));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_warn);
    }
}
