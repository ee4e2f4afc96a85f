// Stand-in of the host platform, not its real code.
package kd.bos.form;

public enum ShowType {
	Modal
}