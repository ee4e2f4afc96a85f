// Stand-in of the host platform: a plain replacement that lets the plug-ins run here.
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