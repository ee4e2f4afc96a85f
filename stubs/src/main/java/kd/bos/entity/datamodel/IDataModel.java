// Stand-in of the host platform: a plain replacement that lets the plug-ins run here.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

/** The bill that a form shows. */
public interface IDataModel {

	DynamicObject getDataEntity(boolean includeEntryData);
}