/*
 * Loads the RBAC policy into the shared Enforcer when fired. It reads the policy lines, hands them
 * to the RBACAdapter and asks the Enforcer to reload, which pulls the lines back through that
 * adapter. This works only because the injected adapter is the same instance the Enforcer was
 * built with, as the bean registration guarantees.
 */
package io.lantano.security.event;

import io.lantano.core.casbin.adapter.RBACAdapter;
import io.lantano.core.repository.RBACPolicyRepository;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.inject.Inject;

import java.util.Map;

import org.casbin.jcasbin.main.Enforcer;

import reactor.core.publisher.Mono;

public class EnforcerInitializedEvent implements ScopeEvent {

    private final RBACPolicyRepository rbacPolicyRepository;

    private final RBACAdapter rbacAdapter;

    private final Enforcer enforcer;

    @Inject
    public EnforcerInitializedEvent(RBACPolicyRepository rbacPolicyRepository, RBACAdapter rbacAdapter, Enforcer enforcer) {
        this.rbacPolicyRepository = rbacPolicyRepository;
        this.rbacAdapter = rbacAdapter;
        this.enforcer = enforcer;
    }

    @Override
    public Mono<Void> fireAsync(Map<String, Object> context) {
        // The returned Mono completes only after the reload has run, because doOnNext runs before
        // completion; a failed read fails the event instead.
        return rbacPolicyRepository.getPolicyLines()
                .doOnNext(policyLines -> {
                    rbacAdapter.setPolicyLines(policyLines);
                    // Must follow setPolicyLines, because loadPolicy reads whatever list the
                    // adapter holds at that moment.
                    enforcer.loadPolicy();
                })
                .then();
    }
}
