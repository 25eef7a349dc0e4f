/*
 * Shows the user's collected funds in a paged list whose rows swipe open to a delete button, with
 * a ticker of market quotes above it that refreshes every three seconds. loadNetData starts the
 * quote poll and requests page 1 of the collection. Each reply goes through onLoadDataComplete and
 * addList into data, a list the fragment and ListAdapter share by reference. A drop-down type list
 * picks which return period the non-money rows show: a pick updates the adapter's showType and
 * reloads from page 1. A delete asks for confirmation, removes the row locally, then sends the
 * cancel request.
 */
package com.belvitix.fund.activity.financing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.FundCollectionItem;
import com.belvitix.fund.model.SinaFinanceInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.SpiderUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.SlidingButtonView;
import com.belvitix.fund.widget.TitleRecyclerViewHelper;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.ObserverAdapter;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fields marked BindView are filled by Butter Knife from the layout that getLayoutId returns.
 */
@Deprecated
public class PYOptionalFragment extends BaseFragment {

	@BindView(R.id.tv_fund_name)
	TextView mTvFundName;
	@BindView(R.id.rl_title_year_up)
	RelativeLayout mRlTitleYearUp;
	@BindView(R.id.lrv_list)
	LoadMoreRecycleView mListView;
	@BindView(R.id.tv_item_1)
	TextView mTvItem1;
	@BindView(android.R.id.empty)
	TextView mEmpty;
	@BindView(R.id.bg_mask)
	View mBgMask;
	@BindView(R.id.list_type)
	LoadMoreRecycleView mListType;
	@BindView(R.id.iv_arrow)
	ImageView mIvArrow;
	@BindView(R.id.tv_shz_price)
	PYTextView mTvShzPrice;
	@BindView(R.id.tv_shz_index)
	PYTextView mTvShzIndex;
	@BindView(R.id.tv_shz_ratio)
	PYTextView mTvShzRatio;
	@BindView(R.id.tv_sz_price)
	PYTextView mTvSzPrice;
	@BindView(R.id.tv_sz_index)
	PYTextView mTvSzIndex;
	@BindView(R.id.tv_sz_ratio)
	PYTextView mTvSzRatio;
	@BindView(R.id.tv_hs_price)
	PYTextView mTvHsPrice;
	@BindView(R.id.tv_hs_index)
	PYTextView mTvHsIndex;
	@BindView(R.id.tv_hs_ratio)
	PYTextView mTvHsRatio;
	@BindView(R.id.tv_dqs_price)
	PYTextView mTvDqsPrice;
	@BindView(R.id.tv_dqs_index)
	PYTextView mTvDqsIndex;
	@BindView(R.id.tv_dqs_ratio)
	PYTextView mTvDqsRatio;
	@BindView(R.id.stock_divider)
	View mStockDivider;
	@BindView(R.id.stock_mask)
	View mStockMask;
	@BindView(R.id.tv_stock_market_refresh_time)
	PYTextView mTvStockMarketRefreshTime;
	@BindView(R.id.ll_stock_market_simple)
	LinearLayout mLlStockMarketSimple;
	@BindView(R.id.iv_arrow_stock)
	ImageView mIvArrowStock;
	@BindView(R.id.ll_stock_market_detail)
	LinearLayout mLlStockMarketDetail;
	@BindView(R.id.layout_stock_market)
	FrameLayout mLayoutStockMarket;
	@BindView(R.id.tv_title_year_up)
	TextView mTvTitleYearUp;
	/**
	 * Rows in display order, with every non-money fund ahead of every money fund. ListAdapter
	 * holds this same list object, so any change here is what the adapter draws.
	 */
	private List<FundCollectionItem.RowsBean> data;
	private ListAdapter mAdapter;
	/**
	 * Page number sent with the collection request, starting at 1. loadMore increments it and a
	 * type change resets it to 1. A page-1 reply replaces the list; a reply for any later page is
	 * appended.
	 */
	private int page = 1;
	private String[] showTypes;
	/**
	 * Where the next non-money fund is inserted: the index of the first money fund, or the list
	 * size when there is none.
	 */
	private int lastNormalFundIndex = 0;
	/**
	 * Position last picked in the type list; it stays -1 until the user makes a pick.
	 */
	private int selectedShowType = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_fund_optional;
	}

	@Override
	protected void initViews() {
		initListView();
	}

	@Override
	protected void loadNetData() {
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the three-second quote poll. Only startRefreshStockMarket starts it again.
		stopRefreshStockMarket();
	}

	@Override
	public void onHide() {
		super.onHide();
		// Stops polling while the fragment is hidden. Each tick also does nothing while
		// isShowing() is false.
		stopRefreshStockMarket();
	}

	@Override
	protected void back() {
		// While the type drop-down is open, back closes it instead of leaving. The mask's
		// visibility serves as the drop-down's open flag.
		if (mBgMask.getVisibility() == View.VISIBLE) {
			toggleTypeList();
		} else {
			super.back();
		}
	}

	@OnClick({R.id.bg_mask, R.id.rl_title_year_up})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bg_mask:
			case R.id.rl_title_year_up:
				toggleTypeList();
				break;
		}
	}

	/**
	 * Opens or closes the period drop-down, using mBgMask's visibility as the state. Closing
	 * slides the list up by its own height and fades the mask, and hides each view only when its
	 * animation ends. Opening makes both views visible before animating them, so the slide can be
	 * seen.
	 */
	private void toggleTypeList() {
		if (mBgMask.getVisibility() == View.VISIBLE) {
			mIvArrow.animate().rotation(0);

			// The end listener removes itself because a ViewPropertyAnimator keeps its listener
			// for later animate() calls on the same view.
			mListType.animate().translationY(-mListType.getHeight()).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mListType.setVisibility(View.INVISIBLE);
					mListType.animate().setListener(null);
				}
			}).start();

			mBgMask.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mBgMask.setVisibility(View.INVISIBLE);
					mBgMask.animate().setListener(null);
				}
			}).start();
		} else {
			mIvArrow.animate().rotation(180);
			mBgMask.setVisibility(View.VISIBLE);
			mListType.setVisibility(View.VISIBLE);
			// On the first open the list still sits at translationY 0. It is moved above its slot
			// first, otherwise it would appear in place with no slide.
			if (mListType.getTranslationY() == 0) {
				mListType.setTranslationY(-mListType.getHeight());
			}
			mBgMask.animate().alpha(1).start();
			mListType.animate().translationY(0).start();
		}
	}

	@Override
	public void onTitleRightClick() {
		super.onTitleRightClick();
		ActivityLauncher.startToFragment(getContext(), 153);
	}

	/**
	 * Builds both lists. The click callbacks look up rows in data by position, so data must stay
	 * in step with what the adapter shows.
	 */
	private void initListView() {
		showTypes = getResources().getStringArray(R.array.fund_type_array);
		data = new ArrayList<>();
		mAdapter = new ListAdapter(getLifecycleActivity(), mListView, data, new ListAdapter.IonSlidingViewClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), data.get(position).getFund_code());
			}

			@Override
			public void onDeleteBtnClick(View view, int position) {
				cancelCollection(position);
			}
		});
		mListView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
		mListView.setAdapter(mAdapter);
		mListView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height, LinearLayoutManager.VERTICAL, R.dimen.divider_margin));
		mListView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// page is advanced before the request, so onLoadDataComplete sees a page other
				// than 1 and appends.
				page++;
				loadFund();
			}
		});
		// Stays hidden until the first request finishes, when onFinish registers it as the list's
		// empty view.
		mEmpty.setVisibility(View.INVISIBLE);


		// Posted so that it runs after layout, when getHeight() gives the panel's real height. The
		// panel starts pushed down by that height, the collapsed position toggleStockDetail
		// animates from. The null check covers views that are released before the runnable runs.
		mLlStockMarketDetail.post(new Runnable() {
			@Override
			public void run() {
				if (mLlStockMarketDetail != null) {
					mLlStockMarketDetail.setTranslationY(mLlStockMarketDetail.getHeight());
				}
			}
		});

		mListType.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
		// Item 3 starts selected, matching ListAdapter's default showType of 3, so the picker and
		// the rows agree before any pick.
		TypeAdapter adapter = new TypeAdapter(mListType, showTypes, 3);
		mListType.setAdapter(adapter);
		// A pick closes the drop-down, shows the chosen label as the title, redraws the rows for
		// that period and reloads from page 1.
		adapter.setListener(new TypeListener() {
			@Override
			public void onTypeClicked(String type, int position) {
				toggleTypeList();
				selectedShowType = position;
				mTvTitleYearUp.setText(type);
				if (mAdapter != null) {
					mAdapter.setShowType(position);
				}
				refreshDataAfterTypeChange();
			}
		});
		// The type list is a fixed array, so paging is turned off for it.
		mListType.setLoadMoreEnable(false);
	}

	private void refreshDataAfterTypeChange() {
		page = 1;
		loadFund();
	}

	private void loadData() {
		loadStock();
		loadFund();
	}

	private void loadStock() {
		startRefreshStockMarket();
	}

	private void loadFund() {
		// Requests ten collected funds for the current page. The empty view is attached only after
		// a request finishes, so the empty message cannot appear before any reply. The
		// getEmptyView check makes that happen just once.
		addRequest(RequestManager.get().getFundMyCollection( page,10,new BaseFragment.SimpleResponseListenerProxy<FundCollectionItem>() {
			@Override
			public void onSuccess(FundCollectionItem data) {
				onLoadDataComplete(data);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (!isFragmentDetach() && mListView != null && mListView.getEmptyView() == null) {
					mListView.setEmptyView(mEmpty);
				}
			}
		}),true);
	}

	private void onLoadDataComplete(FundCollectionItem data) {
		// A page-1 reply clears the list and notifies at once, so old rows disappear even when the
		// reply brings no rows. A null reply or null rows adds nothing after that.
		if (page == 1) {
			this.data.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (data != null && data.getRows() != null) {
			addList(data.getRows(), data.getTotal());
		}
	}

	/**
	 * Merges one page into data while keeping money funds after the rest. The insertion point is
	 * found again from the current list, so rows deleted since the last page cannot leave it out
	 * of date.
	 */
	private void addList(List<FundCollectionItem.RowsBean> list, final int total) {
		lastNormalFundIndex = 0;
		if (data.size() > 0) {
			lastNormalFundIndex = findIndex(data);
		}
		// Each row is inserted on the main thread, and the adapter is notified after each one.
		// Money funds go to the tail. Other funds are inserted at
		// lastNormalFundIndex and push it forward, so they stay ahead of all money funds. Example:
		// [A, M1] plus rows [B, M2] gives [A, B, M1, M2].
		Observable.fromIterable(list)
				.compose(RxHelper.io_main())
				.map(new Function<FundCollectionItem.RowsBean, List<FundCollectionItem.RowsBean>>() {
					@Override
					public List<FundCollectionItem.RowsBean> apply(FundCollectionItem.RowsBean rowsBean) throws Exception {
						if (rowsBean.isMoneyFund()) {
							data.add(rowsBean);
						} else {
							data.add(lastNormalFundIndex, rowsBean);
							lastNormalFundIndex++;
						}
						return data;
					}
				})
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.subscribe(new ObserverAdapter<List<FundCollectionItem.RowsBean>>() {
					@Override
					public void onNext(List<FundCollectionItem.RowsBean> rowsBeans) {
						// Paging stays on while the list holds fewer rows than total. For example,
						// with a total of 25, 20 loaded rows keep it on and 25 turn it off.
						mListView.setLoadMoreEnable(data.size() < total);
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Returns the index of the first money fund, or size() when there is none. Examples: [A, B,
	 * M1] gives 2, and [A, B] also gives 2.
	 */
	private int findIndex(List<FundCollectionItem.RowsBean> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isMoneyFund()) {
				return i;
			}
		}
		return list.size();
	}

	/**
	 * Asks for confirmation before deleting. The message is fund_cancel_content filled with the
	 * fund name, followed by the name again in blue.
	 */
	private void cancelCollection(final int position) {
		String name = data.get(position).getFund_name();
		String content = getString(R.string.fund_cancel_content, name);
		PYAlertDialog.create(
				getLifecycleActivity(),
				null,
				MultiSpanUtil.create(content)
						.append(name)
						.setTextColorFromRes(R.color.fund_blue)
						.getSpannableStringBuilder(),
				18,
				new SimpleDialogButtonClickListener() {
					@Override
					public boolean onPositiveClicked() {
						// position is the one captured when the dialog opened. The row is removed
						// from the shared list before the server call, and the removed row
						// supplies the fund code.
						deleteCollection(mAdapter.removeData(position));
						return true;
					}
				})
				.setTitleText(R.string.fund_cancel_collection)
				.show();

	}

	/**
	 * The parameter hides the data field. A null row sends nothing; on success, the server's reply
	 * string is shown as a toast.
	 */
	private void deleteCollection(final FundCollectionItem.RowsBean data) {
		if (data != null) {
			addRequest(RequestManager.get().cancelFundMyCollection( data.getFund_code(), new BaseFragment.SimpleResponseListenerProxy<String>() {
				@Override
				public void onSuccess(String data) {
					UIHelper.toast(data);
				}
			}));
		}
	}

	/****************
	 * 股市动态start
	 ********************/
	private Disposable mRefreshStockMarketDisposable;
	/**
	 * True while no quote fetch is running. A tick starts a fetch only when this is true.
	 */
	private AtomicBoolean hasSuccess = new AtomicBoolean(true);
	/**
	 * Counts the ticks spent waiting for a fetch that has not completed. When it reaches zero the
	 * wait ends and fetching starts again; it is reset to 3.
	 */
	private AtomicInteger mRetryLock = new AtomicInteger(3);

	private void startRefreshStockMarket() {
		// Any earlier poll is disposed first, so repeated loads never run two timers. interval
		// emits its first tick after 3 seconds and then one every 3 seconds.
		stopRefreshStockMarket();
		mRefreshStockMarketDisposable = Observable.interval(3, TimeUnit.SECONDS)
				.compose(RxHelper.io_main())
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {

						// Only one fetch runs at a time: hasSuccess goes false before the fetch
						// and back to true only in a callback that passes the network check.
						// Example: a fetch starts at 3 s and never replies. The ticks at 6, 9 and
						// 12 s count mRetryLock down to 2, 1 and 0, the 12 s tick resets both
						// values, and the tick at 15 s fetches again.
						if (hasSuccess.get() && isShowing()) {
							hasSuccess.compareAndSet(true, false);
							SpiderUtil.getSinaFinanceValueAndWrap(new SimpleCallback<List<SinaFinanceInfo>>() {
								@Override
								public void onCall(List<SinaFinanceInfo> data) {
									// With no network the result is dropped and hasSuccess stays
									// false, so only the countdown above lets fetching resume.
									if (!VolleyManager.INSTANCE.checkNetWorkEnable()) {
										return;
									}
									refreshStockMarketData(data);
									hasSuccess.compareAndSet(false, true);
								}
							});
						} else if (!hasSuccess.get() && mRetryLock.decrementAndGet() <= 0) {
							hasSuccess.compareAndSet(false, true);
							mRetryLock.set(3);
						}
					}
				});
	}

	/**
	 * Places the first four quotes on the four ticker rows in order. Extra quotes are ignored, and
	 * rows with no quote stay null, which setStockMarket shows as dashes. The collapsed summary
	 * line is built from the first quote and coloured by its ratio, or by the sub-text colour when
	 * that quote is missing.
	 */
	private void refreshStockMarketData(List<SinaFinanceInfo> data) {

		if (!isShowing()) {
			return;
		}

		SinaFinanceInfo shz = null;
		SinaFinanceInfo sz = null;
		SinaFinanceInfo hs = null;
		SinaFinanceInfo dqs = null;

		if (!ToolUtil.isListEmpty(data)) {
			for (int i = 0; i < data.size(); i++) {
				if (i == 0) {
					shz = data.get(i);
				}
				if (i == 1) {
					sz = data.get(i);
				}
				if (i == 2) {
					hs = data.get(i);
				}
				if (i == 3) {
					dqs = data.get(i);
				}
			}
		}

		setStockMarket(shz, mTvShzIndex, mTvShzPrice, mTvShzRatio);
		setStockMarket(sz, mTvSzIndex, mTvSzPrice, mTvSzRatio);
		setStockMarket(hs, mTvHsIndex, mTvHsPrice, mTvHsRatio);
		setStockMarket(dqs, mTvDqsIndex, mTvDqsPrice, mTvDqsRatio);

		int titleTextColor = shz == null ? UIHelper.getColor(R.color.common_title_sub_text_color) : FundUtil.getFundColor(shz.getRatio());

		if (mTvStockMarketRefreshTime != null) {
			mTvStockMarketRefreshTime.setTextColor(titleTextColor);
		}

		// A null or empty first quote gives a line of dashes. The quote's name is appended in
		// black, or an empty string when the quote is null.
		MultiSpanUtil.create(shz == null || shz.isEmpty() ? "上证指数\t\t--\t\t--\t\t--" :
								"上证指数\t\t" + DecimalUtil.format2(shz.getCurPoint())
										+ "\t\t" + StringUtil.formatPercent(shz.getCurPrice(), DecimalUtil.dfMoney4, false)
										+ "\t\t" + StringUtil.formatPercent(shz.getRatio(), DecimalUtil.dfMoney4, true))
				.append(shz == null ? "" : shz.getName())
				.setTextColorFromRes(R.color.common_black)
				.into(mTvStockMarketRefreshTime);
	}

	private void stopRefreshStockMarket() {
		// The field is nulled after disposing, so further calls do nothing.
		if (mRefreshStockMarketDisposable != null) {
			mRefreshStockMarketDisposable.dispose();
			mRefreshStockMarketDisposable = null;
		}
	}

	/**
	 * Fills one ticker row, returning early if any of its views is null. A quote that is present
	 * colours all three views by its ratio and puts an up or down arrow on the index text for a
	 * positive or negative ratio, with no arrow for exactly 0. A null or empty quote gives three
	 * dashes in the sub-text colour.
	 */
	private void setStockMarket(SinaFinanceInfo info, TextView tvIndex, TextView tvPrice, TextView tvRatio) {
		if (tvIndex == null || tvPrice == null || tvRatio == null) {
			return;
		}
		int color;
		boolean up = false;
		if (info != null && !info.isEmpty()) {
			color = FundUtil.getFundColor(info.getRatio());
			up = info.getRatio() > 0;
			tvIndex.setText(DecimalUtil.format2(info.getCurPoint()));
			tvPrice.setText(StringUtil.formatPercent(info.getCurPrice(), DecimalUtil.dfMoney4, false));
			tvRatio.setText(StringUtil.formatPercent(info.getRatio(), DecimalUtil.dfMoney4, true));
			if (info.getRatio() == 0) {
				ViewUtil.setTextViewDrawable(tvIndex, 0, 0, 0, 0);
			} else {
				ViewUtil.setTextViewDrawable(tvIndex, 0, 0, up ? R.mipmap.ic_arrow_ratio_up : R.mipmap.ic_arrow_ratio_down, 0);
			}
		} else {
			color = UIHelper.getColor(R.color.common_title_sub_text_color);
			tvIndex.setText("--");
			tvPrice.setText("--");
			tvRatio.setText("--");
			ViewUtil.setTextViewDrawable(tvIndex, 0, 0, 0, 0);
		}

		tvIndex.setTextColor(color);
		tvPrice.setTextColor(color);
		tvRatio.setTextColor(color);
	}

	/************** 股市动态end *********************/


	/************** 股市动态展开收起 ***************/
	private boolean isStockMarketDetailShowing;

	/**
	 * Flips the expanded flag and animates to match it. The arrow turns, the mask fades over 500
	 * ms, and the detail panel slides over 400 ms between 0 and its own height. Views become
	 * visible when an expanding animation starts and are hidden when a collapsing one ends, so
	 * each view stays on screen for its whole animation.
	 */
	@OnClick({R.id.iv_arrow_stock, R.id.tv_stock_market_refresh_time})
	void toggleStockDetail() {
		isStockMarketDetailShowing = !isStockMarketDetailShowing;
		mIvArrowStock.animate().rotation(isStockMarketDetailShowing ? 180 : 0).start();
		mStockMask.animate().alpha(isStockMarketDetailShowing ? 1 : 0).setDuration(500).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (isStockMarketDetailShowing) {
					mStockMask.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!isStockMarketDetailShowing) {
					mStockMask.setVisibility(View.INVISIBLE);
				}
				mStockMask.animate().setListener(null);
			}
		}).start();

		mLlStockMarketDetail.animate().translationY(isStockMarketDetailShowing ? 0 : mLlStockMarketDetail.getHeight()).setDuration(400)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						// The panel's callbacks do no view work once the fragment is detached.
						if (isFragmentDetach()) {
							return;
						}
						if (isStockMarketDetailShowing) {
							mLlStockMarketDetail.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (isFragmentDetach()) {
							return;
						}
						if (!isStockMarketDetailShowing) {
							mLlStockMarketDetail.setVisibility(View.GONE);
						}
						mLlStockMarketDetail.animate().setListener(null);
					}
				}).start();
	}

	/********** adapter **********/
	static class ListAdapter extends LoadMoreAdapter
			implements SlidingButtonView.IonSlidingButtonListener, TitleRecyclerViewHelper.AdapterListener {

		/**
		 * Row views are filled by the generated ViewBinding. The custom number font is applied to
		 * tvRadio once per holder, not on every bind.
		 */
		class ListViewHolder extends LoadMoreAdapter.DefaultHolder {
			@BindView(R.id.sbv)
			SlidingButtonView slidingButtonView;
			@BindView(R.id.rl_content)
			RelativeLayout rlContent;
			@BindView(R.id.layout_content)
			View layoutContent;
			@BindView(R.id.tv_delete)
			TextView tvDelete;
			@BindView(R.id.tv_fund_name_code)
			TextView tvFundNameCode;
			@BindView(R.id.tv_radio)
			TextView tvRadio;
			@BindView(R.id.tv_radio_new)
			TextView getTvRadioNew;

			ListViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
				FontManager.get().setCustomFont(tvRadio);
			}
		}

		private Context context;
		//侧滑删除
		private IonSlidingViewClickListener mIDeleteBtnClickListener;
		/**
		 * The row whose delete menu is open, or null when none is.
		 */
		private SlidingButtonView mMenu = null;
		private final LayoutInflater mLayoutInflater;
		/**
		 * The fragment's own data list, so removeData changes what the fragment sees.
		 */
		private final List<FundCollectionItem.RowsBean> data;
		/**
		 * Index of the period shown by non-money rows. The default of 3 matches the picker's
		 * initial selection.
		 */
		private int showType = 3;

		ListAdapter(Context context, LoadMoreRecycleView recyclerView, List<FundCollectionItem.RowsBean> data,
					IonSlidingViewClickListener listener) {
			super(recyclerView);
			mLayoutInflater = LayoutInflater.from(context);
			this.data = data;
			this.context = context;
			this.mIDeleteBtnClickListener = listener;
		}

		@Override
		public DefaultHolder onCreateViewHolder(ViewGroup parent) {
			return new ListViewHolder(mLayoutInflater.inflate(R.layout.item_optional_list, parent, false));
		}

		@Override
		public void onBindListViewHolder(final DefaultHolder baseHolder, final int position) {
			final ListViewHolder holder = (ListViewHolder) baseHolder;
			holder.slidingButtonView.setSlidingButtonListener(this);
			holder.layoutContent.getLayoutParams().width = DisplayUtils.getScreenWidth();
			holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int n = holder.getLayoutPosition();
					mIDeleteBtnClickListener.onDeleteBtnClick(v, n);
					closeMenu();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			final FundCollectionItem.RowsBean rowsBean = data.get(position);
			holder.tvFundNameCode.setText(Html.fromHtml(context.getString(R.string.collection_item,
					rowsBean.getFund_name(), rowsBean.getFund_code())));
			// Money funds show their annual figure with three decimals, whatever period is picked.
			if (rowsBean.isMoneyFund()) {
				holder.tvRadio.setTextColor(FundUtil.getFundColor(rowsBean.getAnnual_roi()));
				holder.tvRadio.setText(StringUtil.formatPercent(rowsBean.getAnnual_roi(), DecimalUtil.dfMoney3, false));
			} else {
				// The period picked in the type list, in fund_type_array's order. The watch-list
				// reply carries five of those periods; the others have no value and show "--".
				double[] ratios = {rowsBean.getRatiocurrentyear(), rowsBean.getDay1ud(), rowsBean.getRatio1month(),
						rowsBean.getRatio3month(), Double.NaN, rowsBean.getRatio1year()};
				// Any showType outside 0 to 5 also gives NaN and so "--". For example, showType 2
				// shows getRatio1month and showType 4 shows "--".
				double ratio = showType >= 0 && showType < ratios.length ? ratios[showType] : Double.NaN;
				holder.tvRadio.setTextColor(Double.isNaN(ratio) ? ContextCompat.getColor(context, R.color.color_black2)
						: FundUtil.getFundColor(ratio));
				holder.tvRadio.setText(Double.isNaN(ratio) ? "--" : StringUtil.formatPercent(ratio, false));
			}
			holder.rlContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mIDeleteBtnClickListener != null) {
						mIDeleteBtnClickListener.onItemClick(v, holder.getLayoutPosition());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}

		@Override
		public int getAdapterItemCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public boolean isItemShowTitle(int position) {
			// A header shows above row 0 and above the row where money funds begin. In
			// showItemTitle, 3 means no header.
			return showItemTitle(position) != 3;
		}

		/**
		 * Returns 1 for a first row that is not a money fund, 2 for row 0 or a type change that is
		 * a money fund, and 3 otherwise. Example: fund types X, X, MONEY, with the first row not a
		 * money fund, give 1, 3, 2.
		 */
		private int showItemTitle(int position) {
			int curFundType = getFundType(position);

			int show = 3;// 3 不显示标题

			if (position == 0 && data.size() > 0 && data.get(position).isMoneyFund()) {
				show = 2;
			} else if (position == 0 && data.size() > 0 && !data.get(position).isMoneyFund()) {
				show = 1;
			} else if (curFundType != getFundType(position - 1) && curFundType == FundCollectionItem.RowsBean.FUND_TYPE_MONEY) {
				show = 2;
			}

			return show;
		}

		/**
		 * Returns -1 for a position at or past the end.
		 */
		private int getFundType(int i) {
			if (i < data.size()) {
				return data.get(i).getFund_type();
			}
			return -1;
		}

		//删除item商品事件监听
		interface IonSlidingViewClickListener {
			void onItemClick(View view, int position);

			void onDeleteBtnClick(View view, int position);
		}

		@Override
		public void onMenuIsOpen(View view) {
			mMenu = (SlidingButtonView) view;
		}

		/**
		 * Touching any other row while a menu is open closes that menu, so at most one menu stays
		 * open.
		 */
		@Override
		public void onDownOrMove(SlidingButtonView slidingButtonView) {
			if (menuIsOpen()) {
				if (mMenu != slidingButtonView) {
					closeMenu();
				}
			}
		}

		/**
		 * Redraws all rows only when the period actually changes.
		 */
		void setShowType(int type) {
			if (showType != type) {
				showType = type;
				notifyDataSetChanged();
			}
		}

		Boolean menuIsOpen() {
			return mMenu != null;
		}

		void closeMenu() {
			mMenu.closeMenu();
			mMenu = null;
		}

		/**
		 * Removes the row from the shared list, redraws everything and returns the removed row for
		 * the server call.
		 */
		FundCollectionItem.RowsBean removeData(int position) {
			FundCollectionItem.RowsBean data = this.data.remove(position);
			notifyDataSetChanged();
			return data;
		}
	}

	/********** adapter **********/
	interface TypeListener {
		void onTypeClicked(String type, int position);
	}

	/**
	 * A tap updates selected and redraws before it calls the listener, so the highlight moves even
	 * when no listener is set.
	 */
	class TypeAdapter extends LoadMoreAdapter {


		private final LayoutInflater mLayoutInflater;
		private String[] types;
		private int selected;
		private TypeListener listener;

		TypeAdapter(LoadMoreRecycleView recyclerView, String[] types, int selected) {
			super(recyclerView);
			mLayoutInflater = LayoutInflater.from(recyclerView.getContext());
			this.types = types;
			this.selected = selected;
		}

		void setListener(TypeListener listener) {
			this.listener = listener;
		}

		@Override
		public DefaultHolder onCreateViewHolder(ViewGroup parent) {
			return new ListViewHolder(mLayoutInflater.inflate(R.layout.adapter_fund_type_item, parent, false));
		}

		@Override
		public void onBindListViewHolder(DefaultHolder baseHolder, final int position) {
			ListViewHolder holder = (ListViewHolder) baseHolder;
			holder.tvText.setText(types[position]);
			// Both the label's selected state and the check mark follow selected.
			holder.tvText.setSelected(selected == position);
			holder.ivSelect.setVisibility(selected == position ? View.VISIBLE : View.INVISIBLE);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selected = position;
					notifyDataSetChanged();
					if (listener != null) {
						listener.onTypeClicked(types[position], position);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

		}

		@Override
		public int getAdapterItemCount() {
			return types.length;
		}

		class ListViewHolder extends LoadMoreAdapter.DefaultHolder {
			@BindView(R.id.tv_text)
			TextView tvText;
			@BindView(R.id.iv_select)
			ImageView ivSelect;

			ListViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}


}
