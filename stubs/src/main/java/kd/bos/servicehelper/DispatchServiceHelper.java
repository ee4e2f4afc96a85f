// Stand-in of the host platform, not its real code.
package kd.bos.servicehelper;

import java.lang.reflect.Method;

/** Calls another app's service by name: here the stand-ins in kd.bos.stub.(app id). */
public class DispatchServiceHelper {

	public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
		try {
			Object service = Class.forName("kd.bos.stub." + appId + "." + serviceName).getDeclaredConstructor().newInstance();
			for (Method method : service.getClass().getMethods()) {
				if (method.getName().equals(methodName)) {
					return method.invoke(service, params);
				}
			}
			throw new IllegalArgumentException(serviceName + "." + methodName);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}