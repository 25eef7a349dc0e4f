/*
 * Holds a user's profile and investor-suitability answers, filled from server JSON through the
 * SerializedName keys or from form setters, and turns them back into request parameters. The
 * display getters turn coded ints into labels by looking them up in string-array resources from
 * the application context. They shift the 1-based codes to 0-based indexes and fall back when the
 * index has no entry. getRequestParam gathers most fields into a flat string map. It adds the
 * name, address and tax-number block only when the resident type is not 1, and sends the
 * country/number list as one string.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息详情
 */
public class UserInfoDetail implements Serializable {

    //PRI_PER_AGE":"年龄",  PRI_PER_SEX":"性别 :1 男，2 女，"
    @SerializedName("PRI_PER_AGE")
    private int age;
    @SerializedName("PRI_PER_SEX")
    private int gender;

    // 实控人姓名
    @SerializedName("ACTUAL_CTRL_NAME")
    private String realControler;
    // 最终受益人姓名
    @SerializedName("BENEFICIARY")
    private String realBeneficiary;

    // 1 博士，2 硕士，3 本科，4 大专，5 中专，6 大专以下
    @SerializedName("EDU_LEVEL")
    private int education;

    // 借款情况 1 有，0 没有
    @SerializedName("DEBT")
    private String hasDebt;

    /**
     * Code 1 is the only value for which getRequestParam leaves out the name, address and
     * tax-number keys; getResidentTypeStr reads the label at code minus one.
     */
    @SerializedName("SSJMSF")
    private int residentType;// 居民身份信息 1 中国 2 中国香港 3 中国澳门 4 中国台湾 5 其他
    /**
     * The name, birth, address and tax-number fields from here on are only sent when residentType
     * is not 1.
     */
    @SerializedName("FAMILY_NAME")
    private String familyName;// 主体姓名
    @SerializedName("FIRST_NAME")
    private String firstName;// 主体姓名
    @SerializedName("BIRTH_DATE")
    private String birthday;// 主体生日
    @SerializedName("LIVE_ADDRESS_ZH")
    private String liveAddressCN;// 主体居住地址
    @SerializedName("LIVE_ADDRESS_EN")
    private String liveAddressEN;// 主体居住地址
    @SerializedName("BIRTH_ADDRESS_ZH")
    private String birthAddressCN;// 主体出生地
    @SerializedName("BIRTH_ADDRESS_EN")
    private String birthAddressEN;// 主体出生地
    @SerializedName("IS_HAVE_TAXNO")
    private int hasResidentNumber;// 是否有纳税编号1有 2 无
    // 无纳税编号的原因 1 所在国家法律规定无此号码 2 所在国家无此要求,但是未申请 3 其它,如下方详述
    @SerializedName("NO_TAXNO_TYPE")
    private int noResidentCauseIndex = 0;
    /**
     * Free-text reason; getNoResidentCauseStr returns it when the cause index has no matching
     * array entry and useLastOnError is false.
     */
    @SerializedName("NO_TAXNO_REASON")
    private String extraNoResidentCause;

    // 纳税编号
    @SerializedName("TAXNO_JSON")
    private List<ResidentCountryInfo> residentCountrysGroup;

    /**
     * -1 marks "nothing chosen". Gson keeps it when the key is absent because the class has a
     * default constructor, and getRequestParam then sends "-1".
     */
    @SerializedName("PRI_ASSET_SCALE")
    private int assetScale = -1;// 可投资资产
    @SerializedName("PRI_INVEST_EXP")
    private int investExp = -1;// 投资经验

    @SerializedName("PER_ASSET")
    private int yearAssets;//  用户年可支配现金资产

    private int getYearAssets() {
        return yearAssets;
    }

    public void setYearAssets(int yearAssets) {
        this.yearAssets = yearAssets;
    }

    //  用户平均年收益
    @SerializedName("PER_AVG_INCOME")
    private int yearIncome;

    // 0 表示 0~10 万,1 表示 10~20 万, 2 表示 20 万以上
    private int getYearIncomeIndex() {
        // Buckets the stored amount, so the values 5, 15 and 25 written by setYearIncome come back
        // as 0, 1 and 2. Zero or negative, the unset default, yields -1.
        if (yearIncome <= 0) {
            return -1;
        } else if (yearIncome > 0 && yearIncome <= 10) {
            return 0;
        } else if (yearIncome > 10 && yearIncome <= 20) {
            return 1;
        } else {
            return 2;
        }
    }

