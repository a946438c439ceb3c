/*
 * Renders a string as a QR code bitmap of the requested pixel size, using ZXing to build the
 * module matrix and then painting each cell black or white. Returns null for null or empty content
 * and when encoding throws WriterException.
 */
package com.dalsaria.dangbeipaysdknew.image;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils
{
    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix)
    {
        try
        {
            if (null == content || "".equals(content) || content.length() < 1)
            {
                return null;
            }
            
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII content encode as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // Pixels are stored row-major at y * widthPix + x; for width 200, cell (3, 2) lands at
            // index 2 * 200 + 3 = 403.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++)
            {
                for (int x = 0; x < widthPix; x++)
                {
                    if (matrix.get(x, y))
                    {
                        pixels[y * widthPix + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 has no alpha channel; every pixel written above is fully opaque, so nothing
            // is lost.
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
