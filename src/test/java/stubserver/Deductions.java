package stubserver;

/**
 * Test fixture: what the stand-in back end's investment-day run leaves behind when a plan's bank
 * refuses the payment. The run itself is not part of the stand-in (it works on real dates), so a
 * test marks the plan as the run would.
 */
public final class Deductions {
    private Deductions() {
    }

    /** Marks the user's running plan on the fund as failed (W) and returns its plan number. */
    public static String fail(StubServer server, String phone, String fundCode) {
        FundStore store = server.getStore();
        FundStore.User user = store.userByLogin(phone);
        // The scan and the status change run while holding the store's lock, so they cannot
        // interleave with other code that synchronizes on the store.
        synchronized (store) {
            for (FundStore.Plan plan : store.plans(user.userId)) {
                // Only the first matching plan changes; any later N plans on the same fund stay as
                // they are.
                if (fundCode.equals(plan.fundCode) && "N".equals(plan.status)) {
                    plan.status = "W";
                    return plan.planNo;
                }
            }
        }
        throw new AssertionError("no running plan of " + phone + " on " + fundCode);
    }
}
