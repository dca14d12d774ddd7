/*
 * Serves reference lookups as Spring MVC endpoints under /iref_ctr. Each handler resolves the
 * registered service URL for the request's refCode through getRefRestUrl, which reads the
 * registration via IUIrefService. It then posts the bound RefViewModelVO to that remote service
 * with ReferRestTemplate at an endpoint-specific path suffix and converts the returned rows with
 * getJsonArray. Results go out through writeRefDataJSON as an object with data, page and allpks
 * keys, and writeJSON writes the body as UTF-8 JSON. Handler errors are only logged, so a failure
 * before writing leaves the response without a body.
 */
package iuap.ref.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.yonyou.iuap.iweb.exception.WebRuntimeException;

import iuap.ref.base.context.RefPlatform;
import iuap.ref.entity.UIrefEntity;
import iuap.ref.environment.ReferRestTemplate;
import iuap.ref.ref.RefClientPageInfo;
import iuap.ref.sdk.refmodel.vo.RefViewModelVO;
import iuap.ref.service.inf.IUIrefService;
import iuap.uitemplate.base.context.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 统一参照
 */
@Controller
@RequestMapping("/iref_ctr")
public class WebRefController {
    /**
     * Shared Jackson mapper that serializes the model in refInfo and the page info and pks in
     * writeRefDataJSON.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    /**调用参照服务*/
    @Autowired
    private ReferRestTemplate template;

    @Autowired
    @Qualifier("UIrefServiceImpl")
    private IUIrefService iUIrefService;

    /**
     * Returns the remote model info for one refCode. If the registration has an empty URL,
     * refModel stays null and Jackson writes the JSON text null.
     */
    @RequestMapping(value = "/refInfo", method = RequestMethod.GET)
    public void refInfo(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        // 参照编码
        String refCode = refViewModel.getRefCode();
        try {
            //服务地址根据编码从数据库中读取
            UIrefEntity refEntity = iUIrefService.queryRefModelByCode(refCode);
            // An unknown refCode is rejected here, but the exception is caught below and only
            // logged.
            if (refEntity == null) {
                throw new WebRuntimeException("没有找到参照注册信息!refCode=" + refCode);
            }
            String refRestUrl = refEntity.getRefurl();
            RefViewModelVO refModel = null;
            if (StringUtils.isNotEmpty(refRestUrl)) {
                // Runs before getRefRestUrl so that a base home still set to "-1" is replaced by
                // this server's address before a relative registered URL is prefixed with it.
                checkRefServerURL(request);
                // getRefRestUrl queries the registration again and overwrites this same field with
                // the same registered URL.
                refViewModel.setRefModelUrl(refRestUrl);
                refModel = template.postForObject(getRefRestUrl(refViewModel) + "getRefModelInfo", refViewModel, RefViewModelVO.class);
                // The remote model is returned carrying the caller's refCode. When the remote name
                // is empty, the registered name is filled in instead.
                refModel.setRefCode(refCode);
                if (StringUtils.isEmpty(refModel.getRefName())) {
                    refModel.setRefName(refEntity.getRefname());
                }
            }

            writeJSON(response, objectMapper.writeValueAsString(refModel));

        } catch (Exception e) {
            Platform.getUITemplatLogger().error("Error occurred in the method of refInfo at " + refViewModel.getRefName() + " : " + e.getMessage(), e);
        }
    }

    @RequestMapping(value = "/filterRefJSON", method = RequestMethod.POST)
    public void filterRefJSON(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        try {
            // Only the exact string "false" clears isNotLeafSelected; any other value, or no
            // parameter, leaves the bound value unchanged.
            if (StringUtils.isNotEmpty(request.getParameter("isNotLeafParam")) && request.getParameter("isNotLeafParam").equals("false"))
                refViewModel.setIsNotLeafSelected(false);
            // The raw List is expected to hold one map per row, which getJsonArray turns into JSON
            // objects.
            List<HashMap<String, Object>> list = template.postForObject(getRefRestUrl(refViewModel) + "filterRefJSON", refViewModel, List.class);
            JSONArray arr = getJsonArray(list);
            writeRefDataJSON(response, refViewModel, arr);
        } catch (Exception e) {
            Platform.getUITemplatLogger().error("Error occurred in the method of filterRefJSON at " + refViewModel.getRefName() + " : " + e.getMessage(), e);
        }
    }

    @RequestMapping(value = "/matchBlurRefJSON", method = RequestMethod.POST)
    public void matchBlurRefJSON(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        try {
            List<HashMap<String, Object>> list = template.postForObject(getRefRestUrl(refViewModel) + "matchBlurRefJSON", refViewModel, List.class);
            JSONArray arr = getJsonArray(list);
            writeRefDataJSON(response, refViewModel, arr);
        } catch (Exception e) {
            Platform.getUITemplatLogger().error("Error occurred in the method of matchBlurRefJSON at " + refViewModel.getRefName() + " : " + e.getMessage(), e);
        }
    }

