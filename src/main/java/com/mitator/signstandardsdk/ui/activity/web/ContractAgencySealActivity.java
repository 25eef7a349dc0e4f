/*
 * Lets an enterprise signer pick one of the company seals loaded by the presenter, and hands that
 * seal's base64 image on as the signature picture for the inherited signing panel. initSignArea
 * builds the list and requests seals for the current user. The presenter answers through setSeals
 * or onError. mSeals and mSelected are shared by the activity and its inner adapter: a row click
 * writes mSelected, and getSignPicture reads it. A FinishAcitivtyEvent from the bus also closes
 * the page.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业用户签署：选择企业印章代替手写签名，其余流程(确认、签署密码、提交、结果回传)与签署面板相同
 */
public class ContractAgencySealActivity extends ContractWebviewPanelActivity {

    /**
     * The list is final and refilled in place, so the adapter always reads the same instance that
     * setSeals updates.
     */
    private final List<Seal> mSeals = new ArrayList<>();
    private SealAdapter mAdapter;
    /**
     * Index into mSeals of the chosen seal, or -1 when none is chosen. It is recomputed on every
     * reload, so it never points past a new, shorter list.
     */
    private int mSelected = -1;

    @Override
    public int getLayoutId() {
        return R.layout.sss_activity_agency_seal;
    }

    @Override
    protected void initSignArea() {
        RecyclerView recyclerView = findViewById(R.id.sss_seal_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SealAdapter();
        recyclerView.setAdapter(mAdapter);
        // Results arrive later through setSeals or onError. mAdapter must already exist at that
        // point, because setSeals calls notifyDataSetChanged on it.
        mPresenter.getSeals(Base.getUserNo());
    }

    @Override
    protected String getSignPicture() {
        // Covers both -1 (nothing chosen) and any out-of-range index, so callers get null instead
        // of an exception.
        if (mSelected < 0 || mSelected >= mSeals.size()) {
            return null;
        }
        return mSeals.get(mSelected).getSealBase64();
    }

    @Override
    protected String getEmptySignHint() {
        return "请先选择印章";
    }

    @Override
    public void setSeals(List<Seal> seals) {
        mSeals.clear();
        if (seals != null) {
            mSeals.addAll(seals);
        }
        // A single seal is selected for the user.
        mSelected = mSeals.size() == 1 ? 0 : -1;
        // Rebinding every row refreshes the images, names and selected state for the new list. For
        // example, with three seals nothing is highlighted until the user taps one.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        showMsg("未查询到可用的企业印章");
        // The page closes because it has no other way to supply a signature picture.
        finish();
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    /**
     * Returns null for empty input, for text that Base64.decode rejects, or for bytes
     * BitmapFactory cannot turn into an image. In each case the row shows no image.
     */
    private static Bitmap decodeSeal(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // Accepts both a bare base64 string and a data URL.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            // Only the text after the first comma is decoded. For example,
            // "data:image/png;base64,XYZ" decodes "XYZ".
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private class SealAdapter extends RecyclerView.Adapter<SealViewHolder> {

        @Override
        public SealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ContractAgencySealActivity.this)
                    .inflate(R.layout.sss_adapter_seal, parent, false);
            return new SealViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SealViewHolder holder, int position) {
            Seal seal = mSeals.get(position);
            holder.name.setText(seal.getSealName());
            // A null bitmap clears whatever image a recycled row showed before.
            holder.image.setImageBitmap(decodeSeal(seal.getSealBase64()));
            // The selected state is recomputed on every bind, so a recycled view never keeps an
            // old highlight.
            holder.itemView.setSelected(position == mSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time. If the
                    // row is being removed, NO_POSITION (-1) comes back, which reads as no
                    // selection. The full refresh then clears the old highlight and marks the new
                    // one.
                    mSelected = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSeals.size();
        }
    }

    private static class SealViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        SealViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sss_seal_image);
            name = itemView.findViewById(R.id.sss_seal_name);
        }
    }
}
