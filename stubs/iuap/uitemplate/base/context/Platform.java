// 替身（stand-in）：外部 UI 模板模块的 Platform，仓库中无法获得，只保留本项目调用的成员。
package iuap.uitemplate.base.context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UI 模板平台上下文
 */
public class Platform {
    private static final Logger LOGGER = LoggerFactory.getLogger("uitemplate");

    /** 获取 UI 模板日志 */
    public static Logger getUITemplatLogger() {
        return LOGGER;
    }
}
