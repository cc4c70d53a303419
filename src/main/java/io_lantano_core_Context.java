/*
 * Registers the security beans with the bean container. The config reads its JWT secret from the
 * security.jwtSecret system property, and the stateless helpers are built anew each time their
 * supplier runs. One RBACAdapter and one Enforcer are shared by every lookup, each created lazily
 * by a holder class on first use. The Enforcer's holder fetches the adapter through BeanContext,
 * so both are wired to the same adapter instance.
 */
import com.google.auto.service.AutoService;

import io.lantano.core.casbin.adapter.RBACAdapter;
import io.lantano.core.config.SecurityConfig;
import io.lantano.core.repository.LoginRepository;
import io.lantano.core.repository.RBACPolicyRepository;
import io.lantano.core.utils.JWTUtil;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;

import org.casbin.jcasbin.main.Enforcer;
import org.casbin.jcasbin.model.Model;

/**
 * AutoService generates the service registration that lets ServiceLoader discover this loader.
 */
@AutoService(BeanContextLoader.class)
public class io_lantano_core_Context implements BeanContextLoader {

    @Override
    public void load() {
        // The property is read each time the supplier runs, not at load time, so a value set
        // before the first lookup is used.
        BeanContext.put(SecurityConfig.class, 0, () -> new SecurityConfig(System.getProperty("security.jwtSecret")));
        BeanContext.put(JWTUtil.class, 0, JWTUtil::new);
        BeanContext.put(LoginRepository.class, 0, LoginRepository::new);
        BeanContext.put(RBACPolicyRepository.class, 0, RBACPolicyRepository::new);
        // The JVM initializes a holder class on its first access, which gives one instance per
        // class loader without explicit locking.
        BeanContext.put(RBACAdapter.class, 0, () -> io_lantano_core_casbin_adapter_RBACAdapterHolder.INSTANCE);
        BeanContext.put(Enforcer.class, 0, () -> org_casbin_jcasbin_main_EnforcerHolder.INSTANCE);
    }

    private static class io_lantano_core_casbin_adapter_RBACAdapterHolder {
        private static final RBACAdapter INSTANCE = new RBACAdapter();
    }

    private static class org_casbin_jcasbin_main_EnforcerHolder {
        /**
         * Requests and policies are (sub, obj) pairs, and g maps a user to a role. A request is
         * allowed if some policy matches a subject the user is or inherits, with an equal object.
         * For example, lines "p, reader, user" and "g, bob, reader" make enforce("bob", "user")
         * true and enforce("bob", "role") false.
         */
        private static final Enforcer INSTANCE = new Enforcer(Model.newModelFromString("[request_definition]\nr = sub, obj\n[policy_definition]\np = sub, obj\n[role_definition]\ng = _, _\n[policy_effect]\ne = some(where (p.eft == allow))\n[matchers]\nm = g(r.sub, p.sub) && r.obj == p.obj"), BeanContext.get(RBACAdapter.class));
    }
}
