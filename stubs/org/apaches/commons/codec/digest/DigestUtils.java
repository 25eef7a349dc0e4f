// Stand-in for commons-codec re-packaged under org.apaches (shipped inside a vendor jar, not served
// under that name): only the member this app calls, handing over to the real commons-codec.
package org.apaches.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
