/*
 * Base for tree reference services reached by POST. Subclasses supply the data and match methods,
 * while getRefModelInfo and both blob searches are answered here. getRefModelInfo writes tree
 * defaults into the posted model and returns that same object. Both blob searches delegate to
 * getCommonRefData, so grid and class searches return the tree call's data: the grid search gets
 * the whole map, the class search only its dataList entry.
 */
package iuap.ref.sdk.refmodel.model;

import iuap.ref.sdk.refmodel.vo.RefViewModelVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 树参照服务：每个方法映射到 "/方法名"，以 JSON 接收参照模型并返回 JSON
 */
@ResponseBody
public abstract class AbstractTreeRefModel {

    /** 参照模型信息，先填树参照的默认值，子类再覆盖 */
    @RequestMapping(value = "/getRefModelInfo", method = RequestMethod.POST)
    public RefViewModelVO getRefModelInfo(@RequestBody RefViewModelVO refViewModel) {
        // Two display columns by default, refcode and refname, which matches the default field
        // count of 2 set below.
        refViewModel.setStrFieldCode(new String[]{"refcode", "refname"});
        refViewModel.setStrFieldName(new String[]{"编码", "名称"});
        refViewModel.setDefaultFieldCount(2);
        return refViewModel;
    }

    /** 树数据：dataList 为数据行，refViewModel 为带分页信息的参照模型 */
    @RequestMapping(value = "/getCommonRefData", method = RequestMethod.POST)
    public abstract Map<String, Object> getCommonRefData(@RequestBody RefViewModelVO refViewModel);

    /** 过滤 */
    @RequestMapping(value = "/filterRefJSON", method = RequestMethod.POST)
    public abstract List<Map<String, String>> filterRefJSON(@RequestBody RefViewModelVO refViewModel);

    /** 按PK匹配 */
    @RequestMapping(value = "/matchPKRefJSON", method = RequestMethod.POST)
    public abstract List<Map<String, String>> matchPKRefJSON(@RequestBody RefViewModelVO refViewModel);

    /** 模糊匹配 */
    @RequestMapping(value = "/matchBlurRefJSON", method = RequestMethod.POST)
    public abstract List<Map<String, String>> matchBlurRefJSON(@RequestBody RefViewModelVO refViewModel);

    /** 表格数据，树参照取 getCommonRefData */
    @RequestMapping(value = "/blobRefSearch", method = RequestMethod.POST)
    public Map<String, Object> blobRefSearch(@RequestBody RefViewModelVO refViewModel) {
        // Gives back the very map getCommonRefData built, so a tree service's grid answer equals
        // its tree answer.
        return getCommonRefData(refViewModel);
    }

    /** 分类（树）数据，树参照取 getCommonRefData 的 dataList */
    @RequestMapping(value = "/blobRefClassSearch", method = RequestMethod.POST)
    public List<?> blobRefClassSearch(@RequestBody RefViewModelVO refViewModel) {
        // The cast expects dataList to hold a List. A map without that key gives null, and a value
        // of another type throws ClassCastException.
        return (List<?>) getCommonRefData(refViewModel).get("dataList");
    }
}
