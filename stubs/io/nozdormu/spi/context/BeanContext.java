// Stand-in for the DI container's BeanContext.
package io.nozdormu.spi.context;

import io.graphoenix.http.server.context.RequestScopeInstanceFactory;

import jakarta.inject.Provider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import reactor.core.publisher.Mono;

public class BeanContext {

    private record Bean(Class<?> beanClass, int priority, Supplier<?> supplier) {
    }

    private static final List<Bean> BEANS = new ArrayList<>();

    public static void put(Class<?> beanClass, int priority, Supplier<?> supplier) {
        BEANS.add(new Bean(beanClass, priority, supplier));
    }

    public static <T> T get(Class<T> beanClass) {
        return getList(beanClass).get(0);
    }

    public static <T> List<T> getList(Class<T> beanClass) {
        return BEANS.stream()
                .filter(bean -> bean.beanClass() == beanClass)
                .sorted(Comparator.comparingInt(Bean::priority))
                .map(bean -> beanClass.cast(bean.supplier().get()))
                .toList();
    }

    public static <T> Provider<Mono<T>> getMonoProvider(Class<T> beanClass) {
        return () -> Mono.deferContextual(contextView -> get(RequestScopeInstanceFactory.class).get(contextView.get("requestId"), beanClass));
    }
}
