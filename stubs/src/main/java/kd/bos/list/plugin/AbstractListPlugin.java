// Stand-in of the host platform, not its real code.
package kd.bos.list.plugin;

import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;

/** Base of list plug-ins: the list's own events, which do nothing here. */
public class AbstractListPlugin extends AbstractFormPlugin {

	public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
	}

	public void setFilter(SetFilterEvent e) {
	}

	public void billListHyperLinkClick(HyperLinkClickArgs e) {
	}
}