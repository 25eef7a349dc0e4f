/*
 * Gives each installation a stable random id. On the first call, id() writes a random UUID to the
 * INSTALLATION file if the file is absent, reads the file back and caches the text in sID, so
 * later calls skip the disk. The method is synchronized so that two concurrent first calls cannot
 * both write the file.
 */
package com.belvitix.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first call after installation and kept in the app's files folder, so it
 * identifies this installation (it changes after a reinstall or a data wipe).
 */
public class InstallationUtil {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Null until the first successful id() call.
     */
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // Read back even right after writing, so the cached value is always what the file
                // holds.
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // sID stays null on failure, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
