package iuap.ref.environment;

import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 以 JSON 调用参照服务
 */
@Component
public class ReferRestTemplate extends RestTemplate {
}
