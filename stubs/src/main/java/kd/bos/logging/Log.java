// Stand-in of the host platform: a plain replacement that lets the plug-ins run here.
package kd.bos.logging;

public interface Log {

	void warn(String message, Throwable t);
}