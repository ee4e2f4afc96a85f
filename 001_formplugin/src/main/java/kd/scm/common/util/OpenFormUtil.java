package kd.scm.common.util;

import java.util.Map;

import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;

public class OpenFormUtil {

	/**
	 * Opens the form with the show type and custom parameters; the callback is set when not null.
	 */
	public static void openDynamicPage(IFormView view, String formId, ShowType showType, Map<String, Object> params, CloseCallBack closeCallBack) {
		FormShowParameter parameter = new FormShowParameter();
		parameter.setFormId(formId);
		parameter.setShowType(showType);
		parameter.setCustomParams(params);
		if (closeCallBack != null) {
			parameter.setCloseCallBack(closeCallBack);
		}
		view.showForm(parameter);
	}
}
