/*
 * Shows a tax-residency statement built from a UserInfoDetail passed in the arguments and from the
 * current user's real name. initViews picks the title, the statement text and the description by
 * resident type (1, 2 or 3). For type 1 it hides the section for people who are not Chinese
 * residents; for other types it fills that section through updateData. The signature line is built
 * from the user's name and today's date. No network data is loaded, and every view is reached
 * through the lazily created ViewHolder.
 */
package com.belvitix.fund.activity.me.information;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.UserInfoDetail;
import com.belvitix.fund.widget.StrokeLinearLayout;
import com.belvitix.fund.widget.span.HttpClickSpan;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.utils.ViewUtil;

import java.util.List;

/**
 * 功能：居民身份证明书
 */
public class PYResidentProveFragment extends BaseFragment {

    /**
     * Created in initViews on its first call and reused on later calls, so the views are bound
     * only once per instance.
     */
    private ViewHolder vh;

    public static PYResidentProveFragment newInstance(Bundle bundle) {
        PYResidentProveFragment fragment = new PYResidentProveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the detail as a Serializable under "userInfoDetail"; onGetArguments reads and casts
     * it back under the same key.
     */
    public static Bundle getBundle(UserInfoDetail infoDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfoDetail", infoDetail);
        return bundle;
    }

    private UserInfoDetail infoDetail;

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        infoDetail = (UserInfoDetail) bundle.getSerializable("userInfoDetail");
        if (infoDetail == null) back();
    }

