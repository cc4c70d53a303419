/*
 * Registers the security filters and the enforcer event with BeanContext when load runs, exposing
 * each single instance under several types. AutoService lists this class as a BeanContextLoader
 * service so ServiceLoader can find it. Each instance sits in a lazily initialized holder class,
 * so it is built on the first supplier call and not during load.
 */
import com.google.auto.service.AutoService;

import io.lantano.core.casbin.adapter.RBACAdapter;
import io.lantano.core.config.SecurityConfig;
import io.lantano.core.dto.CurrentUser;
import io.lantano.core.repository.LoginRepository;
import io.lantano.core.repository.RBACPolicyRepository;
import io.lantano.core.utils.JWTUtil;
import io.lantano.security.event.BaseRequestFilter;
import io.lantano.security.event.EnforcerInitializedEvent;
import io.lantano.security.event.EnforcerInitializedEvent_Proxy;
import io.lantano.security.event.JWTFilter;
import io.lantano.security.event.JWTFilter_Proxy;
import io.lantano.security.event.RBACFilter;
import io.lantano.security.event.RBACFilter_Proxy;
import io.graphoenix.core.handler.DocumentManager;
import io.graphoenix.http.server.context.RequestScopeInstanceFactory;
import io.graphoenix.spi.handler.OperationBeforeHandler;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;
import io.nozdormu.spi.event.ScopeEvent;

import org.casbin.jcasbin.main.Enforcer;

@AutoService(BeanContextLoader.class)
public class io_lantano_security_Context implements BeanContextLoader {

    @Override
    public void load() {
        // The RBACFilter and OperationBeforeHandler keys use the same holder, so a lookup by
        // either type returns the one RBACFilter_Proxy; 110 matches its @Priority.
        BeanContext.put(RBACFilter.class, 110, () -> io_lantano_security_event_RBACFilterHolder.INSTANCE);
        BeanContext.put(OperationBeforeHandler.class, 110, () -> io_lantano_security_event_RBACFilterHolder.INSTANCE);
        BeanContext.put(EnforcerInitializedEvent.class, 130, () -> io_lantano_security_event_EnforcerInitializedEventHolder.INSTANCE);
        BeanContext.put(ScopeEvent.class, 130, () -> io_lantano_security_event_EnforcerInitializedEventHolder.INSTANCE);
        // ScopeEvent is also registered for the enforcer event at 130, so two ScopeEvent suppliers
        // exist, told apart by priority.
        BeanContext.put(JWTFilter.class, 0, () -> io_lantano_security_event_JWTFilterHolder.INSTANCE);
        BeanContext.put(BaseRequestFilter.class, 0, () -> io_lantano_security_event_JWTFilterHolder.INSTANCE);
        BeanContext.put(ScopeEvent.class, 0, () -> io_lantano_security_event_JWTFilterHolder.INSTANCE);
    }

    private static class io_lantano_security_event_RBACFilterHolder {
        /**
         * Dependencies are fetched from BeanContext only when this holder is first used. JVM class
         * initialization builds INSTANCE once, even if several threads use it at the same time.
         */
        private static final RBACFilter INSTANCE = new RBACFilter_Proxy(BeanContext.get(DocumentManager.class), BeanContext.get(Enforcer.class), BeanContext.getMonoProvider(CurrentUser.class));
    }

    private static class io_lantano_security_event_EnforcerInitializedEventHolder {
        private static final EnforcerInitializedEvent INSTANCE = new EnforcerInitializedEvent_Proxy(BeanContext.get(RBACPolicyRepository.class), BeanContext.get(RBACAdapter.class), BeanContext.get(Enforcer.class));
    }

    private static class io_lantano_security_event_JWTFilterHolder {
        private static final JWTFilter INSTANCE = new JWTFilter_Proxy(BeanContext.get(DocumentManager.class), BeanContext.get(LoginRepository.class), BeanContext.get(SecurityConfig.class), BeanContext.get(JWTUtil.class), BeanContext.get(RequestScopeInstanceFactory.class));
    }
}
