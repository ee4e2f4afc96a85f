/*
 * Shows or hides two fields once the form's data is bound. The auto-receive bill number field
 * follows a system parameter. The delivery number field is shown only when the first material
 * entry has a non-blank dsbillno.
 */
package kd.scm.pur.formplugin;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scm.common.store.SRMStoreExceptionTraceHelper;
import kd.scm.common.util.ParamUtil;

public class PurSaloutstockEditPlugin extends AbstractFormPlugin{
	
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		if (getIsAutoReceive()) {
			this.getView().setVisible(true,new String[]{"autorecbillno"});
		}
		else {
			this.getView().setVisible(false,new String[]{"autorecbillno"});
		}
		
		this.getView().setVisible(checkDSNoVisible(),new String[]{"dsbillno"});
	}
	
	
	/**
	 * Reads isautoreceive and parses its string form with Boolean.valueOf, so only "true" in any
	 * letter case gives true; a null parameter gives false.
	 */
	private static Boolean getIsAutoReceive() {
		Object isAutoReceive = ParamUtil.getParamObj("eae607fb000143ac", "isautoreceive");
		if(isAutoReceive != null) {
        	return Boolean.valueOf(String.valueOf(isAutoReceive));
        }
		return false;
	}
	
	/**
	 * 检查送货单编号字段是否可见
	 */
	private Boolean checkDSNoVisible() {
		// Any runtime failure, such as get(0) on an empty entry list or a null dsbillno, is saved
		// as warning data and hides the field.
		try {
			DynamicObjectCollection materialentrys = this.getModel().getDataEntity(true).getDynamicObjectCollection("materialentry");
			DynamicObject firstEntry = materialentrys.get(0);
			String dsbillno = firstEntry.getString("dsbillno");
			if(dsbillno.trim().isEmpty()) {
				return false;
			}
		} catch (RuntimeException e) {
			SRMStoreExceptionTraceHelper.saveWarnData(e);
			return false;
		}
		return true;
	}
}
