/*
 * Records diagnostic rows about the popup-campaign engine: SDK start, fetched remote config, each
 * reason a campaign was filtered or blocked, campaign end, local data problems and user switches.
 * Each public static method takes the caller's objects, queues a task on the shared Dispatcher and
 * returns at once. The queued task builds a small JSON message, looks up the current user id from
 * the data layer, and inserts one row through the diagnose database operator. Plan-level rows also
 * carry the plan id and a journey id from DiagnoseManager. Global rows leave both empty. Any
 * exception inside a task is logged and swallowed, so a failure writes no row and never reaches
 * the caller.
 */
package com.sensorsdata.sf.core.diagnoseinfo;

import android.text.TextUtils;
import android.util.Base64;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.sf.core.SFContextManger;
import com.sensorsdata.sf.core.data.IDataOperate;
import com.sensorsdata.sf.core.diagnoseinfo.DiagnoseConstant.DiagnoseState;
import com.sensorsdata.sf.core.diagnoseinfo.DiagnoseConstant.DiagnoseType;
import com.sensorsdata.sf.core.entity.GlobalData;
import com.sensorsdata.sf.core.entity.Matcher;
import com.sensorsdata.sf.core.entity.PopupPlan;
import com.sensorsdata.sf.core.http.internal.Dispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own. The methods do not depend on each other, and their only shared inputs
 * are the SFContextManger and DiagnoseManager singletons.
 */
public class DiagnoseinfoBuilder {

