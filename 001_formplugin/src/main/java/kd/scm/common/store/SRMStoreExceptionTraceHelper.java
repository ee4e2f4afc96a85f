/*
 * Sends a caught throwable to this class's log as a warning, with its message and the throwable
 * itself.
 */
package kd.scm.common.store;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class SRMStoreExceptionTraceHelper {

	private static final Log log = LogFactory.getLog(SRMStoreExceptionTraceHelper.class);

	/**
	 * Records the exception as a warning.
	 */
	public static void saveWarnData(Throwable e) {
		log.warn(e.getMessage(), e);
	}
}
