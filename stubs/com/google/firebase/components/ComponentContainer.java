// Stand-in for Firebase's component model (Firebase is not served): what a component runtime hands a factory.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    // the set of all instances of the class
    <T> Set<T> c(Class<T> anInterface);
}
