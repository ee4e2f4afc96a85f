/*
 * Declares the purchase delivery schedule service contract: a per-bill check returning Boolean, an
 * update of outbound quantities keyed by Long id then String key, and assembly of push-down form
 * parameters.
 */
package kd.scm.pur.service;

import java.math.BigDecimal;
import java.util.Map;

import kd.bos.form.FormShowParameter;

public interface IPurDeliveryScheduleService {

	public Boolean verifyIsDraw(Long billId);

	/**
	 * 采购交货计划--订单关闭或进行完数均发货完成，需更新交货计划上的已出数
	 */
	void updateRelateSalOutQty(Map<Long, Map<String, BigDecimal>> orderIdToMatQty);
	
	/**
	 * 采购交货计划下推物料需求起始更新单-组装下推参数，并返回
	 * 
	 * @param selectedRows
	 * @return FormShowParameter
	 */
	FormShowParameter assembleShowParameter(Object selectedRows);

}
