/*
 * Gives request filters typed access to a shared per-request context map, reading and writing
 * values under fixed string keys such as "request", "operation", "currentUser" and "sessionId".
 */
package io.lantano.security.event;

import io.lantano.core.dto.CurrentUser;
import io.graphoenix.spi.graphql.operation.Operation;

import java.util.Map;

import reactor.netty.http.server.HttpServerRequest;
import reactor.netty.http.server.HttpServerResponse;

public abstract class BaseRequestFilter {

    /**
     * Each getter casts the raw map value, so a missing key returns null and a value of another
     * type under that key throws ClassCastException.
     */
    protected HttpServerRequest getRequest(Map<String, Object> context) {
        return (HttpServerRequest) context.get("request");
    }

    protected HttpServerResponse getResponse(Map<String, Object> context) {
        return (HttpServerResponse) context.get("response");
    }

    protected Operation getOperation(Map<String, Object> context) {
        return (Operation) context.get("operation");
    }

    protected CurrentUser getCurrentUser(Map<String, Object> context) {
        return (CurrentUser) context.get("currentUser");
    }

    /**
     * Writes into the same map the getters read, so a filter running later sees this user through
     * getCurrentUser; any earlier value is replaced.
     */
    protected void setCurrentUser(Map<String, Object> context, CurrentUser currentUser) {
        context.put("currentUser", currentUser);
    }

    protected String getRequestId(Map<String, Object> context) {
        return (String) context.get("requestId");
    }

    protected String getSessionId(Map<String, Object> context) {
        return (String) context.get("sessionId");
    }

    protected void setSessionId(Map<String, Object> context, String sessionId) {
        context.put("sessionId", sessionId);
    }
}
