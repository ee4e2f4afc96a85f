// Stand-in of the host platform: a plain replacement that lets the plug-ins run here.
package kd.bos.form;

public enum ShowType {
	Modal
}