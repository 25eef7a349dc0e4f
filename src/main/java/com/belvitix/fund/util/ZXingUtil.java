/*
 * Renders text as a QR code bitmap of the requested size. QRCodeWriter encodes the content into a
 * module matrix scaled to width by height, with UTF-8 text, error correction level L and no
 * quiet-zone margin. The method then copies the matrix into an ARGB pixel array: set modules get
 * one fixed opaque colour and all other pixels are fully transparent. Empty content and encoding
 * failures both return null.
 */
package com.belvitix.fund.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class ZXingUtil {

    public static Bitmap createQRImage(String content, int width, int height) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.MARGIN, 0);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major, so for width 200 the pixel at x=3, y=2 is at index 2*200+3 =
            // 403.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff5D4B3E;
                    } else {
                        // Background pixels have alpha 0. ARGB_8888 below keeps that transparency,
                        // so the code shows whatever is drawn behind it.
                        pixels[y * width + x] = 0x00000000;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
