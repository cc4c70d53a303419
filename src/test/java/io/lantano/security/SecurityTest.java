/*
 * Starts the server on a free port and posts GraphQL documents as three logins, each with a bearer
 * token signed with the secret the test sets as a system property. The expected results depend on
 * the classpath resources login.txt and rbac_policy.csv. ann may read both fields, bob is listed
 * but his roles do not cover both, and eve is not listed.
 */
package io.lantano.security;

import static org.junit.Assert.assertEquals;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import io.graphoenix.http.server.GraphQLHttpServer;

import org.junit.Test;

import reactor.core.publisher.Mono;
import reactor.netty.DisposableServer;
import reactor.netty.http.client.HttpClient;

public class SecurityTest {

    @Test
    public void refusesFieldsThatTheRolesDoNotAllow() {
        // Must match the key that post signs with, or every token fails verification before any
        // role check.
        System.setProperty("security.jwtSecret", "secret");
        // Port 0 lets the OS pick a free port, which post then reads back through server.port().
        DisposableServer server = GraphQLHttpServer.start(0);
        // Each expected value is the status code plus the response body: on success the server
        // echoes the selected top-level field names, and on failure it returns the
        // SecurityException message.
        assertEquals("200 [user, role]", post(server, "ann", "{ user { id } role { name } }"));
        assertEquals("403 access denied", post(server, "bob", "{ user { id } role { name } }"));
        assertEquals("403 unknown user", post(server, "eve", "{ user { id } }"));
        server.disposeNow();
    }

    private String post(DisposableServer server, String login, String document) {
        // block() makes each post synchronous, and responseSingle waits for the whole body before
        // the status and text are joined.
        return HttpClient.create()
                .port(server.port())
                .headers(headers -> headers.set("Authorization", "Bearer " + JWT.create().withSubject(login).sign(Algorithm.HMAC256("secret"))))
                .post()
                .send((request, outbound) -> outbound.sendString(Mono.just(document)))
                .responseSingle((response, body) -> body.asString().map(text -> response.status().code() + " " + text))
                .block();
    }
}
