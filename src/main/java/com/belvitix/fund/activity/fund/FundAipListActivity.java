package com.belvitix.fund.activity.fund;

/**
 * 定投-选择基金: the fund list, opened from the plan list's "add" button; a fund's detail page
 * then starts the new plan.
 */
public class FundAipListActivity extends PYFundListActivity {
}
