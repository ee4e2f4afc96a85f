/*
 * Tailors the invoice list for the mall shop center according to the status custom parameter.
 * setFilter asks IMalNewShopCenterService for the ids that match the current filters and that
 * status, then limits the list to them. afterBindData hides or disables toolbar items per status,
 * and afterCreateNewData sets a localized caption under the mal app with the default mal version.
 */
package kd.scm.pur.formplugin.list;

import java.util.EventObject;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scm.common.util.MalOrderUtil;

public class PurMalInvoiceListPlugin extends AbstractListPlugin {

private static final Log log = LogFactory.getLog(PurMalInvoiceListPlugin.class);

@Override
public void afterBindData(EventObject e) {
	super.afterBindData(e);
	FormShowParameter fsp = this.getView().getFormShowParameter();
	String malkey = (String) fsp.getCustomParam("status");
	// Any status hides the close button; the three known values below then hide more items, e.g.
	// myinvoiceeddata also hides reject, log query and wechat and disables confirm.
	if (null !=  malkey) {
		getView().setVisible(Boolean.FALSE, new String[] {"tblclose"});
	}
	if("myinvoicedata".equals(malkey)) {
		getView().setVisible(Boolean.FALSE, new String[] {"tbl_unconfirminvoice","tb_confirm","tb_itemap","generate_reimburse","tblclose","wechat"});
	}
	if("myinvoiceeddata".equals(malkey)) {
		getView().setVisible(Boolean.FALSE, new String[] {"tblreject","tblclose","tbllogquery","wechat"});
		getView().setEnable(Boolean.FALSE, new String[] {"tblconfirminvoice"});
	}
	if("myrejectinvoicedata".equals(malkey)) {
		getView().setVisible(Boolean.FALSE, new String[] {"tbl_unconfirminvoice","tblconfirminvoice","tblreject","tb_confirm","tb_itemap","tbllogquery","generate_reimburse","wechat","tblimportdata","tblclose"});
	}
}

@Override
public void setFilter(SetFilterEvent e) {
	super.setFilter(e);
	List<QFilter> qFilterList = e.getQFilters();
	FormShowParameter fsp = this.getView().getFormShowParameter();
	if(null != fsp.getCustomParam("status")) {
		String malkey = (String) fsp.getCustomParam("status");
		// The filters are turned into an array before the id filter is added, so the service sees
		// only the conditions already set, plus the status and the pur_invoice entity name.
		Set<Long> ids = (Set<Long>) DispatchServiceHelper.invokeBizService("scm", "mal",
		"IMalNewShopCenterService", "queryTarEntityID", new Object[] { qFilterList.toArray(new QFilter[0]), malkey ,"pur_invoice"});
		qFilterList.add(new QFilter("id","in",ids));
	}
}

@Override
public void afterCreateNewData(EventObject e) {
	if("mal".equals(this.getView().getFormShowParameter().getAppId())
			&& MalOrderUtil.getDefaultMalVersion()) {
		this.getView().executeClientCommand("setCaption", new Object[] {ResManager.loadKDString("发票签收",
				"PurInvoiceListPlugin_20", "scm-pur-formplugin", new Object[0])});
	}
}

}
