// Stand-in of the host platform, not its real code.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

/** How a form is opened: form id, app id, show type, custom parameters and close callback. */
public class FormShowParameter {

	private String formId;
	private String appId;
	private ShowType showType;
	private CloseCallBack closeCallBack;
	private final Map<String, Object> customParams = new HashMap<>();

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public ShowType getShowType() {
		return showType;
	}

	public void setShowType(ShowType showType) {
		this.showType = showType;
	}

	public void setCloseCallBack(CloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}

	public Object getCustomParam(String key) {
		return customParams.get(key);
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}

	public void setCustomParams(Map<String, Object> params) {
		customParams.putAll(params);
	}
}