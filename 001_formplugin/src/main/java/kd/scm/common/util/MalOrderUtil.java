package kd.scm.common.util;

public class MalOrderUtil {

	/**
	 * True only when the mall app's parameter "defaultmalversion" reads "true" (any case); unset gives false.
	 */
	public static boolean getDefaultMalVersion() {
		return Boolean.parseBoolean(String.valueOf(ParamUtil.getParamObj("mal", "defaultmalversion")));
	}
}
