package com.rendalor.tv.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.fensario.net.NetLibInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rendalor.tv.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Helpers of the older screens and their requests: request signing, device and version fields,
 * number texts, toasts, focus animations, QR codes and reflections.
 */
public class CommonUtil {

	/** Key that the request sign is made with (the server holds the same). */
	static final String SIGN_KEY = "YOUR_SIGN_KEY";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** Shows a short toast on the main thread; an empty text shows nothing. */
	public static void showToast(final String text) {
		final Context context = NetLibInfo.getInstance().getApplicationContext();
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** The device's time zone as an offset from GMT, e.g. "GMT+08:00". */
	public static String getTimeZoneText() {
		int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
		char sign = minutes < 0 ? '-' : '+';
		minutes = Math.abs(minutes);
		return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
	}

	/**
	 * The sign of a request: the parameters joined as "k1=v1&k2=v2..." in the map's order, then
	 * "&key=" and the sign key, as a lower-case MD5 hex string.
	 */
	public static String post4linkedHashMap2String(LinkedHashMap<String, String> params, Context context) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		sb.append("&key=").append(SIGN_KEY);
		return md5(sb.toString());
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's version name, "" when unknown. */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** The device model, sent as the request's device type. */
	public static String getDeviceType(Context context) {
		return Build.MODEL;
	}

	/** The device's id (Android id). */
	public static String getDeviceIds(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The name of the terminal that a record was made on. */
	public static String getDeviceInfo(int terminal) {
		switch (terminal) {
		case 1:
			return "手机";
		case 2:
			return "平板";
		case 3:
			return "电视";
		default:
			return "其他";
		}
	}

	/** A count as text: below 10000 as it is, above in 万 with one decimal (123456 gives "12.3万"). */
	public static String covertNum(int num) {
		if (num < 10000) {
			return String.valueOf(num);
		}
		return String.format(Locale.US, "%.1f万", num / 10000f);
	}

	/** A day number in Chinese numerals (1 gives "一", 12 gives "十二", 20 gives "二十"). */
	public static String changeToBig(int num) {
		if (num < 0 || num >= 100) {
			return String.valueOf(num);
		}
		if (num < 10) {
			return DIGITS[num];
		}
		int tens = num / 10;
		int ones = num % 10;
		return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
	}

	/** A description for display: null gives "", and escaped line breaks ("\\n") become real ones. */
	public static String processStr(String str) {
		if (str == null) {
			return "";
		}
		return str.replace("\\r\\n", "\n").replace("\\n", "\n");
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Enlarges a focused view (and keeps it so). */
	public static void scaleOut(View view, Context context) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.scaleout);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/** Shrinks a view back when it loses focus. */
	public static void scaleIn(View view, Context context) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.scalein);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/** A QR code of the text, black on white, or null when the text or size is empty. */
	public static Bitmap createQRImage(String text, int width, int height) {
		if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The bitmap with its fading mirror image below it (a quarter of its height). */
	public static Bitmap createReflectedImage(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		int reflectionHeight = Math.max(1, height / 4);
		Bitmap reflection = createReflectedImageWithoutOrginal(original, reflectionHeight);
		Bitmap out = Bitmap.createBitmap(width, height + reflectionHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height, null);
		return out;
	}

	/** Only the fading mirror image of the bitmap's lower part, the given height tall. */
	public static Bitmap createReflectedImageWithoutOrginal(Bitmap original, int reflectionHeight) {
		int width = original.getWidth();
		int height = original.getHeight();
		reflectionHeight = Math.max(1, Math.min(reflectionHeight, height));
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(original, 0, height - reflectionHeight, width, reflectionHeight,
				matrix, false);
		Bitmap out = Bitmap.createBitmap(width, reflectionHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(reflection, 0, 0, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 0, reflectionHeight, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width, reflectionHeight, paint);
		return out;
	}
}
