/*
 * Subclass of EnforcerInitializedEvent, marked for application-scope initialization at priority
 * 130, that passes the policy repository, adapter and enforcer to the superclass and also keeps
 * its own references in private fields.
 */
package io.lantano.security.event;

import io.lantano.core.casbin.adapter.RBACAdapter;
import io.lantano.core.repository.RBACPolicyRepository;

import jakarta.annotation.Priority;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Initialized;
import jakarta.inject.Inject;

import org.casbin.jcasbin.main.Enforcer;

@Initialized(ApplicationScoped.class)
@Priority(130)
public class EnforcerInitializedEvent_Proxy extends EnforcerInitializedEvent {

    private final RBACPolicyRepository rbacPolicyRepository;

    private final RBACAdapter rbacAdapter;

    private final Enforcer enforcer;

    @Inject
    public EnforcerInitializedEvent_Proxy(RBACPolicyRepository rbacPolicyRepository, RBACAdapter rbacAdapter, Enforcer enforcer) {
        // Java requires the super call first, so the superclass constructor runs before these
        // fields are assigned.
        super(rbacPolicyRepository, rbacAdapter, enforcer);
        this.rbacPolicyRepository = rbacPolicyRepository;
        this.rbacAdapter = rbacAdapter;
        this.enforcer = enforcer;
    }
}
