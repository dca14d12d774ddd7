/*
 * Body of every reference call: bound from form fields or JSON, passed to the service and written
 * back as JSON. Most fields start as null, 0 or false. isNotLeafSelected and
 * isMatchPkWithWherePart start as true, and refClientPageInfo starts as a fresh page holder, so a
 * caller that never sends paging still reads a non-null object unless the setter is given null.
 */
package iuap.ref.sdk.refmodel.vo;

import iuap.ref.ref.RefClientPageInfo;

/**
 * 参照模型：由页面表单绑定，以 JSON 传给参照服务并返回
 */
public class RefViewModelVO {
    //参照编码
    private String refCode;
    //参照名称
    private String refName;
    //参照服务地址
    private String refModelUrl;
    //树结构中虚拟ROOT结点的名称
    private String rootName;
    //异步展开的结点id
    private String id;
    //显示字段名称
    private String[] strFieldName;
    //显示字段编码
    private String[] strFieldCode;
    //默认显示字段数
    private int defaultFieldCount;
    //树是否异步加载
    private boolean isTreeAsync;
    //非末级结点是否可选
    private boolean isNotLeafSelected = true;
    //按PK匹配时是否带where部分
    private boolean isMatchPkWithWherePart = true;
    //已选PK
    private String[] pks;
    //分页信息
    private RefClientPageInfo refClientPageInfo = new RefClientPageInfo();

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRefModelUrl() {
        return refModelUrl;
    }

    public void setRefModelUrl(String refModelUrl) {
        this.refModelUrl = refModelUrl;
    }

    public String getRootName() {
        return rootName;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by a caller show in this model.
     */
    public String[] getStrFieldName() {
        return strFieldName;
    }

    public void setStrFieldName(String[] strFieldName) {
        this.strFieldName = strFieldName;
    }

    public String[] getStrFieldCode() {
        return strFieldCode;
    }

    public void setStrFieldCode(String[] strFieldCode) {
        this.strFieldCode = strFieldCode;
    }

    public int getDefaultFieldCount() {
        return defaultFieldCount;
    }

    public void setDefaultFieldCount(int defaultFieldCount) {
        this.defaultFieldCount = defaultFieldCount;
    }

    /**
     * The doubled prefix makes bean-style binders derive the property name isTreeAsync, the key
     * that JSON bodies and form fields use, as in {"isTreeAsync":true}. The same holds for the
     * other two boolean accessor pairs.
     */
    public boolean isIsTreeAsync() {
        return isTreeAsync;
    }

    public void setIsTreeAsync(boolean isTreeAsync) {
        this.isTreeAsync = isTreeAsync;
    }

    /**
     * Starts true, so non-leaf nodes count as selectable unless a request sends false.
     */
    public boolean isIsNotLeafSelected() {
        return isNotLeafSelected;
    }

    public void setIsNotLeafSelected(boolean isNotLeafSelected) {
        this.isNotLeafSelected = isNotLeafSelected;
    }

    /**
     * Starts true, so a PK match keeps the where part unless a request turns it off.
     */
    public boolean isIsMatchPkWithWherePart() {
        return isMatchPkWithWherePart;
    }

    public void setIsMatchPkWithWherePart(boolean isMatchPkWithWherePart) {
        this.isMatchPkWithWherePart = isMatchPkWithWherePart;
    }

    /**
     * Returns the stored array without copying. For a form value like pks=a,b, the controller
     * echoes it as ["a","b"].
     */
    public String[] getPks() {
        return pks;
    }

    public void setPks(String[] pks) {
        this.pks = pks;
    }

    public RefClientPageInfo getRefClientPageInfo() {
        return refClientPageInfo;
    }

    /**
     * Accepts null, after which getRefClientPageInfo returns null instead of the default holder.
     */
    public void setRefClientPageInfo(RefClientPageInfo refClientPageInfo) {
        this.refClientPageInfo = refClientPageInfo;
    }
}
