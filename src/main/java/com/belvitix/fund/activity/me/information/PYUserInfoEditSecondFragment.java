/*
 * Second step of the investor form. Four single-choice rows each open a shared bottom sheet and
 * store the chosen index; two yes/no checkbox pairs and a confirmation box complete the form.
 * checkOkEnable runs after every change and enables OK only when every answer is given. submit
 * copies the answers into the UserInfoDetail from the arguments, posts it, and finishes with
 * RESULT_OK on success.
 */
package com.belvitix.fund.activity.me.information;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.UserInfoDetail;
import com.belvitix.fund.net.http.request.HttpFundUserInfoRequest;
import com.belvitix.fund.widget.popup.PopupBottomSheet;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;

/**
 * 投资者信息第二步：职业、年收入、负债、不良诚信记录、实际控制人/受益人、资产规模与投资经历，
 * 确认后与第一步的信息（"userInfoDetail"）一起提交。Views are bound by
 * PYUserInfoEditSecondFragment_ViewBinding.
 */
public class PYUserInfoEditSecondFragment extends BaseFragment {
    /**
     * Package-private, with no finds in this class, so the binding class must assign these fields
     * before initViews uses them.
     */
    TextView mTvWork;
    LinearLayout mLlSelectWork;
    TextView mTvYearIncome;
    LinearLayout mLlSelectYearIncome;
    TextView mTvSelectHasDebt;
    LinearLayout mLlSelectHasDebt;
    TextView mTvSelectHasBadCredit;
    LinearLayout mLlSelectHasBadCredit;
    EditText mEdRealControler;
    LinearLayout mLlRealControler;
    EditText mEdRealBeneficiary;
    LinearLayout mLlRealBeneficiary;
    AppCompatCheckBox mAssetScaleCheckBoxYes;
    AppCompatCheckBox mAssetScaleCheckBoxNo;
    AppCompatCheckBox mInvestorCheckBoxYes;
    AppCompatCheckBox mInvestorCheckBoxNo;
    AppCompatCheckBox mAppCompatCheckBox;
    Button mBtnCancel;
    Button mBtnOk;

    /**
     * Carries the first step's answers. The text fields are filled from it, and submit overwrites
     * the fields of this same object.
     */
    private UserInfoDetail infoDetail;
    private PopupBottomSheet mPopupBottomSheet;
    /** -1 until chosen. */
    private int workType = -1, yearIncome = -1, hasDebt = -1, badCredit = -1;

    public static PYUserInfoEditSecondFragment newInstance(Bundle bundle) {
        PYUserInfoEditSecondFragment fragment = new PYUserInfoEditSecondFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        infoDetail = (UserInfoDetail) bundle.getSerializable("userInfoDetail");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_edit_second;
    }

