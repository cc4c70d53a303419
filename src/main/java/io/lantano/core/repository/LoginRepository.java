/*
 * Resolves a token subject to a CurrentUser by looking it up among the lines of the classpath
 * resource /login.txt, which is read again on every subscription. A subject that is not listed
 * gives an empty Mono.
 */
package io.lantano.core.repository;

import io.lantano.core.dto.CurrentUser;

import java.io.InputStream;

import reactor.core.publisher.Mono;

public class LoginRepository {

    public Mono<CurrentUser> getCurrentUser(String id) {
        return Mono.fromCallable(() -> {
                    try (InputStream inputStream = getClass().getResourceAsStream("/login.txt")) {
                        // Splits on any line terminator and matches whole lines exactly, so "ann "
                        // with a trailing space does not match "ann"; an IOException here reaches
                        // the subscriber as an error signal.
                        return new String(inputStream.readAllBytes()).lines().toList();
                    }
                })
                .filter(logins -> logins.contains(id))
                .map(logins -> new CurrentUser(id));
    }
}
