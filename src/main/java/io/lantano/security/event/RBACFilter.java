/*
 * Lets a GraphQL operation through only if the current user may access every top-level field it
 * selects. Each field name is checked as the Casbin object, with the user id as the subject,
 * against the shared Enforcer. A missing user or any denied field fails the operation with a
 * SecurityException carrying "access denied".
 */
package io.lantano.security.event;

import io.lantano.core.dto.CurrentUser;
import io.graphoenix.core.handler.DocumentManager;
import io.graphoenix.spi.graphql.operation.Operation;
import io.graphoenix.spi.handler.OperationBeforeHandler;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import org.casbin.jcasbin.main.Enforcer;

import reactor.core.publisher.Mono;

public class RBACFilter implements OperationBeforeHandler {

    private final Enforcer enforcer;

    private final Provider<Mono<CurrentUser>> currentUserMonoProvider;

    @Inject
    public RBACFilter(DocumentManager documentManager, Enforcer enforcer, Provider<Mono<CurrentUser>> currentUserMonoProvider) {
        this.enforcer = enforcer;
        this.currentUserMonoProvider = currentUserMonoProvider;
    }

    @Override
    public Mono<Operation> handle(Operation operation) {
        // Calling get() on each handle call lets every operation read the user of its own request.
        // allMatch stops at the first denied field and is true for an operation with no fields.
        // For fields [user, role], a user allowed only user fails on role, so the filter empties
        // the Mono and switchIfEmpty raises the error.
        return currentUserMonoProvider.get()
                .filter(currentUser -> operation.fieldNames().stream().allMatch(fieldName -> enforcer.enforce(currentUser.id(), fieldName)))
                .map(currentUser -> operation)
                .switchIfEmpty(Mono.error(new SecurityException("access denied")));
    }
}
