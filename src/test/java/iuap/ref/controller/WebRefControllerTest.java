package iuap.ref.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import iuap.ref.sdk.refmodel.vo.RefViewModelVO;
import iuap.ref.utils.WebRefModelUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.dratenix.ModuleServer;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 统一参照 /iref_ctr 与 WebRefModelUtil，经演示树参照 testref_tree
 */
public class WebRefControllerTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    /** 参照页面先取 refInfo，由它设置 baseHome */
    @BeforeClass
    public static void openPicker() throws Exception {
        ModuleServer.send("GET", "/iref_ctr/refInfo?refCode=testref_tree", null, null);
    }

    private static JsonNode post(String method, String form) throws Exception {
        return JSON.readTree(ModuleServer.send("POST", "/iref_ctr/" + method,
                "application/x-www-form-urlencoded", "refCode=testref_tree&" + form));
    }

    @Test
    public void refInfoAnswersTheModelOfTheRegisteredService() throws Exception {
        JsonNode model = JSON.readTree(ModuleServer.send("GET", "/iref_ctr/refInfo?refCode=testref_tree", null, null));
        assertEquals("testref_tree", model.get("refCode").asText());
        assertEquals("档案", model.get("refName").asText());
    }

    @Test
    public void commonRefsearchExpandsANodeAndReadsThePageBack() throws Exception {
        JsonNode answer = post("commonRefsearch", "id=zhaol&isTreeAsync=true&refClientPageInfo.pageSize=20");
        assertEquals(13, answer.get("data").size());
        assertEquals(20, answer.get("page").get("pageSize").asInt());
        assertTrue(answer.get("allpks").isNull());
    }

    @Test
    public void filterAndBlurMatchAnswerTheRows() throws Exception {
        assertEquals(60, post("filterRefJSON", "isNotLeafParam=false").get("data").size());
        assertEquals(60, post("matchBlurRefJSON", "").get("data").size());
    }

    @Test
    public void matchPKRefJSONEchoesThePks() throws Exception {
        JsonNode answer = post("matchPKRefJSON", "pks=a,b&readonlyParam=readonly");
        assertEquals(65, answer.get("data").size());
        assertEquals("[\"a\",\"b\"]", answer.get("allpks").toString());
    }

    @Test
    public void blobSearchesAnswerTheTreeRows() throws Exception {
        JsonNode grid = post("blobRefSearch", "refClientPageInfo.pageSize=10");
        assertEquals(5, grid.get("data").size());
        assertEquals(10, grid.get("page").get("pageSize").asInt());
        assertEquals(5, post("blobRefClassSearch", "").get("data").size());
    }

    @Test
    public void getRefModelGivesTheModelJsonOrNothing() throws Exception {
        WebRefModelUtil util = ModuleServer.context().getBean(WebRefModelUtil.class);
        assertTrue(util.getRefModel("testref_tree", new RefViewModelVO()).contains("\"refName\":\"档案\""));
        assertEquals("", util.getRefModel("nope", new RefViewModelVO()));
    }

    @Test
    public void anUnknownRefCodeIsLoggedAndAnswersNothing() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true, "UTF-8"));
        String body;
        try {
            body = ModuleServer.send("POST", "/iref_ctr/filterRefJSON", "application/x-www-form-urlencoded", "refCode=nope");
        } finally {
            System.setErr(err);
        }
        assertEquals("", body);
        assertTrue(log.toString("UTF-8").contains("没有找到参照注册信息!refCode=nope"));
    }
}
