// Stand-in of the host platform: a plain replacement that lets the plug-ins run here.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Rows of an entry or a table. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}