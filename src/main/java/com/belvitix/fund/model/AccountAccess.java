/*
 * A plain bean filled from the server's account-access list. Callers compare isAccess with
 * ACCESS_OPEN to decide whether the module is open.
 */
package com.belvitix.fund.model;

/**
 * Whether one optional module is open to the user (entries of the account-access list), e.g.
 * moduleCode "GAT_ACCESS" for opening an account with a Hong Kong, Macao or Taiwan pass. isAccess
 * is "1" when the module is open.
 */
public class AccountAccess {

    /**
     * A string, so compare it with equals; a null or any other value means the module is closed.
     */
    public static final String ACCESS_OPEN = "1";

    private String moduleCode;
    private String isAccess;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getIsAccess() {
        return isAccess;
    }

    public void setIsAccess(String isAccess) {
        this.isAccess = isAccess;
    }
}
