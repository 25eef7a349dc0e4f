/*
 * Compares two face images with the cloud face-comparison API (service iai, action CompareFace)
 * and reports pass or fail through OnCompareListener. compare builds the JSON body and a timestamp
 * in seconds. appSign turns both into a TC3-HMAC-SHA256 Authorization header using the build's
 * secret id and key, and OkHttp sends the request asynchronously. The same credential getters,
 * chosen by BuildConfig.CONFIG_SERVER, also feed AAIManager.
 */
package com.belvitix.fund.manager;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.model.ComparisonRoot;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FaceCompareManager {
    public static int getAppId() {
        return BuildConfig.CONFIG_SERVER ? 0 : 0;
    }

    public static long getAppIdLong() {
        return BuildConfig.CONFIG_SERVER ? 0L : 0L;
    }

    public static String getSecretId() {
        return BuildConfig.CONFIG_SERVER ? "YOUR_PROD_SECRET_ID" : "YOUR_TEST_SECRET_ID";
    }

    /**
     * The secret key seeds the signing-key chain in appSign and also builds the AAI credential
     * provider.
     */
    public static String getSecretKey() {
        return BuildConfig.CONFIG_SERVER ? "YOUR_PROD_SECRET_KEY" : "YOUR_TEST_SECRET_KEY";
    }

    /**
     * Sent as the X-TC-Region header.
     */
    public static String getRegion() {
        return BuildConfig.CONFIG_SERVER ? "ap-guangzhou" : "ap-shanghai";
    }

    /**
     * Takes key bytes and a message encoded as UTF-8 and returns a 32-byte HMAC-SHA256. appSign
     * chains these calls to derive its signing key.
     */
    public static byte[] hmac256(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
        mac.init(secretKeySpec);
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the lowercase hex of the UTF-8 SHA-256 digest, 64 characters long, or an empty
     * string if hashing throws.
     */
    public static String sha256Hex(String s) {
        String signStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(s.getBytes(StandardCharsets.UTF_8));
            signStr = byte2Hex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signStr;
    }

    private static String byte2Hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns the signed byte into 0..255, and a single digit gets a
            // leading zero: -1 gives "ff" and 10 gives "0a".
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex);
        }
        return sign.toString();
    }

    private static String appSign(String timestamp, String requestPayload) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 时区设定
        // Appending "000" turns the seconds timestamp into milliseconds. Formatting in UTC keeps
        // the date in the credential scope consistent with the timestamp header.
        String date = sdf.format(new Date(Long.parseLong(timestamp + "000")));
        String algorithm = "TC3-HMAC-SHA256";
        String service = "iai";
        String HTTPRequestMethod = "POST";
        String endpoint = "iai.tencentcloudapi.com";
        String canonicalURI = "/";
        String canonicalQueryString = "";
        // Must match the headers actually sent: the content type comes from the same media-type
        // string used in compare, and the host comes from the request URL. Any difference makes
        // the signature invalid.
        String canonicalHeaders = "content-type:application/json; charset=utf-8\n" +
                "host:" + endpoint + "\n";
        String signedHeaders = "content-type;host";
        String hashedRequestPayload = sha256Hex(requestPayload);
        // The lines are the method, path "/", empty query, header block, signed header names and
        // body hash. The header block already ends in a newline, so the next '\n' leaves a blank
        // line.
        String canonicalRequest = HTTPRequestMethod + '\n' + canonicalURI + '\n' + canonicalQueryString + '\n' +
                canonicalHeaders + '\n' + signedHeaders + '\n' + hashedRequestPayload;
        String hashedCanonicalRequest = sha256Hex(canonicalRequest);
        String credentialScope = date + "/iai/tc3_request";
        String stringToSign = algorithm + '\n' + timestamp + '\n' + credentialScope + '\n' + hashedCanonicalRequest;
        // 签名
        byte[] secretDate = hmac256(("TC3" + getSecretKey()).getBytes(StandardCharsets.UTF_8), date);
        byte[] secretService = hmac256(secretDate, service);
        byte[] secretSigning = hmac256(secretService, "tc3_request");
        String signature = byte2Hex(hmac256(secretSigning, stringToSign)).toLowerCase();
        // Header format: algorithm, Credential=secretId/scope, SignedHeaders, Signature.
        String authorization = algorithm + " Credential=" + getSecretId() + "/" + credentialScope + ", " + "SignedHeaders=" + signedHeaders + ", " + "Signature=" + signature;
        return authorization;
    }

    /**
     * Called from OkHttp's background thread after the request, or from the caller's thread when
     * building the request throws.
     */
    public interface OnCompareListener {
        void onSuccess();

        void onFailure();
    }

    public static void compare(String imageA, String imageB, OnCompareListener compareListener) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String timestamp = System.currentTimeMillis() + "";
        // Drops the last three digits to get whole seconds: "1700000000123" becomes "1700000000".
        timestamp = timestamp.substring(0, timestamp.length() - 3);
        final String finalTimestamp = timestamp;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ImageA", imageA);
            jsonObject.put("ImageB", imageB);
            // The same string is both the body and the hashed payload, so the two must not
            // diverge.
            String paramJson = String.valueOf(jsonObject);
            RequestBody requestBody = RequestBody.create(mediaType, paramJson);
            String authorization = appSign(finalTimestamp, paramJson);
            Request request = new Request.Builder()
                    .url("https://iai.tencentcloudapi.com")
                    .post(requestBody)
                    .header("X-TC-Action", "CompareFace")
                    .header("X-TC-Timestamp", finalTimestamp)
                    .header("X-TC-Version", "2018-03-01")
                    .header("X-TC-Region", FaceCompareManager.getRegion())
                    .header("Authorization", authorization)
                    .build();
            // Builds a new client from the shared one with 180-second connect, read and write
            // timeouts; newBuilder leaves the shared client unchanged.
            OkHttpClient client = VolleyManager.INSTANCE.getOkHttpClient(MainApplication.getAppContext()).newBuilder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.t("FaceCompareManager").i("onFailure");
                    compareListener.onFailure();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String result = responseBody.string();
                        responseBody.close();
                        ComparisonRoot root = GsonUtil.INSTANCE.toObject(result, ComparisonRoot.class);
                        // The outcome rests only on the parsed score: above 50 succeeds, so
                        // exactly 50 fails. A reply that does not parse into a root with a
                        // response also fails.
                        if (root != null && root.getResponse() != null && root.getResponse().getScore() > 50) {
                            compareListener.onSuccess();
                        } else {
                            compareListener.onFailure();
                        }
                    } else {
                        Logger.t("FaceCompareManager").i("onError");
                        compareListener.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or signing the request reports onFailure synchronously
            // on the caller's thread.
            e.printStackTrace();
            compareListener.onFailure();
        }
    }
}
