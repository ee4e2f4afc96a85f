package kd.scm.pur.formplugin.list;

import kd.bos.mvc.list.ListDataProvider;

/**
 * 供应商库存列表数据提供者
 */
public class PuStockListProvider extends ListDataProvider {
}