    /**
     * Records one GLOBAL row with state SDK_INIT. It takes no input; the message is the fixed JSON
     * {"message":"failed reason"}.
     */
    public static void sdk_init() {
        // The work runs later, on whatever the Dispatcher executes queued tasks on, not on the
        // calling thread. So diagnostics add no database cost to the caller. Rows appear in the
        // order the dispatcher runs them.
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("message", "failed reason");
                    String messgage = json.toString();
                    // The distinct id is read when the task runs, not when sdk_init was called, so
                    // a user switch in between attributes the row to the new user.
                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    // The returned array holds the current user id at index 0. user_switch also
                    // reads index 1, the previous ids.
                    String[] result = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = result[0];

                    // insert takes user id, state, JSON message, plan id, type and journey id. A
                    // GLOBAL row passes "" for both plan id and journey id. toString() is used
                    // here where most other states use name(); the two give the same text unless
                    // the enum overrides toString.
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.SDK_INIT.toString(), messgage, "", DiagnoseType.GLOBAL.name(),"");
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Stores the raw remote campaign configuration as a GLOBAL FETCH_REMOTE_CAMPAIGN_CONFIG row,
     * Base64-encoded inside the JSON message under "config".
     */
    public static void fetch_remote_campaign_config(final String data) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // A null or empty response records nothing. This check runs inside the task, so
                // the call is still queued even when nothing will be written.
                if(TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // getBytes() uses the platform default charset. Base64.DEFAULT wraps its
                    // output with line breaks, so the stored string can contain newlines, which
                    // JSON escapes as \n.
                    String base64Str = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
                    json.put("message", "fetched campaign config");
                    json.put("config", base64Str);
                    String messgage = json.toString();
                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] nativeres = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String nativeuserId = nativeres[0];
                    dataOperate.getDiagnoseDbOperate().insert(nativeuserId, DiagnoseState.FETCH_REMOTE_CAMPAIGN_CONFIG.toString(), messgage, "",DiagnoseType.GLOBAL.name(), "");
                } catch(Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a FILTERED plan row when the user is not in the campaign's audience.
     */
    public static void filtered_NotAudience(final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not audience");
                    // result is the plan id written both into the JSON and as the row's plan-id
                    // column. It stays 0 when p is null. In this method, unlike the other filters,
                    // campaign_id is added even then, giving "0".
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                    }
                    // Concatenating with "" turns the long into text. For example, plan 1024
                    // becomes "1024". Every method that uses result keeps the JSON field and the
                    // plan-id column as the same string.
                    json.put("campaign_id", result + "");
                    String messgage = json.toString();

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    // The journey id is looked up per user and plan, so rows for one plan and user
                    // can be grouped. campaign_finish later clears it.
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");

                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.FILTERED.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a FILTERED plan row for a campaign that is not active. The plan's status is included
     * so the row shows which state excluded it.
     */
    public static void filtered_NotActive(final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not active");
                    // Here campaign_id and status are only added when p is present. Otherwise the
                    // JSON holds just the message and the plan-id column is "0".
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                        json.put("status", p.status);
                    }
                    String messgage = json.toString();

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");

                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.FILTERED.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a FILTERED plan row for an expired campaign. It shares the FILTERED state with the
     * audience and activity filters; the message text is what tells them apart.
     */
    public static void filtered_NotExpired(final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "expired campaign");
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                        // expireAt is stored as-is under "expired", so the row keeps whatever
                        // value and unit PopupPlan holds.
                        json.put("expired", p.expireAt);
                    }
                    String messgage = json.toString();

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");

                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.FILTERED.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a CONVERT_WINDOW_CHECK plan row with the plan's conversion window bounds.
     */
    public static void convert_window_check(final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not converted");
                    long result = 0;
                    // The plan id is only taken when a convert window exists. A plan without one
                    // yields plan-id column "0" and a message with no window fields, and this
                    // method never writes campaign_id.
                    if (p != null && p.convertWindow != null) {
                        result = p.planId;
                        json.put("window_start", p.convertWindow.getStartTime());
                        json.put("window_end", p.convertWindow.getEndTime());
                    }
                    String messgage = json.toString();

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");
                    // The journey lookup uses p.planId directly, while the plan-id column uses
                    // result. The two differ when convertWindow is null.
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.CONVERT_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a GLOBAL_INTERVAL_WINDOW_CHECK plan row when the campaign is blocked by the global
     * minimum gap between campaigns. The details come from the shared GlobalData window rather
     * than from the plan.
     */
    public static void global_interval_window_check(final GlobalData globalData, final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not meet time interval");
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                    }

                    // Without a global interval window the message holds only the text. The plan
                    // id still goes into the plan-id column.
                    if (globalData != null && globalData.globalIntervalWindow != null) {
                        json.put("last_campaign_start_time", globalData.globalIntervalWindow.getEndTime());
                        // lastPlanId is written as a string, in the same form the other methods
                        // use for campaign_id values.
                        json.put("last_campaign_id", globalData.globalIntervalWindow.lastPlanId + "");
                        json.put("window_start", globalData.globalIntervalWindow.getStartTime());
                        json.put("window_end", globalData.globalIntervalWindow.getEndTime());
                    }
                    String messgage = json.toString();
                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.GLOBAL_INTERVAL_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records an INTERVAL_WINDOW_CHECK row for the plan's own interval window. It differs from the
     * global check by reading p.planIntervalWindow instead of GlobalData.
     */
    public static void interval_window_check(final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not meet time interval");
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                        // The window fields are nested under the p check, so they appear only when
                        // both the plan and its interval window exist.
                        if (p.planIntervalWindow != null) {
                            json.put("last_campaign_start_time", p.planIntervalWindow.getEndTime());
                            json.put("window_start", p.planIntervalWindow.getStartTime());
                            json.put("window_end", p.planIntervalWindow.getEndTime());
                        }
                    }
                    String messgage = json.toString();
                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.INTERVAL_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a TRIGGER_WINDOW_CHECK row when an event has not yet occurred the required number of
     * times. It includes the required count from the matcher, and the current count and window
     * when an event window exists.
     */
    public static void trigger_window_check(final JSONObject jsonObject, final Matcher matcher, final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not meet trigger count");
                    if (jsonObject != null) {
                        // optString returns "" when the event has no "event" key, so a missing
                        // name is stored as an empty string, not omitted.
                        json.put("event", jsonObject.optString("event"));
                    }
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                    }
                    // The required count is the matcher's first parameter parsed as an int. For
                    // example, params ["3"] gives campaign_count 3. A non-numeric or missing
                    // parameter throws, the catch logs it, and no row is written.
                    json.put("campaign_count", Integer.parseInt(matcher.params.get(0)));
                    // current_count against campaign_count shows how far the user is from
                    // triggering. For example, 1 of 3 inside the given window.
                    if (matcher.eventWindow != null) {
                        json.put("current_count", matcher.eventWindow.getCount());
                        json.put("window_start", matcher.eventWindow.getStartTime());
                        json.put("window_end", matcher.eventWindow.getEndTime());
                    }

                    String messgage = json.toString();
                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.TRIGGER_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a TRIGGER_WINDOW_CHECK row when an event failed the matcher's property conditions.
     * The state is the same as the count check; the message text separates the two.
     */
    public static void trigger_window_check_properties(final JSONObject jsonObject, final Matcher matcher, final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not meet properties check");
                    if (jsonObject != null) {
                        json.put("event", jsonObject.optString("event"));
                        // The "_track_id" field of the event is copied so the diagnostic row can
                        // be matched to the specific tracked event. It is "" when absent.
                        json.put("track_id", jsonObject.optString("_track_id"));
                    }
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                    }

                    // Unlike trigger_window_check, a null matcher here only leaves out the window
                    // fields.
                    if (matcher != null && matcher.eventWindow != null) {
                        json.put("window_start", matcher.eventWindow.getStartTime());
                        json.put("window_end", matcher.eventWindow.getEndTime());
                    }

                    String messgage = json.toString();
                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.TRIGGER_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a GLOBAL_LIMIT_WINDOW_CHECK row when the global popup count limit blocks the
     * campaign. It combines the configured limits with the per-user popup record stored locally.
     */
    public static void global_limit_window_check(final GlobalData globalData, final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not meet global limit count");
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                    }
                    if (globalData != null && globalData.globalPopupLimit != null && globalData.globalPopupLimit.limits != null) {
                        // global_limit_count is the number of limit entries in the configuration,
                        // not a limit value.
                        json.put("global_limit_count", globalData.globalPopupLimit.limits.size());
                    }

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];

                    // The stored global popup record is a JSON object keyed by user id. An empty
                    // or missing record skips the current-count fields.
                    String limitRes = SFContextManger.getInstance().getDataOperate().getGlobalPopupLimit();
                    if (!TextUtils.isEmpty(limitRes)) {
                        JSONObject jsonObject = new JSONObject(limitRes);
                        // The current user's entry is an array. Its length is reported as the
                        // campaign count, and its contents are stored as the timestamps. For
                        // example, [t1, t2] gives count 2.
                        JSONArray jsonArray = jsonObject.optJSONArray(userId);
                        json.put("current_campaign_count", jsonArray.length());
                        json.put("current_campaign_timestamp", jsonArray);
                    }
                    // The window reported here is the global interval window, read from the same
                    // GlobalData as the limits.
                    if (globalData != null && globalData.globalIntervalWindow != null) {
                        json.put("window_start", globalData.globalIntervalWindow.getStartTime());
                        json.put("window_end", globalData.globalIntervalWindow.getEndTime());
                    }

                    String messgage = json.toString();
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.GLOBAL_LIMIT_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a REENTER_LIMIT_WINDOW_CHECK row when a plan's re-entry limit blocks the user. It
     * shows the configured limit, the current count and the window it is counted in.
     */
    public static void reenter_limit_window_check(final PopupPlan p) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "not meet reEnter limit count");
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("campaign_id", result + "");
                        // The re-entry fields are only added when the plan has a re-entry window.
                        // Otherwise only the campaign id is recorded.
                        if (p.planReEntryWindow != null) {
                            json.put("reEnter_limit_count", p.planReEntryWindow.limit);
                            json.put("current_campaign_count", p.planReEntryWindow.getCount());
                            json.put("window_start", p.planReEntryWindow.getStartTime());
                            json.put("window_end", p.planReEntryWindow.getEndTime());
                        }
                    }

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");

                    String messgage = json.toString();
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.REENTER_LIMIT_WINDOW_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a PRIORITY_CHECK row when campaign p loses to the campaign currently being
     * triggered. It stores both plans' absolute priorities so the comparison can be seen.
     */
    public static void priority_check(final PopupPlan p, final PopupPlan currentTriggerPopupPlan) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "lower priority");
                    long result = 0;
                    if (p != null) {
                        result = p.planId;
                        json.put("priority", p.absolutePriority);
                        json.put("campaign_id", result + "");

                        // The winning campaign is only described when p is also present, since
                        // this block is nested inside the p check.
                        if (currentTriggerPopupPlan != null) {
                            json.put("trigger_campaign_id", currentTriggerPopupPlan.planId + "");
                            json.put("trigger_campaign_priority", currentTriggerPopupPlan.absolutePriority);
                        }
                    }

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, p.planId + "");

                    String messgage = json.toString();
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.PRIORITY_CHECK.name(), messgage, result + "", DiagnoseType.PLAN.name(), journeyId);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a CAMPAIGN_FINISH row for a plan id given as text, then clears that plan's journey
     * id.
     */
    public static void campaign_finish(final String planId) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "campaign finished");
                    // planId + "" makes a null id the text "null" in the JSON and in the journey
                    // lookup. The insert below receives planId unchanged.
                    json.put("campaign_id", planId + "");

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];
                    // The journey id must be read before it is cleared below. Otherwise the finish
                    // row would not carry the journey it closes.
                    String journeyId = DiagnoseManager.getInstance().getJourneyId(userId, planId + "");

                    String messgage = json.toString();
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.CAMPAIGN_FINISH.name(), messgage, planId, DiagnoseType.PLAN.name(), journeyId);

                    // 清除 journeyId
                    DiagnoseManager.getInstance().setJourneyIdEmpty(planId + "");

                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a GLOBAL LOCAL_DATA_READ_WRITE row with a fixed message saying local data was
     * cleaned.
     */
    public static void local_data_read_write() {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "local data had been cleaned");

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    String userId = results[0];

                    String messgage = json.toString();
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.LOCAL_DATA_READ_WRITE.name(), messgage, "", DiagnoseType.GLOBAL.name(), "");
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a GLOBAL LOCAL_DATA_READ_WRITE row whose message is the exception's text. It shares
     * the state with local_data_read_write; only the message differs.
     */
    public static void local_db_data_read_write(final Exception exception) {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    // With a null exception the message is "{}". With a null getMessage(),
                    // org.json's put of null removes the key, so the message is also "{}".
                    if (exception != null) {
                        json.put("message", exception.getMessage());
                    }

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());

                    String messgage = json.toString();
                    dataOperate.getDiagnoseDbOperate().insert(results[0], DiagnoseState.LOCAL_DATA_READ_WRITE.name(), messgage, "", DiagnoseType.GLOBAL.name(), "");
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Records a GLOBAL USER_SWITCH row listing the current user id and, when present, the previous
     * user ids.
     */
    public static void user_switch() {
        Dispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", "user switch");

                    IDataOperate dataOperate = SFContextManger.getInstance().getDataOperate();
                    // Because the lookup runs inside the queued task, the ids reflect the user
                    // state at execution time, which may already include later switches.
                    String[] results = dataOperate.getUserIdAndPreviousUserIds(SFContextManger.getInstance().getDistinctId());
                    json.put("current_user_id", results[0]);
                    // results[1] is parsed as JSON array text. An empty value leaves out
                    // previous_user_ids. Text that is not a valid array throws, and no row is
                    // written.
                    if (!TextUtils.isEmpty(results[1])) {
                        json.put("previous_user_ids", new JSONArray(results[1]));
                    }

                    String userId = results[0];
                    // The JSON is built and passed inline here. The row's user id is the same
                    // results[0] already written into the message.
                    dataOperate.getDiagnoseDbOperate().insert(userId, DiagnoseState.USER_SWITCH.toString(), json.toString(), "", DiagnoseType.GLOBAL.name(), "");
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }
}
