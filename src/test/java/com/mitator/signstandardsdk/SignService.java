package com.mitator.signstandardsdk;

import android.app.Activity;
import android.app.Application;

import com.belvitix.fund.manager.TTDManager;
import com.belvitix.fund.testing.Starts;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.SignServer;

/**
 * The stand-in signing service on the port the SDK's test environment names (DebugDns:
 * signing-test.example:29720, mapped to this machine by the tests' hosts file), and the SDK set up
 * as the app sets it up after privacy consent, in its test environment, with a listener that keeps
 * what the SDK reports to the app.
 */
final class SignService {
    /**
     * Set once by start() and never cleared, so every test class in this JVM shares one server
     * object and one port.
     */
    private static SignServer server;

    /** What the SDK reported through its CallBackListener, one line per call. */
    static final List<String> reports = new ArrayList<>();
    /**
     * Every FileInfo handed to signFileSuccess, kept in order of arrival; only setUpEngine empties
     * it.
     */
    static final List<FileInfo> signedFiles = new ArrayList<>();
    /** The files the last signSuccess named. */
    static final List<ResultInfo> signedResults = new ArrayList<>();

    private SignService() {
    }

    /**
     * Synchronized so two callers cannot both create a server and try to bind the port; the null
     * check and the assignment happen under the class lock.
     */
    static synchronized SignServer start() {
        if (server == null) {
            // The port is the one DebugDns names. Test classes run in JVMs of their own, two at a
            // time: a class that finds the port taken waits until the other JVM has ended.
            long end = System.currentTimeMillis() + 300000;
            while (server == null) {
                try {
                    SignServer candidate = new SignServer();
                    candidate.start(29720);
                    // The field is assigned only after start succeeds, so a candidate that failed
                    // to bind never becomes the shared server and the loop tries again.
                    server = candidate;
                } catch (IOException e) {
                    // The deadline is checked only after a failure, so the last attempt can start
                    // up to 500 ms after the 300000 ms limit; after that the IOException is
                    // rethrown inside an IllegalStateException.
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException(e);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        throw new IllegalStateException(interrupted);
                    }
                }
            }
        }
        return server;
    }

    /** The screen the SDK starts next, created as the system creates it. */
    static <T extends Activity> T next(Class<T> type) {
        // Builds the activity with the intent Starts.nextStarted returns for that class, and
        // setup() takes it through create, start and resume, so its views exist when this returns.
        return Robolectric.buildActivity(type, Starts.nextStarted(type)).setup().get();
    }

    static void setUpEngine() {
        Application app = RuntimeEnvironment.getApplication();
        // MainPrivacyManager.initSDKs: TTDManager.init(), then Base.initialize(application).
        TTDManager.init();
        Base.initialize(app);
        // The test environment, as FundApp sets it for CONFIG_SERVER builds.
        TtdSignEngine.setEnvironment(Base.DEBUG);
        // Cleared before the new listener is installed, so nothing an earlier test recorded can
        // satisfy a later test's wait.
        reports.clear();
        signedFiles.clear();
        signedResults.clear();
        Base.callBackListener = new CallBackListener() {
            @Override
            public void onError(int code, String msg) {
                reports.add("onError " + code + " " + msg);
            }

            @Override
            public void onBack() {
                reports.add("onBack");
            }

            @Override
            public void signFileSuccess(FileInfo fileInfo) {
                signedFiles.add(fileInfo);
                reports.add("signFileSuccess " + fileInfo.getFileId());
            }

            @Override
            public void onSignBatchSuccess(String groupId, String thirdTransNo, String... context) {
                reports.add("onSignBatchSuccess " + groupId);
            }

            @Override
            public void previewEnd() {
                reports.add("previewEnd");
            }

            @Override
            public void signSuccess(int code, int platformSignId, List<ResultInfo> resultInfoList) {
                // Replaces the list rather than adding to it, so signedResults holds only the most
                // recent call's results.
                signedResults.clear();
                signedResults.addAll(resultInfoList);
                reports.add("signSuccess " + code + " " + platformSignId);
            }

            @Override
            public void orderStatusNoMatch(int orderStatus, List<ResultInfo> resultInfoList) {
                signedResults.clear();
                // A null list leaves signedResults empty, and the report line is still added.
                if (resultInfoList != null) {
                    signedResults.addAll(resultInfoList);
                }
                reports.add("orderStatusNoMatch " + orderStatus);
            }
        };
    }
}
