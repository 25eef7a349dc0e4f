// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.event.entry;

/**
 * Event 1: result of connecting to staff. code 200 with connectResult 0 is a connection;
 * staffType 1 marks a connection the app asked for with requestStaff.
 */
public class ConnectionStaffResultEntry {

    private final int code;
    private final int connectResult;
    private final int staffType;

    public ConnectionStaffResultEntry(int code, int connectResult, int staffType) {
        this.code = code;
        this.connectResult = connectResult;
        this.staffType = staffType;
    }

    public int getCode() {
        return code;
    }

    public int getConnectResult() {
        return connectResult;
    }

    public int getStaffType() {
        return staffType;
    }
}
