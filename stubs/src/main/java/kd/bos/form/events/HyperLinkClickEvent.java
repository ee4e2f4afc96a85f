// Stand-in of the host platform: a plain replacement that lets the plug-ins run here.
package kd.bos.form.events;

public class HyperLinkClickEvent {

	private final String fieldName;

	public HyperLinkClickEvent(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}
}