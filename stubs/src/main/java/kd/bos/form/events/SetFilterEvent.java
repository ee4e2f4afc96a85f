// Stand-in of the host platform, not its real code.
package kd.bos.form.events;

import java.util.List;

import kd.bos.orm.query.QFilter;

/** The list's filters, which plug-ins add to. */
public class SetFilterEvent {

	private final List<QFilter> filters;

	public SetFilterEvent(List<QFilter> filters) {
		this.filters = filters;
	}

	public List<QFilter> getQFilters() {
		return filters;
	}
}