    @Override
    protected void initViews() {
        // Without arguments an empty detail is used, so the text fields and submit never
        // dereference null.
        if (infoDetail == null) {
            infoDetail = new UserInfoDetail();
        }
        setTitleText("投资者信息");
        mEdRealControler.setText(infoDetail.getRealControler());
        mEdRealBeneficiary.setText(infoDetail.getRealBeneficiary());
        mLlSelectWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 and 1 of this two-item list become workType, passed on unchanged to
                // setWorkType.
                showSelect(new String[]{StringUtil.getString(R.string.not_financial), StringUtil.getString(R.string.financial)},
                        mTvWork, new PopupBottomSheet.OnSelectListener() {
                            @Override
                            public void onSelect(Pair<Integer, String> item) {
                                workType = item.first;
                            }
                        });
            }
        });
        mLlSelectYearIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelect(getResources().getStringArray(R.array.array_year_income), mTvYearIncome,
                        new PopupBottomSheet.OnSelectListener() {
                            @Override
                            public void onSelect(Pair<Integer, String> item) {
                                yearIncome = item.first;
                            }
                        });
            }
        });
        mLlSelectHasDebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelect(getResources().getStringArray(R.array.array_selection2), mTvSelectHasDebt,
                        new PopupBottomSheet.OnSelectListener() {
                            @Override
                            public void onSelect(Pair<Integer, String> item) {
                                hasDebt = item.first;
                            }
                        });
            }
        });
        mLlSelectHasBadCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelect(getResources().getStringArray(R.array.array_selection2), mTvSelectHasBadCredit,
                        new PopupBottomSheet.OnSelectListener() {
                            @Override
                            public void onSelect(Pair<Integer, String> item) {
                                badCredit = item.first;
                            }
                        });
            }
        });
        // Each pair is one yes/no question, and both pairs must have an answer before OK is
        // enabled.
        bindPair(mAssetScaleCheckBoxYes, mAssetScaleCheckBoxNo);
        bindPair(mInvestorCheckBoxYes, mInvestorCheckBoxNo);
        // The confirmation box only gates OK and is not sent.
        mAppCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkOkEnable();
            }
        });
        checkOkEnable();
    }

    /** The yes and no boxes of one question exclude each other. */
    private void bindPair(final AppCompatCheckBox yes, final AppCompatCheckBox no) {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other. That uncheck calls this listener again with
                // isChecked false, which only re-runs the check. Unchecking the checked box by
                // hand leaves neither checked, so OK turns off.
                if (isChecked) {
                    (buttonView == yes ? no : yes).setChecked(false);
                }
                checkOkEnable();
            }
        };
        yes.setOnCheckedChangeListener(listener);
        no.setOnCheckedChangeListener(listener);
    }

    private void showSelect(String[] items, final TextView selectedTv, final PopupBottomSheet.OnSelectListener listener) {
        // One sheet is created lazily and reused by all four rows, so it is cleared and refilled
        // on every open.
        if (mPopupBottomSheet == null) {
            mPopupBottomSheet = new PopupBottomSheet(getLifecycleActivity());
        }
        mPopupBottomSheet.clear();
        for (int i = 0; i < items.length; i++) {
            // Items are keyed by array index, so item.first is the position in the list shown. For
            // array_year_income, picking the third entry stores 2.
            mPopupBottomSheet.addParam(i, items[i]);
        }
        mPopupBottomSheet.setOnSelectListener(new PopupBottomSheet.OnSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> item) {
                // The caller's listener stores the index before checkOkEnable runs, so the new
                // answer is counted.
                listener.onSelect(item);
                selectedTv.setText(item.second);
                mPopupBottomSheet.dismiss();
                checkOkEnable();
            }
        });
        mPopupBottomSheet.showPopupWindow();
    }

    private void checkOkEnable() {
        // Example: all four rows answered and both pairs answered, but the confirmation unchecked,
        // gives false.
        boolean enable = workType >= 0 && yearIncome >= 0 && hasDebt >= 0 && badCredit >= 0
                && (mAssetScaleCheckBoxYes.isChecked() || mAssetScaleCheckBoxNo.isChecked())
                && (mInvestorCheckBoxYes.isChecked() || mInvestorCheckBoxNo.isChecked())
                && mAppCompatCheckBox.isChecked();
        mBtnOk.setEnabled(enable);
    }

    /**
     * Not wired in this class; it depends on the two buttons' ids.
     */
    void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            back();
        } else if (view.getId() == R.id.btn_ok) {
            submit();
        }
    }

    private void submit() {
        // The form's indices go straight into infoDetail, which provides the request parameters.
        infoDetail.setWorkType(workType);
        infoDetail.setYearIncome(yearIncome);
        // array_selection2: 0 是, 1 否
        infoDetail.setHasDebt(hasDebt == 0 ? "1" : "0");
        infoDetail.setCreditRecord(badCredit == 0 ? "1" : "0");
        infoDetail.setRealControler(mEdRealControler.getText().toString().trim());
        infoDetail.setRealBeneficiary(mEdRealBeneficiary.getText().toString().trim());
        // The No box is never read; because OK needs one box of the pair checked, an unchecked Yes
        // means No.
        infoDetail.setAssetScale(mAssetScaleCheckBoxYes.isChecked() ? 1 : 0);
        infoDetail.setInvestExp(mInvestorCheckBoxYes.isChecked() ? 1 : 0);
        addRequest(new HttpFundUserInfoRequest(infoDetail.getRequestParam(), new SimpleResponseListenerProxy<String>() {
            @Override
            public void onSuccess(String customerSituation) {
                if (isFragmentDetach()) {
                    return;
                }
                UIHelper.toast("提交成功");
                // The result is set before finishActivity so the caller sees RESULT_OK when it
                // resumes.
                getLifecycleActivity().setResult(Activity.RESULT_OK);
                finishActivity();
            }
        }), true);
    }

    @Override
    protected void loadNetData() {

    }
}
