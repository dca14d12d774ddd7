package iuap.ref.mybatis.mappers;

import iuap.ref.entity.UIrefEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UIrefMapper {

	/**
	 * 根据参数新增
	 * @param uIrefEntity 参照实体
	 */
	void insert(UIrefEntity uIrefEntity);

	/**
	 * 根据实体主键进行查询
	 * @param md_entitypk 实体主键
	 * @return List<UIrefEntity> 查询返回的实体列表
	 */
	List<UIrefEntity> query(@Param("md_entitypk") String md_entitypk);

	/**
	 * 根据实体主键和租户id进行查询
	 * @param param 参照实体
	 * @return List<UIrefEntity> 查询返回的实体列表
	 */
	List<UIrefEntity> queryByMdPkAndTenantId(UIrefEntity param);

	/**
	 * 根据参照编码进行查询
	 * @param param 参照实体
	 * @return List<UIrefEntity> 查询返回的实体列表
	 */
	List<UIrefEntity> queryByCode(UIrefEntity param);

	/**
	 * 根据refCode进行删除
	 * 
	 * @param refCode refCode
	 */
	void delete(@Param("refCode") String refCode);

	/**
	 * 修改参照
	 * @param uIrefEntity 参照实体
	 */
	void update(UIrefEntity uIrefEntity);
}
