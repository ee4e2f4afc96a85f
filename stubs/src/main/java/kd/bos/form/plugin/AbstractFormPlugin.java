// Stand-in of the host platform, not its real code.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;

/** Base of form plug-ins: the host sets the view, then fires the events, which do nothing here. */
public class AbstractFormPlugin {

	private IFormView view;

	public void setView(IFormView view) {
		this.view = view;
	}

	public IFormView getView() {
		return view;
	}

	public IDataModel getModel() {
		return view.getModel();
	}

	public Object getControl(String key) {
		return view.getControl(key);
	}

	public void initialize() {
	}

	public void registerListener(EventObject e) {
	}

	public void afterCreateNewData(EventObject e) {
	}

	public void afterBindData(EventObject e) {
	}

	public void afterDoOperation(AfterDoOperationEventArgs e) {
	}
}