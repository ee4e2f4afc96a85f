/*
 * Rebuilds the pur_stock table of supplier stock and drives its list. When the obtain operation
 * finishes, open purchase order entries are queried, summed by material and supplier, and compared
 * with the stored pur_stock rows. Pairs that are gone are deleted together with their
 * scp_inventorylog_record rows, shared pairs get the new order quantity, new pairs are inserted,
 * and the list is then refreshed. Clicking the update log link opens the inventory log for that
 * row's supplier and material, and the list's rows come from PuStockListProvider.
 */
package kd.scm.pur.formplugin.list;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.ShowType;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.common.enums.LogisticsStatusEnum;
import kd.scm.common.util.OpenFormUtil;

import org.apache.commons.collections.CollectionUtils;

/**
 * 供应商库存列表插件类
 */
public class PurStockListPlugin extends AbstractListPlugin {
    /**
     * Largest number of rows passed to one save call; longer lists are cut into chunks of this
     * size.
     */
    private final static int MAX_SAVE_LEN = 200000;

    /**
     * 列表单据超链接点击事件
     */
    public void billListHyperLinkClick(HyperLinkClickArgs e) {
        HyperLinkClickEvent event = e.getHyperLinkClickEvent();

        BillList billList = (BillList) getControl("billlistap");
        Object focusRowPkId = billList.getFocusRowPkId();
        // The focused row is loaded with supplier, bizpartner and material on every link click,
        // before the field name is checked.
        DynamicObject purStock = BusinessDataServiceHelper.loadSingle(
                focusRowPkId, "pur_stock",
                "supplier,bizpartner,material");
        long supplierId = purStock.getDynamicObject("supplier").getLong("id");
        long materialId = purStock.getDynamicObject("material").getLong("id");
        String fieldName = event.getFieldName();
        switch (fieldName) {
            case "updatelog":
                // Cancelling stops the default link handling, so only the modal log page opens,
                // with supplier and material ids as its parameters.
                e.setCancel(true);
                
                Map<String, Object> paramMap = new HashMap<String, Object>(2);
                paramMap.put("supplier", supplierId);
                paramMap.put("material", materialId);
                OpenFormUtil.openDynamicPage(this.getView(), "scp_inventory_log", ShowType.Modal, paramMap, null);
        }
    }

