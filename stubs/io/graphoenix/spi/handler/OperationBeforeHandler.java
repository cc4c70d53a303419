// Stand-in for the GraphQL server's OperationBeforeHandler.
package io.graphoenix.spi.handler;

import io.graphoenix.spi.graphql.operation.Operation;

import reactor.core.publisher.Mono;

public interface OperationBeforeHandler {

    Mono<Operation> handle(Operation operation);
}
