// Stand-in of the host platform, not its real code.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.bos.stub.Main;

/** Reads rows from the store: copies, whole rows whatever fields are asked for. */
public class BusinessDataServiceHelper {

	public static DynamicObject newDynamicObject(String entity) {
		return new DynamicObject(new DynamicObjectType(entity));
	}

	public static DynamicObject[] load(String entity, String selectFields, QFilter[] filters) {
		return Main.match(entity, filters, false).stream().map(Main::copy).toArray(DynamicObject[]::new);
	}

	public static DynamicObject loadSingle(Object pk, String entity, String selectFields) {
		DynamicObject[] rows = load(entity, selectFields, new QFilter[] {new QFilter("id", "=", pk)});
		return rows.length == 0 ? null : rows[0];
	}
}