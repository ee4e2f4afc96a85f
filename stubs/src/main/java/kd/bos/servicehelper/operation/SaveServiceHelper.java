// Stand-in of the host platform, not its real code.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.stub.Main;

/** Saves rows to the store: a row replaces the stored one of its id; a row without id is added with the next id. */
public class SaveServiceHelper {

	public static void save(DynamicObject[] rows) {
		for (DynamicObject row : rows) {
			DynamicObjectCollection table = Main.table(row.getDynamicObjectType().getName());
			if (row.getLong("id") == 0) {
				row.set("id", table.stream().mapToLong(r -> r.getLong("id")).max().orElse(0) + 1);
			}
			table.replaceAll(r -> r.getLong("id") == row.getLong("id") ? row : r);
			if (!table.contains(row)) {
				table.add(row);
			}
		}
	}
}