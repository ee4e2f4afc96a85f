// Stand-in of the host platform, not its real code.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

/** The form or list that a plug-in works on. */
public interface IFormView {

	IDataModel getModel();

	Object getControl(String key);

	FormShowParameter getFormShowParameter();

	void setVisible(Boolean visible, String... keys);

	void setEnable(Boolean enable, String... keys);

	void executeClientCommand(String command, Object... args);

	void invokeOperation(String operateKey);

	void showForm(FormShowParameter parameter);
}