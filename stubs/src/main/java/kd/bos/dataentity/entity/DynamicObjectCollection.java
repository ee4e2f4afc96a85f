// Stand-in of the host platform, not its real code.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Rows of an entry or a table. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}