// Stand-in for Firebase's component model (Firebase is not served): makes a component from its container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