    @Override
    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
        // Replaces the default data source, so the rows shown come from PuStockListProvider.
        args.setListDataProvider(new PuStockListProvider());
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs e) {
        super.afterDoOperation(e);
        String operateKey = e.getOperateKey();
        switch (operateKey) {
            case "obtain":
                // The table is rebuilt first and the list is refreshed afterwards, so the refresh
                // reads the saved rows.
                obtainNewData();
                this.getView().invokeOperation("refresh");
        }
    }

    private DynamicObjectCollection obtainNewData() {
        QFilter invqFilter = initQfilter();
        return loadNewInventory(invqFilter);
    }

    /**
     * 初始化过滤条件
     */
    private QFilter initQfilter() {

        // Selects orders with billstatus C from a collaborating supplier, with entries in status
        // A, a non-zero material with a number, a positive basic quantity, a unit, and a row
        // logistics status other than ALLRECIPT and ALLINSTOCK.
        QFilter invqFilter = new QFilter("billstatus", "=", "C");
        QFilter supplierFilter = new QFilter("supplier.issuppcolla", "=", true);
        invqFilter.and(new QFilter("materialentry.entrystatus", "=", "A"));
        invqFilter.and(new QFilter("materialentry.material.id", "!=", 0));
        invqFilter.and(new QFilter("materialentry.material.number", "!=", ""));
        invqFilter.and(new QFilter("materialentry.basicqty", ">", BigDecimal.ZERO));
        invqFilter.and(new QFilter("materialentry.basicunit", "!=", 0));
        Set<String> logisticsStatusSet = new HashSet<>();
        logisticsStatusSet.add(LogisticsStatusEnum.ALLRECIPT.getVal());
        logisticsStatusSet.add(LogisticsStatusEnum.ALLINSTOCK.getVal());
        invqFilter.and(supplierFilter).and(new QFilter("materialentry.rowlogstatus", "not in", logisticsStatusSet));


        return invqFilter;
    }

    /**
     * 加载库存
     * 按供应商 物料分组汇总订单数量
     */
    private DynamicObjectCollection loadNewInventory(QFilter qFilter) {
        QFilter[] filters = new QFilter[] {qFilter};
        String selectFields = "id,supplier,bizpartner," +
                "materialentry.material," +
                "materialentry.basicqty," +
                "materialentry.basicunit ";
        // Because entry fields are selected, each row carries one entry's material, quantity and
        // unit next to its order's supplier.
        DynamicObjectCollection purOrders = QueryServiceHelper.query("pur_order", selectFields, filters);
        Map<String, DynamicObject> groupData = new HashMap<>(1024);
        for (DynamicObject purOrder : purOrders) {
            String supplier = purOrder.getString("supplier");
            String material = purOrder.getString("materialentry.material");
            if (material == null || supplier == null) {
                continue;
            }
            // The key is material then supplier, the same order that loadBackTable uses, so the
            // two maps compare by key; e.g. entries for material 7 and supplier 3 with quantities
            // 5 and 2 become one object under 7_3 with orderqty 7.
            String keyStr = material + "_" + supplier;
            //分组对订单数量进行汇总
            if (groupData.containsKey(keyStr)) {
                DynamicObject purStock = groupData.get(keyStr);
                BigDecimal newQty = purOrder.getBigDecimal("materialentry.basicqty").
                        add(groupData.get(keyStr).getBigDecimal("orderqty"));
                purStock.set("orderqty", newQty);
                groupData.put(keyStr, purStock);
            } else {
                //新建对象
                DynamicObjectType dynamicObjectType = BusinessDataServiceHelper.newDynamicObject("pur_stock").getDynamicObjectType();
                DynamicObject purStock = new DynamicObject(dynamicObjectType);
                purStock.set("supplier", purOrder.getLong("supplier"));
                purStock.set("bizpartner", purOrder.getLong("bizpartner"));
                purStock.set("material", purOrder.getLong("materialentry.material"));
                purStock.set("orderqty", purOrder.getBigDecimal("materialentry.basicqty"));
                purStock.set("unit", purOrder.get("materialentry.basicunit"));
                groupData.put(keyStr, purStock);
            }
        }
        //处理 后台表 保存至数据库
        dealBackTableData(groupData);
        //构造库存数据集合返回
        DynamicObjectCollection newImInv = new DynamicObjectCollection();
        Iterator<Map.Entry<String, DynamicObject>> iterator = groupData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DynamicObject> entry = iterator.next();
            newImInv.add(entry.getValue());
        }
        return newImInv;

    }

    /**
     * 处理后台表
     * 比较并分拣   需要增加的 需要修改的 需要删除的
     */
    private void dealBackTableData(Map<String, DynamicObject> groupData) {
        Map<String, DynamicObject> backDataMap = loadBackTable();

        Set<String> backDataKeySet = backDataMap.keySet();

        Set<String> newDataKeySet = groupData.keySet();
        // Table-only keys are deleted and new-only keys are added; the table keys minus the
        // deleted ones are the keys present in both, which are updated; e.g. table {A,B} and new
        // {B,C} give delete {A}, add {C}, update {B}.
        List<String> needDeleteKeySet = (List<String>) CollectionUtils.subtract(backDataKeySet, newDataKeySet);

        List<String> needAddKeySet = (List<String>) CollectionUtils.subtract(newDataKeySet, backDataKeySet);

        List<String> needUpdateKeySet = (List<String>) CollectionUtils.subtract(backDataKeySet, needDeleteKeySet);
        // Deletes run first, then updates are saved, then inserts, each in its own save pass.
        dealDeleteSet(backDataMap, needDeleteKeySet);

        ArrayList<DynamicObject> addAndUpdateList = new ArrayList<>();
        // 修改需要修改的数据
        if (needUpdateKeySet.size() > 0) {
            dealUpdateSet(groupData, backDataMap, needUpdateKeySet, addAndUpdateList);
        }
        saveDataToDb(addAndUpdateList);
        // A fresh list stops the updated rows from being saved a second time with the inserts.
        addAndUpdateList = new ArrayList<>();
        if (needAddKeySet.size() > 0) {
            dealAddSet(groupData, needAddKeySet, addAndUpdateList);
        }
        saveDataToDb(addAndUpdateList);
    }

    /**
     * 保存至数据库 200000条为一组保存
     */
    private void saveDataToDb(ArrayList<DynamicObject> addAndUpdateList) {
        // Saves each time the chunk reaches MAX_SAVE_LEN, then saves what is left; e.g. 450000
        // rows give saves of 200000, 200000 and 50000, and an empty list saves nothing.
        List<DynamicObject> splitDynamicObjectList = new ArrayList<>(MAX_SAVE_LEN);
        for (DynamicObject dynamicObject : addAndUpdateList) {
            splitDynamicObjectList.add(dynamicObject);
            if (splitDynamicObjectList.size() == MAX_SAVE_LEN) {
                SaveServiceHelper.save(splitDynamicObjectList.toArray(new DynamicObject[MAX_SAVE_LEN]));
                splitDynamicObjectList.clear();
            }
        }
        if (!splitDynamicObjectList.isEmpty()) {
            SaveServiceHelper.save(splitDynamicObjectList.toArray(new DynamicObject[splitDynamicObjectList.size()]));
        }
    }

    /**
     * 更新需要更新的数据
     */
    private void dealUpdateSet(Map<String, DynamicObject> groupData,
                               Map<String, DynamicObject> backDataMap,
                               List<String> needUpdateKeySet,
                               ArrayList<DynamicObject> addAndUpdateList) {
        // Only orderqty is copied onto the loaded row, so its id and fields such as inventoryqty
        // and updatetime are not changed here.
        for (String updateKey : needUpdateKeySet) {
            DynamicObject newData = groupData.get(updateKey);
            BigDecimal newOrderqty = newData.getBigDecimal("orderqty");
            DynamicObject backData = backDataMap.get(updateKey);
            backData.set("orderqty", newOrderqty);
            addAndUpdateList.add(backData);
        }
    }

    /**
     * 保存需要新增的数据
     */
    private void dealAddSet(Map<String, DynamicObject> groupData,
                            List<String> needAddKeySet,
                            ArrayList<DynamicObject> addAndUpdateList) {
        for (String addKey : needAddKeySet) {
            DynamicObject purStock = groupData.get(addKey);
            addAndUpdateList.add(purStock);
        }
    }

    /**
     * 处理需要删除的数据
     */
    private void dealDeleteSet(Map<String, DynamicObject> backDataMap,
                               List<String> needDeleteKeySet) {
        ArrayList<Long> deleteList = new ArrayList<>();
        ArrayList<QFilter> logDeleteFilterList = new ArrayList<>();
        // Each stale pair adds its row id to a single id delete and builds a supplier-and-material
        // condition for its log records.
        for (String deleteKey : needDeleteKeySet) {
            DynamicObject dynamicObject = backDataMap.get(deleteKey);
            long id = dynamicObject.getLong("id");
            QFilter logDeleteFilter = new QFilter("supplier.id", "=", dynamicObject.getLong("supplier.id"));
            logDeleteFilter.and(new QFilter("material.id", "=", dynamicObject.getLong("material.id")));
            logDeleteFilterList.add(logDeleteFilter);
            deleteList.add(id);
        }
        QFilter deleteFilter = new QFilter("id", "in", deleteList);
        DeleteServiceHelper.delete("pur_stock", new QFilter[] {deleteFilter});
        QFilter deleteLogFilter = null;
        // The per-pair conditions are joined with or, so one delete clears the log records of
        // every stale pair; with no stale pairs no log delete is issued.
        if (!logDeleteFilterList.isEmpty()) {
            deleteLogFilter = logDeleteFilterList.get(0);
            for (int i = 1; i < logDeleteFilterList.size(); i++) {
                deleteLogFilter = deleteLogFilter.or(logDeleteFilterList.get(i));
            }
        }
        if (null != deleteLogFilter) {
            DeleteServiceHelper.delete("scp_inventorylog_record", new QFilter[] {deleteLogFilter});
        }
    }

    /**
     * 加载后台表
     */
    private Map<String, DynamicObject> loadBackTable() {
        String selectFields = "id,material,bizpartner,supplier,orderqty,inventoryqty,updatetime,unit";

        // No filter is passed, so the comparison uses every row this load returns.
        DynamicObject[] backTableData = BusinessDataServiceHelper.load("pur_stock", selectFields, null);
        Map<String, DynamicObject> groupTableData = new HashMap<>(1024);
        for (DynamicObject dynamicObject : backTableData) {
            String materialId = dynamicObject.getString("material.id");
            String supplierId = dynamicObject.getString("supplier.id");
            String keyStr = materialId + "_" + supplierId;
            // If two rows share a material and supplier, the later one replaces the earlier in the
            // map, so the earlier row is neither updated nor deleted.
            groupTableData.put(keyStr, dynamicObject);
        }
        return groupTableData;
    }


}
