/*
 * Answers registration lookups by passing the code straight to the injected UIrefDAO's queryByCode
 * and returning its result unchanged, null for an unknown code included.
 */
package iuap.ref.service.impl;

import iuap.ref.dao.impl.UIrefDAO;
import iuap.ref.entity.UIrefEntity;
import iuap.ref.service.inf.IUIrefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 参照注册服务实现
 */
@Service
public class UIrefServiceImpl implements IUIrefService {
    @Autowired
    private UIrefDAO uirefDAO;

    /** 根据参照编码查询 */
    @Override
    public UIrefEntity queryRefModelByCode(String refCode) {
        return uirefDAO.queryByCode(refCode);
    }
}
