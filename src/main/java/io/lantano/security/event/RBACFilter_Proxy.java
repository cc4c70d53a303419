/*
 * Subclass of RBACFilter at priority 110 whose constructor passes the document manager, enforcer
 * and current-user provider to RBACFilter and stores them in its own fields.
 */
package io.lantano.security.event;

import io.lantano.core.dto.CurrentUser;
import io.graphoenix.core.handler.DocumentManager;

import jakarta.annotation.Priority;
import jakarta.inject.Inject;
import jakarta.inject.Provider;

import org.casbin.jcasbin.main.Enforcer;

import reactor.core.publisher.Mono;

@Priority(110)
public class RBACFilter_Proxy extends RBACFilter {

    private final DocumentManager documentManager;

    private final Enforcer enforcer;

    /**
     * A Provider rather than a Mono, so the current user is obtained on each get() call instead of
     * being fixed when the filter is built.
     */
    private final Provider<Mono<CurrentUser>> currentUserMonoProvider;

    @Inject
    public RBACFilter_Proxy(DocumentManager documentManager, Enforcer enforcer, Provider<Mono<CurrentUser>> currentUserMonoProvider) {
        super(documentManager, enforcer, currentUserMonoProvider);
        this.documentManager = documentManager;
        this.enforcer = enforcer;
        this.currentUserMonoProvider = currentUserMonoProvider;
    }
}
