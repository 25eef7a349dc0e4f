/*
 * Builds, once at class load, a lookup from each contract type code to the ordered list of
 * page-image URLs for that contract. Each URL is the public base from HttpUrlUtil, then a template
 * path, then a 1-based page number and ".jpg". The static block fills four lists in ascending key
 * order, and the ContractType annotation limits callers to those four int codes.
 */
package com.belvitix.fund.util.brokerage;

import android.util.SparseArray;

import androidx.annotation.IntDef;

import com.belvitix.fund.net.http.HttpUrlUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BrokerageContractUtil {

    /**
     * With RetentionPolicy.SOURCE, the restriction to these four values is checked only by lint
     * and annotation tools at build time; at runtime any int can still be passed.
     */
    @IntDef({BrokerageContractUtil.ContractType.DTL_ASSETS_MANAGE, BrokerageContractUtil.ContractType.DTL_ASSETS_MANAGE_2,
            BrokerageContractUtil.ContractType.DTL_RISK, BrokerageContractUtil.ContractType.FUND_CONTRACT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContractType {
        /**
         * 定投理财资产管理计划
         */
        int DTL_ASSETS_MANAGE = 0x00000010;
        /**
         * 定投理财资产管理计划
         */
        int DTL_ASSETS_MANAGE_2 = 0x00000011;
        /**
         * 定投风险提示书
         */
        int DTL_RISK = 0x00000012;
        /**
         * 基金合同
         */
        int FUND_CONTRACT = 0x00000013;
    }

    /**
     * Keys are the ContractType codes 0x10 to 0x13. SparseArray.append is cheapest when keys
     * arrive in increasing order, which is the order the static block uses.
     */
    private static SparseArray<List<String>> CONTRACT_ARRAY = new SparseArray<>();

    static {
        // 定投理财资产管理计划
        List<String> DTL_ASSETS_MANAGE_CONTRACT = new ArrayList<>();
        // For example, page 3 of this contract resolves to the public base plus
        // "ContractTemplate/PNG/DTL_JHZCGLJH_PNG/DTL_JHZCGLJH_3.jpg".
        String url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/PNG/DTL_JHZCGLJH_PNG/DTL_JHZCGLJH_";
        // Pages run from 1 to count inclusive, so this list holds 6 URLs; the later lists hold 35,
        // 7 and 12.
        int count = 6;
        for (int i = 1; i <= count; i++)
            DTL_ASSETS_MANAGE_CONTRACT.add(url + i + ".jpg");
        CONTRACT_ARRAY.append(ContractType.DTL_ASSETS_MANAGE, DTL_ASSETS_MANAGE_CONTRACT);

        // 定投理财资产管理计划
        List<String> DTL_ASSETS_MANAGE_CONTRACT_2 = new ArrayList<>();
        // This uses its own url2 variable, while the risk and fund-contract blocks reassign url;
        // each list is built before the next assignment, so no list sees another's prefix.
        String url2 = HttpUrlUtil.getPublicUrl() + "ContractTemplate/PNG/DTL_JHZCZCGL_PNG/DTL_JHZCZCGL_";
        count = 35;
        for (int i = 1; i <= count; i++)
            DTL_ASSETS_MANAGE_CONTRACT_2.add(url2 + i + ".jpg");
        CONTRACT_ARRAY.append(ContractType.DTL_ASSETS_MANAGE_2, DTL_ASSETS_MANAGE_CONTRACT_2);

        // 定投风险提示书
        List<String> DTL_RISK_CONTRACT = new ArrayList<>();
        url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/PNG/DTL_RISK_PNG/DTL_RISK_";
        count = 7;
        for (int i = 1; i <= count; i++)
            DTL_RISK_CONTRACT.add(url + i + ".jpg");
        CONTRACT_ARRAY.append(ContractType.DTL_RISK, DTL_RISK_CONTRACT);

        // 基金合同
        List<String> FUND_CONTRACT = new ArrayList<>();
        url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/PNG/FH_FUND_CONTRACT_PNG/FH_FUND_CONTRACT_";
        count = 12;
        for (int i = 1; i <= count; i++)
            FUND_CONTRACT.add(url + i + ".jpg");
        CONTRACT_ARRAY.append(ContractType.FUND_CONTRACT, FUND_CONTRACT);
    }
}
