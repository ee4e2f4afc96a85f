// Stand-in of the host platform, not its real code.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

/** The bill that a form shows. */
public interface IDataModel {

	DynamicObject getDataEntity(boolean includeEntryData);
}