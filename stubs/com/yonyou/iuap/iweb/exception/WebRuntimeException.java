// 替身（stand-in）：外部平台的 WebRuntimeException，仓库中无法获得，只保留本项目调用的成员。
package com.yonyou.iuap.iweb.exception;

/**
 * Web 运行时异常
 */
public class WebRuntimeException extends RuntimeException {

    public WebRuntimeException(String message) {
        super(message);
    }
}
