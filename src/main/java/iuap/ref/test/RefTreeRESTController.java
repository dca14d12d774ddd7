/*
 * Serves fixed sample data for a tree-style reference under /testref_tree_ctr, overriding the base
 * model's endpoints rather than reading any store. getRefModelInfo takes the base description and
 * sets the title, the root label and three display columns. getCommonRefData returns the tree
 * rows, then derives parent links and leaf flags from the rows themselves. On a normal request
 * that is a five-node top level; when an async tree expands the node with id zhaol, it is thirteen
 * generated children. The filter and match endpoints ignore their input and return generated rows.
 */
package iuap.ref.test;

import iuap.ref.sdk.refmodel.model.AbstractTreeRefModel;
import iuap.ref.sdk.refmodel.vo.RefViewModelVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/testref_tree_ctr")
@Controller
public class RefTreeRESTController extends AbstractTreeRefModel{
	
	public RefTreeRESTController() {
	}

	@Override
	public RefViewModelVO getRefModelInfo(@RequestBody  RefViewModelVO refViewModel) {
		// The base implementation fills in the defaults first; the lines below only overwrite the
		// parts specific to this reference.
		refViewModel = super.getRefModelInfo(refViewModel);
		
		
		//这下面根据自己的应用修改
		refViewModel.setRefName("档案");
		refViewModel.setRootName("供应商");//树结构中虚拟ROOT结点的名称
		refViewModel.setStrFieldName(new String[]{"编码","名称","备注"});
		refViewModel.setStrFieldCode(new String[]{"refcode","refname","refname"});
		refViewModel.setDefaultFieldCount(3);
		
		return refViewModel;
	}

	
	@Override
	public Map<String, Object> getCommonRefData(@RequestBody RefViewModelVO refViewModel) {
				
		
		   List<Map<String,Object>> list=null;
		   Map<String,Object> map=new HashMap<String,Object>();
	        String REFNAME="refname";
			String REFCODE="refcode";
			String REFPK="refpk";
			String PID="pid";
			String ID="id";
			
			list = new ArrayList<>(5);
			// Any request whose id is not zhaol gets the top level; a request for zhaol that is
			// not async passes both branches and returns an empty list.
			if(!"zhaol".equals(refViewModel.getId())){
				HashMap<String,Object> user1=new HashMap<>();
				user1.put(REFPK,"857c41b7-e1a3-11e5-aa70-0242ac11001d");
				user1.put(REFCODE,"zhsan");
				user1.put(REFNAME,"张三");
				user1.put(PID,"sunq");
				user1.put(ID, "zhsan");
				list.add(user1);
				
				HashMap<String,Object> user2=new HashMap<>();
				user2.put(REFPK,"780aca16-e1a3-11e5-aa70-0242ac11001d");
				user2.put(REFCODE,"lisi");
				user2.put(REFNAME,"李四");
				user2.put(PID,"sunq");
				user2.put(ID, "lisi");
				list.add(user2);
				
				HashMap<String,Object> user3=new HashMap<>();
				user3.put(REFPK,"65c2c424-e1a3-11e5-aa70-0242ac11001d");
				user3.put(REFCODE,"wangw");
				user3.put(REFNAME,"王五");
				user3.put(PID,"sunq");
				user3.put(ID, "wangw");
				list.add(user3);
				
				HashMap<String,Object> user4=new HashMap<>();
				user4.put(REFPK,"65c2c424-e1a3-11e5-aa70-0242ac11003d");
				user4.put(REFCODE,"zhaol");
				user4.put(REFNAME,"赵六");
				user4.put(PID,"sunq");
				user4.put(ID, "zhaol");
				// Marked isParent, but its children are only produced by the async branch below,
				// on a later request carrying this id.
				user4.put("isParent",true);
				list.add(user4);
				
					HashMap<String,Object> user5=new HashMap<>();
					user5.put(REFPK,"708918f5-e1a3-11e5-aa70-0242ac11001d");
					user5.put(REFCODE,"sunq");
					user5.put(REFNAME,"孙七");
					// The root's parent is the text "null", not a Java null, so the toString calls
					// below still work on it.
					user5.put(PID,"null");
					user5.put(ID, "sunq");
					user5.put("isParent",true);
					list.add(user5);
				
			}
			
			
       
		// Lazy expansion of zhaol gives thirteen rows, xcid0 to xcid12, each with pid zhaol.
		if(refViewModel.isIsTreeAsync()&&"zhaol".equals(refViewModel.getId())){
				for(int i=0;i<13;i++){
					HashMap<String,Object> user1=new HashMap<>();
					user1.put(REFPK,"xxcc"+i);
					user1.put(REFCODE,"test"+i);
					user1.put(REFNAME,"测试"+i);
					user1.put(PID,"zhaol");
					user1.put(ID, "xcid"+i);
					list.add(user1);
				}
				
			}
		    Set<String> ids=new HashSet<>(); 
       		Set<String> pids=new HashSet<>();
       		
       		
			
			// Every id and every parent id are collected first so the next loop can tell orphans
			// and leaves apart.
			for(Map<String,Object> temp : list){
				ids.add(temp.get(ID).toString());
				pids.add(temp.get(PID).toString());
			}
		    for(Map<String,Object> temp : list){
		    	
		    	String pid=temp.get(PID).toString(); 
		    	if(StringUtils.isNotEmpty(pid)){
		    		// A parent not present in this response is rewritten to "null", making the
		    		// node a root. Async child rows are exempt because their parent zhaol was
		    		// returned by an earlier request.
		    		if(!ids.contains(pid) && !"zhaol".equals(refViewModel.getId())){
			    		temp.put(PID,"null");
			    	}
		    	}
		    	
	    		String id=temp.get(ID).toString(); 
	    		if(StringUtils.isNotEmpty(id)){
	    			// A node that no row names as parent becomes a leaf. In the top-level response
	    			// pids is {sunq, null}, so zhsan, lisi, wangw and zhaol get isLeaf "true" and
	    			// only sunq does not; zhaol therefore carries both isParent and isLeaf.
	    			if(!pids.contains(id)){
	    				temp.put("isLeaf","true");
	    		    }
	    		}
		 	}
		
			// The request model is echoed back under refViewModel alongside the rows.
			map.put("dataList", list);
			map.put("refViewModel", refViewModel);
	      return map;
	}

