/*
 * Holds the reply to ending an investment plan: the plan id, a termination time string and a
 * status, all kept as plain strings with getters and setters and no logic of their own.
 */
package com.belvitix.fund.model.ymmodel;

public class TerminaterAipResult {
    private String investPlanId;
    private String investPlanTerminatedOn;
    private String status;

    public String getInvestPlanTerminatedOn() {
        return investPlanTerminatedOn;
    }

    public void setInvestPlanTerminatedOn(String investPlanTerminatedOn) {
        this.investPlanTerminatedOn = investPlanTerminatedOn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
    }
}
