// Stand-in of the host platform, not its real code.
package kd.bos.stub.mal;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.stub.Main;

/** The mall app's generic service (a server not to be had here), answered from the data file. */
public class MalGenericService {

	/** orgProp in the orgs that the data file's "malauthority" grants the user. */
	public QFilter getMalAuthorityFilter(Object userId, String orgProp, String entity) {
		Object orgs = Main.data.get("malauthority." + userId);
		return new QFilter(orgProp, "in", orgs == null ? List.of() : orgs);
	}
}