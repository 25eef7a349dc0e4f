/*
 * Shows a bottom panel that lists the user's fund cards, plus one entry built from the passed
 * balance info, and returns the card the user taps to the caller as an activity result. Extras
 * read in getArgument feed initList, which fills a card list that the nested ListAdapter shares
 * and renders; a MyCardsEvent refills that same list in place. Rows for unusable cards are greyed
 * and cannot be clicked, while enabled rows call back through OnItemListener to setCardResult. The
 * panel slides up after a short delay, and every exit goes through the overridden finish, which
 * slides it down before the activity really closes.
 */
package com.belvitix.fund.activity.fund;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.BalanceTillInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.SpanUtil;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYTillInSelectCardActivity extends BaseActivity {
    private static final String TAG = PYFundSelectCardActivity.class.getSimpleName();

    @BindView(R.id.ll_card) LinearLayout llCard;
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.tv_title) TextView tvTitle;
    private ListAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned, or notifyDataSetChanged would show stale data.
     */
    private List<MyCard> cards;
    /**
     * Together with selectedBankSimpleName, this marks which row gets the check; if either value
     * is empty, no row is checked.
     */
    private String selectedBankNo;
    private BalanceTillInfo balanceInfo;
    private String selectedBankSimpleName;

    /**
     * Builds the launch intent; the three keys must match those read in getArgument, and a null
     * bankInfo simply adds no balance entry to the list.
     */
    public static Intent getIntent(Context context, String selectedBankNo, String selectedBankSimpleName, BalanceTillInfo bankInfo) {
        Intent intent = new Intent(context, PYTillInSelectCardActivity.class);
        intent.putExtra("selected_bank_no", selectedBankNo);
        intent.putExtra("selected_bank_simple_name", selectedBankSimpleName);
        intent.putExtra("balance_info", bankInfo);
        return intent;
    }

    /**
     * Every enabled row tap ends here, and the tapped card becomes the result.
     */
    private OnItemListener listener = new OnItemListener() {
        @Override
        public void onItemClicked(MyCard card) {
            setCardResult(card);
        }
    };

    /**
     * Returns the card under the key "card" with RESULT_OK; finish then plays the slide-out before
     * the activity closes, so the result is already set.
     */
    private void setCardResult(MyCard card) {
        Intent intent = new Intent();
        intent.putExtra("card", card);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_select_card;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        getArgument();
    }

    @Override
    protected void onInitView(View views) {
        // Tapping the root view closes the screen through the animated finish.
        views.setClickable(true);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The panel stays invisible until showMenuAnim reveals it and slides it up.
        llCard.setVisibility(View.INVISIBLE);
        initList();
        // The 200 ms delay defers the slide-up, which uses llCard's height as its start offset.
        RxHelper.delay(200L, new RxCall<Long>() {
            @Override
            public void onCall(Long aLong) {
                showMenuAnim();
            }
        });
        // Registered here and unregistered in onDestroy, so onEvent can refresh the list while the
        // screen exists.
        EventBusUtil.register(this);
    }

    private void getArgument() {
        if (getIntent() != null) {
            selectedBankNo = getIntent().getStringExtra("selected_bank_no");
            // A missing extra leaves balanceInfo null, and filterBankData then appends nothing.
            balanceInfo = (BalanceTillInfo) getIntent().getSerializableExtra("balance_info");
            selectedBankSimpleName = getIntent().getStringExtra("selected_bank_simple_name");
        }
    }

    private void initList() {
        // The list is created before the adapter, so both hold one shared instance.
        cards = new ArrayList<>();
        cards.addAll(filterBankData());
        mAdapter = new ListAdapter(this, cards, listener, selectedBankNo, selectedBankSimpleName);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
        rvList.setNestedScrollingEnabled(false);
        rvList.addItemDecoration(new LinearLayoutColorDivider(getResources()
                , R.color.color_divider
                , R.dimen.divider_height, LinearLayoutManager.VERTICAL, R.dimen.divider_margin));
    }

    /**
     * Copies the stored fund cards, then appends one card built from balanceInfo when it is
     * present; for example, two stored cards plus balance info give three entries, with the
     * balance entry last.
     */
    private List<MyCard> filterBankData() {
        List<MyCard> newFundCards = new ArrayList<>();
        newFundCards.addAll(UserInfoManager.get().getFundCards());
        if (balanceInfo != null) {
            MyCard oldCard = UserInfoManager.get().getFundCardByNo(balanceInfo.getBANK_CARD_NO());
            MyCard myCard = BankUtil.transferBalanceToCard(this, balanceInfo, oldCard);
            // The stored card with the same number, if any, supplies the needs-rebind flag, so the
            // converted entry keeps it.
            if (oldCard != null) {
                myCard.setNeedRebind(oldCard.isNeedRebind());
            }
            newFundCards.add(myCard);
        }
        return newFundCards;
    }

    private void showMenuAnim() {
        llCard.setVisibility(View.VISIBLE);
        // Slides the panel from one full height below its place up to rest; for example, a 400 px
        // panel moves from translationY 400 to 0 over 200 ms.
        ObjectAnimator.ofFloat(llCard, "translationY", llCard.getHeight(), 0).setDuration(200).start();
    }

    @OnClick(R.id.ib_close)
    void close() {
        finish();
    }

    @OnClick(R.id.tv_new_card)
    void startNewCardActivity() {
        // 265: add fund card page
        PYNormalActivity.start(this, 265);
    }

    /**
     * Every close goes through here, and the activity only truly finishes when the slide-down
     * ends, with the fade-out transition replacing the default exit animation.
     */
    @Override
    public void finish() {
        ObjectAnimator map =
                ObjectAnimator.ofFloat(llCard, "translationY", 0, llCard.getHeight()).setDuration(200);
        map.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This calls the base finish, because calling finish here would start the
                // slide-down again.
                PYTillInSelectCardActivity.super.finish();
                overridePendingTransition(0, R.anim.pop_menu_fade_out);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        map.start();
    }

    /**
     * Login state changes leave this screen unchanged.
     */
    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        cards.clear();
        cards.addAll(filterBankData());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no card event reaches a destroyed screen.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Carries a row tap from the adapter to the activity, whose listener returns the card as the
     * result.
     */
    interface OnItemListener {
        void onItemClicked(MyCard cardsBean);
    }

    /**
     * Renders each MyCard as a row, checks the preselected card and disables cards that cannot be
     * used; mSelectedPos holds the adapter position of the checked or last tapped row, and -1
     * means none.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private final Context context;
        private final LayoutInflater mLayoutInflater;
        private final List<MyCard> cards;
        private final OnItemListener listener;
        private String selectedBankNo;
        private String selectedBankSimpleName;
        private int mSelectedPos = -1;

        ListAdapter(Context context, List<MyCard> data, OnItemListener listener,
                    String selectedBankNo, String selectedBankSimpleName) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
            this.cards = data;
            this.listener = listener;
            this.selectedBankNo = selectedBankNo;
            this.selectedBankSimpleName = selectedBankSimpleName;
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_till_in_bank_card, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListViewHolder holder, int position) {
            // The card is read at the holder's current adapter position.
            final MyCard card = cards.get(holder.getAdapterPosition());
            // Type 1 cards show the channel name and available balance; other cards show the
            // channel name, the last four characters of the card number and the bank limits, so a
            // number ending in 1234 gives the tail "1234", and such numbers need at least four
            // characters.
            if(card.getCardType() == 1) {
                holder.tvCard.setText(card.getCHANNEL_NAME());
                holder.tvCardLimit.setText(StringUtil.getString(R.string.tx_available_balance, card.getCARD_AVAILABLE()));
            } else {
                String bankNo = card.getBANK_CARD_NO();
                String tail = bankNo.substring(bankNo.length() - 4);
                holder.tvCard.setText(StringUtil.getString(R.string.card_item_content, card.getCHANNEL_NAME(), tail));
                holder.tvCardLimit.setText(SpanUtil.getBankLimitSpanStr(context, card.getSINGLELIMIT(), card.getSINGLEDAYLIMIT(), card.getSINGLEMONTHLIMIT()));
            }
            // The check appears only when both preselected values are non-empty and both match
            // this card, and the matching row's position is stored in mSelectedPos.
            if (!TextUtils.isEmpty(selectedBankNo) && !TextUtils.isEmpty(selectedBankSimpleName)) {
                if (selectedBankNo.equals(card.getBANK_CARD_NO()) && selectedBankSimpleName.equals(card.getBANK_SIMPLE_NAME())) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                    mSelectedPos = holder.getAdapterPosition();
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                }
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // A card is disabled when its balance info reports it unavailable, or when it is not
            // type 1 and its channel status is 0.
            if ((card.getBalanceTillInfo() != null && !card.getBalanceTillInfo().isAvailable())
                    || (card.getCardType() != 1 && card.getCHANNEL_STATUS() == 0)) {
                // Disabled rows get the disabled icon, grey text and no row click; the
                // channel-closed icon shows only for non-type-1 cards with status 0.
                BankCardIconManager.loadBankIcon(holder.ivLogo, card.getBankImage_disable(), BankIconConstant.getIconDisableResource(card.getBANK_SIMPLE_NAME()));
                if(card.getCardType() == 1) {
                    ViewUtil.setViewsVisible(View.GONE, holder.ivChannelClose);
                } else {
                    ViewUtil.setViewsVisible(card.getCHANNEL_STATUS() == 0 ? View.VISIBLE : View.GONE, holder.ivChannelClose);
                }
                holder.tvCard.setTextColor(UIHelper.getColor(R.color.color_gray));
                holder.tvCardLimit.setTextColor(UIHelper.getColor(R.color.color_gray));
                // Rows are recycled, so each branch resets the listeners and visibility left by
                // the previous card.
                holder.itemView.setOnClickListener(null);
                // The link shows only when the balance info allows binding a fund card, and it
                // opens page 265 with PYFundAddCardFirstFragment.getBundle(true).
                if (card.getBalanceTillInfo() != null && card.getBalanceTillInfo().canBindFundCard()) {
                    holder.tvPyt.setVisibility(View.VISIBLE);
                    holder.tvPyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityLauncher.startToFragment(context, 265, PYFundAddCardFirstFragment.getBundle(true));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tvPyt.setVisibility(View.GONE);
                    holder.tvPyt.setOnClickListener(null);
                }
            } else {
                // Enabled rows get the normal icon and dark text, and any link left from a
                // disabled row is removed.
                BankCardIconManager.loadBankIcon(holder.ivLogo, card.getBankImage(), BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));
                ViewUtil.setViewsVisible(View.GONE, holder.ivChannelClose);
                holder.tvCard.setTextColor(UIHelper.getColor(R.color.color_black1));
                holder.tvCardLimit.setTextColor(UIHelper.getColor(R.color.color_black2));
                holder.tvPyt.setVisibility(View.GONE);
                holder.tvPyt.setOnClickListener(null);
                // A tap records and redraws the tapped position when it has changed, then passes
                // the card to the listener, which finishes the activity.
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelectedPos != holder.getAdapterPosition()) {
                                mSelectedPos = holder.getAdapterPosition();
                                notifyItemChanged(mSelectedPos);
                            }
                            listener.onItemClicked(card);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero when no list was given.
            return cards != null ? cards.size() : 0;
        }

        /**
         * Holds one row's views, which ButterKnife looks up when the holder is created.
         */
        class ListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_logo) ImageView ivLogo;
            @BindView(R.id.tv_card) TextView tvCard;
            @BindView(R.id.tv_card_limit) TextView tvCardLimit;
            @BindView(R.id.iv_check) ImageView ivCheck;
            @BindView(R.id.tv_pyt) TextView tvPyt;
            @BindView(R.id.tv_not_support_fund) TextView tvNotSupportFund;
            @BindView(R.id.iv_channel_close) ImageView ivChannelClose;

            ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
