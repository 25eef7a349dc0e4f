// Stand-in for react-native-blob-util (com.ReactNativeBlobUtil, an npm package with no Maven
// artifact): only the member this app sets.
package com.ReactNativeBlobUtil;

import javax.net.ssl.X509TrustManager;

public class ReactNativeBlobUtilUtils {

    /** Trust manager the blob module's HTTP client uses; null means the system default. */
    public static X509TrustManager sharedTrustManager;
}
