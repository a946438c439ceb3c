/*
 * Draws a given code string onto a fresh 220x104 bitmap as a distorted image: a white rounded
 * rectangle, then each character in a random colour and style at a randomly stepped position, then
 * three random lines across it. The single shared instance keeps its random generator, string
 * builder and text offsets between calls, and createBitmap resets the offsets before drawing.
 */
package com.rendalor.tv.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

public class VerCodeUtil {
    private final StringBuilder mBuilder = new StringBuilder();
    private final Random mRandom = new Random();
    private static final int DEFAULT_COLOR = Color.WHITE;
    private static final int DEFAULT_FONT_SIZE = 60;
    private static final int DEFAULT_LINE_NUMBER = 3;
    private static final int BASE_PADDING_LEFT = 20, RANGE_PADDING_LEFT = 30,
            BASE_PADDING_TOP = 70, RANGE_PADDING_TOP = 12;
    private static final int DEFAULT_WIDTH = 220, DEFAULT_HEIGHT = 104;
    private int mPaddingLeft, mPaddingTop;
    private static VerCodeUtil mCodeUtils;

    public static VerCodeUtil getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new VerCodeUtil();
        }
        return mCodeUtils;
    }

    private void createVerCode(String code) {
        mBuilder.delete(0, mBuilder.length());// 使用之前首先清空内容

        for (int i = 0; i < code.length(); i++) {
            mBuilder.append(code.charAt(i));
        }
    }

    private int randomColor() {
        mBuilder.delete(0, mBuilder.length());
        for (int i = 0; i < 3; i++) {
            // Each channel is 0 to 237, padded to two hex digits: draws of 5, 200 and 17 give
            // "05", "c8" and "11", so the colour is #05c811.
            String hexString = Integer.toHexString(mRandom.nextInt(238));
            if (hexString.length() == 1) hexString = "0" + hexString;
            mBuilder.append(hexString);
        }
        return Color.parseColor("#" + mBuilder.toString());
    }

    private void randomPadding() {
        // The left offset accumulates across characters while the top is fresh each time. Each
        // character lands 20 to 49 px right of the last, so four characters end between x=80 and
        // x=196, and every baseline lies between 70 and 81.
        mPaddingLeft += BASE_PADDING_LEFT + mRandom.nextInt(RANGE_PADDING_LEFT);
        mPaddingTop = BASE_PADDING_TOP + mRandom.nextInt(RANGE_PADDING_TOP);
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(mRandom.nextBoolean()); // true为粗体，默认false
        paint.setUnderlineText(mRandom.nextBoolean()); // true为下划线，默认false
        paint.setStrikeThruText(mRandom.nextBoolean()); // true为删除线，默认false
    }

    public Bitmap createBitmap(String code) {
        createVerCode(code);
        // Offsets are zeroed here because randomPadding only adds to the left offset.
        mPaddingLeft = mPaddingTop = 0;
        // 创建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(DEFAULT_WIDTH, DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);// 创建封布，在Bitmap上画
        canvas.drawARGB(0, 0, 0, 0);// 用rgb或rgba为封布染色

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        paint.setColor(DEFAULT_COLOR);
        paint.setTextSize(DEFAULT_FONT_SIZE);

        RectF rectF = new RectF();
        rectF.set(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        // Drawn with the white default paint before any random style is applied; corner radius 12
        // px.
        canvas.drawRoundRect(rectF, 12, 12, paint);

        for (int i = 0; i < code.length(); i++) {
            // 设置验证码风格
            randomTextStyle(paint);
            randomPadding();
            canvas.drawText(code.charAt(i) + "", mPaddingLeft, mPaddingTop, paint);
        }
        for (int i = 0; i < DEFAULT_LINE_NUMBER; i++) {
            drawLine(canvas, paint);
        }
        canvas.save();// 保存
        canvas.restore();// 恢复
        return bitmap;
    }

    private void drawLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        // Endpoints are chosen independently anywhere inside the bitmap, so a line can be as short
        // as a point or run corner to corner.
        int startX = mRandom.nextInt(DEFAULT_WIDTH);
        int startY = mRandom.nextInt(DEFAULT_HEIGHT);
        int stopX = mRandom.nextInt(DEFAULT_WIDTH);
        int stopY = mRandom.nextInt(DEFAULT_HEIGHT);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }
}
