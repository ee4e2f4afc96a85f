// Stand-in of the host platform, not its real code.
package kd.bos.form.events;

import kd.bos.mvc.list.ListDataProvider;

/** Lets a list plug-in replace the provider that reads the list's rows. */
public class BeforeCreateListDataProviderArgs {

	private ListDataProvider provider = new ListDataProvider();

	public ListDataProvider getListDataProvider() {
		return provider;
	}

	public void setListDataProvider(ListDataProvider provider) {
		this.provider = provider;
	}
}