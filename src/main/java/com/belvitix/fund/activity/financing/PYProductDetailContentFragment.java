/*
 * Shows a product's details: an HTML description that collapses to a fixed number of lines and
 * expands on tap, a table of investment ranges with expected annual rates, and a three-column grid
 * of file thumbnails that open PYImageViewerActivity. initViews reads the arguments "id",
 * "content", "applyInterest" and "list", and fills nothing when there are no arguments. It builds
 * the table, creates the grid adapter over fileList and then requests the file list by id. The
 * response replaces fileList's contents in place, and the adapter rebuilds its image URL list
 * before notifying. Whether the description is expanded is held in tvMore's selected flag.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.INVESTRISELISTBean;
import com.belvitix.fund.model.ProductDetailFile;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.MyTableView;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PYProductDetailContentFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_more)
    TextView tvMore;

    /**
     * Stays -1 until the first pre-draw pass records how many lines the full text takes;
     * initContentLine(true) uses this value as the expanded height.
     */
    private int contentLine = -1;

    /**
     * The number of lines shown when collapsed, read from an integer resource.
     */
    private int minLine;

    /**
     * The same list instance is handed to ListAdapter, so onLoadList changes it in place rather
     * than replacing it.
     */
    private ArrayList<ProductDetailFile> fileList;

    private ListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail_content;
    }

    @Override
    protected String getPageName() {
        return "项目详情";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initViews() {
        tvMore.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        // Read before the pre-draw listener is added, because that listener calls
        // initContentLine(false), which needs minLine.
        minLine = getResources().getInteger(R.integer.product_content_line_min);
        if (getArguments() != null) {
            String id = getArguments().getString("id");
            String content = getArguments().getString("content");
            double applyInterest = getArguments().getDouble("applyInterest");
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(Html.fromHtml(content));
                // Measure the full line count once, then collapse to the minimum lines
                tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        contentLine = tvContent.getLineCount();
                        // Removing the listener keeps each later draw from collapsing the text
                        // again after the user has expanded it.
                        tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        initContentLine(false);
                        // Returning false cancels this draw, so the first visible frame already
                        // has the collapsed height.
                        return false;
                    }
                });
            }

            // The table and adapter are set up before loadList so that fileList and mAdapter exist
            // when the response arrives.
            initBeanList(applyInterest);
            initList();
            loadList(id);
        }
    }

    private void initList() {
        RecyclerView listView = rootView.findViewById(R.id.list_view);
        fileList = new ArrayList<>();
        mAdapter = new ListAdapter(getLifecycleActivity(), fileList);
        // Three thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 3);
        listView.setLayoutManager(gridLayoutManager);
        listView.setAdapter(mAdapter);
    }

    private void initBeanList(double applyInterest) {
        MyTableView tableView = rootView.findViewById(R.id.table_view);
        if (getArguments() != null) {
            ArrayList<INVESTRISELISTBean> list = getArguments().getParcelableArrayList("list");
            // A missing or empty list hides the table entirely.
            if (list == null || list.size() <= 0) {
                tableView.setVisibility(View.GONE);
            } else {
                // Row 0 is the header, and each bean adds one data row after it.
                ArrayList<ArrayList<String>> contentList = new ArrayList<>();
                ArrayList<String> titleList = new ArrayList<>();
                titleList.add(getString(R.string.table_title_tzje));
                titleList.add(getString(R.string.table_title_yqnhsyl));
                contentList.add(titleList);
                for (INVESTRISELISTBean bean : list) {
                    ArrayList<String> item = new ArrayList<>();
                    // A maximum of "+" marks an open-ended top tier. For example, a minimum of
                    // 100000 with a maximum of "+" produces one label from table_item_tzje_up that
                    // shows only the formatted minimum.
                    if (bean.getINVEST_AMOUNT_MAX().equals("+")) {
                        item.add(getString(R.string.table_item_tzje_up, DecimalUtil.qianweifuInt(bean.getINVEST_AMOUNT_MIN())));
                    } else {
                        // Any other maximum is parsed as an int, and both bounds are formatted
                        // into table_item_tzje.
                        int max = Integer.parseInt(bean.getINVEST_AMOUNT_MAX());
                        item.add(getString(R.string.table_item_tzje, DecimalUtil.qianweifuInt(bean.getINVEST_AMOUNT_MIN()), DecimalUtil.qianweifuInt(max)));
                    }
                    // The shown rate is the tier's rise rate plus applyInterest, scaled to a
                    // percent. For example, 0.01 + 0.04 gives about 5 before formatNoQwf formats
                    // it.
                    item.add(getString(R.string.table_item_yqnhsyl, DecimalUtil.formatNoQwf((bean.getRISE_INTEREST_RATE() + applyInterest) * 100)));
                    contentList.add(item);
                }

                tableView.setVisibility(View.VISIBLE);
                tableView.setContentList(contentList);

            }
        } else {
            tableView.setVisibility(View.GONE);
        }

    }

    private void loadList(String id) {
        addRequest(RequestManager.get()
                .getDHTProductPicList(id, new SimpleResponseListenerProxy<ArrayList<ProductDetailFile>>() {
                    @Override
                    public void onSuccess(ArrayList<ProductDetailFile> data) {
                        // Data that arrives after the fragment has detached is dropped, so views
                        // are never touched after detach.
                        if (!isFragmentDetach()) {
                            onLoadList(data);
                        }
                    }
                }), true);
    }

    private void onLoadList(ArrayList<ProductDetailFile> list) {
        // A null response leaves the current list and grid unchanged.
        if (list != null) {
            fileList.clear();
            fileList.addAll(list);
            if (mAdapter != null) {
                mAdapter.dataChanged();
            }
        }
    }


    /**
     * Left empty because the request is made from initViews through loadList.
     */
    @Override
    protected void loadNetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_content:
            case R.id.tv_more:
                // The selected flag is flipped first, so its new value is the state to show:
                // unselected to selected means expand. Tapping either the text or the "more" view
                // toggles it.
                tvMore.setSelected(!tvMore.isSelected());
                initContentLine(tvMore.isSelected());
                break;
        }
        // Every click is reported to the analytics helper, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initContentLine(boolean isExpand) {
        if (isExpand) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            // Fixes the height at the measured full line count; the max-lines limit set on the
            // line above is removed so it does not cut the text.
            tvContent.setLines(contentLine);
            tvContent.setEllipsize(null);
        } else {
            // Collapsed text is exactly minLine lines tall and ends with an ellipsis.
            tvContent.setMaxLines(minLine);
            tvContent.setLines(minLine);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        tvContent.requestLayout();
        tvContent.invalidate();
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListHolder> {

        /**
         * The same list object as the fragment's fileList.
         */
        private ArrayList<ProductDetailFile> files;

        private LayoutInflater inflater;

        /**
         * Full-size image URLs in the same order as files; null until the first dataChanged call.
         */
        private ArrayList<String> images;

        ListAdapter(Context context, ArrayList<ProductDetailFile> files) {
            this.files = files;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new ListHolder(inflater.inflate(R.layout.layout_product_file_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int i) {
            int position = holder.getAdapterPosition();
            ProductDetailFile file = files.get(position);
            // The thumbnail URL is built from the file id and attachment key; formatImages builds
            // the full-size URL from the same pair with a different helper.
            String thumbUrl = HttpUrlUtil.URL_PRODUCT_DETAIL_FILE_THUMB_PATH(String.valueOf(file.getId()), file.getATTACHMENTKEY());
            ImageLoaderManager.INSTANCE.loadImage(holder.imageView, thumbUrl);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Used as an index into images, which matches files because formatImages walks
                    // files in the same order.
                    onItemClicked(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        void dataChanged() {
            // images is rebuilt before notifying, so it matches files before any thumbnail can be
            // tapped.
            formatImages();
            notifyDataSetChanged();
        }

        private void onItemClicked(int position) {
            Intent intent = new Intent(getLifecycleActivity(), PYImageViewerActivity.class);
            intent.putExtra("index", position);
            // The whole URL list is passed along with the index, so the viewer receives every
            // image and the position of the tapped one.
            intent.putStringArrayListExtra("images", images);
            startActivity(intent);
        }

        private void formatImages() {
            images = new ArrayList<>();
            for (ProductDetailFile file : files) {
                images.add(HttpUrlUtil.URL_PRODUCT_DETAIL_FILE_PATH(String.valueOf(file.getId()), file.getATTACHMENTKEY()));
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there is no list, so the grid shows nothing rather than failing.
            return files != null ? files.size() : 0;
        }

        class ListHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            ListHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
            }
        }
    }
}
