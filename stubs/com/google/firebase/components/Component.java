// Stand-in for Firebase's component model (Firebase is not served): a component is what it depends on
// and the factory that a component runtime calls to make it.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public class Component<T> {
    private final Set<Dependency> dependencies;
    private final ComponentFactory<T> factory;

    private Component(Set<Dependency> dependencies, ComponentFactory<T> factory) {
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>();
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static class Builder<T> {
        private final Set<Dependency> dependencies = new HashSet<>();
        private ComponentFactory<T> factory;

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            return new Component<>(dependencies, factory);
        }
    }
}
