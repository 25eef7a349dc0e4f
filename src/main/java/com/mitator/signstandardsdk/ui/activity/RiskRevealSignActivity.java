/*
 * Shows a risk disclosure document as lines the user must slide or check through, then starts or
 * reports the signing step. The intent supplies a RiskReveal and a type, and initData parses the
 * reveal's JSON content into RiskLineEntity rows shown by SlideAdapter or CheckAdapter, chosen by
 * the configured style model. RxBus events drive the rest: slide events enable the confirm button,
 * drag events auto-scroll to the next line, a tagged sign result becomes callback results, and a
 * FinishAcitivtyEvent closes the screen. With type 1 confirming only reports the reveal as read;
 * otherwise it opens a signing panel.
 */
package com.mitator.signstandardsdk.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.event.DragComplateEvent;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.event.SlideSuccessEvent;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.RevealBookListEntity;
import com.mitator.signstandardsdk.http.bean.RiskLineEntity;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.web.ContractAgencySealActivity;
import com.mitator.signstandardsdk.ui.adapter.CheckAdapter;
import com.mitator.signstandardsdk.ui.adapter.SlideAdapter;
import com.mitator.signstandardsdk.ui.contract.RiskRevealSignContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealSignPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.ToastUtil;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.widget.dialog.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RiskRevealSignActivity extends BaseMvpActivity<RiskRevealSignContract.IView, RiskRevealSignContract.IPresenter> implements RiskRevealSignContract.IView {

    TextView mBtnSure;
    RecyclerView mRecyclerView;
    /**
     * Raw line texts, filled in parallel with mList; mList holds the per-line display state the
     * adapter works on.
     */
    List<String> mTextList = new ArrayList<>();
    LinearLayout BtnHandWrite;
    TextView mTvTips;
    private CustomDialog mBackCommonAlertDialog;
    private RiskReveal riskReveal;
    private RecyclerView.Adapter mSlideAdapter;
    private List<RiskLineEntity> mList = new ArrayList<>();
    /**
     * A value of 1 is read-only mode: confirm posts the reveal under "risk_investor_read" and back
     * closes without a dialog. Any other value, including the default 0 when the extra is absent,
     * runs the signing flow.
     */
    private int type = 0;
    NestedScrollView scrollView;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        // Must be read before initData, which returns early when riskReveal is null or has no
        // content.
        riskReveal = getIntent().getParcelableExtra("risk_reveal");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public RiskRevealSignContract.IPresenter initPresenter() {
        return new RiskRevealSignPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        mBtnSure = (TextView) findViewById(R.id.BtnSure);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        BtnHandWrite = (LinearLayout) findViewById(R.id.BtnHandWrite);
        mTvTips = (TextView) findViewById(R.id.TvTips);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        Utils.setBtnDrawable(mBtnSure,this);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1){
                    RxBus.get().post("risk_investor_read", riskReveal);
                    // Besides other subscribers, this reaches finishActivity here, so this screen
                    // closes too.
                    RxBus.get().post(new FinishAcitivtyEvent());
                }else {
                    toPanelActivity();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // On missing content nothing is parsed, the list stays empty and no footer tips are set.
        if (riskReveal == null || TextUtils.isEmpty(riskReveal.getContent())) {
            showToastMsg("内容不存在");
            return;
        }
        // Model 0 is the slide style; the tips dialog appears only there, and converTxtList uses
        // the same check to pick SlideAdapter.
        if (Base.style.getRiskViewStyle().getModel() == 0) {
            showDialog();
        }
        converTxtList();
        setFootTips();
    }

    @Override
    public void backClick() {
        // The toolbar back button and the system back key share this logic; in signing mode
        // leaving must be confirmed.
        if (type == 1) {
            finish();
        } else {
            showBackDialog("风险揭示书");
        }
    }

    @Override
    public void onBackPressed()
    {
        if (type == 1) {
            finish();
        } else {
            showBackDialog("风险揭示书");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_reveal_sign;
    }

    private void showDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage(Html.fromHtml(getString(R.string.contract_tips)))
                .setPositiveButton("进行确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event){
        finish();
    }

    /**
     * Receives the order that the signing panel posts under the tag toPanelActivity passes as
     * "rxbug_tag".
     */
    @Subscribe(tags = {@Tag("risk_investor_sign")})
    public void signResult(OrderInfo order) {
        signRiskRevealSuccess(order);
    }

    /**
     * Decodes the indicator image resource, compresses it losslessly to PNG at quality 100 and
     * returns it as Base64 text with default flags, which wrap lines.
     */
    private String getBitmapStrBase64() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_img, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    public void signRiskRevealSuccess(OrderInfo resultInfo) {
        boolean isSignError = false;
        // A null order maps to -1 and gets the same retry toast as a real state of -1; in that
        // case nothing is finished.
        int state = resultInfo != null ? resultInfo.getState() : -1;
        if (state == -1) {
            ToastUtil.showShort(this, "数据出错,请重试");
        } else {
            List<ResultInfo> list = new ArrayList<>();
            // Stops at the first risk whose investor state isn't 1, and results built before it
            // are dropped because the error path doesn't pass the list on. Example: states [1, 0,
            // 1] build one ResultInfo, set isSignError on the second, and never look at the third.
            for (int i = 0; i < resultInfo.getRisks().size(); i++) {
                if (resultInfo.getRisks().get(i).getInvestorState() != 1) {
                    isSignError = true;
                    break;
                }
                // Each result is parsed from the risk's material value JSON, then given that same
                // risk's file URL and version.
                ResultInfo rs = ResultInfo.strJsonToBan(resultInfo.getRisks().get(i).getMaterialValue());
                rs.setUrl(resultInfo.getRisks().get(i).getFileUrl());
                rs.setVersion(resultInfo.getRisks().get(i).getVersion());
                list.add(rs);
            }
            if (!isSignError) {
                // Every risk signed: report code 10022 with the order state and the results.
                Base.callBackListener.signSuccess(10022, state, list);
            } else {
                // The state is kept globally so BlankActivity can act on it.
                Base.userOrderStatus = state;
                startActivity(new Intent(this, BlankActivity.class));
            }
            // Sent in both branches, once a valid state has arrived.
            RxBus.get().post(new FinishAcitivtyEvent());
        }
    }

    private void converTxtList() {
        // Content is a JSON array string; it is parsed, re-serialized and mapped to
        // RevealBookListEntity items, one display line each.
        List<RevealBookListEntity> list = JSON.parseArray(JSON.parseArray(riskReveal.getContent()).toJSONString(), RevealBookListEntity.class);
        if (list != null && list.size() > 0) {
            for (RevealBookListEntity entity : list) {
                mTextList.add(entity.getContent());
                RiskLineEntity riskLineEntity = new RiskLineEntity();
                // Every line starts gray, hidden, not current and unread; the adapters change
                // these flags as the user goes on.
                riskLineEntity.setColor(Color.parseColor("#626972"));
                riskLineEntity.setContent(entity.getContent());
                riskLineEntity.setIsShow(false);
                mList.add(riskLineEntity);
                riskLineEntity.setIsCurrent(false);
                riskLineEntity.setIsRead(false);
            }
        }
        // Only the first line starts current, so progress begins at the top.
        if (!mList.isEmpty())
            mList.get(0).setIsCurrent(true);
        if (Base.style.getRiskViewStyle().getModel() == 0)
            mSlideAdapter = new SlideAdapter(this, mList);
        else
            mSlideAdapter = new CheckAdapter(this, mList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSlideAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onSlideSuccessEvent(SlideSuccessEvent event) {
        // A position of 0 or more enables confirm, and -1 disables it.
        mBtnSure.setEnabled(event.getPosition() > -1);
    }

    @Subscribe
    public void onDragComplateEvent(DragComplateEvent event) {
        // Auto-scroll runs only when the style enables it.
        if (!Base.style.getRiskViewStyle().isAutoScroll())
            return;

        Rect scrollRect = new Rect();
        scrollView.getGlobalVisibleRect(scrollRect);
        Rect tipsRect = new Rect();
        mTvTips.getGlobalVisibleRect(tipsRect);
        // If the footer tips already end within the scroll view's visible bottom, the whole list
        // is in view and no scroll is needed.
        if (tipsRect.bottom <= scrollRect.bottom) {
            return;
        }

        // The last line has no next line to bring into view.
        if (event.getPosition() == mSlideAdapter.getItemCount() - 1) {
            return;
        }

        // Scroll so that the next line is centered in the visible area
        View view = mRecyclerView.getChildAt(event.getPosition() + 1);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Example: next row top 900, scroll view top 200, row height 100, scroll view height 1000
        // gives dy = 700 + 50 - 500 = 250, so the view scrolls down 250 pixels.
        int dy = rect.top - scrollRect.top;
        dy += view.getHeight() / 2;
        dy -= scrollView.getHeight() / 2;

        // Scrolls only downward; if the next line is already above the center, the view stays
        // where it is.
        if (dy > 0)
            scrollView.smoothScrollBy(0, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches no child handled: the common actions are consumed by returning true, and any
        // other action goes to the default handling.
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs when the garbage collector finalizes this activity object.
        Log.d("ttd", "====LeakActivity has been recycled!");
    }

    @Override
    protected boolean rxBusRegist() {
        // Registers this activity with RxBus so its @Subscribe methods receive events.
        return true;
    }

    @Override
    protected String setToolbarTitle() {
        return "基金风险揭示书";
    }

    public void setFootTips() {
        // Inserts the document name into the footer's format string.
        String sourceTips = getString(R.string.person_contract_tips, "风险揭示书");
        mTvTips.setText(sourceTips);
    }

    private void showBackDialog(String name) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("温馨提示")
                .setMessage(getString(R.string.contract_back_dialog_tips, name))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming finishes the screen through the event, closes the dialog and
                        // notifies the host's back callback.
                        RxBus.get().post(new FinishAcitivtyEvent());
                        mBackCommonAlertDialog.dismiss();
                        Base.callBackListener.onBack();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mBackCommonAlertDialog.dismiss();
                    }
                });

        mBackCommonAlertDialog = builder.create();
        // Tapping outside does nothing; the user must pick a button.
        mBackCommonAlertDialog.setCanceledOnTouchOutside(false);
        mBackCommonAlertDialog.show();
    }

    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        // The panel posts its result under this tag, which must match the @Tag on signResult.
        bundle.putString("rxbug_tag", "risk_investor_sign");
        bundle.putString("title", "风险揭示书签署");
        bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "风险揭示书"));
        // Organizations go to the agency seal screen, everyone else to the webview signing panel.
        ActivityUtil.next(this, Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class, bundle, false);
    }
}
