/*
 * Two public string fields, a plan id and its termination time.
 */
package com.belvitix.fund.model.tillplusmodel;

public class TerminateWalletInvestPlan {
    public String investPlanId;
    public String investPlanTerminatedOn;
}
