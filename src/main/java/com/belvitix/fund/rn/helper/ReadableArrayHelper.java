/*
 * Converts a React Native array of maps holding key and path into RnFile objects and skips null
 * entries. Any exception, including the one from a null fileArray, stops the loop and returns the
 * files read so far, so the result is never null.
 */
package com.belvitix.fund.rn.helper;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.belvitix.fund.rn.entities.RnFile;

import java.util.ArrayList;
import java.util.List;

public class ReadableArrayHelper {
    public static List<RnFile> toRnFiles(ReadableArray fileArray) {
        List<RnFile> rtn = new ArrayList<>();
        try {
            int size = fileArray.size();
            for (int i = 0; i < size; ++i) {
                ReadableMap fileMap = fileArray.getMap(i);
                if (fileMap != null) {
                    RnFile file = new RnFile();
                    file.setKey(fileMap.getString("key"));
                    file.setPath(fileMap.getString("path"));
                    rtn.add(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }
}
