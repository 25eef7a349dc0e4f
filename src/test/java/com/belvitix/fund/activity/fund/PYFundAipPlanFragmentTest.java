/*
 * Checks the AIP plan list, the stopped-plan list and the plan edit screen against the stub back
 * end. Plans are placed and stopped by queuing the same Volley requests the app's screens build.
 * The Answer handler writes the outcome into a one-slot array that the test pumps until it is
 * filled. Screens are told to reload by posting FundAipModifyEvent, as a plan's own screen does
 * after a change. The back end is started once for the class, so plans from one test remain on the
 * server for the next.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.index.PYFundAipEditActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;

import stubserver.Deductions;

/**
 * Job 36: the plan list warns of a failed deduction (rest/fund/yingmi/group/queryAipFail) while one
 * of the user's plans is in the failed state, and drops the warning once that plan is stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundAipPlanFragmentTest {
    private static final String PHONE = "13800000003";
    /**
     * One password serves placing, stopping and editing, so it must match the account's trade
     * password on the stub server.
     */
    private static final String TRADE_PASSWORD = "246802";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** A plan on the R2 bond fund, made as FundAipActivity makes it. */
    private static void plan() {
        // A one-element array lets the handler write the outcome; null means no answer has come
        // yet.
        final String[] answer = new String[1];
        VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().buyFundAip("900003", "300", "1", "8", TRADE_PASSWORD,
                "", "0102", "", "6200000000000000029", "A", false, false,
                new Answer<FundAipSuccess>(answer)), "test");
        // A success stores "ok" and a failure stores the server's message. A failure with a null
        // message leaves the slot empty, so the pump keeps waiting.
        FundTestKit.pump("plan", () -> answer[0] != null);
        // Asserting against "ok" makes a failed request report the server's own message.
        assertEquals("ok", answer[0]);
    }

    /** Stops a plan as its detail screen stops it. */
    private static void stop(String planNo) {
        final String[] answer = new String[1];
        VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().fundAipStop("", "0102", planNo, "0102",
                "6200000000000000029", TRADE_PASSWORD, new Answer<String>(answer)), "test");
        FundTestKit.pump("stop", () -> answer[0] != null);
        assertEquals("ok", answer[0]);
    }

    @Test
    public void failedDeductionBannerShowsUntilThePlanIsStopped() {
        SignedIn.as(PHONE, "demo9012");
        plan();
        // The plan number returned here is the one stopped later, which removes the failed plan
        // the banner depends on.
        String planNo = Deductions.fail(Servers.backEnd(), PHONE, "900003");

        PYFundAipPlanActivity screen = Robolectric.buildActivity(PYFundAipPlanActivity.class).setup().get();
        View banner = screen.findViewById(R.id.tv_aip_fail_warn);
        // hidden until the server says a deduction failed
        assertEquals(View.GONE, banner.getVisibility());
        // The banner only turns visible after the fail query answers, so it is polled instead of
        // read once.
        FundTestKit.pump("fail banner", () -> banner.getVisibility() == View.VISIBLE);
        // Let the first load finish before the reload is triggered, so the two do not overlap.
        FundTestKit.settle();

        // stopped as the plan's detail screen stops it, which then tells the list to reload
        stop(planNo);
        EventBusUtil.post(new FundAipModifyEvent());
        // The reload asks for failed deductions again, and with the plan stopped, the answer hides
        // the banner.
        FundTestKit.pump("banner hidden", () -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void refreshingTheStoppedPlansShowsEachPlanOnce() {
        SignedIn.as(PHONE, "demo9012");
        plan();
        String planNo = null;
        // Plans placed by other tests in this class are still on the server, so when several run
        // on 900003, the loop keeps the last one's number.
        for (FundAipPlan running : Trading.<ArrayList<FundAipPlan>>sent(handler -> RequestManager.get().getAllFundApiPlan(handler))) {
            if ("900003".equals(running.getFUND_CODE())) {
                planNo = running.getBUY_PLAN_NO();
            }
        }
        stop(planNo);

        PYFundStoppedAipPlanActivity screen = Robolectric.buildActivity(PYFundStoppedAipPlanActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        PtrFrameLayout refresh = screen.findViewById(R.id.rotate_header_web_view_frame);
        // Wait for rows and for the refresh to end, so the baseline count is not taken mid-load.
        FundTestKit.pump("stopped plans", () -> list.getAdapter().getItemCount() > 0 && !refresh.isRefreshing());
        FundTestKit.settle();
        int rows = list.getAdapter().getItemCount();

        boolean[] reloaded = new boolean[1];
        // Only onUIRefreshComplete matters: it marks the end of the reload the event starts.
        refresh.addPtrUIHandler(new PtrUIHandler() {
            @Override public void onUIReset(PtrFrameLayout frame) {}
            @Override public void onUIRefreshPrepare(PtrFrameLayout frame) {}
            @Override public void onUIRefreshBegin(PtrFrameLayout frame) {}
            @Override public void onUIRefreshComplete(PtrFrameLayout frame) {
                reloaded[0] = true;
            }
            @Override public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {}
        });
        // a plan's screen tells the list to reload after a change
        EventBusUtil.post(new FundAipModifyEvent());
        FundTestKit.pump("reloaded", () -> reloaded[0]);
        // An unchanged count shows the reload replaced the rows instead of appending a second copy
        // of each.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void aSmartPlansAmountAloneIsChanged() {
        SignedIn.as(PHONE, "demo9012");
        // placed as FundSmartAipActivity places it: monthly on the 5th
        String planNo = RetrofitClient.getRestful().create(FundApis.class)
                .smartAip("800", "900002", "0", "05", "A", "0102", "", "", "6200000000000000029", TRADE_PASSWORD,
                        "1", "0", "900002", "MA250", "0.2")
                .blockingFirst().getData().getBuyplanno();
        // The plan is looked up by fund code and plan number, and the first entry is the one
        // handed to the edit screen.
        FundAipPlan plan = Trading.<ArrayList<FundAipPlan>>sent(handler -> RequestManager.get().getFundApiPlan("900002", planNo, handler)).get(0);

        PYFundAipEditActivity.start(FundTestKit.host(), plan);
        PYFundAipEditActivity edit = FundTestKit.startNext(PYFundAipEditActivity.class);
        // the plan's day shows as it is, so only the amount needs changing
        String cycle = ((TextView) edit.findViewById(R.id.tv_cycle)).getText().toString();
        assertTrue(cycle, cycle.endsWith("5日"));
        ((ClearableEditText) edit.findViewById(R.id.cet_amount)).setText("1000");
        edit.findViewById(R.id.btn_confirm).performClick();
        // Confirming opens the trade-password step, which must be passed before the change is
        // sent.
        Trading.enterTradePassword(TRADE_PASSWORD);
        FundTestKit.pump("changed", () -> "定投计划修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Fetched again from the server so the asserts check what was stored, not what the screen
        // shows.
        FundAipPlan changed = Trading.<ArrayList<FundAipPlan>>sent(handler -> RequestManager.get().getFundApiPlan("900002", planNo, handler)).get(0);
        assertEquals(1000, changed.getINVEST_AMOUNT(), 0.001);
        assertEquals(5, changed.getCYCLE_DATE());
        assertEquals("still a smart plan", 6, changed.getSAVE_PLAN_FLAG());
    }

    /**
     * It ignores the response data and only records whether the request succeeded or the message
     * it failed with; onFinish adds nothing.
     */
    private static final class Answer<T> implements OnHttpResultHandler<T> {
        private final String[] into;

        Answer(String[] into) {
            this.into = into;
        }

        @Override
        public void onSuccess(T data) {
            into[0] = "ok";
        }

        @Override
        public void onError(int httpCode, String message) {
            into[0] = message;
        }

        @Override
        public void onFinish() {
        }
    }
}
