/*
 * Limits the receipt list to non-return rows (isreturn 0), the counterpart of the return list that
 * filters on 1. Under the mal app it adds a current-user authority filter from MalGenericService
 * on org.id. It also sets a localized caption for the default mal version and hides the close
 * button when a status parameter is present.
 */
package kd.scm.pur.formplugin.list;

import java.util.EventObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scm.common.util.MalOrderUtil;
import kd.scm.pur.formplugin.PurCoreListPlugin;

/***
 * 采购收货单动态表单列表
 *
 */
public class PurReceiptList extends PurCoreListPlugin{
	
	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		if("mal".equals(this.getView().getFormShowParameter().getAppId())
				&& MalOrderUtil.getDefaultMalVersion()) {
			this.getView().executeClientCommand("setCaption", new Object[] {ResManager.loadKDString("收货查询",
					"PurReceiptList_0", "scm-mal-formplugin", new Object[0])});
		}
	}
	
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		FormShowParameter fsp = this.getView().getFormShowParameter();
		if (null !=  fsp.getCustomParam("status")) {
			getView().setVisible(Boolean.FALSE, new String[] {"tblclose"});
		}
	}
	
	@Override
	public void setFilter(SetFilterEvent e) {
		super.setFilter(e);
		e.getQFilters().add(new QFilter("isreturn","=","0"));
		if("mal".equals(getView().getFormShowParameter().getAppId())) {
			QFilter malFilter = (QFilter) DispatchServiceHelper.invokeBizService("scm","mal","MalGenericService","getMalAuthorityFilter", new Object[] {RequestContext.get().getUserId(), "org.id", "pur_receipt"});
			e.getQFilters().add(malFilter);
		}
	}
}
