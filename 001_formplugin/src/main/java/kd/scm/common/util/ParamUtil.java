package kd.scm.common.util;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public class ParamUtil {

	/**
	 * The app parameter's stored value, or null when it is unset.
	 */
	public static Object getParamObj(String appId, String key) {
		return SystemParamServiceHelper.loadAppParameter(appId, key);
	}
}
