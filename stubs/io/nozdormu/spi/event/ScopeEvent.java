// Stand-in for the DI container's ScopeEvent.
package io.nozdormu.spi.event;

import java.util.Map;

import reactor.core.publisher.Mono;

public interface ScopeEvent {

    Mono<Void> fireAsync(Map<String, Object> context);
}
