// 替身（stand-in）：外部平台的调用上下文，仓库中无法获得，只保留本项目调用的成员。
package com.yonyou.iuap.context;

/**
 * 当前线程的调用上下文
 */
public class InvocationInfoProxy {
    private static final ThreadLocal<String> TENANTID = new ThreadLocal<String>();

    /** 获取当前线程的租户ID */
    public static String getTenantid() {
        return TENANTID.get();
    }

    /** 设置当前线程的租户ID */
    public static void setTenantid(String tenantid) {
        TENANTID.set(tenantid);
    }
}
