package online.pritalia.cdm.api;

import java.util.List;
import java.util.Map;

import online.pritalia.cdm.api.basic.DataField;

/**
 * Raw SQL query; addParamer returns QuerySql so bindings can chain, and indices start at 1, so the
 * first placeholder is index 1.
 */
public interface QuerySql extends Stream{

	/**
	 * 根据索引添加参数
	 * 
	 * @param index
	 *            索引 从1开始
	 * @param value
	 * @return
	 */
	QuerySql addParamer(int index, Object value);

	/**
	 * 更新
	 * 
	 * @return 影响数据
	 */
	int update();

	/**
	 * 有属性name 和 label 两个，
	 * name 为数据属性查询名称，
	 * 如果属性是实体属性则为”实体名.属性名“，非实体属性没有前缀，
	 * label为数据查询名称，如果使用别名，则为别名
	 * 
	 * @param <T>
	 * @return
	 */
	public <T> List<T> list();

	/**
	 * 一般用户单一实体查询
	 * 
	 * @param entityClass
	 * @param <T>
	 * @return
	 */
	public <T> List<T> list(Class<T> entityClass);

	/**
	 * 多实体查询
	 * 
	 * @param entityClass
	 * @param <T>
	 * @return
	 */
	<T> List<T> entities(Class<T> entityClass);

	/**
	 * label 为key
	 * 
	 * @return
	 */
	List<Map<String, Object>> maps();

	/**
	 * 单条查询结果
	 * 
	 * @return
	 */
	Map<String, Object> map();

	/**
	 * 大结果集下使用流会比较合适
	 * 
	 * @param fetchSize
	 * @return
	 */
	List<Map<String, Object>> stream(int fetchSize);

	/**
	 * 最多返回一个查询结果，当查询结果有多个的时候会抛异常
	 * 
	 * @return
	 */
	<T> T unique();

	/**
	 * 最多返回一个查询结果，当查询结果有多个的时候会抛异常
	 * 
	 * @return
	 */
	<T> T unique(Class<T> resultClass);
	
	/**
	 * Each DataField has the name and label described on list(); maps() keys rows by label.
	 */
	List<DataField> getQueryColumns();
}
