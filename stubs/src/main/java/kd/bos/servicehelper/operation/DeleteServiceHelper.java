// Stand-in of the host platform, not its real code.
package kd.bos.servicehelper.operation;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.stub.Main;

/** Deletes the stored rows that pass the filters. */
public class DeleteServiceHelper {

	public static int delete(String entity, QFilter[] filters) {
		List<DynamicObject> rows = Main.match(entity, filters, false);
		Main.table(entity).removeIf(r -> rows.stream().anyMatch(x -> x == r));
		return rows.size();
	}
}