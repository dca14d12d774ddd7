package iuap.ref.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 参照实体
 */

public class UIrefEntity {
    //参照主键编码
    private String pk_ref;
    //参照名称
    private String refname;
    //参照编码
    private String refcode;
    // 参照分类
    private String refclass;
    //参照url
    private String refurl;
    // 实体主键
    private String md_entitypk;
    // 产品类型
    private String productType;
    //租户ID
    private String tenantid;
    // 存放数据的Map
    private Map<String, Object> datamap = new HashMap<>();

    /**
     * 获取主键
     * @return pk_ref
     */
    public String getPk_ref() {
        return pk_ref;
    }

    /**
     * 设置主键，同时写入datamap
     * @param pk_ref 主键
     */
    public void setPk_ref(String pk_ref) {
        this.pk_ref = pk_ref;
        // Only pk_ref is mirrored into datamap. The other setters set just their own field, so the
        // map holds pk_ref plus whatever callers put there. A null argument stores a null value
        // under the "pk_ref" key.
        datamap.put("pk_ref", pk_ref);
    }

    /**
     * 获取多字段映射
     * @return datamap
     */
    public Map<String,Object> getDatamap() {
        // Returns the live map, not a copy, so a caller's changes show up in this entity.
        return datamap;
    }

    /**
     * 设置多字段映射
     * @param datamap 多字段映射
     */
    public void setDatamap(Map<String,Object> datamap) {
        // Replaces the map wholesale and does not copy the "pk_ref" entry across, so the field and
        // the map can differ until setPk_ref runs again. After a null map, setPk_ref throws
        // NullPointerException.
        this.datamap = datamap;
    }

    /**
     * 获取参照名称
     * @return refname
     */
    public String getRefname() {
        return refname;
    }

    /**
     * 设置参照名称
     * @param refname 参照名称
     */
    public void setRefname(String refname) {
        this.refname = refname;
    }

    /**
     * 获取参照编码
     * @return refcode
     */
    public String getRefcode() {
        return refcode;
    }

    /**
     * 设置参照编码
     * @param refcode 参照编码
     */
    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    /**
     * 获取参照分类
     * @return refclass
     */
    public String getRefclass() {
        return refclass;
    }

    /**
     * 设置参照分类
     * @param refclass 参照分类
     */
    public void setRefclass(String refclass) {
        this.refclass = refclass;
    }

    /**
     * 获取refurl
     * @return refurl
     */
    public String getRefurl() {
        return refurl;
    }

    /**
     * 设置refurl
     * @param refurl refurl
     */
    public void setRefurl(String refurl) {
        this.refurl = refurl;
    }

    /**
     * 获取实体主键
     * @return md_entitypk
     */
    public String getMd_entitypk() {
        return md_entitypk;
    }

    /**
     * 设置实体主键
     * @param md_entitypk 实体主键
     */
    public void setMd_entitypk(String md_entitypk) {
        this.md_entitypk = md_entitypk;
    }

    /**
     * 获取产品类型
     * @return productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 设置产品类型
     * @param productType 产品类型
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * 获取租户ID
     * @return tenantid
     */
    public String getTenantid() {
        return tenantid;
    }

    /**
     * 设置租户ID
     * @param tenantid 租户ID
     */
    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }
}
