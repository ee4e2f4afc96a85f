// Stand-in of the host platform, not its real code.
package kd.bos.dataentity.metadata.dynamicobject;

/** The entity (table) that a row belongs to, by name. */
public class DynamicObjectType {

	private final String name;

	public DynamicObjectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}