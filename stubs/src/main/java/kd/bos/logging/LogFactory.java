// Stand-in of the host platform, not its real code.
package kd.bos.logging;

import kd.bos.stub.Main;

/** The log: warnings go to what the start prints. */
public class LogFactory {

	public static Log getLog(Class<?> type) {
		return (message, t) -> Main.out.add("warning: " + type.getSimpleName() + ": " + t);
	}
}