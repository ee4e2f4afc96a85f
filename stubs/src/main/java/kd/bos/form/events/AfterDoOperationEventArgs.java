// Stand-in of the host platform, not its real code.
package kd.bos.form.events;

public class AfterDoOperationEventArgs {

	private final String operateKey;

	public AfterDoOperationEventArgs(String operateKey) {
		this.operateKey = operateKey;
	}

	public String getOperateKey() {
		return operateKey;
	}
}