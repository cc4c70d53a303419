// Stand-in for the GraphQL server's host; it runs no operation.
package io.graphoenix.http.server;

import io.graphoenix.core.handler.DocumentManager;
import io.graphoenix.http.server.context.RequestScopeInstanceFactory;
import io.graphoenix.spi.graphql.operation.Operation;
import io.graphoenix.spi.handler.OperationBeforeHandler;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Initialized;
import jakarta.enterprise.context.RequestScoped;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.netty.DisposableServer;
import reactor.netty.http.server.HttpServer;
import reactor.util.context.Context;

public class GraphQLHttpServer {

    public static DisposableServer start(int port) {
        ServiceLoader.load(BeanContextLoader.class).forEach(BeanContextLoader::load);
        DocumentManager documentManager = new DocumentManager();
        RequestScopeInstanceFactory requestScopeInstanceFactory = new RequestScopeInstanceFactory();
        BeanContext.put(DocumentManager.class, 0, () -> documentManager);
        BeanContext.put(RequestScopeInstanceFactory.class, 0, () -> requestScopeInstanceFactory);
        fire(ApplicationScoped.class, new HashMap<>()).block();
        return HttpServer.create()
                .port(port)
                .handle((request, response) -> request.receive().aggregate().asString().defaultIfEmpty("")
                        .flatMap(document -> {
                            Map<String, Object> context = new HashMap<>();
                            context.put("request", request);
                            context.put("requestId", request.requestId());
                            return fire(RequestScoped.class, context)
                                    .then(Mono.defer(() -> BeanContext.get(OperationBeforeHandler.class).handle(new Operation(document))));
                        })
                        .contextWrite(Context.of("requestId", request.requestId()))
                        .flatMap(operation -> response.sendString(Mono.just(operation.fieldNames().toString())).then())
                        .onErrorResume(error -> response.status(403).sendString(Mono.just(String.valueOf(error.getMessage()))).then()))
                .bindNow();
    }

    private static Mono<Void> fire(Class<?> scope, Map<String, Object> context) {
        return Flux.fromIterable(BeanContext.getList(ScopeEvent.class))
                .filter(scopeEvent -> scopeEvent.getClass().getAnnotation(Initialized.class).value() == scope)
                .concatMap(scopeEvent -> scopeEvent.fireAsync(context))
                .then();
    }

    public static void main(String[] args) {
        start(Integer.getInteger("port", 8080)).onDispose().block();
    }
}
