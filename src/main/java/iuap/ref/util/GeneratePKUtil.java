/*
 * Makes each new key a random UUID in its 36-character text form.
 */
package iuap.ref.util;

import java.util.UUID;

/**
 * 主键生成
 */
public class GeneratePKUtil {

    /** 生成新的唯一主键 */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
