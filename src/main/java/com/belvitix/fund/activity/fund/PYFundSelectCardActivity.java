/*
 * Shows a bottom sheet that lets the user pick one of their fund bank cards and hands the chosen
 * card back to the caller as the activity result. Intent extras set the title, whether "add new
 * card" is shown, the preselected card number, optional till data and a display type. When till
 * data is present, `filterBankData` narrows and merges the card list. `ListAdapter` draws each
 * card as enabled or greyed out by type and channel status, and sends taps on enabled rows to
 * `listener`, which calls `setCardResult`. Every exit path goes through the overridden `finish`,
 * which slides the sheet down before the activity actually closes. A `MyCardsEvent` from the event
 * bus reloads the list and can auto-select a newly added card.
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
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.FundMyTillData;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选卡
 */

public class PYFundSelectCardActivity extends BaseActivity {

    /**
     * One of the `ShowType` values; it is read from the "type" extra and defaults to
     * `TYPE_NORMAL`. It decides the limit text and which cards are disabled.
     */
    private int type;

    /**
     * With `SOURCE` retention the annotation does not exist at run time; callers and the adapter
     * only compare the plain int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShowType {
        int TYPE_NORMAL = 1;
        int TYPE_AIP = 2;
        int TYPE_TILL = 3;
    }

    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_new_card)
    TextView tvNewCard;

    private ListAdapter mAdapter;
    private String selectedBankNo;
    /**
     * The adapter is given this same list instance, so `onEvent` refills it in place instead of
     * replacing it; assigning a new list would leave the adapter showing stale rows.
     */
    private List<MyCard> cards;
    private String title;
    private boolean showAddNewCard;
    private FundMyTillData tillData;

    /**
     * Only sets "selected_bank_no"; the other extras read by `getArgument` then take their
     * defaults: no title, the add-card entry shown, no till data, and `TYPE_NORMAL`.
     */
    public static Intent getIntent(Context context, String bankNo) {
        Intent intent = new Intent(context, PYFundSelectCardActivity.class);
        intent.putExtra("selected_bank_no", bankNo);
        return intent;
    }

    /**
     * `finish` here is the overridden one, so the result is set first and the sheet then animates
     * out before the activity closes.
     */
    private void setCardResult(MyCard card) {
        Intent result = new Intent();
        result.putExtra("card", card);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        getArgument();
    }

    @Override
    protected void onInitView(View view) {
        // The root view is made clickable so that taps on the dimmed area around the card panel
        // close the screen.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ButterKnife.bind(this);
        initView();

        // Kept invisible until `showMenuAnim` runs, so the panel does not flash at its final
        // position before sliding in.
        llCard.setVisibility(View.INVISIBLE);
        initList();
        // The 200 ms delay gives the layout time to measure `llCard`, so `getHeight()` in
        // `showMenuAnim` gives a real start offset instead of 0.
        RxHelper.delay(200, new RxCall<Long>() {
            @Override
            public void onCall(Long response) {
                showMenuAnim();
            }
        });

        // Registration lets `onEvent` receive card changes; it is undone in `onDestroy`.
        EventBusUtil.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_select_card;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    private void getArgument() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // Defaults to true, so the "add new card" entry shows unless the caller passes false.
            showAddNewCard = getIntent().getBooleanExtra("show_add_new", true);
            selectedBankNo = getIntent().getStringExtra("selected_bank_no");
            tillData = getIntent().getParcelableExtra("till_data");
            type = getIntent().getIntExtra("type", ShowType.TYPE_NORMAL);
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (showAddNewCard) {
            tvNewCard.setVisibility(View.VISIBLE);
        } else {
            tvNewCard.setVisibility(View.GONE);
        }
    }

    private void initList() {
        cards = new ArrayList<>();
        cards.addAll(filterBankData());
        mAdapter = new ListAdapter(this, cards, listener, selectedBankNo, type);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);

        // Turning off nested scrolling lets an enclosing scroll container handle the list's
        // scrolling.
        rvList.setNestedScrollingEnabled(false);

