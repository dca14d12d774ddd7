package iuap.ref.service.inf;

import iuap.ref.entity.UIrefEntity;

/**
 * 参照注册服务
 */
public interface IUIrefService {

    /** 根据参照编码查询 */
    UIrefEntity queryRefModelByCode(String refCode);
}
