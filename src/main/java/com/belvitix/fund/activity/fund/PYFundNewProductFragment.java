/*
 * Shows one fund topic: an HTML headline and an expandable intro, a header image loaded after a
 * short delay, and a list of the topic's funds that does not scroll on its own and sits inside a
 * ScrollView. Scrolling the page fades in a title bar. The topic arrives as a parcelable argument
 * set by newInstance and read in onAttach. The view setup, the image loader and the share handler
 * all read it from there. Tapping a fund row or its invest button opens the detail screen for that
 * fund's code, and the nested ListAdapter builds each row from a FundTopicItem.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.model.FundTopic;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.common.StatisticUtil;
import com.belvitix.fund.widget.ClickToShowMoreLayout;
import com.belvitix.fund.widget.RatingBar;
import com.belvitix.fund.widget.recycleview.SpaceItemDecoration;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PYFundNewProductFragment extends BaseFundFragment  {
	@BindView(R.id.tv_product)
	TextView tvProduct;
	@BindView(R.id.tv_intro)
	ClickToShowMoreLayout tvIntro;
	@BindView(R.id.list_view)
	RecyclerView listView;
	@BindView(R.id.view_bg)
	View viewBg;
	@BindView(R.id.btn_back)
	ImageButton btnBack;
	@BindView(R.id.ib_share)
	ImageButton ibShare;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	private ShareFactory shareFactory;
	/**
	 * Set from the "topic" argument in onAttach; stays null if the fragment was created without
	 * arguments.
	 */
	private FundTopic fundTopic;

	public static PYFundNewProductFragment newInstance(FundTopic topic) {
		PYFundNewProductFragment multiAccountsFragment = new PYFundNewProductFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onAttach reads back.
        bundle.putParcelable("topic", topic);
		multiAccountsFragment.setArguments(bundle);
		return multiAccountsFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			fundTopic = getArguments().getParcelable("topic");
		}
		// A new ShareFactory is created on each attach, bound to the attaching context, and used
		// later by share().
		shareFactory = new ShareFactory(context);
	}

	@Override
	protected void onGetArguments(Bundle bundle) {

	}

	@Override
	protected void onNoArguments() {

	}

	/**
	 * No network request is made; everything shown comes from the topic passed in.
	 */
	@Override
	protected void loadNetData() {
	}

	@Override
	protected void initViews() {
		// The format resource takes the theme name and sub-name, and the result is parsed as HTML
		// so any markup is rendered.
		String introStr = getString(R.string.fund_product_intro, fundTopic.getTHEME_NAME(), fundTopic.getTHEME_SUB_NAME());
		tvProduct.setText(Html.fromHtml(introStr));

		tvIntro.setClickTextColor(UIHelper.getColor(R.color.color_blue_more));
		tvIntro.setText(Html.fromHtml(fundTopic.getTHEME_CONTENT()));
		tvTitle.setText(fundTopic.getTHEME_NAME());

		initTopBar();

		// With vertical scrolling off, the list lays out every row inside the outer ScrollView and
		// moves with the page.
		listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		// The gap between rows in pixels, truncated from the dimension resource.
		int spaceSize = (int) getResources().getDimension(R.dimen.list_divider_height);
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spaceSize);
		listView.addItemDecoration(itemDecoration);
		if (fundTopic != null) {
			listView.setAdapter(new ListAdapter(getLifecycleActivity(), fundTopic.getFUND_LIST(), new ListAdapter.OnListItemClickListener() {
				@Override
				public void onItemClicked(int position) {
					ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), fundTopic.getFUND_LIST().get(position).getFUND_CODE());
				}

				@Override
				public void onInvestClicked(int position) {
					// Does the same as a row tap: both open the detail screen for the fund at that
					// position.
					ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), fundTopic.getFUND_LIST().get(position).getFUND_CODE());
				}
			}));
		}

		// Image setup is deferred by 300 ms, so the lookup and resizing of the header image run
		// after the rest of the views are set up.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				initTopicImage();
			}
		}, 300);
	}

	private void initTopicImage() {
		ImageView iv = rootView.findViewById(R.id.iv_product);
		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
		// The height is derived from the screen width through DisplayUtils, so the banner's size
		// follows the device width.
		layoutParams.height = DisplayUtils.getFundPublicizeHeight(DisplayUtils.getScreenWidth());
		iv.setLayoutParams(layoutParams);

		// The same default banner is used while loading and on failure.
		ImageLoaderManager.INSTANCE.loadImage(iv, HttpUrlUtil.getFullImgURL(fundTopic.getPIC_PATH()),
				R.mipmap.ic_default_banner, R.mipmap.ic_default_banner);
	}

	private void initTopBar() {
		final ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
		// A view-tree listener fires on any scroll change in the window, and each call recomputes
		// the bar state from the ScrollView's current offset.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				if (scrollView.getScrollY() > 0) {
					// Alpha is the scroll offset over the headline height. For example, 150 px of
					// scroll with a 300 px headline gives 0.5. The value is capped at 0.94, so the
					// bar never becomes fully opaque. A headline height of 0 makes the float
					// division give infinity, which the cap also catches.
					float alpha = (float) scrollView.getScrollY() / tvProduct.getHeight();
					if (alpha > 0.94f) {
						alpha = 0.94f;
					}
					viewBg.setAlpha(alpha);
					tvTitle.setAlpha(alpha);

					// The icons switch from white to blue once alpha passes 0.47, half the cap; an
					// alpha of 0.5 picks blue.
					if (alpha <= 0.47f) {
						ibShare.setImageResource(R.mipmap.ic_share_fund_white);
						btnBack.setImageResource(R.mipmap.btn_back_white);
					} else {
						ibShare.setImageResource(R.mipmap.ic_share_fund_blue);
						btnBack.setImageResource(R.mipmap.btn_back_blue);
					}
				} else if (scrollView.getScrollY() == 0) {
					viewBg.setAlpha(0f);
				}
			}
		});
	}

    @Override
    protected int getLayoutId() {
		return R.layout.fragment_fund_new_product;
    }

	@OnClick(R.id.btn_back)
	void goBack() {
		back();
	}

	@OnClick(R.id.ib_share)
	void share() {
		String shareTitle = fundTopic.getTHEME_NAME();
		String shareContent = fundTopic.getTHEME_CONTENT();
		// The share link is the app's H5 share URL with tracking data added. It fills both URL
		// arguments of the dialog, and the topic's name and content become the title and text.
		String shareUrl = StatisticUtil.addGrowingIOShareData(HttpUrlUtil.URL_H5_SHARE_APP());
		shareFactory.showSelectDlg(getLifecycleActivity(), getString(R.string.share), shareUrl, shareUrl, shareTitle, shareContent, null);
	}

	@Override
	protected String getPageName() {
		return "基金专题页面";
	}

	/**
	 * Adapts the topic's fund list into rows. getItemCount reads items.size(), so the list passed
	 * in must not be null.
	 */
	static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
		private final LayoutInflater mLayoutInflater;
		private ArrayList<FundTopic.FundTopicItem> items;
		private OnListItemClickListener listener;

		ListAdapter(Context context, ArrayList<FundTopic.FundTopicItem> data, OnListItemClickListener onListItemClickListener) {
			mLayoutInflater = LayoutInflater.from(context);
			this.items = data;
			this.listener = onListItemClickListener;
		}

		@Override
		public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.layout_fund_product_item, parent, false);
			return new ListViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ListViewHolder holder, int position) {
			Context context = mLayoutInflater.getContext();
			// Reads the item at the holder's current adapter position rather than the position
			// argument.
			FundTopic.FundTopicItem mFundBean = items.get(holder.getAdapterPosition());
			holder.tvName.setText(mFundBean.getFUND_NAME());
			String sylStr;
			// Returns of zero or more use the three_month_syl format, and negative returns use
			// three_month_syl_down. Both take the range name and the rate formatted by
			// DecimalUtil; a return of exactly 0.0 takes the first branch.
			if (DecimalUtil.greaterOrEqual(mFundBean.getINCREASE_NUM(), 0.0)) {
				sylStr = context.getString(R.string.three_month_syl,
						mFundBean.getINCREASE_RANGE_NAME(),
						DecimalUtil.formatRateNum(mFundBean.getINCREASE_NUM()));
			} else {
				sylStr = context.getString(R.string.three_month_syl_down,
						mFundBean.getINCREASE_RANGE_NAME(), DecimalUtil.formatRateNum(mFundBean.getINCREASE_NUM()));
			}
			holder.tvSyl.setText(Html.fromHtml(sylStr));
			holder.rbRisk.setRating(mFundBean.getSAFE_LEVEL());
			holder.rbProfit.setRating(mFundBean.getINCOME_LEVEL());

			// Listeners are set again on every bind, replacing those from the row's previous item.
			// They read the position at click time, so they point at whatever item the row
			// currently shows.
			if (listener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClicked(holder.getAdapterPosition());
						// The click is reported to the Sensors Data analytics SDK after the
						// callback has run.
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				holder.btnInvest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onInvestClicked(holder.getAdapterPosition());
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}

		class ListViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.tv_name)
			TextView tvName;
			@BindView(R.id.tv_syl)
			TextView tvSyl;
			@BindView(R.id.rb_risk)
			RatingBar rbRisk;
			@BindView(R.id.rb_profit)
			RatingBar rbProfit;
			@BindView(R.id.btn_invest)
			Button btnInvest;

			ListViewHolder(View itemView) {
				super(itemView);
				// ButterKnife must fill the fields before the custom font is applied to tvSyl, or
				// tvSyl would still be null.
				ButterKnife.bind(this, itemView);
				FontManager.get().setCustomFont(tvSyl);
			}
		}


		/**
		 * Implemented by the fragment; both callbacks receive the adapter position of the tapped
		 * row.
		 */
		interface OnListItemClickListener {
			void onItemClicked(int position);

			void onInvestClicked(int position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}
}
