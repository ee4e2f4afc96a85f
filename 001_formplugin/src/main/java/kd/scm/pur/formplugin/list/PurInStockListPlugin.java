/*
 * Adjusts the inbound stock list. Under the mal app with the default mal version, it replaces the
 * window caption with a localized title. It always limits rows to non-initial records, and it
 * hides the close button whenever the page was opened with a status custom parameter.
 */
package kd.scm.pur.formplugin.list;

import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;
import kd.scm.common.util.MalOrderUtil;
import kd.scm.pur.formplugin.PurCoreListPlugin;

/**
 *入库单据动态表单列表
 *
 */
public class PurInStockListPlugin extends PurCoreListPlugin {


    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        
    }
    
    @Override
    public void afterCreateNewData(EventObject e) {
    	super.afterCreateNewData(e);
		if("mal".equals(getView().getFormShowParameter().getAppId())
				&& MalOrderUtil.getDefaultMalVersion()) {
			getView().executeClientCommand("setCaption", new Object[] {ResManager.loadKDString("入库查询","PurInStockListPlugin_0", "scm-pur-formplugin", new Object[] {})});
		}
    }
    
    @Override
    public void setFilter(SetFilterEvent e) {
    	super.setFilter(e);
    	List<QFilter> qFilterList = e.getQFilters();
		// Adding to the event's own filter list narrows the query the list runs; isinitial "0"
		// keeps only records not flagged as initial.
		qFilterList.add(new QFilter("isinitial","=","0"));
    }
    
    @Override
    public void afterBindData(EventObject e) {
    	super.afterBindData(e);
    	FormShowParameter fsp = getView().getFormShowParameter();
    	if(null !=  fsp.getCustomParam("status")) {
    		getView().setVisible(Boolean.FALSE, new String[] {"tblclose"});
    	}
    }


}