        rvList.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
    }

    /**
     * 过滤掉不支持的银行
     */
    private List<MyCard> filterBankData() {
        // With no till data, or till data without an asset list, every fund card is returned as it
        // stands.
        List<MyCard> list = UserInfoManager.get().getFundCards();
        if (tillData == null || tillData.getASSET_INFO_LIST() == null) {
            return list;
        }
        List<MyCard> listNew = new ArrayList<>();
        // Each asset entry is matched to the first fund card with the same non-empty card number,
        // and the pair is merged by `BankUtil.transferCard`. The result follows the asset list's
        // order and drops assets with no matching card. For example, assets [A, B] and cards [B,
        // C] give a one-item list for B.
        for (FundMyTillData.ASSETINFOLISTBean child: tillData.getASSET_INFO_LIST()) {
            for (MyCard card: UserInfoManager.get().getFundCards()) {
                if (!TextUtils.isEmpty(child.getBANK_CARD_NO()) && child.getBANK_CARD_NO().equals(card.getBANK_CARD_NO())) {
                    listNew.add(BankUtil.transferCard(child, card));
                    break;
                }
            }
        }
        return listNew;
    }

    /**
     * 展示菜单动画
     */
    private void showMenuAnim() {
        llCard.setVisibility(View.VISIBLE);
        // Slides the panel up from one panel-height below its place (translationY = height) to its
        // resting position (0) over 200 ms.
        ObjectAnimator.ofFloat(llCard, "translationY",  llCard.getHeight(), 0).setDuration(200).start();
    }

    @OnClick(R.id.ib_close)
    void close() {
        finish();
    }

    @OnClick(R.id.tv_new_card)
    void startNewCardActivity() {
        PYNormalActivity.start(this, 265);
    }

    @Override
    public void finish() {
        // Every close path (close button, background tap, picking a card) runs this reverse slide,
        // from 0 down to the panel's height.
        ObjectAnimator animal = ObjectAnimator.ofFloat(llCard, "translationY",  0, llCard.getHeight()).setDuration(200);
        animal.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The real close waits for the slide to end; the pending transition replaces the
                // default exit animation with a fade-out.
                PYFundSelectCardActivity.super.finish();
                overridePendingTransition(0, R.anim.pop_menu_fade_out);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animal.start();
    }

    /**
     * Rebuilds the card list from `UserInfoManager`, running it through the same filter, then
     * redraws every row.
     */
    @Subscribe
    public void onEvent(MyCardsEvent event) {
        cards.clear();
        cards.addAll(filterBankData());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // A non-empty new card number means a card was just added; that card is looked up and
        // returned as the result right away, which also closes the screen.
        if (!TextUtils.isEmpty(event.getNewCardNo())) {
            setCardResult(UserInfoManager.get().getFundCardByNo(event.getNewCardNo()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Binds `MyCard` items to rows. `selectedBankNo` controls the check mark, and `type` together
     * with each card's flags decides whether a row is greyed out and can be tapped.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private final Context context;
        private final OnItemListener listener;
        private final List<MyCard> cards;
        private final LayoutInflater mLayoutInflater;
        private String selectedBankNo;
        /**
         * -1 means no row is selected; the value is set during binding when a row matches
         * `selectedBankNo`, and again when an enabled row is tapped.
         */
        private int mSelectedPos = -1;
        private int type;

        ListAdapter(Context context, List<MyCard> cards, OnItemListener listener, String selectedBankNo, int type) {
            this.context = context;
            this.mLayoutInflater = LayoutInflater.from(context);
            this.cards = cards;
            this.listener = listener;
            this.selectedBankNo = selectedBankNo;
            this.type = type;
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_bank_card_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ListViewHolder holder, int position) {
            // Reads the item at the holder's adapter position instead of the `position` argument.
            final MyCard card = cards.get(holder.getAdapterPosition());
            String bankNo = card.getBANK_CARD_NO();
            // Keeps the last four characters of the card number for display; a number ending in
            // 1234 shows "1234".
            String bankNoEnd = bankNo.substring(bankNo.length() - 4);
            holder.tvCard.setText(StringUtil.getString(R.string.card_item_content,
                    card.getCHANNEL_NAME(),
                    bankNoEnd));
            // Till mode shows the available amount. An AIP card that does not support AIP shows
            // its single, daily and monthly limits as formatted money. Every other case uses the
            // styled span from `SpanUtil`.
            if (type == ShowType.TYPE_TILL) {
                holder.tvCardLimit.setText(StringUtil.getString(R.string.fund_card_available, card.getCARD_AVAILABLE()));
            } else if (type == ShowType.TYPE_AIP && !card.isSupportAip()) {
                holder.tvCardLimit.setText(StringUtil.getString(R.string.card_limit,
                        BankUtil.formatMoney(card.getSINGLELIMIT()),
                        BankUtil.formatMoney(card.getSINGLEDAYLIMIT()),
                        BankUtil.formatMoney(card.getSINGLEMONTHLIMIT())));
            } else {
                holder.tvCardLimit.setText(SpanUtil.getBankLimitSpanStr(context,
                        card.getSINGLELIMIT(),
                        card.getSINGLEDAYLIMIT(),
                        card.getSINGLEMONTHLIMIT()));
            }
            // The check mark is shown only when a preselected number exists and equals this card's
            // number; rows are recycled, so each branch sets visibility explicitly.
            if (TextUtils.isEmpty(selectedBankNo)) {
                holder.ivCheck.setVisibility(View.GONE);
            } else if (selectedBankNo.equals(card.getBANK_CARD_NO())) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                mSelectedPos = holder.getAdapterPosition();
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // A row is disabled when AIP mode meets a card without AIP support, or when the
            // channel status is 0. Either case loads the disabled icon variant.
            if ((type == ShowType.TYPE_AIP && !card.isSupportAip()) || card.getCHANNEL_STATUS() == 0) {
                BankCardIconManager.loadBankIcon(holder.ivLogo, card.getBankImage_disable(), BankIconConstant.getIconDisableResource(card.getBANK_SIMPLE_NAME()));
                // Outside till mode, the AIP tag shows exactly when the card lacks AIP support; in
                // till mode it is always hidden.
                if (type != ShowType.TYPE_TILL) {
                    ViewUtil.setViewsVisible(card.isSupportAip() ? View.GONE : View.VISIBLE,
                            holder.ivAipTag);
                } else {
                    ViewUtil.setViewsVisible(View.GONE, holder.ivAipTag);
                }
                // The channel-stop tag is hidden only when the status is 1, so in this disabled
                // branch a status of 0 shows it.
                ViewUtil.setViewsVisible(card.getCHANNEL_STATUS() == 1 ? View.GONE : View.VISIBLE,
                        holder.ivChnnelStop);
                holder.tvCard.setTextColor(UIHelper.getColor(R.color.color_gray));
                holder.tvCardLimit.setTextColor(UIHelper.getColor(R.color.color_gray));
                // The listener is cleared because a recycled holder may still carry one from an
                // enabled card it showed before.
                holder.itemView.setOnClickListener(null);
            } else {
                BankCardIconManager.loadBankIcon(holder.ivLogo, card.getBankImage(), BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));
                ViewUtil.setViewsVisible(View.GONE,
                        holder.ivAipTag,
                        holder.ivChnnelStop);
                holder.tvCard.setTextColor(UIHelper.getColor(R.color.color_black1));
                holder.tvCardLimit.setTextColor(UIHelper.getColor(R.color.color_black2));
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the tapped position and redraws that row before passing the
                            // card on, which leads to `setCardResult` and the closing animation.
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
            // Returns 0 when no list was supplied, so a null list never causes an exception here.
            return cards != null ? cards.size() : 0;
        }

        class ListViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_logo)
            ImageView ivLogo;
            @BindView(R.id.tv_card)
            TextView tvCard;
            @BindView(R.id.tv_card_limit)
            TextView tvCardLimit;
            @BindView(R.id.iv_check)
            ImageView ivCheck;
            @BindView(R.id.iv_aip_tag)
            ImageView ivAipTag;
            @BindView(R.id.iv_channel_tag)
            ImageView ivChnnelStop;

            ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }

    /**
     * The link between adapter taps and the activity: a tapped card is returned as the result
     * right away.
     */
    private OnItemListener listener = new OnItemListener() {
        @Override
        public void onItemClicked(MyCard card) {
            setCardResult(card);
        }
    };

    interface OnItemListener {
        void onItemClicked(MyCard card);
    }

}
