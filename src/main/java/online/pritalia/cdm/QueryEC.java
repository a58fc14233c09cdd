package online.pritalia.cdm;

import online.pritalia.cdm.basic.BasicBean;

/**
 * T is bounded by BasicBean, so find returns only BasicBean subtypes.
 */
public interface QueryEC<T extends BasicBean> {
	/**
	 * 查询
	 * @return T
	 */
	T find() ;
	/**
	 * 删除
	 * @return 受影响行数
	 */
	int remove() ;

}
