// Stand-in of the host platform, not its real code.
package kd.bos.list;

/** The list control: its focused row. */
public class BillList {

	private final Object focusRowPkId;

	public BillList(Object focusRowPkId) {
		this.focusRowPkId = focusRowPkId;
	}

	public Object getFocusRowPkId() {
		return focusRowPkId;
	}
}