	@Override
	public List<Map<String,String>> filterRefJSON( @RequestBody  RefViewModelVO refViewModel) {
	       List<Map<String,String>> list=new ArrayList<Map<String,String>>();
	       String REFNAME="refname";
			String REFCODE="refcode";
			String REFPK="refpk";
			
			// Sixty rows, test0 to test59, whatever the search input.
			for(int i=0;i<60;i++){
				HashMap<String,String> user11=new HashMap<>();
				user11.put(REFPK,"xxcc"+i);
				user11.put(REFCODE,"test"+i);
				user11.put(REFNAME,"测试"+i);
				list.add(user11);
			}
	      return list;
	}

	@Override
	public List<Map<String,String>> matchPKRefJSON(@RequestBody  RefViewModelVO refViewModel) {
	       List<Map<String,String>> list=new ArrayList<Map<String,String>>();
	       
	        String REFNAME="refname";
			String REFCODE="refcode";
			String REFPK="refpk";
			String PID="pid";
			String ID="id";
			// Returns the five top-level nodes, without isParent, followed by the same sixty
			// generated rows, 65 in all, regardless of which pks were asked for.
			HashMap<String,String> user=new HashMap<>();
			user.put(REFPK,"857c41b7-e1a3-11e5-aa70-0242ac11001d");
			user.put(REFCODE,"zhsan");
			user.put(REFNAME,"张三");
			user.put(PID,"sunq");
			user.put(ID, "zhsan");
			list.add(user);
			
			HashMap<String,String> user2=new HashMap<>();
			user2.put(REFPK,"780aca16-e1a3-11e5-aa70-0242ac11001d");
			user2.put(REFCODE,"lisi");
			user2.put(REFNAME,"李四");
			user2.put(PID,"sunq");
			user2.put(ID, "lisi");
			list.add(user2);
			
			HashMap<String,String> user3=new HashMap<>();
			user3.put(REFPK,"65c2c424-e1a3-11e5-aa70-0242ac11001d");
			user3.put(REFCODE,"wangw");
			user3.put(REFNAME,"王五");
			user3.put(PID,"sunq");
			user3.put(ID, "wangw");
			list.add(user3);
			
			HashMap<String,String> user4=new HashMap<>();
			user4.put(REFPK,"65c2c424-e1a3-11e5-aa70-0242ac11003d");
			user4.put(REFCODE,"zhaol");
			user4.put(REFNAME,"赵六");
			user4.put(PID,"sunq");
			user4.put(ID, "zhaol");
			list.add(user4);
			
				HashMap<String,String> user5=new HashMap<>();
				user5.put(REFPK,"708918f5-e1a3-11e5-aa70-0242ac11001d");
				user5.put(REFCODE,"sunq");
				user5.put(REFNAME,"孙七");
				user5.put(PID,"null");
				user5.put(ID, "sunq");
				list.add(user5);
			for(int i=0;i<60;i++){
				HashMap<String,String> user11=new HashMap<>();
				user11.put(REFPK,"xxcc"+i);
				user11.put(REFCODE,"test"+i);
				user11.put(REFNAME,"测试"+i);
				list.add(user11);
			}
	      return list;
	}

	@Override
	public List<Map<String,String>> matchBlurRefJSON(RefViewModelVO refViewModel) {
	       List<Map<String,String>> list=new ArrayList<Map<String,String>>();
	       String REFNAME="refname";
			String REFCODE="refcode";
			String REFPK="refpk";
			// The same sixty rows as filterRefJSON; the request is not read.
			for(int i=0;i<60;i++){
				HashMap<String,String> user11=new HashMap<>();
				user11.put(REFPK,"xxcc"+i);
				user11.put(REFCODE,"test"+i);
				user11.put(REFNAME,"测试"+i);
				list.add(user11);
			}
	      return list;
	}
	

}
