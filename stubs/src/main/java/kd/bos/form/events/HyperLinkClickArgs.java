// Stand-in of the host platform, not its real code.
package kd.bos.form.events;

/** A click on a list field's link; cancelling it drops the default action. */
public class HyperLinkClickArgs {

	private final HyperLinkClickEvent event;
	private boolean cancel;

	public HyperLinkClickArgs(HyperLinkClickEvent event) {
		this.event = event;
	}

	public HyperLinkClickEvent getHyperLinkClickEvent() {
		return event;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}