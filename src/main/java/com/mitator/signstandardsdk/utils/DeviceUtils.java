/*
 * Reads device facts without throwing. The model comes from Build.MODEL, with a fallback to
 * Base.defaultModel. The address is the first non-loopback IPv4 found while walking the network
 * interfaces that are up, in enumeration order. Socket errors are logged and give null.
 */
package com.mitator.signstandardsdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.mitator.signstandardsdk.Base;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备型号，取不到时为 Base.defaultModel
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return Base.defaultModel;
        }
        // A model made only of spaces passes the empty check and comes back as "" after trimming.
        return model.trim();
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有时为 null
     */
    public static String getIPAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration is treated as having no interfaces.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are skipped. With several matches, the
                    // enumeration order decides which address is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // isUp and the enumeration can throw SocketException; the method then returns null.
            LogUtil.loge("ttd", "getIPAddress: " + e.getMessage());
        }
        return null;
    }
}
