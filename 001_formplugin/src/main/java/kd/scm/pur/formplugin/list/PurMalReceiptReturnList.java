/*
 * Limits the receipt list to returns. setFilter keeps rows with isreturn 1 and, under the mal app,
 * adds an authority filter from MalGenericService for the current user on org.id of pur_receipt.
 * The page also gets a localized caption for the default mal version, and the close button is
 * hidden when a status custom parameter is present.
 */
package kd.scm.pur.formplugin.list;

import java.util.EventObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scm.common.util.MalOrderUtil;

public class PurMalReceiptReturnList extends AbstractListPlugin {
	
	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		if("mal".equals(getView().getFormShowParameter().getAppId())
				&& MalOrderUtil.getDefaultMalVersion()) {
			getView().executeClientCommand("setCaption", new Object[] {ResManager.loadKDString("退货查询","PurReceiptReturnList_0", "scm-pur-formplugin", new Object[] {})});
		}
	}
	
	@Override
	public void setFilter(SetFilterEvent e) {
		super.setFilter(e);
		e.getQFilters().add(new QFilter("isreturn","=","1"));
		if("mal".equals(getView().getFormShowParameter().getAppId())) {
			// The service builds the filter from the user id, the org field path and the entity
			// name, and the result is cast to QFilter.
			QFilter malFilter = (QFilter) DispatchServiceHelper.invokeBizService("scm","mal","MalGenericService","getMalAuthorityFilter", new Object[] {RequestContext.get().getUserId(), "org.id", "pur_receipt"});
			e.getQFilters().add(malFilter);
		}
	}
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		FormShowParameter fsp = this.getView().getFormShowParameter();
		if (null !=  fsp.getCustomParam("status")) {
			getView().setVisible(Boolean.FALSE, new String[] {"tblclose"});
		}
	}
}