    @RequestMapping(value = "/matchPKRefJSON", method = RequestMethod.POST)
    public void matchPKRefJSON(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        try {
            if (request.getParameter("readonlyParam") != null && request.getParameter("readonlyParam").equals("readonly"))//只返回本身
            {
                //只读时按PK匹配本身，不带where部分
                refViewModel.setIsMatchPkWithWherePart(false);
            }
            List<HashMap<String, Object>> list = template.postForObject(getRefRestUrl(refViewModel) + "matchPKRefJSON", refViewModel, List.class);
            JSONArray arr = getJsonArray(list);
            writeRefDataJSON(response, refViewModel, arr);
        } catch (Exception e) {
            Platform.getUITemplatLogger().error("Error occurred in the method of matchPKRefJSON at " + refViewModel.getRefName() + " : " + e.getMessage(), e);
        }
    }

    /**
     * 查询功能
     */
    @RequestMapping(value = "/commonRefsearch", method = RequestMethod.POST)
    public void getCommonRefData(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        try {
            // The reply is expected as a map with dataList rows and a nested
            // refViewModel.refClientPageInfo map. When the map or dataList is null, list stays
            // null and the response has an empty data array with the request's own page info.
            HashMap<String, Object> map = template.postForObject(getRefRestUrl(refViewModel) + "getCommonRefData", refViewModel, HashMap.class);

            List<HashMap<String, Object>> list = null;
            if (map != null && map.get("dataList") != null) {
                list = (List<HashMap<String, Object>>) map.get("dataList");
                HashMap pageMap = (HashMap) ((HashMap) map.get("refViewModel")).get("refClientPageInfo");

                // The casts need the page values deserialized as integers; a missing value or
                // missing refViewModel throws and ends in the log below.
                int pageSize = (Integer) pageMap.get("pageSize");
                int currPageIndex = (Integer) pageMap.get("currPageIndex");
                int pageCount = (Integer) pageMap.get("pageCount");
                // The server's pageSize, currPageIndex and pageCount are copied into the request's
                // page info, which must be non-null here, so the response's page key reflects the
                // server's paging.
                RefClientPageInfo refClientPageInfo = refViewModel.getRefClientPageInfo();
                refClientPageInfo.setCurrPageIndex(currPageIndex);
                refClientPageInfo.setPageCount(pageCount);
                refClientPageInfo.setPageSize(pageSize);
                refViewModel.setRefClientPageInfo(refClientPageInfo);
            }
            // 将dataList数据转为JSON
            JSONArray arr = getJsonArray(list);
            writeRefDataJSON(response, refViewModel, arr);

        } catch (Exception e) {
            Platform.getUITemplatLogger().error("Error occurred in the method of commonRefsearch at " + refViewModel.getRefName() + " : " + e.getMessage(), e);
        }
    }

    /**
     * 查询功能
     */
    @RequestMapping(value = "/blobRefSearch", method = RequestMethod.POST)
    public void getBlobRefData(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        try {
            // Same reply shape and page copy as getCommonRefData, sent to the blobRefSearch
            // endpoint.
            HashMap<String, Object> map = template.postForObject(getRefRestUrl(refViewModel) + "blobRefSearch", refViewModel, HashMap.class);
            List<HashMap<String, Object>> list = null;
            if (map != null && map.get("dataList") != null) {
                list = (List<HashMap<String, Object>>) map.get("dataList");
                HashMap pageMap = (HashMap) ((HashMap) map.get("refViewModel")).get("refClientPageInfo");
                int pageSize = (Integer) pageMap.get("pageSize");
                int currPageIndex = (Integer) pageMap.get("currPageIndex");
                int pageCount = (Integer) pageMap.get("pageCount");
                RefClientPageInfo refClientPageInfo = refViewModel.getRefClientPageInfo();
                refClientPageInfo.setCurrPageIndex(currPageIndex);
                refClientPageInfo.setPageCount(pageCount);
                refClientPageInfo.setPageSize(pageSize);
                refViewModel.setRefClientPageInfo(refClientPageInfo);
            }
            // 将dataList数据转为JSON
            JSONArray arr = getJsonArray(list);
            writeRefDataJSON(response, refViewModel, arr);

        } catch (Exception e) {
            Platform.getUITemplatLogger().error("Error occurred in the method of blobRefSearch at " + refViewModel.getRefName() + " : " + e.getMessage(), e);
        }
    }

