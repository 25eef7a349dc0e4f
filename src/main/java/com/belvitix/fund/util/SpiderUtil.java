/*
 * Fetches market quote data and text pages over HTTP in the background. getSinaFinanceValueAndWrap
 * starts four quote requests, one per FinanceType code, through createSinaFinanceObservable. Each
 * request calls getSinaFinanceValue, which downloads the reply with getHtml and parses its
 * comma-separated fields into a SinaFinanceInfo. zip then joins the four results into one list for
 * the callback. getHtmlAsync uses getHtml for any URL and reports either the body or null. In both
 * public methods the blocking getHtml call runs inside an Rx subscribe callback, with the
 * RxHelper.io_main transformer applied.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

import com.belvitix.fund.model.SinaFinanceInfo;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SpiderUtil {

    /**
     * Groups the quote codes as string constants; a code is added to the request URL as the list
     * parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FinanceType {
        String SHZ = "s_sh000001";
        String SZ = "s_sz399001";
        String DQS = "int_dji";
        String HS = "int_hangseng";
        String NSDK = "int_nasdaq";
        String RJ = "int_nikkei";
    }

    private static SinaFinanceInfo getSinaFinanceValue(String type) {
        // The reply is read and decoded as GBK, and a failed download gives null, which makes this
        // method return null.
        String html = getHtml("http://hq.sinajs.cn/list=" + type, "GBK");
        if (!TextUtils.isEmpty(html)) {
            // Parsing starts at the =" marker. For a reply x="A,1,2,3%,4,5"; the substring from
            // just after = is "A,1,2,3%,4,5"; and removing quotes, percent signs and semicolons
            // leaves A,1,2,3,4,5.
            int start = html.indexOf("=\"");
            if (start > -1) {
                String simpleStr = html.substring(start + 1);
                String[] strAry = simpleStr.replace("\"", "")
                        .replace("%", "")
                        .replace(";", "")
                        .split(",");
                if (strAry.length > 0) {
                    SinaFinanceInfo item = new SinaFinanceInfo();
                    // Fields are mapped by position: 0 is the name, 1 to 5 are numbers, and any
                    // extra fields are ignored. If the reply has fewer fields, the setters for the
                    // missing positions are never called.
                    for (int i = 0; i < strAry.length; i++) {
                        String str = strAry[i];
                        if (i == 0) {
                            item.setName(str);
                        }
                        if (i == 1) {
                            item.setCurPoint(StringUtil.toDouble(str));
                        }
                        if (i == 2) {
                            item.setCurPrice(StringUtil.toDouble(str));
                        }
                        if (i == 3) {
                            item.setRatio(StringUtil.toFloat(str));
                        }
                        if (i == 4) {
                            item.setVolumeCount(StringUtil.toDouble(str));
                        }
                        if (i == 5) {
                            item.setVolumeAmount(StringUtil.toDouble(str));
                        }
                    }
                    return item;
                }
            }
        }
        return null;
    }

    public static void getSinaFinanceValueAndWrap(final SimpleCallback<List<SinaFinanceInfo>> callback) {
        // zip pairs the sources by position, so the list order is always SHZ, SZ, HS, DQS,
        // whichever request finishes first.
        Observable.zip(
                createSinaFinanceObservable(FinanceType.SHZ),
                createSinaFinanceObservable(FinanceType.SZ),
                createSinaFinanceObservable(FinanceType.HS),
                createSinaFinanceObservable(FinanceType.DQS),
                new Function4<SinaFinanceInfo, SinaFinanceInfo, SinaFinanceInfo, SinaFinanceInfo, List<SinaFinanceInfo>>() {
                    @Override
                    public List<SinaFinanceInfo> apply(SinaFinanceInfo simpleFinanceItem, SinaFinanceInfo simpleFinanceItem2, SinaFinanceInfo simpleFinanceItem3, SinaFinanceInfo simpleFinanceItem4) throws Exception {
                        List<SinaFinanceInfo> list = new ArrayList<>();
                        list.add(simpleFinanceItem);
                        list.add(simpleFinanceItem2);
                        list.add(simpleFinanceItem3);
                        list.add(simpleFinanceItem4);
                        return list;
                    }
                }
        ).compose(RxHelper.io_main()).subscribe(new Consumer<List<SinaFinanceInfo>>() {
            @Override
            public void accept(List<SinaFinanceInfo> ary) throws Exception {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onCall(ary);
                }
            }
        });
    }

    private static Observable<SinaFinanceInfo> createSinaFinanceObservable(final String type) {
        return Observable.create(new ObservableOnSubscribe<SinaFinanceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<SinaFinanceInfo> emitter) throws Exception {
                SinaFinanceInfo item = getSinaFinanceValue(type);
                // RxJava 2 rejects null from onNext, so a failed fetch emits SinaFinanceInfo.EMPTY
                // and the zipped list never holds null. Each source emits one item and never
                // completes, which is enough for zip to emit once.
                emitter.onNext(item != null ? item : SinaFinanceInfo.EMPTY);
            }
        });
    }

    public static void getHtmlAsync(final String url, final String escape, final SimpleCallback<String> callback) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String html = getHtml(url, escape);
                // A non-empty body is emitted without onComplete, so the callback receives only
                // the body. A null or empty body skips onNext and completes instead.
                if (StringUtil.noEmpty(html)) {
                    emitter.onNext(html);
                } else {
                    emitter.onComplete();
                }
            }
        }).compose(RxHelper.io_main())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // This path gives the callback null, so a null argument means the page was
                        // empty or could not be fetched.
                        if (callback != null) {
                            callback.onCall(null);
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String html) throws Exception {
                        if (callback != null) {
                            callback.onCall(html);
                        }
                    }
                });
    }

    private static String getHtml(String linkURL, String escape) {
        try {
            URL url = new URL(linkURL);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(5000);
            urlConn.setRequestMethod("GET");
            // escape is sent as the Accept-Charset header and is also the charset used to decode
            // the reply, so both must name the same encoding.
            urlConn.setRequestProperty("Accept-Charset", escape);

            // Any status other than 200 returns null without reading the body.
            if (urlConn.getResponseCode() == 200) {
                InputStreamReader inputStream = new InputStreamReader(urlConn.getInputStream(), escape);
                BufferedReader reader = new BufferedReader(inputStream);
                String line;
                StringBuilder result = new StringBuilder();
                // readLine drops line terminators, so a multi-line body is joined into one line
                // with no separators.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                urlConn.disconnect();
                inputStream.close();
                reader.close();
                return result.toString();
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a 5-second connect timeout or an unknown
            // charset, is printed and turned into a null result.
            e.printStackTrace();
        }
        return null;
    }

}
