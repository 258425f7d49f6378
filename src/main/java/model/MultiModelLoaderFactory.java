/*
 * Maps each (model class, data class) pair to one factory and builds loaders from it on request.
 * Registering the same pair again replaces the earlier factory.
 */
package model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A registry of {@link ModelLoaderFactory}s keyed by (model class, data class). */
public class MultiModelLoaderFactory {
    private final Map<List<Class<?>>, ModelLoaderFactory<?, ?>> factories = new HashMap<>();

    public synchronized <Model, Data> void register(
            Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<Model, Data> factory) {
        // List.of gives a key with value equality, so a fresh list holding the same two classes
        // finds the entry. List.of throws on a null class.
        factories.put(List.of(modelClass, dataClass), factory);
    }

    /** Builds a loader from the factory registered for the pair; throws when none is. */
    @SuppressWarnings("unchecked")
    public <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        ModelLoaderFactory<Model, Data> factory;
        // Only the lookup holds the lock. factory.build runs outside it, so other threads can
        // register or look up while a loader is being built.
        synchronized (this) {
            factory = (ModelLoaderFactory<Model, Data>) factories.get(List.of(modelClass, dataClass));
        }
        if (factory == null) {
            throw new IllegalArgumentException(
                    "No loader registered for " + modelClass.getName() + " -> " + dataClass.getName());
        }
        // Passes this registry so the factory can build loaders for other pairs.
        return factory.build(this);
    }
}
