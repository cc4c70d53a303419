// Stand-in for the DI container's BeanContextLoader.
package io.nozdormu.spi.context;

public interface BeanContextLoader {

    void load();
}