    @Override
    protected void initViews() {
        if (vh == null) {
            // Binds the holder's fields to rootView with ButterKnife, so rootView must already be
            // inflated from getLayoutId's layout.
            vh = new ViewHolder(rootView);
        }
        // Type 2 gets the non-resident title; every other type, including unexpected values, gets
        // the resident title.
        setTitleText(infoDetail.getResidentType() == 2 ? R.string.user_info_prove_title_no_resident : R.string.user_info_prove_title_resident);
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        vh.mTvTitleName.setText(userInfo.getRealName());

        //如果仅仅是中国税收居民,隐藏以下部分内容
        ViewUtil.setViewsVisible(infoDetail.getResidentType() == 1 ? View.GONE : View.VISIBLE, vh.mLlNotChineseResident);
        // Any type other than 1, 2 or 3 matches no case, so the statement and description views
        // keep the text set by the layout.
        switch (infoDetail.getResidentType()) {
            case 1://仅是中国税收居民 不显示其他
                vh.mTvResidentProve.setText(R.string.user_info_prove_resident_china_resident_only);
                vh.mTvProveDesc.setText(R.string.user_info_resident_statement_desc);
                break;
            case 2://仅是非居民
                vh.mTvResidentProve.setText(R.string.user_info_prove_resident_not_resident);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                String desc = StringUtil.getString(R.string.user_info_resident_statement_desc2);
                sb.append(desc);
                // The link must appear literally in the string resource. If indexOf returns -1,
                // this return leaves initViews entirely, which skips the movement method,
                // updateData and both signature lines.
                String link = "http://www.chinatax.gov.cn/aeoi_index.html";
                int index = desc.indexOf(link);
                if (index <= -1) return;
                // The span covers exactly the link's characters. For example, a link found at
                // index 10 with length 20 spans characters 10 to 30, end not included.
                sb.setSpan(new HttpClickSpan(link), index, index + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.mTvProveDesc.setText(sb);
                break;
            case 3://既是居民又是非居民
                vh.mTvResidentProve.setText(R.string.user_info_prove_resident_both_china_resident);
                vh.mTvProveDesc.setText(R.string.user_info_resident_statement_desc);
                break;
        }
        // LinkMovementMethod routes touches to clickable spans; without it, the HttpClickSpan set
        // for type 2 would never receive clicks.
        vh.mTvProveDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 1 skips the personal details, because their container was hidden above.
        if (infoDetail.getResidentType() != 1) {
            updateData(infoDetail);
        }

        String name = userInfo.getRealName();
        // The name is placed into the formatted sentence, and the chained append(name) call gives
        // that part the black colour and bold type.
        MultiSpanUtil.create(StringUtil.getString(R.string.user_info_dialog_resident_sign, name))
                .append(name).setTextColorFromRes(R.color.color_black1).setTextType(Typeface.DEFAULT_BOLD)
                .into(vh.mTvSignName);
        // The date comes from the device clock each time initViews runs, formatted as
        // year-month-day.
        String currentDate = TimeUtil.longToTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
        MultiSpanUtil.create(StringUtil.getString(R.string.user_info_dialog_resident_sign_date, currentDate))
                .append(currentDate).setTextColorFromRes(R.color.color_black1).setTextType(Typeface.DEFAULT_BOLD)
                .into(vh.mTvSignDate);
    }

    private void updateData(UserInfoDetail infoDetail) {
        vh.mTvFamilyName.setText(infoDetail.getFamilyName());
        vh.mTvFirstName.setText(infoDetail.getFirstName());
        vh.mTvBirthday.setText(infoDetail.getBirthday());
        vh.mTvLiveAddressCn.setText(infoDetail.getLiveAddressCN());
        vh.mTvLiveAddressEn.setText(infoDetail.getLiveAddressEN());
        vh.mTvBirthAddressCn.setText(infoDetail.getBirthAddressCN());
        vh.mTvBirthAddressEn.setText(infoDetail.getBirthAddressEN());
        // A value of 1 shows "是" and the resident-number block. A value of 0 shows "否" and the
        // cause block. Any other value shows "否" but hides both blocks.
        vh.mTvHasResidentNumber.setText(infoDetail.getHasResidentNumber() == 1 ? "是" : "否");
        ViewUtil.setViewsVisible(infoDetail.getHasResidentNumber() == 1 ? View.VISIBLE : View.GONE, vh.mLlResidentDetail);
        ViewUtil.setViewsVisible(infoDetail.getHasResidentNumber() == 0 ? View.VISIBLE : View.GONE, vh.mLlNoResidentCause);
        if (infoDetail.getHasResidentNumber() == 1) {
            //有居住证
            //居住国和居住证件号码
            List<UserInfoDetail.ResidentCountryInfo> list = infoDetail.getResidentCountrysGroup();
            // An empty country list returns early, leaving both country rows as the layout set
            // them.
            if (ToolUtil.isListEmpty(list)) return;
            int size = list.size();
            // The second row appears only when there are two or more entries, and entries after
            // the second are never shown. For example, a list of three shows only the first two.
            ViewUtil.setViewsVisible(size == 1 ? View.GONE : View.VISIBLE, vh.mLlMoreResidentNum);
            UserInfoDetail.ResidentCountryInfo i1 = infoDetail.getResidentCountrysGroup().get(0);
            vh.mTvResidentCountry.setText(i1.getCountry());
            vh.mTvResidentNumber.setText(i1.getResidentNumber());
            if (size > 1) {
                UserInfoDetail.ResidentCountryInfo i2 = infoDetail.getResidentCountrysGroup().get(1);
                vh.mTvResidentCountry2.setText(i2.getCountry());
                vh.mTvResidentNumber2.setText(i2.getResidentNumber());
            }
        } else {
            //没有居住证
            //无居住证原因
            String causeStr = infoDetail.getNoResidentCauseStr(false);
            if (StringUtil.noEmpty(infoDetail.getExtraNoResidentCause())) {
                causeStr += ("（" + infoDetail.getExtraNoResidentCause() + "）");
            }
            vh.mTvNoResidentNumberCause.setText(causeStr);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_resident_prove;
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Holds the views of the statement layout. Its fields are assigned by the matching generated
     * binding when the constructor calls ButterKnife.bind.
     */
    protected static class ViewHolder {

        @BindView(R.id.tv_title_name)
        TextView mTvTitleName;
        @BindView(R.id.tv_resident_prove)
        TextView mTvResidentProve;
        @BindView(R.id.tv_family_name)
        TextView mTvFamilyName;
        @BindView(R.id.tv_first_name)
        TextView mTvFirstName;
        @BindView(R.id.tv_birthday)
        TextView mTvBirthday;
        @BindView(R.id.tv_live_address_cn)
        TextView mTvLiveAddressCn;
        @BindView(R.id.tv_live_address_en)
        TextView mTvLiveAddressEn;
        @BindView(R.id.tv_birth_address_cn)
        TextView mTvBirthAddressCn;
        @BindView(R.id.tv_birth_address_en)
        TextView mTvBirthAddressEn;
        @BindView(R.id.tv_has_resident_number)
        TextView mTvHasResidentNumber;
        @BindView(R.id.tv_resident_country)
        TextView mTvResidentCountry;
        @BindView(R.id.tv_resident_number)
        TextView mTvResidentNumber;
        @BindView(R.id.tv_resident_country2)
        TextView mTvResidentCountry2;
        @BindView(R.id.tv_resident_number2)
        TextView mTvResidentNumber2;
        @BindView(R.id.ll_more_resident_num)
        LinearLayout mLlMoreResidentNum;
        @BindView(R.id.ll_resident_detail)
        LinearLayout mLlResidentDetail;
        @BindView(R.id.tv_no_resident_number_cause)
        TextView mTvNoResidentNumberCause;
        @BindView(R.id.ll_no_resident_cause)
        StrokeLinearLayout mLlNoResidentCause;
        @BindView(R.id.ll_not_chinese_resident)
        LinearLayout mLlNotChineseResident;
        @BindView(R.id.tv_sign_name)
        TextView mTvSignName;
        @BindView(R.id.tv_sign_date)
        TextView mTvSignDate;
        @BindView(R.id.tv_prove_desc)
        TextView mTvProveDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
