// Stand-in of the host platform, not its real code.
package kd.bos.form;

/** What a form calls back when it closes. */
public class CloseCallBack {
}