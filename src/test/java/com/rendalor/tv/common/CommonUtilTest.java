/*
 * Checks CommonUtil's two number texts: changeToBig writes 1 to 99 as Chinese numerals, and
 * covertNum keeps numbers up to 9999 as digits. From 10000 on, covertNum gives the count of
 * ten-thousands with one decimal, followed by the ten-thousand character, so 123456 reads as 12.3.
 */
package com.rendalor.tv.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The number texts of the older screens. */
public class CommonUtilTest {

	@Test
	public void dayNumbersAndCountsReadAsChineseTexts() {
		assertEquals("一", CommonUtil.changeToBig(1));
		assertEquals("十", CommonUtil.changeToBig(10));
		assertEquals("十二", CommonUtil.changeToBig(12));
		assertEquals("二十", CommonUtil.changeToBig(20));
		assertEquals("九十九", CommonUtil.changeToBig(99));
		assertEquals("9999", CommonUtil.covertNum(9999));
		assertEquals("1.0万", CommonUtil.covertNum(10000));
		assertEquals("12.3万", CommonUtil.covertNum(123456));
	}
}
