/*
 * Authenticates a request from its Authorization header. It strips the bearer prefix, verifies the
 * JWT with the configured secret and looks the subject up in LoginRepository. It then records the
 * resulting CurrentUser both in the event context and in the request-scope factory under this
 * request's id. Without the header it stores nothing, and RBACFilter then turns the missing user
 * into "access denied". A bad token or an unlisted subject ends the returned Mono with an error.
 */
package io.lantano.security.event;

import io.lantano.core.config.SecurityConfig;
import io.lantano.core.dto.CurrentUser;
import io.lantano.core.repository.LoginRepository;
import io.lantano.core.utils.JWTUtil;
import io.graphoenix.core.handler.DocumentManager;
import io.graphoenix.http.server.context.RequestScopeInstanceFactory;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.inject.Inject;

import java.util.Map;

import reactor.core.publisher.Mono;

public class JWTFilter extends BaseRequestFilter implements ScopeEvent {

    private final LoginRepository loginRepository;

    private final SecurityConfig securityConfig;

    private final JWTUtil jwtUtil;

    private final RequestScopeInstanceFactory requestScopeInstanceFactory;

    @Inject
    public JWTFilter(DocumentManager documentManager, LoginRepository loginRepository, SecurityConfig securityConfig, JWTUtil jwtUtil, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        this.loginRepository = loginRepository;
        this.securityConfig = securityConfig;
        this.jwtUtil = jwtUtil;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
    }

    @Override
    public Mono<Void> fireAsync(Map<String, Object> context) {
        String authorization = getRequest(context).requestHeaders().get("Authorization");
        if (authorization == null) {
            // Completes at once with no user stored; rejecting the request is left to RBACFilter.
            return Mono.empty();
        }
        // Drops the first seven characters, the length of "Bearer ", so "Bearer abc" yields "abc".
        // Inside fromCallable, a verification failure or a header shorter than seven characters
        // becomes an error signal. A token with no subject returns null, which fromCallable turns
        // into an empty Mono, so it ends as "unknown user", just like a subject missing from
        // login.txt.
        return Mono.fromCallable(() -> jwtUtil.getSubject(authorization.substring("Bearer ".length()), securityConfig.jwtSecret()))
                .flatMap(loginRepository::getCurrentUser)
                .switchIfEmpty(Mono.error(new SecurityException("unknown user")))
                .doOnNext(currentUser -> {
                    setCurrentUser(context, currentUser);
                    // Keyed by request id and CurrentUser.class, so request-scoped lookups of
                    // CurrentUser for this request find this instance.
                    requestScopeInstanceFactory.put(getRequestId(context), CurrentUser.class, currentUser);
                })
                .then();
    }
}
