/*
 * Exercises the unified reference controller under /iref_ctr and the WebRefModelUtil bean against
 * the one live module server. Every test uses reference code testref_tree, or the unknown code
 * nope. Requests go out as GET queries or form-encoded POSTs built by post, and answers are parsed
 * as JSON. The controller wraps rows in data, echoes paging in page and selected keys in allpks.
 * Two tests reset the shared RefPlatform.baseHome to "-1", so they rely on the request path
 * setting it again.
 */
package iuap.ref.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import iuap.ref.base.context.RefPlatform;
import iuap.ref.sdk.refmodel.vo.RefViewModelVO;
import iuap.ref.utils.WebRefModelUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;

import javax.servlet.http.HttpServletRequest;

import org.dratenix.ModuleServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 统一参照 /iref_ctr 与 WebRefModelUtil，经演示树参照 testref_tree
 */
public class WebRefControllerTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    /** 参照页面先取 refInfo，由它设置 baseHome */
    @BeforeClass
    public static void openPicker() throws Exception {
        // The response body is discarded; only the side effect matters. The call also starts the
        // shared server on first use, before any test runs.
        ModuleServer.send("GET", "/iref_ctr/refInfo?refCode=testref_tree", null, null);
    }

    private static JsonNode post(String method, String form) throws Exception {
        // Each body begins with refCode=testref_tree&, so form is only the rest. An empty form
        // leaves a trailing &, as in the blur match below.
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
        // With isTreeAsync=true, the id names the node to expand, and its 13 children come back.
        // The page size of 20 is echoed unchanged, and allpks stays null because no pks were sent.
        JsonNode answer = post("commonRefsearch", "id=zhaol&isTreeAsync=true&refClientPageInfo.pageSize=20");
        assertEquals(13, answer.get("data").size());
        assertEquals(20, answer.get("page").get("pageSize").asInt());
        assertTrue(answer.get("allpks").isNull());
    }

    @Test
    public void filterAndBlurMatchAnswerTheRows() throws Exception {
        // Both calls answer 60 rows, the same counts the tree service gives when called directly
        // under /testref_tree_ctr.
        assertEquals(60, post("filterRefJSON", "isNotLeafParam=false").get("data").size());
        assertEquals(60, post("matchBlurRefJSON", "").get("data").size());
    }

    @Test
    public void matchPKRefJSONEchoesThePksAsJson() throws Exception {
        // Uses open instead of send so the Content-Type header can be checked before the body is
        // read.
        HttpURLConnection connection = ModuleServer.open("POST", "/iref_ctr/matchPKRefJSON",
                "application/x-www-form-urlencoded", "refCode=testref_tree&pks=a,b&readonlyParam=readonly");
        assertTrue(connection.getContentType().startsWith("application/json"));
        JsonNode answer = JSON.readTree(connection.getInputStream());
        assertEquals(65, answer.get("data").size());
        // The form value a,b comes back split into the JSON array ["a","b"].
        assertEquals("[\"a\",\"b\"]", answer.get("allpks").toString());
    }

    @Test
    public void blobSearchesAnswerTheTreeRows() throws Exception {
        // Both blob searches answer the 5 base tree rows, and the grid search echoes the page size
        // of 10.
        JsonNode grid = post("blobRefSearch", "refClientPageInfo.pageSize=10");
        assertEquals(5, grid.get("data").size());
        assertEquals(10, grid.get("page").get("pageSize").asInt());
        assertEquals(5, post("blobRefClassSearch", "").get("data").size());
    }

    /** baseHome 未设置时，以他名（如经代理）到达的首个请求仍把它设为本机 */
    @Test
    public void theFirstRequestSetsTheBaseHomeToThisServer() throws Exception {
        // Clears the shared value so the request below runs with baseHome unset, as after a fresh
        // start.
        RefPlatform.setBaseHome("-1");
        // A raw HTTP/1.0 request lets the Host header say localhost:1 instead of the real port.
        // The raw answer includes the response headers, so it is searched for the model text
        // rather than parsed.
        String answer = ModuleServer.raw("GET /iref_ctr/refInfo?refCode=testref_tree HTTP/1.0\r\nHost: localhost:1\r\n\r\n");
        assertTrue(answer.contains("\"refName\":\"档案\""));
    }

    /** baseHome 未设置时，getRefModel 由当前请求设置它 */
    @Test
    public void getRefModelSetsAnUnsetBaseHomeFromTheCurrentRequest() throws Exception {
        // The proxy answers getLocalPort with the server's real port and every other call with the
        // string "localhost".
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class},
                (proxy, method, args) -> method.getName().equals("getLocalPort") ? ModuleServer.port() : "localhost");
        RefPlatform.setBaseHome("-1");
        // Binds the proxy request to this thread for request-scoped lookups; the finally clears it
        // so later tests on the thread see no request.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            WebRefModelUtil util = ModuleServer.context().getBean(WebRefModelUtil.class);
            assertTrue(util.getRefModel("testref_tree", new RefViewModelVO()).contains("\"refName\":\"档案\""));
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    public void getRefModelGivesTheModelJsonOrNothing() throws Exception {
        WebRefModelUtil util = ModuleServer.context().getBean(WebRefModelUtil.class);
        assertTrue(util.getRefModel("testref_tree", new RefViewModelVO()).contains("\"refName\":\"档案\""));
        // An unknown code gives the empty string, not null and not an exception.
        assertEquals("", util.getRefModel("nope", new RefViewModelVO()));
    }

    @Test
    public void anUnknownRefCodeIsLoggedAndAnswersNothing() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Routes System.err into a UTF-8 buffer to capture the log line. The finally restores the
        // old stream even if the request throws.
        System.setErr(new PrintStream(log, true, "UTF-8"));
        String body;
        try {
            body = ModuleServer.send("POST", "/iref_ctr/filterRefJSON", "application/x-www-form-urlencoded", "refCode=nope");
        } finally {
            System.setErr(err);
        }
        assertEquals("", body);
        // The unknown code gives an empty body, and the not-found message naming the code goes to
        // standard error.
        assertTrue(log.toString("UTF-8").contains("没有找到参照注册信息!refCode=nope"));
    }
}
