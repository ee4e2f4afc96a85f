// Stand-in of the host platform, not its real code.
package kd.bos.context;

import kd.bos.stub.Main;

/** The current request: its user is the data file's "user". */
public class RequestContext {

	public static RequestContext get() {
		return new RequestContext();
	}

	public long getUserId() {
		return Main.data.getLong("user");
	}
}