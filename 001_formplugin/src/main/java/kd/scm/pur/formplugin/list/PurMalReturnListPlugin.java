/*
 * Adjusts the return list page. The close button is hidden whenever a status custom parameter was
 * passed, and under the mal app with the default mal version the caption becomes a localized
 * title.
 */
package kd.scm.pur.formplugin.list;

import java.util.EventObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.scm.common.util.MalOrderUtil;

/**
 * 采购退货查询
 * */
public class PurMalReturnListPlugin extends AbstractListPlugin {
	
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		FormShowParameter fsp = this.getView().getFormShowParameter();
		// Only the presence of the parameter is tested; its value is not read.
		if (null !=  fsp.getCustomParam("status")) {
			getView().setVisible(Boolean.FALSE, new String[] {"tblclose"});
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		if("mal".equals(this.getView().getFormShowParameter().getAppId())
				&& MalOrderUtil.getDefaultMalVersion()) {
			this.getView().executeClientCommand("setCaption", new Object[] {ResManager.loadKDString("退库查询",
					"PurReturnListPlugin_0", "scm-pur-formplugin", new Object[0])});
		}
	}
}
