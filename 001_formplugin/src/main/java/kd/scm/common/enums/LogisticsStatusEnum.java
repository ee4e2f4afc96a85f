/*
 * Pairs the two row logistics statuses with the one-letter codes that getVal returns.
 */
package kd.scm.common.enums;

/**
 * 行物流状态
 */
public enum LogisticsStatusEnum {
	ALLRECIPT("D"), ALLINSTOCK("E");

	private final String val;

	LogisticsStatusEnum(String val) {
		this.val = val;
	}

	public String getVal() {
		return val;
	}
}
