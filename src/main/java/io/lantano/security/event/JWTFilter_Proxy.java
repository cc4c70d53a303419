/*
 * Subclass of JWTFilter, marked for request-scope initialization at priority 0. Its constructor
 * passes the document manager, login repository, security config, JWT utility and request-scope
 * instance factory to JWTFilter and also stores each one in a private final field of its own.
 */
package io.lantano.security.event;

import io.lantano.core.config.SecurityConfig;
import io.lantano.core.repository.LoginRepository;
import io.lantano.core.utils.JWTUtil;
import io.graphoenix.core.handler.DocumentManager;
import io.graphoenix.http.server.context.RequestScopeInstanceFactory;

import jakarta.annotation.Priority;
import jakarta.enterprise.context.Initialized;
import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Inject;

@Initialized(RequestScoped.class)
@Priority(0)
public class JWTFilter_Proxy extends JWTFilter {

    private final DocumentManager documentManager;

    private final LoginRepository loginRepository;

    private final SecurityConfig securityConfig;

    private final JWTUtil jwtUtil;

    private final RequestScopeInstanceFactory requestScopeInstanceFactory;

    @Inject
    public JWTFilter_Proxy(DocumentManager documentManager, LoginRepository loginRepository, SecurityConfig securityConfig, JWTUtil jwtUtil, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        // The super call must come first, so whatever the JWTFilter constructor does happens
        // before these five fields are set.
        super(documentManager, loginRepository, securityConfig, jwtUtil, requestScopeInstanceFactory);
        this.documentManager = documentManager;
        this.loginRepository = loginRepository;
        this.securityConfig = securityConfig;
        this.jwtUtil = jwtUtil;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
    }
}
