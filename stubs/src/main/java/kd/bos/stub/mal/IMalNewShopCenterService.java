// Stand-in of the host platform, not its real code.
package kd.bos.stub.mal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** The mall app's shop center service (a server not to be had here), answered from the data file. */
public class IMalNewShopCenterService {

	/** Ids of the entity's rows that pass the filters and whose "malstatus" is the status key. */
	public Set<Long> queryTarEntityID(QFilter[] filters, String key, String entity) {
		ArrayList<QFilter> all = new ArrayList<>(Arrays.asList(filters));
		all.add(new QFilter("malstatus", "=", key));
		Set<Long> ids = new TreeSet<>();
		for (DynamicObject row : BusinessDataServiceHelper.load(entity, "id", all.toArray(new QFilter[0]))) {
			ids.add(row.getLong("id"));
		}
		return ids;
	}
}