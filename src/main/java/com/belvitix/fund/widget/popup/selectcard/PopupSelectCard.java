/*
 * Shows a full-screen, blurred popup in which the user picks a bank card from one of several
 * pages, each page a card list held in a CardPageInfo. Callers add pages, record the selected card
 * number and call show. prepare then adds or removes each page's new-card row, marks the selected
 * card and refreshes a ViewPager whose adapter rebinds every page's RecyclerView on each refresh.
 * A tapped row becomes the selection and is passed to OnSelectCardEventListener, which can take
 * over. Otherwise the new-card row opens the bind-card screen. A MyCardsEvent naming a newly bound
 * card can select that card on the current page.
 */
package com.belvitix.fund.widget.popup.selectcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.MyCardAipWrapper;
import com.belvitix.fund.model.MyCardPurchaseWrapper;
import com.belvitix.fund.model.MyCardTillRollOutWrapper;
import com.belvitix.fund.model.MyCardTillWrapper;
import com.belvitix.fund.model.ymmodel.TillPlusCardWrapper;
import com.belvitix.fund.model.ymmodel.YMBankCardInfo;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.NoScrollViewPager;
import com.belvitix.fund.widget.popup.selectcard.carditems.ToTillCardWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectCard extends BasePopupWindow {
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.loadingLayout)
    FrameLayout mLoadingLayout;

    @BindView(R.id.loadingProgressView)
    ImageView mLoadingImageView;

    /**
     * Pages in display order. The pager's count and every position lookup read this list directly,
     * so an edit reaches the screen only after notifyDataSetChanged.
     */
    private List<CardPageInfo> datas;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Last page moved to by prepare, prePage or nextPage, where -1 means none. With -1, prepare
     * refreshes the data without moving the pager or touching the header.
     */
    private int curPage = -1;
    /**
     * Selection as (page index, card number). A row is checked only when its page index equals
     * first and its card number equals second. While this is null, updateSelectedCard leaves the
     * checked flags as they are.
     */
    private Pair<Integer, String> selectedCardNo;
    private OnSelectCardEventListener mOnSelectCardEventListener;

    public PopupSelectCard(Context context) {
        super(context);
        setBlurBackgroundEnable(true);
        datas = new ArrayList<>();
        ButterKnife.bind(this, getContentView());

        // Registered here so onEvent receives MyCardsEvent while the popup exists, shown or not: a
        // card bound from the new-card row (which dismisses the popup) is reported after it closed.
        // Unregistered when the screen holding it is destroyed.
        EventBusUtil.register(this);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EventBusUtil.unregister(this);
                }
            });
        }
        setPopupWindowFullScreen(true);

        mIvBack.setOnClickListener(view -> prePage());
        // With scrolling off, pages change through prePage, nextPage and prepare, each of which
        // sets the header through updatePage.
        mViewPager.setCanScroll(false);


        // Touching outside the content does not close the popup; the close icon and the rl_layout
        // view close it through the two listeners below.
        setAllowDismissWhenTouchOutside(false);
        setViewClickListener(v -> dismiss(), findViewById(R.id.iv_close));
        setViewClickListener(v -> dismiss(), findViewById(R.id.rl_layout));
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Translates vertically from 1 to 0 over 500 ms to show; the dismiss animation runs the
        // same path from 0 to 1.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_selectcard);
    }

    /**
     * Closes the soft keyboard first when the context is an Activity, then refreshes all pages and
     * moves to page before showing. A page outside 0..size-1 leaves the pager where it was.
     */
    public void show(int page) {
        if (getContext() instanceof Activity) {
            KeyBoardUtil.close(((Activity) getContext()));
        }

        prepare(page);
        super.showPopupWindow();
    }

    /**
     * Order matters: new-card rows are added or removed first, so the selection pass and the
     * adapter refresh see the final lists. The selection pass is silent because the pager refresh
     * right after it redraws every page anyway. Example: with three pages, prepare(1) moves to
     * page 1 and sets its header, while prepare(-1) or prepare(3) only refreshes the data.
     */
    private void prepare(int page) {
        applyNewCardItem();
        updateSelectedCard(true);
        if (mPagerAdapter == null) {
            // The first call creates the adapter. Later calls rely on getItemPosition returning
            // POSITION_NONE, so every live page is rebuilt with the current data.
            mViewPager.setAdapter(mPagerAdapter = new ViewPagerAdapter());
        } else {
            mPagerAdapter.notifyDataSetChanged();
        }

        if (page >= 0 && page < datas.size()) {
            mViewPager.setCurrentItem(page);
            curPage = mViewPager.getCurrentItem();
            updatePage(curPage);

        }
    }

    /**
     * Recomputes the checked flags for the pager's current page only. The else branch runs when
     * the current item is not a valid index and walks every page with index 0. silent skips the
     * pager redraw for callers that redraw anyway.
     */
    private void updateSelectedCard(boolean silent) {
        if (datas == null || selectedCardNo == null) {
            return;
        }

        int curPage = 0;
        if (mViewPager != null) {
            curPage = mViewPager.getCurrentItem();
        }

        if (curPage != -1 && curPage < datas.size()) {
            updateSelectedCardInternal(curPage, datas.get(curPage).getCards(), silent);
        } else {
            for (CardPageInfo page : datas) {
                updateSelectedCardInternal(0, page.getCards(), silent);
            }
        }
    }

    /**
     * Clears every row's checked flag in cards, then sets it on rows that have an ICard whose card
     * number equals the selected number, but only when target is the page stored with the
     * selection. Example: selection (1, "A") with target 1 checks the row numbered "A"; the same
     * list with target 0 ends with no row checked.
     */
    private void updateSelectedCardInternal(int target, List<CardWrapper> cards, boolean silent) {
        if (ToolUtil.isListEmpty(cards)) {
            return;
        }

        for (CardWrapper wrapper : cards) {
            ICard purchaseCard = wrapper.getCard();
            wrapper.checked = false;
            if (purchaseCard != null
                    && target == selectedCardNo.first
                    && TextUtils.equals(purchaseCard.getCardNo(), selectedCardNo.second)) {
                wrapper.checked = true;
            }
        }
        if (mPagerAdapter != null && !silent) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each page's isAddNewCard decides whether it carries the new-card row. Every prepare asks
     * again, so changing that flag takes effect on the next refresh.
     */
    private void applyNewCardItem() {
        if (ToolUtil.isListEmpty(datas)) {
            return;
        }

        for (CardPageInfo page : datas) {
            if (page.isAddNewCard()) {
                page.addNewCard();
            } else {
                page.removeNewCard();
            }
        }
    }

    private void hideLoading() {
        ViewUtil.setViewsVisible(View.GONE, mLoadingLayout);
    }

    /**
     * Returns true only when a listener exists and reports the tap as handled. The listener gets
     * the wrapped ICard when the row has one, and otherwise the CardWrapper itself, which must
     * therefore be an ICard.
     */
    private boolean callSelectEvent(int index, CardWrapper card) {
        if (mOnSelectCardEventListener == null || card == null) {
            return false;
        }
        return mOnSelectCardEventListener
                .onCardSelected(card.getCard() != null ? card.getCard() : card, index, this);
    }

    /**
     * Steps back one page and clamps at 0, hiding the back arrow there. Example: from page 2 it
     * goes to 1; from page 0 the computed -1 becomes 0 and the pager stays put.
     */
    private void prePage() {
        if (datas.size() <= 0) {
            return;
        }

        curPage = mViewPager.getCurrentItem() - 1;
        if (curPage <= 0) {
            mIvBack.setVisibility(View.INVISIBLE);
            curPage = 0;
        }
        updatePage(curPage);
        mViewPager.setCurrentItem(curPage, true);
    }

    /**
     * For a valid page, sets the header: the back arrow only past page 0 and only when the page
     * allows it, the close icon per isShowClose, and the page title. An out-of-range page changes
     * nothing. It ends with a silent selection pass, so checked flags change without a redraw.
     */
    private void updatePage(int page) {
        if (datas.size() <= 0) {
            return;
        }

        if (page < 0 || page > (datas.size() - 1)) return;
        if (page <= 0) {
            mIvBack.setVisibility(View.INVISIBLE);
            page = 0;
        }
        CardPageInfo pageInfo = datas.get(page);
        if (pageInfo == null) {
            return;
        }
        ViewUtil.setViewsVisible((page == 0 || !pageInfo.isShowBack()) ?
                View.INVISIBLE : View.VISIBLE, mIvBack);

        ViewUtil.setViewsVisible(pageInfo.isShowClose() ?
                View.VISIBLE : View.INVISIBLE, mIvClose);
        mTvTitle.setText(pageInfo.getTitle());
        updateSelectedCard(true);
    }

    /**
     * Appends, since -1 is never a valid insert index; the page records -1 through setPage.
     */
    public PopupSelectCard addPage(CardPageInfo pageView) {
        return addPage(-1, pageView);
    }

    /**
     * Inserts at page when it is within 0..size-1, shifting later pages right, and otherwise
     * appends. setPage stores the requested index even when appending, so it can differ from the
     * real position. Each call refreshes the popup through notifyDataSetChanged.
     */
    public PopupSelectCard addPage(int page, CardPageInfo pageInfo) {
        if (pageInfo == null) {
            return this;
        }
        pageInfo.setPage(page);
        if (page < datas.size() && page >= 0) {
            datas.add(page, pageInfo);
        } else {
            datas.add(pageInfo);
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * Ties the card to whichever page the pager currently shows.
     */
    public void setSelected(String cardNo) {
        setSelected(mViewPager.getCurrentItem(), cardNo);
    }

    /**
     * Only records the selection; checked flags change at the next prepare, updatePage or
     * updateSelectedCard. Before the pager exists, the page is forced to 0.
     */
    public void setSelected(int page, String cardNo) {
        if (mViewPager != null) {
            selectedCardNo = Pair.create(page, cardNo);
        } else {
            selectedCardNo = Pair.create(0, cardNo);
        }
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public CardPageInfo getPage(int page) {
        if (datas == null || page >= datas.size() || page < 0) {
            return null;
        }
        return datas.get(page);
    }

    /**
     * Reruns prepare for curPage. This reapplies the new-card rows and the selection, rebuilds
     * every live pager page, and rewrites the header when curPage is valid.
     */
    public void notifyDataSetChanged() {
        prepare(curPage);
    }

    /**
     * Runs on each page instantiation. A RecyclerView without an adapter gets one set up with view
     * types and click handling; one that already has an adapter just receives the page's current
     * cards. Because pager views are cached by position, the same RecyclerView can be handed a
     * different page's list after pages are inserted or replaced.
     */
    private void bindRecyclerView(RecyclerView recyclerView, CardPageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }

        MultiRecyclerViewAdapter adapter = ((MultiRecyclerViewAdapter) recyclerView.getAdapter());
        if (adapter == null) {
            final MultiRecyclerViewAdapter<CardWrapper> finalAdapter =
                    new MultiRecyclerViewAdapter<>(getContext(), pageInfo.getCards());
            // holder class per card view type
            finalAdapter.addViewHolder(CardViewHolder.class, 2)
                    .addViewHolder(CardViewHolder.class, 5)
                    .addViewHolder(CardViewHolder.class, 6)
                    .addViewHolder(CardViewHolder.class, 100)
                    .addViewHolder(ToTillViewHolder.class, 3)
                    .addViewHolder(ToTillViewHolder.class, 200)
                    .addViewHolder(NewCardViewHolder.class, 4)
                    .addViewHolder(EmptyViewHolder.class, 1);

            // With no item animator, the full-list redraw after each tap swaps the check mark
            // without change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // Holders from registerViewHolder are added after the built-in ones and before the
            // adapter is attached.
            onBeforeRefreshAdapter(finalAdapter);
            recyclerView.setAdapter(finalAdapter);

            finalAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<CardWrapper>() {
                @Override
                public void onItemClick(View v, int position, CardWrapper data) {
                    // Disabled rows ignore taps entirely and keep the current selection.
                    if (!data.isClickable()) {
                        return;
                    }

                    // Every row in this list is unchecked first, so at most one row on the page
                    // ends up checked.
                    for (CardWrapper wrapper : finalAdapter.getDatas()) {
                        wrapper.checked = false;
                    }

                    // Only ordinary card rows become the selection. Empty, to-till, action 200 and
                    // new-card rows clear the old check without a redraw, so the cleared mark
                    // shows at the next refresh.
                    if (data.getAction() != CardWrapper.ACTION_EMPTY
                            && data.getAction() != ToTillCardWrapper.ACTION
                            && data.getAction() != 200
                            && data.getAction() != CardWrapper.ACTION_NEW_CARD) {
                        data.checked = true;
                        // Stores the selection under the pager's current page, so later refreshes
                        // keep this row checked.
                        setSelected(String.valueOf(data.getCardNo()));
                        finalAdapter.notifyDataSetChanged();
                    }

                    // A listener returning true takes over. Otherwise the new-card row opens the
                    // bind-card screen and closes the popup, and other rows do nothing more.
                    if (!callSelectEvent(position, data)) {
                        if (data.getAction() == CardWrapper.ACTION_NEW_CARD) {
                            ActivityLauncher.startToBindCardActivity(getContext());
                            dismiss(false);
                        }
                    }
                }
            });
        } else {
            // Registered holders are added again on every refresh, before the new list is applied.
            onBeforeRefreshAdapter(adapter);
            adapter.updateData(pageInfo.getCards());
        }
    }

    private void onBeforeRefreshAdapter(MultiRecyclerViewAdapter<CardWrapper> adapter) {
        // Copies every holder registered through registerViewHolder into the adapter; with none
        // registered it does nothing.
        if (mHolderInfoSparseArray != null && mHolderInfoSparseArray.size() != 0) {
            int size = mHolderInfoSparseArray.size();
            for (int i = 0; i < size; i++) {
                BaseMultiRecyclerViewAdapter.ViewHolderInfo holderInfo = mHolderInfoSparseArray.valueAt(i);
                adapter.addViewHolder(holderInfo.getHolderClass(), holderInfo.getViewType());
            }
        }
    }

    /**
     * Extra row holders keyed by view type, so registering a type again replaces the earlier
     * holder. Created on the first registration.
     */
    private SparseArray<BaseMultiRecyclerViewAdapter.ViewHolderInfo> mHolderInfoSparseArray;

    /**
     * Takes effect when a page's RecyclerView is next bound, for example after show or
     * notifyDataSetChanged, not immediately.
     */
    public void registerViewHolder(Class<? extends BaseMultiRecyclerViewHolder> holderClass, int viewType) {
        if (mHolderInfoSparseArray == null) {
            mHolderInfoSparseArray = new SparseArray<>();
        }
        mHolderInfoSparseArray.put(viewType,
                new BaseMultiRecyclerViewAdapter.ViewHolderInfo(holderClass, viewType));
    }

    class ViewPagerAdapter extends PagerAdapter {
        /**
         * Page views cached by position. Entries are never removed, so a page view keeps its
         * RecyclerView and adapter across refreshes and clearPage.
         */
        private SparseArray<View> mViewList = new SparseArray<>();

        ViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Reuse the view stored under this position; inflate one when none is stored yet.
            view = mViewList.get(position);
            if (view == null) {
                view = View.inflate(getContext(), R.layout.module_pager_card, null);
                mViewList.put(position, view);
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            // Rebinding on every instantiation is what pushes changed card lists into an existing
            // page view.
            bindRecyclerView(recyclerView, datas.get(position));
            container.addView(UIHelper.cleanView(view));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every live page,
            // which is how refreshes reach each RecyclerView.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Row for ordinary cards, bound to view types 2, 5, 6 and 100 in bindRecyclerView.
     */
    @LayoutId(id = R.layout.module_card_normal)
    static class CardViewHolder extends BaseMultiRecyclerViewHolder<CardWrapper> {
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
        @BindView(R.id.iv_chnnel_stop)
        ImageView ivChnnelStop;

        CardViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Applies defaults from the wrapper first (icon, texts, check mark, and enabled or greyed
         * colors by isClickable), then hands off to a per-type binder. The binders overwrite the
         * colors set here and set the badge icons. Rows with no ICard, or with a
         * TillPlusCardWrapper, keep the defaults.
         */
        @Override
        public void onBindData(CardWrapper data, int position) {
            BankCardIconManager.loadBankIcon(ivLogo, data.getBankImage(), data.getIconResid());
            tvCard.setText(data.getName());
            tvCardLimit.setText(data.getDesc());

            ViewUtil.setViewsVisible(data.checked ? View.VISIBLE : View.GONE, ivCheck);

            tvCard.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.b1) : UIHelper.getColor(R.color.b4));
            tvCardLimit.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.b10) : UIHelper.getColor(R.color.b4));

            ICard card = data.getCard();

            if (card instanceof MyCardPurchaseWrapper) {
                onBindPurchaseCardData(((MyCardPurchaseWrapper) card).getCard(), position);
            } else if (card instanceof MyCardAipWrapper) {
                onBindAipCardData(((MyCardAipWrapper) card).getCard(), position);
            } else if (card instanceof MyCardTillWrapper) {
                onBindTillCardData(((MyCardTillWrapper) card).getCard(), position);
            } else if (card instanceof MyCardTillRollOutWrapper) {
                onBindTillOutCardData(((MyCardTillRollOutWrapper) card).getCard(), position);
            } else if (card instanceof TillPlusCardWrapper) {
                onBindTillPlusCardData(((TillPlusCardWrapper) card).getCard(), position);
            }
        }

        private void onBindTillPlusCardData(YMBankCardInfo card, int position) {
        }

        /**
         * Till cards always use the enabled colors, even when the wrapper is not clickable, and
         * never show the AIP tag.
         */
        private void onBindTillCardData(MyCard card, int position) {
            ViewUtil.setViewsVisible(View.GONE, ivAipTag);

            tvCard.setTextColor(UIHelper.getColor(R.color.b1));
            tvCardLimit.setTextColor(UIHelper.getColor(R.color.b10));
        }

        /**
         * Same as till cards, except that the channel-stop icon is also hidden.
         */
        private void onBindTillOutCardData(MyCard card, int position) {
            ViewUtil.setViewsVisible(View.GONE, ivAipTag);
            ViewUtil.setViewsVisible(View.GONE, ivChnnelStop);

            tvCard.setTextColor(UIHelper.getColor(R.color.b1));
            tvCardLimit.setTextColor(UIHelper.getColor(R.color.b10));
        }

        /**
         * The AIP tag appears when the card does not support AIP. CHANNEL_STATUS 1 hides the stop
         * icon and keeps the enabled colors; any other value shows the icon and greys both texts.
         */
        private void onBindAipCardData(MyCard card, int position) {
            ViewUtil.setViewsVisible(card.isSupportAip() ?
                    View.GONE : View.VISIBLE, ivAipTag);
            ViewUtil.setViewsVisible(card.getCHANNEL_STATUS() == 1 ?
                    View.GONE : View.VISIBLE, ivChnnelStop);
            tvCard.setTextColor(card.getCHANNEL_STATUS() == 1 ?
                    UIHelper.getColor(R.color.b1) : UIHelper.getColor(R.color.b4));
            tvCardLimit.setTextColor(card.getCHANNEL_STATUS() == 1 ?
                    UIHelper.getColor(R.color.b10) : UIHelper.getColor(R.color.b4));
        }

        /**
         * Follows the same channel-status rule as AIP rows and leaves the AIP tag untouched.
         */
        private void onBindPurchaseCardData(MyCard card, int position) {
            ViewUtil.setViewsVisible(card.getCHANNEL_STATUS() == 1 ?
                    View.GONE : View.VISIBLE, ivChnnelStop);

            tvCard.setTextColor(card.getCHANNEL_STATUS() == 1 ?
                    UIHelper.getColor(R.color.b1) : UIHelper.getColor(R.color.b4));
            tvCardLimit.setTextColor(card.getCHANNEL_STATUS() == 1 ?
                    UIHelper.getColor(R.color.b10) : UIHelper.getColor(R.color.b4));
        }
    }

    /**
     * Row for view types 3 and 200. It shows the wrapper's desc as the available-money text, and
     * shows the arrow only on clickable rows.
     */
    @LayoutId(id = R.layout.module_card_totill)
    static class ToTillViewHolder extends BaseMultiRecyclerViewHolder<CardWrapper> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_availableMoney)
        TextView mTvAvailableMoney;
        @BindView(R.id.bankIcon)
        ImageView mBankIcon;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;

        ToTillViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(CardWrapper data, int position) {
            mTvTitle.setText(data.getName());
            BankCardIconManager.loadBankIcon(mBankIcon, data.getBankImage(), data.getIconResid());
            mTvAvailableMoney.setText(data.getDesc());
            ViewUtil.setViewsVisible(data.isClickable() ? View.VISIBLE : View.GONE, mIvArrow);
        }
    }

    /**
     * Static row for view type 4 with nothing to bind; taps on it are handled in bindRecyclerView.
     */
    @LayoutId(id = R.layout.module_card_addnewcard)
    static class NewCardViewHolder extends BaseMultiRecyclerViewHolder<CardWrapper> {

        NewCardViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void onBindData(CardWrapper data, int position) {
        }
    }

    /**
     * Static row for view type 1. Tapping a clickable one clears the page's checks but selects
     * nothing.
     */
    @LayoutId(id = R.layout.module_card_none)
    static class EmptyViewHolder extends BaseMultiRecyclerViewHolder<CardWrapper> {
        @Override
        public void onBindData(CardWrapper data, int position) {

        }

        protected EmptyViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Opens on the first page.
     */
    public void show() {
        show(0);
    }

    /**
     * Moves to the next page, showing the back arrow; stays on the last page.
     */
    public void nextPage() {
        if (datas.size() <= 0) {
            return;
        }
        // Example: with three pages, page 0 goes to 1 and page 2 stays at 2. The back arrow
        // appears only if that page's isShowBack allows it.
        curPage = Math.min(mViewPager.getCurrentItem() + 1, datas.size() - 1);
        updatePage(curPage);
        mViewPager.setCurrentItem(curPage, true);
    }

    /**
     * Puts this page at the index, replacing the page there; an index past the end appends.
     */
    public PopupSelectCard setPageInfo(int page, CardPageInfo pageInfo) {
        if (pageInfo == null) {
            return this;
        }
        pageInfo.setPage(page);
        if (page >= 0 && page < datas.size()) {
            datas.set(page, pageInfo);
            notifyDataSetChanged();
            return this;
        }
        // Negative indexes also end up appended here, because addPage appends anything outside
        // 0..size-1.
        return addPage(page, pageInfo);
    }

    /**
     * Resets curPage to -1, so the refresh that follows moves the pager nowhere; cached page views
     * stay in the adapter's cache.
     */
    public void clearPage() {
        datas.clear();
        curPage = -1;
        notifyDataSetChanged();
    }

    public void setOnNewCardAddSuccessListener(OnNewCardAddSuccessListener onNewCardAddSuccessListener) {
        this.mOnNewCardAddSuccessListener = onNewCardAddSuccessListener;
    }

    /**
     * Told about a newly bound card found by onEvent, before the popup tries to select it.
     */
    private OnNewCardAddSuccessListener mOnNewCardAddSuccessListener;

    public void setOnSelectCardEventListener(
            OnSelectCardEventListener mOnSelectCardEventListener) {
        this.mOnSelectCardEventListener = mOnSelectCardEventListener;
    }

    /**
     * Return true to consume a tap. False lets the popup run its own handling, which acts only on
     * the new-card row.
     */
    public interface OnSelectCardEventListener {
        boolean onCardSelected(@NonNull ICard data, int position, PopupSelectCard popupSelectCard);
    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        if (mViewPager == null || TextUtils.isEmpty(event.getNewCardNo())) {
            return;
        }
        int curPage = mViewPager.getCurrentItem();
        if (curPage > datas.size() - 1) {
            return;
        }
        CardPageInfo info = datas.get(curPage);
        List<CardWrapper> cards = info.getCards();

        MyCard card = null;
        for (MyCard myCard : UserInfoManager.get().getFundCards()) {
            if (TextUtils.equals(event.getNewCardNo(), myCard.getBANK_CARD_NO())) {
                card = myCard;
                break;
            }
        }
        if (card == null) {
            return;
        }
        if (mOnNewCardAddSuccessListener != null) {
            mOnNewCardAddSuccessListener.onNewCardAddSuccess(card);
        }

        int index = -1;
        // The loop does not break, so index ends at the last action-2 row. Without such a row, the
        // card is reported but not selected.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getAction() == 2) {
                index = i;
            }
        }
        if (index == -1) {
            return;
        }
        if (index > cards.size() - 1) {
            cards.add(new CardWrapper(new MyCardPurchaseWrapper(card)));
        }

        // setSelected uses the current page, which matches the list searched above, and the
        // non-silent pass then redraws it.
        setSelected(event.getNewCardNo());
        updateSelectedCard(false);
        hideLoading();
    }


}
