// Stand-in of the host platform, not its real code.
package kd.bos.logging;

public interface Log {

	void warn(String message, Throwable t);
}