// Stand-in of the host platform, not its real code.
package kd.bos.dataentity.resource;

/** Text resources: no translations here, so the given text. */
public class ResManager {

	public static String loadKDString(String text, String key, String project, Object... args) {
		return text;
	}
}