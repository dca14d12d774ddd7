/*
 * Checks UIrefDAO, taken from the module's Spring context, for add, lookup by code,
 * tenant-filtered query, update and delete. All tests share the one module context, and only the
 * delete test removes its row, so each test uses its own dao_ code. register fills code, name and
 * a /code/ URL before saving. The tenant is a thread-local set through InvocationInfoProxy, so a
 * changed tenant stays changed for later tests on the same thread.
 */
package iuap.ref.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yonyou.iuap.context.InvocationInfoProxy;

import iuap.ref.entity.UIrefEntity;

import org.dratenix.ModuleServer;
import org.junit.Test;

/**
 * 参照注册的增删改查，经 Spring 装配的 UIrefDAO
 */
public class UIrefDAOTest {

    private static UIrefDAO dao() throws Exception {
        return ModuleServer.context().getBean(UIrefDAO.class);
    }

    private static UIrefEntity register(String refCode, String md_entitypk, String tenantid) throws Exception {
        UIrefEntity entity = new UIrefEntity();
        entity.setRefcode(refCode);
        entity.setRefname(refCode);
        entity.setRefurl("/" + refCode + "/");
        entity.setMd_entitypk(md_entitypk);
        entity.setTenantid(tenantid);
        dao().addSave(entity);
        return entity;
    }

    @Test
    public void addSaveStoresWithAGeneratedPk() throws Exception {
        UIrefEntity entity = new UIrefEntity();
        entity.setRefcode("dao_add");
        // addSave returns the generated key, which must equal the stored pk_ref. A code that was
        // never saved gives null.
        String pk = dao().addSave(entity);
        assertEquals(pk, dao().queryByCode("dao_add").getPk_ref());
        assertNull(dao().queryByCode("dao_none"));
    }

    @Test
    public void queryAnswersTheRegistrationsOfTheCurrentTenant() throws Exception {
        register("dao_query", "md_query", "t1");
        InvocationInfoProxy.setTenantid("t1");
        assertEquals("dao_query", dao().query("md_query").get(0).getRefcode());
        InvocationInfoProxy.setTenantid("t2");
        // Under tenant t2 the same query gives null rather than an empty list.
        assertNull(dao().query("md_query"));
    }

    @Test
    public void updateSaveChangesARegistration() throws Exception {
        UIrefEntity entity = register("dao_update", null, null);
        entity.setRefurl("http://localhost/changed/");
        dao().updateSave(entity);
        assertEquals("http://localhost/changed/", dao().queryByCode("dao_update").getRefurl());
    }

    @Test
    public void deleteRemovesByCode() throws Exception {
        register("dao_delete", null, null);
        dao().delete("dao_delete");
        assertNull(dao().queryByCode("dao_delete"));
    }
}
