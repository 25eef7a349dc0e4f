/*
 * Holds ten double values named as amounts, incomes and a rate, two plan dates kept as strings, an
 * int status and a contract id. An instance can only be built through the fourteen-argument
 * constructor, since there is no no-argument constructor. Each field can later be changed through
 * its setter. No value is checked, rounded or derived from another, and each getter returns what
 * was stored.
 */
package com.belvitix.fund.model;

public class YZBInfo {
    private double openAmount;
    private double joinAmount;
    /**
     * todayRate has the same double type as the amounts; nothing here marks whether it is a
     * fraction or a percentage.
     */
    private double todayRate;
    private double personAmount;
    private double totalIncome;
    private double yesterdayIncome;
    /**
     * canTransferAmount is stored apart from accountBalance; no code here keeps it at or below the
     * balance.
     */
    private double canTransferAmount;
    private double accountBalance;
    private double startAmount;
    private double increaseAmount;
    private String planStartDate;
    private String planEndDate;
    private int status;
    private String contractId;

    /**
     * Arguments follow the field declaration order. The first ten are all double, so swapping two
     * of them compiles without error and stores values in the wrong fields.
     */
    public YZBInfo(double openAmount, double joinAmount, double todayRate, double personAmount, double totalIncome, double yesterdayIncome,
                   double canTransferAmount, double accountBalance, double startAmount, double increaseAmount, String planStartDate,
                   String planEndDate, int status, String contractId) {
        this.openAmount = openAmount;
        this.joinAmount = joinAmount;
        this.todayRate = todayRate;
        this.personAmount = personAmount;
        this.totalIncome = totalIncome;
        this.yesterdayIncome = yesterdayIncome;
        this.canTransferAmount = canTransferAmount;
        this.accountBalance = accountBalance;
        this.startAmount = startAmount;
        this.increaseAmount = increaseAmount;
        // Dates are stored as the given strings with no parsing, so their format is whatever the
        // caller supplies.
        this.planStartDate = planStartDate;
        this.planEndDate = planEndDate;
        // status accepts any int; no range is enforced here.
        this.status = status;
        this.contractId = contractId;
    }

    public double getOpenAmount() {
        return openAmount;
    }

    public void setOpenAmount(double openAmount) {
        this.openAmount = openAmount;
    }

    public double getJoinAmount() {
        return joinAmount;
    }

    public void setJoinAmount(double joinAmount) {
        this.joinAmount = joinAmount;
    }

    public double getTodayRate() {
        return todayRate;
    }

    public void setTodayRate(double todayRate) {
        this.todayRate = todayRate;
    }

    public double getPersonAmount() {
        return personAmount;
    }

    public void setPersonAmount(double personAmount) {
        this.personAmount = personAmount;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(double yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public double getCanTransferAmount() {
        return canTransferAmount;
    }

    public void setCanTransferAmount(double canTransferAmount) {
        this.canTransferAmount = canTransferAmount;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(double startAmount) {
        this.startAmount = startAmount;
    }

    public double getIncreaseAmount() {
        return increaseAmount;
    }

    public void setIncreaseAmount(double increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns whatever the constructor or setter stored, which may be null.
     */
    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