    private int getYearIncome() {
        return yearIncome;
    }

    /**
     * Uses the bucket from getYearIncomeIndex as an index into array_year_income. For -1 the array
     * access throws, and the catch returns null.
     */
    public String getYearIncomeStr() {
        String[] datas = MainApplication.getAppContext().getResources().getStringArray(R.array.array_year_income);
        // A missing or empty array skips the lookup and gives an empty string, which differs from
        // the null returned for an invalid index.
        if (datas != null && datas.length > 0) {
            try {
                return datas[getYearIncomeIndex()];
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return "";
    }

    // 0 小于等于10w 1 10w-20w 2 大于20w
    public void setYearIncome(int yearIncome) {
        // Takes a 0/1/2 choice and stores an amount inside that range, so that getYearIncomeIndex
        // can map it back. For example, 1 becomes 15, which maps back to 1. Any other value above
        // zero, such as 2 or 7, becomes 25, and zero or below becomes 5.
        if (yearIncome <= 0) {
            this.yearIncome = 5;
        } else if (yearIncome == 1) {
            this.yearIncome = 15;
        } else {
            this.yearIncome = 25;
        }
    }

    @SerializedName("PER_INV_EXP")
    private int investExperience;// 用户投资经验
    // "1"表示 0-3 年,"2"表示 3-5 年, "3"表示 5 年以上

    private int getInvestExperience() {
        return investExperience;
    }

    public void setInvestExperience(int investExperience) {
        this.investExperience = investExperience;
    }

    @SerializedName("PER_WORK_EXP")
    private int workExperience;// 用户工作年限
    // "1"表示 0-3 年,"2"表示 3-5 年, "3"表示 5 年以上

    private int getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(int workExperience) {
        this.workExperience = workExperience;
    }

    @SerializedName("PRI_JOB_DETAIL")
    private String jobDetail;// 用户工作

    @SerializedName("PER_POSITION")
    private int workType;// 用户职位

    private int getWorkType() {
        return workType;
    }

    @SerializedName("INVESTMENT_EXP")
    private String proInvestExperience;

    private String getProInvestExperience() {
        return proInvestExperience;
    }

    public void setProInvestExperience(String proInvestExperience) {
        this.proInvestExperience = proInvestExperience;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Only 0 maps to the not-financial label; any other position code, such as 2 or -1, shows the
     * financial label.
     */
    public String getWorkStr() {
        return StringUtil.getString(workType == 0 ? R.string.not_financial : R.string.financial);
    }

    /**
     * These professional-investor answers are kept as raw strings and sent back by getRequestParam
     * under the same keys they were read from.
     */
    @SerializedName("INVESTMENT_TERM")
    private String investTimeRange;
    @SerializedName("EXCEPT_ERNING")
    private String exceptEarning;
    @SerializedName("AFFORDABLE_LOSS")
    private String asumeLoss;
    @SerializedName("CREDIT_RECORD")
    private String creditRecord;
    @SerializedName("ADDRESS")
    private String address;
    @SerializedName("INVESTMENT_EDU")
    private String investStudyExperience;

    private String getInvestTimeRange() {
        return investTimeRange;
    }

    public void setInvestTimeRange(String investTimeRange) {
        this.investTimeRange = investTimeRange;
    }

    private String getExceptEarning() {
        return exceptEarning;
    }

    public void setExceptEarning(String exceptEarning) {
        this.exceptEarning = exceptEarning;
    }

    private String getAsumeLoss() {
        return asumeLoss;
    }

    public void setAsumeLoss(String asumeLoss) {
        this.asumeLoss = asumeLoss;
    }

    public String getCreditRecord() {
        return creditRecord;
    }

    public void setCreditRecord(String creditRecord) {
        this.creditRecord = creditRecord;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String getInvestStudyExperience() {
        return investStudyExperience;
    }

    public void setInvestStudyExperience(String investStudyExperience) {
        this.investStudyExperience = investStudyExperience;
    }

    @SerializedName("PRI_TEL_NO")
    private String phone; // 电话

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(String jobDetail) {
        this.jobDetail = jobDetail;
    }

    public int getAssetScale() {
        return assetScale;
    }

    public void setAssetScale(int assetScale) {
        this.assetScale = assetScale;
    }

    public int getInvestExp() {
        return investExp;
    }

    public void setInvestExp(int investExp) {
        this.investExp = investExp;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRealControler() {
        return realControler;
    }

    public void setRealControler(String realControler) {
        this.realControler = realControler;
    }

    public String getRealBeneficiary() {
        return realBeneficiary;
    }

    public void setRealBeneficiary(String realBeneficiary) {
        this.realBeneficiary = realBeneficiary;
    }

    public int getEducation() {
        return education;
    }

    /**
     * Codes start at 1, so the number returned by StringUtil.cleanNumber is shifted down by one:
     * code 3 reads entry 2. If the resulting index is outside the array, the exception is caught
     * and an empty string is returned.
     */
    public String getEducationStr() {
        // 1 博士，2 硕士，3 本科，4 大专，5 中专，6 大专以下
        String[] datas = MainApplication.getAppContext().getResources().getStringArray(R.array.array_education);
        if (datas != null && datas.length > 0) {
            try {
                return datas[StringUtil.cleanNumber(String.valueOf(education)) - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getHasDebt() {
        return hasDebt;
    }

    public void setHasDebt(String hasDebt) {
        this.hasDebt = hasDebt;
    }

    public int getResidentType() {
        return residentType;
    }

    /**
     * Same 1-based lookup but without cleaning: type 2 reads entry 1. A 0 or a code beyond the
     * array falls through to an empty string after the caught exception.
     */
    public String getResidentTypeStr() {

        String[] datas = MainApplication.getAppContext().getResources().getStringArray(R.array.array_resident_type);
        if (datas != null && datas.length > 0) {
            try {
                return datas[residentType - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setResidentType(int residentType) {
        this.residentType = residentType;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLiveAddressCN() {
        return liveAddressCN;
    }

    public void setLiveAddressCN(String liveAddressCN) {
        this.liveAddressCN = liveAddressCN;
    }

    public String getLiveAddressEN() {
        return liveAddressEN;
    }

    public void setLiveAddressEN(String liveAddressEN) {
        this.liveAddressEN = liveAddressEN;
    }

    public String getBirthAddressCN() {
        return birthAddressCN;
    }

    public void setBirthAddressCN(String birthAddressCN) {
        this.birthAddressCN = birthAddressCN;
    }

    public String getBirthAddressEN() {
        return birthAddressEN;
    }

    public void setBirthAddressEN(String birthAddressEN) {
        this.birthAddressEN = birthAddressEN;
    }

    public int getHasResidentNumber() {
        return hasResidentNumber;
    }

    public void setHasResidentNumber(int hasResidentNumber) {
        this.hasResidentNumber = hasResidentNumber;
    }

    public int getNoResidentCauseIndex() {
        return noResidentCauseIndex;
    }

    /**
     * Causes are 1-based like the other codes. When the index has no entry, for example the
     * default 0, which asks for entry -1, the fallback depends on useLastOnError. An empty or
     * missing array gives an empty string.
     */
    public String getNoResidentCauseStr(boolean useLastOnError) {
        String[] datas = MainApplication.getAppContext().getResources().getStringArray(R.array.array_no_resident_cause);
        if (datas != null && datas.length > 0) {
            try {
                return datas[noResidentCauseIndex - 1];
            } catch (Exception e) {
                e.printStackTrace();
                // true picks the array's last entry; false returns the typed reason from
                // extraNoResidentCause.
                if (useLastOnError) {
                    return datas[datas.length - 1];
                } else {
                    return extraNoResidentCause;
                }
            }
        }
        return "";
    }

    public void setNoResidentCauseIndex(int noResidentCauseIndex) {
        this.noResidentCauseIndex = noResidentCauseIndex;
    }

    public String getExtraNoResidentCause() {
        return extraNoResidentCause;
    }

    public void setExtraNoResidentCause(String extraNoResidentCause) {
        this.extraNoResidentCause = extraNoResidentCause;
    }

    public List<ResidentCountryInfo> getResidentCountrysGroup() {
        return residentCountrysGroup;
    }

    public void setResidentCountrysGroup(List<ResidentCountryInfo> residentCountrysGroup) {
        this.residentCountrysGroup = residentCountrysGroup;
    }

    /**
     * Received from the server but not put into the map built by getRequestParam.
     */
    @SerializedName("UPDATE_DATE_TIME")
    private String lastUpdateTime;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Builds a new map from the current fields on each call. Int fields go through String.valueOf
     * and become their decimal text. String getters are put as they are, so a field never set puts
     * a null value.
     */
    public HashMap<String, String> getRequestParam() {
        HashMap<String, String> params = new HashMap<>();

        params.put("PER_ASSET", String.valueOf(getYearAssets()));
        // The stored representative amount is sent, e.g. 15 after setYearIncome(1), not the 0/1/2
        // choice itself.
        params.put("AVG_INCOME", String.valueOf(getYearIncome()));

        params.put("PER_INV_EXP", String.valueOf(getInvestExperience()));
        params.put("PER_WORK_EXP", String.valueOf(getWorkExperience()));
        params.put("PER_POSITION", String.valueOf(getWorkType()));

        params.put("DEBT", String.valueOf(getHasDebt()));
        // 专业投资者
        params.put("INVESTMENT_EXP", getProInvestExperience());
        params.put("INVESTMENT_TERM", getInvestTimeRange());
        params.put("EXCEPT_ERNING", getExceptEarning());
        params.put("AFFORDABLE_LOSS", getAsumeLoss());
        params.put("CREDIT_RECORD", String.valueOf(getCreditRecord()));
        params.put("ADDRESS", getAddress());
        params.put("INVESTMENT_EDU", getInvestStudyExperience());
        params.put("PRI_TEL_NO", getPhone());
        params.put("PRI_JOB_DETAIL", getJobDetail());
        params.put("PRI_ASSET_SCALE", String.valueOf(getAssetScale()));
        // assetScale and investExp go out as "-1" when no choice was made.
        params.put("PRI_INVEST_EXP", String.valueOf(getInvestExp()));

        //个人信息
        params.put("PRI_PER_AGE", String.valueOf(getAge()));
        params.put("PRI_PER_SEX", String.valueOf(getGender()));
        params.put("ACTUAL_CTRL_NAME", getRealControler());
        params.put("BENEFICIARY", getRealBeneficiary());
        // Education is zero-padded by concatenation, so code 3 is sent as "03".
        params.put("EDU_LEVEL", "0" + getEducation());
        // 税收居民身份
        params.put("SSJMSF", String.valueOf(getResidentType()));
        // 中国籍大陆居民可不需要以下字段
        if (getResidentType() != 1) {
            // For residentType 1 these keys are absent from the map rather than present and empty.
            params.put("FAMILY_NAME", getFamilyName());
            params.put("FIRST_NAME", getFirstName());
            params.put("BIRTH_DATE", getBirthday());
            params.put("LIVE_ADDRESS_ZH", getLiveAddressCN());
            params.put("BIRTH_ADDRESS_ZH", getBirthAddressCN());
            params.put("LIVE_ADDRESS_EN", getLiveAddressEN());
            params.put("BIRTH_ADDRESS_EN", getBirthAddressEN());
            params.put("IS_HAVE_TAXNO", String.valueOf(getHasResidentNumber()));
            params.put("NO_TAXNO_TYPE", String.valueOf(getNoResidentCauseIndex()));
            params.put("NO_TAXNO_REASON", getExtraNoResidentCause());
            // The country/number list is sent as one string produced by GsonUtil, not as separate
            // parameters.
            params.put("TAXNO_JSON", GsonUtil.INSTANCE.toString(getResidentCountrysGroup()));
        }

        return params;
    }

    /**
     * One tax-residence entry pairing a country with its tax identification number, as read from
     * the TAXNO_JSON list under its own serialized keys.
     */
    public static class ResidentCountryInfo implements Serializable {
        @SerializedName("SHUISHOUGUO")
        private String country;
        @SerializedName("TAX_SHIBIE_NO")
        private String residentNumber;


        public ResidentCountryInfo(String country, String residentNumber) {
            this.country = country;
            this.residentNumber = residentNumber;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getResidentNumber() {
            return residentNumber;
        }

        public void setResidentNumber(String residentNumber) {
            this.residentNumber = residentNumber;
        }
    }

}
