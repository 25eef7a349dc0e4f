// Stand-in for the bspatch JNI wrapper (com.ywl5320.bspatchywl5320), not served by any registry:
// only the members this app calls, written from its callers. The patch is applied in Java: the
// patch file is a standard BSDIFF40 file (32-byte header, then three bzip2 blocks: control
// triples, diff bytes, extra bytes), decompressed with commons-compress.
package com.ywl5320.bspatchywl5320;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BsPatchYwl5320Util {

    private static final BsPatchYwl5320Util INSTANCE = new BsPatchYwl5320Util();

    public static BsPatchYwl5320Util getInstance() {
        return INSTANCE;
    }

    /**
     * Writes newFile = oldFile patched with patchFile. Returns 0 on success, -1 on any failure
     * (missing file, corrupt patch); a failed run leaves no new file behind.
     */
    public int bsPatch(String oldFile, String newFile, String patchFile) {
        try {
            byte[] oldData = readAll(new File(oldFile));
            byte[] patch = readAll(new File(patchFile));
            byte[] newData = apply(oldData, patch);
            OutputStream out = new FileOutputStream(newFile);
            try {
                out.write(newData);
            } finally {
                out.close();
            }
            return 0;
        } catch (Exception e) {
            new File(newFile).delete();
            return -1;
        }
    }

    private static byte[] apply(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLen = offt(patch, 8);
        long diffLen = offt(patch, 16);
        long newSize = offt(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length || newSize > Integer.MAX_VALUE) {
            throw new IOException("corrupt patch header");
        }
        InputStream ctrl = block(patch, 32, (int) ctrlLen);
        InputStream diff = block(patch, (int) (32 + ctrlLen), (int) diffLen);
        InputStream extra = block(patch, (int) (32 + ctrlLen + diffLen), (int) (patch.length - 32 - ctrlLen - diffLen));
        byte[] newData = new byte[(int) newSize];
        byte[] triple = new byte[24];
        int newPos = 0;
        long oldPos = 0;
        while (newPos < newSize) {
            readFully(ctrl, triple, 24);
            long add = offt(triple, 0);
            long copy = offt(triple, 8);
            long seek = offt(triple, 16);
            if (add < 0 || copy < 0 || newPos + add > newSize) {
                throw new IOException("corrupt patch control");
            }
            byte[] chunk = new byte[(int) add];
            readFully(diff, chunk, (int) add);
            for (int i = 0; i < add; i++) {
                long o = oldPos + i;
                newData[newPos + i] = (byte) (chunk[i] + (o >= 0 && o < oldData.length ? oldData[(int) o] : 0));
            }
            newPos += add;
            oldPos += add;
            if (newPos + copy > newSize) {
                throw new IOException("corrupt patch control");
            }
            byte[] more = new byte[(int) copy];
            readFully(extra, more, (int) copy);
            System.arraycopy(more, 0, newData, newPos, (int) copy);
            newPos += copy;
            oldPos += seek;
        }
        return newData;
    }

    /** Sign-magnitude little-endian 64-bit integer, as bsdiff writes it. */
    private static long offt(byte[] buf, int at) {
        long y = buf[at + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = y * 256 + (buf[at + i] & 0xFF);
        }
        return (buf[at + 7] & 0x80) != 0 ? -y : y;
    }

    private static InputStream block(byte[] patch, int offset, int length) throws IOException {
        return new DataInputStream(new BZip2CompressorInputStream(new ByteArrayInputStream(patch, offset, length)));
    }

    private static void readFully(InputStream in, byte[] buf, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = in.read(buf, done, len - done);
            if (n < 0) {
                throw new IOException("patch ended early");
            }
            done += n;
        }
    }

    private static byte[] readAll(File file) throws IOException {
        long size = file.length();
        if (!file.isFile() || size > Integer.MAX_VALUE) {
            throw new IOException("cannot read " + file);
        }
        byte[] data = new byte[(int) size];
        InputStream in = new FileInputStream(file);
        try {
            readFully(in, data, data.length);
        } finally {
            in.close();
        }
        return data;
    }
}
