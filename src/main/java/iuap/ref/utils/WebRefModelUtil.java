/*
 * Fetches a reference's view model from its registered REST endpoint and returns it as a JSON
 * string. getRefModel looks up the registration by code and resolves the registered address
 * against RefPlatform's base home. checkRefServerURL fills that base home from the current request
 * on first use. The caller's model is then POSTed to that address plus getRefModelInfo.
 */
package iuap.ref.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.yonyou.iuap.iweb.exception.WebRuntimeException;

import iuap.ref.base.context.RefPlatform;
import iuap.ref.entity.UIrefEntity;
import iuap.ref.sdk.refmodel.vo.RefViewModelVO;
import iuap.ref.service.inf.IUIrefService;
import iuap.uitemplate.base.context.Platform;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class WebRefModelUtil {
	
	 
	private ObjectMapper objectMapper=new ObjectMapper();
	@Autowired
	private RestTemplate template;
	
	
	 @Autowired
	 @Qualifier("UIrefServiceImpl")
	private IUIrefService iUIrefService;
	
	public String getRefModel(String refCode,RefViewModelVO refViewModel){
		ServletRequestAttributes attributes=(ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
		// Outside a request thread there are no attributes, so request is null here.
		HttpServletRequest request=attributes==null?null:attributes.getRequest();
		String refmodelview="";
		try{
		  UIrefEntity refEntity=	iUIrefService.queryRefModelByCode(refCode);
		  if(refEntity!=null){
			  String refRestUrl = refEntity.getRefurl();
				RefViewModelVO refModel = null;
				if (StringUtils.isNotEmpty(refRestUrl)) {
					checkRefServerURL(request);
					refViewModel.setRefModelUrl(refRestUrl);
					refModel = template.postForObject(getRefRestUrl(refViewModel)+"getRefModelInfo",refViewModel, RefViewModelVO.class);
							
				} 
				// With an empty registered address refModel stays null, and Jackson writes the
				// text null.
				refmodelview=objectMapper.writeValueAsString(refModel);
		  }else{
			  throw new  WebRuntimeException("没有找到参照注册信息!refCode="+refCode);
		  }
		}catch(Exception  e){
			// The missing-registration error is caught by this same handler, so every failure is
			// logged and the caller gets the empty string.
			Platform.getUITemplatLogger().error(e.getMessage(), e);
		}
		return refmodelview;
	}
	
	private void checkRefServerURL(HttpServletRequest request) {

		// "-1" marks the base home as unset. The first call sets it from the address and port
		// that the request arrived on.
		if (StringUtils.equalsIgnoreCase(RefPlatform.getBaseHome(), "-1")) {
			String refCtx="http://"+request.getLocalName()+":"+request.getLocalPort();
			RefPlatform.setBaseHome(refCtx);
		}
		
		
	}
	
	private String getRefRestUrl(RefViewModelVO refViewModel){
		if(refViewModel==null){
			return null;
		}
   		String refRestUrl  =refViewModel.getRefModelUrl();
   		// relative URLs are resolved against the configured base home
   		if(refRestUrl != null && !refRestUrl.startsWith("http") && !refRestUrl.startsWith("https")){
   			refRestUrl  =RefPlatform.getBaseHome()+refRestUrl;
   		}
   		return refRestUrl;
   	}
	
	
	

}
