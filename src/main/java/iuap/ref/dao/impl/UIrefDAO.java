/*
 * Reads and writes reference registrations through UIrefMapper. Lookups filter by business entity
 * pk within the current tenant taken from InvocationInfoProxy, or by refcode, and return null for
 * an empty result. addSave assigns a generated pk before insert when none is set.
 */
package iuap.ref.dao.impl;

import com.yonyou.iuap.context.InvocationInfoProxy;

import iuap.ref.entity.UIrefEntity;
import iuap.ref.mybatis.mappers.UIrefMapper;
import iuap.ref.util.GeneratePKUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class UIrefDAO {
    @Autowired
    UIrefMapper uirefMapper;

    /**
     * 查询租户某业务实体所属的参照清单
     *
     * @param md_entitypk 业务实体PK
     */
    public List<UIrefEntity> query(String md_entitypk) {
        UIrefEntity uiref = new UIrefEntity();
        uiref.setMd_entitypk(md_entitypk);
        uiref.setTenantid(InvocationInfoProxy.getTenantid());
        List<UIrefEntity> resultList = uirefMapper.queryByMdPkAndTenantId(uiref);
        // An empty result is returned as null rather than an empty list, so callers must check for
        // null.
        if (resultList != null && resultList.size() > 0) {
            return resultList;
        } else {
            return null;
        }
    }

    /**
     * 根据参照编码查询
     */
    public UIrefEntity queryByCode(String refCode) {
        UIrefEntity uiref = new UIrefEntity();
        uiref.setRefcode(refCode);
        List<UIrefEntity> resultList = uirefMapper.queryByCode(uiref);
        if (resultList != null && resultList.size() > 0) {
            // When several rows share the code, only the first row the mapper returns is used.
            return resultList.get(0);
        } else {
            return null;
        }
    }
    /**
     * 参照设置新增
     */
    public String addSave(UIrefEntity uirefEntity) {
        // Returns the generated pk, or null when the entity already carried its own pk, even
        // though the insert still happens.
        String pk_ref = null;
        if (StringUtils.isEmpty(uirefEntity.getPk_ref())) {
            pk_ref = GeneratePKUtil.generateId();
            uirefEntity.setPk_ref(pk_ref);
        }
        uirefMapper.insert(uirefEntity);
        return pk_ref;
    }

    public void updateSave(UIrefEntity uirefEntity) {
        uirefMapper.update(uirefEntity);
    }

    /**
     * Deletes by reference code, not by pk.
     */
    public void delete(String refCode) {
        uirefMapper.delete(refCode);
    }

}
