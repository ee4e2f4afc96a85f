// Stand-in of the host platform, not its real code.
package kd.bos.mvc.list;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** Reads a list's rows: the entity's stored rows that pass its filters. */
public class ListDataProvider {

	public DynamicObject[] getData(String entity, QFilter[] filters) {
		return BusinessDataServiceHelper.load(entity, "", filters);
	}
}