    /**
     * 查询功能
     */
    @RequestMapping(value = "/blobRefClassSearch", method = RequestMethod.POST)
    public void getBlobRefClassData(HttpServletRequest request, HttpServletResponse response, RefViewModelVO refViewModel) {
        try {
            // The reply is a plain row list with no paging, so the page key echoes whatever page
            // info the request carried.
            List<HashMap<String, Object>> list = template.postForObject(getRefRestUrl(refViewModel) + "blobRefClassSearch", refViewModel, List.class);
            JSONArray arr = getJsonArray(list);
            writeRefDataJSON(response, refViewModel, arr);
        } catch (Exception e) {
            Platform.getUITemplatLogger().error(e.getMessage(), e);
        }

    }

    /**
     * Returns null for a null model. Otherwise it reads the registration for refCode, stores its
     * raw URL in refModelUrl and prefixes a relative URL with the platform base home. Callers
     * append the endpoint name directly, e.g. base home B plus registered path p/ gives
     * Bp/filterRefJSON, so the registered path needs its trailing separator.
     */
    private String getRefRestUrl(RefViewModelVO refViewModel) {
        if (refViewModel == null) {
            return null;
        }
        //服务地址根据编码从数据库中读取
        String refCode = refViewModel.getRefCode();
        UIrefEntity refEntity = iUIrefService.queryRefModelByCode(refCode);
        if (refEntity == null) {
            throw new WebRuntimeException("没有找到参照注册信息!refCode=" + refCode);
        }
        String refRestUrl = refEntity.getRefurl();
        refViewModel.setRefModelUrl(refRestUrl);
        // Any URL beginning with http, which includes https, is used as registered.
        if (refRestUrl != null&& !refRestUrl.startsWith("http")&&!refRestUrl.startsWith("https"))//不以http或https开头的，加上前缀
        {
            refRestUrl = RefPlatform.getBaseHome()+refRestUrl;
        }
        return refRestUrl;
    }

    /**
     * Builds {"data":[...],"page":...,"allpks":...} by string concatenation. page and allpks are
     * Jackson output of the model's page info and pks, so a null one is written as null.
     */
    private void writeRefDataJSON(HttpServletResponse response, RefViewModelVO refViewModel, JSONArray arr) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"data\":");
            sb.append(arr.toString());
            sb.append(",");
            sb.append("\"page\":");
            sb.append(objectMapper.writeValueAsString(refViewModel.getRefClientPageInfo()));
            sb.append(",");
            sb.append("\"allpks\":");
            sb.append(objectMapper.writeValueAsString(refViewModel.getPks()));
            sb.append("}");
            writeJSON(response, sb.toString());
        } catch (Exception e) {
            Platform.getUITemplatLogger().error(e.getMessage(), e);
        }
    }

    /**
     * 通过AJAX返回JSON
     */
    private void writeJSON(HttpServletResponse response, String json) {
        try {
            // If the whole JSON text matches this pattern, a fixed payload with an empty data
            // array and empty page and allpks objects is sent in its place.
            String pattern = "/^(?:[\"s\"w\"?\"!\",\".\"'\"\"]*|(?:\"<\"/\"?(?:i|b|p|br|em|pre)\">))*$/i";
            if (Pattern.matches(pattern, json)) {
                StringBuilder sb = new StringBuilder();
                sb.append("{\"data\":[]");
                sb.append(",");
                sb.append("\"page\":{}");
                sb.append(",");
                sb.append("\"allpks\":{}");
                sb.append("}");
                json = sb.toString();
            }
            // Content type and encoding are set before getWriter is called, so the writer encodes
            // in UTF-8.
            response.setContentType("application/json");
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(json);
            response.flushBuffer();
        } catch (Exception e) {
            Platform.getUITemplatLogger().error(e.getMessage(), e);
        }
    }

    /**
     * 将列表转为JSON
     */
    private static JSONArray getJsonArray(List<HashMap<String, Object>> list) {
        // Converts each row map into a JSONObject, and a null or empty list gives an empty array.
        // A null value is written as the string "null" because putOpt would drop the key. An
        // exception ends the loop, keeping the rows already added.
        JSONArray arr = new JSONArray();
        if (list != null && list.size() > 0) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, Object> result = list.get(i);
                    JSONObject json = new JSONObject();
                    for (Map.Entry<String, Object> entry : result.entrySet()) {
                        json.putOpt(entry.getKey(), entry.getValue() == null ? "null" : entry.getValue());
                    }
                    arr.put(json);
                }
            } catch (Exception e) {
                Platform.getUITemplatLogger().error(e.getMessage(), e);
            }
        }
        return arr;
    }

    //设置业务系统URL
    private void checkRefServerURL(HttpServletRequest request) {
        //设置refbaseHome
        if (StringUtils.equalsIgnoreCase(RefPlatform.getBaseHome(), "-1")) {
            String refCtx = "http://" + request.getLocalName() + ":" + request.getLocalPort();
            RefPlatform.setBaseHome(refCtx);
        }
    }

}
