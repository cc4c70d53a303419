/*
 * Reads the classpath resource /rbac_policy.csv on each subscription and emits its lines unparsed,
 * in file order, for RBACAdapter to load.
 */
package io.lantano.core.repository;

import java.io.InputStream;
import java.util.List;

import reactor.core.publisher.Mono;

public class RBACPolicyRepository {

    public Mono<List<String>> getPolicyLines() {
        return Mono.fromCallable(() -> {
            try (InputStream inputStream = getClass().getResourceAsStream("/rbac_policy.csv")) {
                return new String(inputStream.readAllBytes()).lines().toList();
            }
        });
    }
}
