/*
 * Calls the demonstration tree service under /testref_tree_ctr with JSON bodies and checks what it
 * answers: the overridden model info, the five base nodes, asynchronous child loading, the row
 * counts of the list methods and the blob searches built on getCommonRefData. post sends the JSON
 * text and parses the reply into a JsonNode.
 */
package iuap.ref.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.dratenix.ModuleServer;
import org.junit.Test;

/**
 * 演示树参照服务 /testref_tree_ctr，以 JSON 调用
 */
public class RefTreeRESTControllerTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    private static JsonNode post(String method, String json) throws Exception {
        return JSON.readTree(ModuleServer.send("POST", "/testref_tree_ctr/" + method, "application/json", json));
    }

    @Test
    public void getRefModelInfoOverridesTheTreeDefaults() throws Exception {
        JsonNode model = post("getRefModelInfo", "{}");
        assertEquals("档案", model.get("refName").asText());
        assertEquals("供应商", model.get("rootName").asText());
        // Three columns and a default count of 3 show that the service replaces the two-column
        // tree defaults.
        assertEquals(3, model.get("strFieldCode").size());
        assertEquals(3, model.get("defaultFieldCount").asInt());
    }

    @Test
    public void baseNodesMarkTheLeavesAndKeepTheRootAtNull() throws Exception {
        JsonNode rows = post("getCommonRefData", "{}").get("dataList");
        assertEquals(5, rows.size());
        for (JsonNode row : rows) {
            // One row is the root: its pid reads as "null" and it has no isLeaf key. The other
            // four rows name the root as their pid and carry isLeaf.
            boolean root = "sunq".equals(row.get("id").asText());
            assertEquals(root ? "null" : "sunq", row.get("pid").asText());
            assertEquals(!root, row.has("isLeaf"));
        }
    }

    @Test
    public void asyncExpansionAnswersTheChildrenUnderTheirParent() throws Exception {
        JsonNode rows = post("getCommonRefData", "{\"id\":\"zhaol\",\"isTreeAsync\":true}").get("dataList");
        assertEquals(13, rows.size());
        for (int i = 0; i < 13; i++) {
            assertEquals("xcid" + i, rows.get(i).get("id").asText());
            assertEquals("zhaol", rows.get(i).get("pid").asText());
        }
        // The same id without isTreeAsync gives an empty dataList, so child loading needs both
        // fields.
        assertEquals(0, post("getCommonRefData", "{\"id\":\"zhaol\"}").get("dataList").size());
    }

    @Test
    public void listMethodsAnswerTheirRows() throws Exception {
        assertEquals(60, post("filterRefJSON", "{}").size());
        assertEquals(60, post("matchBlurRefJSON", "{}").size());
        // PK match answers 65 rows, against 60 for filter and blur match.
        assertEquals(65, post("matchPKRefJSON", "{}").size());
    }

    @Test
    public void blobSearchesAnswerFromTheTreeData() throws Exception {
        JsonNode tree = post("getCommonRefData", "{}");
        // The answers must be equal node for node, since AbstractTreeRefModel delegates both blob
        // searches to getCommonRefData.
        assertEquals(tree, post("blobRefSearch", "{}"));
        assertEquals(tree.get("dataList"), post("blobRefClassSearch", "{}"));
        assertFalse(tree.get("dataList").isNull());
    }
}
