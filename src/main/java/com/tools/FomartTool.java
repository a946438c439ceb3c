/*
 * Formats numbers for display: millisecond durations as zero-padded minutes and seconds, and
 * numeric strings as short counts with a K or M suffix.
 */
package com.tools;

public class FomartTool {
	public static String formatMMSS(long time) {
		long mm = time / 1000 / 60;
		long ss = (time % (60 * 1000)) / 1000;

		String tmp = "";
		if (mm < 10) {
			tmp += "0";
		}
		tmp += mm + ":";
		if (ss < 10) {
			tmp += "0";
		}
		tmp += ss;

		return tmp;
	}

	/**
	 * Example: "1500" gives 1.5, padded to "1.50000" and cut to "1.50K"; "123456" gives "123.K",
	 * whose dot at index 3 is then dropped, leaving "123K".
	 */
	public static String format4(String text) {
		float k = Float.parseFloat(text);
		if (k < 1000) {
			return text;
		}
		if (k < 1000 * 1000) {
			k /= 1000;
			text = k + "";
			if (text.length() < 4) {
				text += "0000";
			}
			text = text.substring(0, 4);
			text += "K";
		} else {
			k /= 1000 * 1000;
			text = k + "";
			if (text.length() < 4) {
				text += "0000";
			}
			text = text.substring(0, 4);
			text += "M";
		}

		if (text.indexOf(".") == 3) {
			text = text.replace(".", "");
		}
		return text;
	}
}
