// Stand-in of the host platform, not its real code.
package kd.bos.servicehelper.parameter;

import kd.bos.stub.Main;

/** App parameters: the data file's "params", by app id and key; null when unset. */
public class SystemParamServiceHelper {

	public static Object loadAppParameter(String appId, String key) {
		return Main.data.get("params." + appId + "." + key);
	}
}