// Stand-in for the GraphQL server's RequestScopeInstanceFactory.
package io.graphoenix.http.server.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import reactor.core.publisher.Mono;

public class RequestScopeInstanceFactory {

    private final Map<Map.Entry<String, Class<?>>, Object> instances = new ConcurrentHashMap<>();

    public void put(String requestId, Class<?> beanClass, Object instance) {
        instances.put(Map.entry(requestId, beanClass), instance);
    }

    public <T> Mono<T> get(String requestId, Class<T> beanClass) {
        return Mono.justOrEmpty(instances.get(Map.entry(requestId, beanClass))).cast(beanClass);
    }
}
