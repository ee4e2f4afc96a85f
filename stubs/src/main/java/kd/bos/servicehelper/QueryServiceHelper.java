// Stand-in of the host platform, not its real code.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.stub.Main;

/** Flat query rows: one per stored row and entry row, keyed by the selected names, references as ids. */
public class QueryServiceHelper {

	public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters) {
		DynamicObjectCollection rows = new DynamicObjectCollection();
		for (DynamicObject joined : Main.match(entity, filters, true)) {
			DynamicObject row = new DynamicObject(joined.getDynamicObjectType());
			for (String field : selectFields.split(",")) {
				Object value = joined.get(field.trim());
				row.set(field.trim(), value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value);
			}
			rows.add(row);
		}
		return rows;
	}
}