/*
 * Shows the user's bank cards as a list that does not scroll on its own, and reloads it from the
 * network on every resume, on a card event with no new card number, and after a rebind succeeds.
 * The fragment owns one card list and the adapter reads it directly, so getMyCard changes that
 * list in place and then notifies the adapter. Each row shows a masked card number, an icon and a
 * rebind prompt; tapping a row opens the card's detail screen and tapping the rebind text opens a
 * shared rebind popup. The title's right action opens customer service, passing the VIP level when
 * it is 3 or higher.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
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
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.UserVIPModel;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.widget.popup.PopupBankRebind;
import com.belvitix.fund.widget.recycleview.SpaceItemDecoration;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYFundMyCardFragment extends BaseFundFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    public static PYFundMyCardFragment newInstance() {
        return new PYFundMyCardFragment();
    }
    /**
     * Created in initListView; getMyCard dereferences it, so it must exist before the first load.
     */
    private ListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, which keeps the reference. Every refresh
     * clears and refills this list rather than replacing it, so the adapter keeps seeing the
     * current cards.
     */
    private List<MyCard> cards;
    /**
     * Holds -1 until the first successful load, then the wall-clock time in milliseconds of the
     * latest one.
     */
    private long lastCardUpdateTime = -1L;

    @Override
    protected void onGetArguments(Bundle arguments) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_my_card;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so MyCardsEvent reaches onEvent between
        // those two calls.
        EventBusUtil.register(this);
        // Created before initListView because the adapter takes this list in its constructor.
        cards = new ArrayList<>();
        initListView();
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so cards that changed on other screens show up when the user
        // returns.
        getMyCard();
    }

    @Override
    protected boolean needToCheckUserLogin() {
        return true;
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        super.onLoginSuccess(user);
    }

    private void initListView() {
        mAdapter = new ListAdapter(getLifecycleActivity(), cards);
        // Vertical scrolling is turned off on the list's own layout manager.
        rvList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // With no item animator, the full refreshes in getMyCard swap rows without change
        // animations.
        rvList.setItemAnimator(null);
        // Adds 16 dp of spacing, converted to pixels for the screen density.
        rvList.addItemDecoration(new SpaceItemDecoration(
                DisplayUtils.dip2px(16.0F)));
        rvList.setAdapter(mAdapter);
    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        // Only events whose new card number is empty trigger a reload; events carrying a number
        // are ignored here.
        if (TextUtils.isEmpty(event.getNewCardNo())) {
            getMyCard();
        }
    }

    @OnClick(R.id.btn_add)
    void addCardBtnClicked() {
        SensorsTracker.bindCardStep1();
        addNewCard();
    }

    private void addNewCard() {
        PYNormalActivity.start(getLifecycleActivity(), 265);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base class teardown runs.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void getMyCard() {
        LogHelper.trace("----getMyCard---");
        // The list is emptied before the request and the adapter is told at once, so the
        // RecyclerView and the list stay in step; a failed request leaves the list empty.
        cards.clear();
        mAdapter.notifyDataSetChanged();
        RetrofitClient.getRestful().create(FundApis.class)
                .getMyCardList().compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<List<MyCard>>>() {
                    @Override
                    public void onNext(ObjectData<List<MyCard>> data) {
                        // The response can arrive after the fragment is detached; in that case the
                        // list and adapter are left alone.
                        if (isFragmentDetach()) {
                            return;
                        }
                        // Cleared again so that, when two loads overlap, each response replaces
                        // the list instead of appending to the other's cards.
                        cards.clear();
                        cards.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                        lastCardUpdateTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * An inner class that reads the fragment's card list directly, so its click handlers can call
     * the fragment's getMyCard and getLifecycleActivity.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private final LayoutInflater mLayoutInflater;
        private final Context context;
        /**
         * The same instance as the fragment's cards field.
         */
        private final List<MyCard> cards;

        ListAdapter(Context context, List<MyCard> cards) {
            this.context = context;
            this.mLayoutInflater = LayoutInflater.from(this.context);
            this.cards = cards;
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            return new ListViewHolder(mLayoutInflater.
                    inflate(R.layout.layout_fund_my_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // Reads the card at the holder's current adapter position instead of the position
            // argument.
            final MyCard card = cards.get(holder.getAdapterPosition());
            // The background is chosen from the card's bank short name, which also selects the
            // icon resource below.
            holder.layoutBackground.setBackground(BankIconConstant
                    .getIconBackgroundDrawable(card.getBANK_SIMPLE_NAME()));

            holder.tvName.setText(card.getCHANNEL_NAME());

            // Only numbers longer than four characters are split. For example "6222021234567890"
            // shows "6222", "****", "****", "7890", and a five-character "12345" shows "1234" and
            // "2345", which overlap. A null, empty or shorter number leaves the four number views
            // unchanged in this call.
            if (TextUtil.isNotEmptyWithNull(card.getBANK_CARD_NO())
                    && card.getBANK_CARD_NO().length() > 4) {
                holder.tvNumber1.setText(card.getBANK_CARD_NO().substring(0, 4));
                holder.tvNumber2.setText("****");
                holder.tvNumber3.setText("****");
                holder.tvNumber4.setText(card.getBANK_CARD_NO().
                        substring(card.getBANK_CARD_NO().length() - 4));
            }

            // The rebind row is shown only for cards that need rebinding; otherwise it is GONE and
            // takes no space.
            ViewUtil.setViewsVisible(card.isNeedRebind() ? View.VISIBLE : View.GONE, holder.llRebind);

            // Loads the card's image into the logo, passing the icon resource for its bank short
            // name as well.
            BankCardIconManager.loadBankIcon(holder.ivLogo,
                    card.getBankImage(), BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));

            // Because card is final, both listeners capture this row's card; binding a recycled
            // holder replaces them with listeners for the new card.
            holder.layoutBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RnRouterMain.pushToBankcardDetail(getLifecycleActivity(), card);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.tvRebind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handleRebind does nothing for a card of type 2 or one that no longer needs
                    // rebinding.
                    handleRebind(card);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        /**
         * One popup is shared by all rows of this adapter and is created on the first rebind.
         */
        private PopupBankRebind mPopupBankRebind;
        private boolean handleRebind(final MyCard card) {
            // Returns true without showing anything for a null card, a card of type 2, or a card
            // that does not need rebinding; false means the popup was shown.
            if (card == null || card.getCardType() == 2 || !card.isNeedRebind()) return true;
            // The first rebind creates the popup with this card; later rebinds reuse it and show
            // it for the new card.
            if (mPopupBankRebind == null) {
                mPopupBankRebind = PopupBankRebind.handle(context, card);
            } else {
                mPopupBankRebind.showPopupWindow(card);
            }
            // The listener is set again on every call and replaces the previous one, so a success
            // always acts on the card passed in last.
            mPopupBankRebind.setOnReBindSuccessListener(new PopupBankRebind.OnReBindSuccessListener() {
                @Override
                public void onSuccess(MyCard reboundCard) {
                    // Clears the flag on the local card at once, then reloads the whole list from
                    // the server.
                    card.setNeedRebind(false);
                    getMyCard();
                }
            });
            return false;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the adapter was given no list.
            return cards != null ? cards.size() : 0;
        }

        class ListViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.layout_background)
            View layoutBackground;
            @BindView(R.id.iv_icon)
            ImageView ivLogo;
            @BindView(R.id.tv_bank_name)
            TextView tvName;
            @BindView(R.id.tv_card_number_part_1)
            TextView tvNumber1;
            @BindView(R.id.tv_card_number_part_2)
            TextView tvNumber2;
            @BindView(R.id.tv_card_number_part_3)
            TextView tvNumber3;
            @BindView(R.id.tv_card_number_part_4)
            TextView tvNumber4;
            @BindView(R.id.ll_rebind)
            LinearLayout llRebind;
            @BindView(R.id.tv_rebind)
            PYTextView tvRebind;

            ListViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the @BindView fields through the generated binding for
                // this holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Only a logged-in user's VIP level is looked up; a failed request, or a user who is not
     * logged in, opens customer service with an empty attribute.
     */
    @Override
    public void onTitleRightClick() {
        if (UserInfoManager.get().isLogin()) {
            RetrofitClient.getRestful().create(FundApis.class)
                    .getUserVipInfo()
                    .compose(normalNetworkTrans())
                    .subscribe(new OnResponseListener<ObjectData<UserVIPModel>>(getContext(), false, true) {
                        @Override
                        public void onNext(ObjectData<UserVIPModel> data) {
                            String orderAttr = "";
                            int vipLevel = 0;
                            // With no response body, vipLevel stays 0 and orderAttr stays empty.
                            if (data != null && data.getData() != null) {

                                String originalVipLevel = data.getData().getOriginalVipLevel();
                                String configVipLevel = data.getData().getConfigVipLevel();
                                // Each level string is parsed as an int, and a null or empty
                                // string counts as 0.
                                int originVipLevel = TextUtil.isNotEmptyWithNull(originalVipLevel) ? Integer.parseInt(originalVipLevel) : 0;
                                int nowVipLevel = TextUtil.isNotEmptyWithNull(configVipLevel) ? Integer.parseInt(configVipLevel) : 0;
                                // The higher of the two levels wins. For example, original "2" and
                                // config "4" give 4, which is passed as "4"; levels below 3, such
                                // as 2 and 0, pass an empty string.
                                vipLevel = Math.max(originVipLevel, nowVipLevel);
                            }

                            if (vipLevel >= 3) {
                                orderAttr = String.valueOf(vipLevel);
                            }

                            // All three calls use the same title string; only the order attribute
                            // differs.
                            ActivityLauncher.startToCustomerService(getContext(), "我的银行卡", orderAttr);
                        }

                        @Override
                        public void onFailure(ApiException e, int errorCode, String errorMsg) {
                            super.onFailure(e, errorCode, errorMsg);
                            // A failure still opens customer service, just without a level.
                            ActivityLauncher.startToCustomerService(getContext(), "我的银行卡", "");
                        }
                    });
        } else {
            ActivityLauncher.startToCustomerService(getContext(), "我的银行卡", "");
        }

    }
}
