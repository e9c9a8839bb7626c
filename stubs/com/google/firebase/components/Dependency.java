// Stand-in for Firebase's component model (Firebase is not served): what a component needs from its container.
package com.google.firebase.components;

public class Dependency {
    private final Class<?> anInterface;

    private Dependency(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    // a dependency on the set of all instances of the class
    public static Dependency c(Class<?> anInterface) {
        return new Dependency(anInterface);
    }
}
