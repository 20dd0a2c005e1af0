package com.cylaren.android.module;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's one Dagger object graph.
 */
public class GraphHolder {

    private static GraphHolder sInstance;

    private ObjectGraph mObjectGraph;

    /** Objects asked to be injected before the graph existed. */
    private final List<Object> mPending = new ArrayList<>();

    public static synchronized GraphHolder getInstance() {
        if (sInstance == null) {
            sInstance = new GraphHolder();
        }
        return sInstance;
    }

    /**
     * Each call builds the graph from the given modules. A later call, as from a receiver that
     * cannot tell whether the application already did so, or from a new application instance,
     * replaces the graph, so its bindings and singletons are the ones injected from then on.
     */
    public synchronized void addModules(Object... modules) {
        mObjectGraph = ObjectGraph.create(modules);
        for (Object object : mPending) {
            mObjectGraph.inject(object);
        }
        mPending.clear();
    }

    /**
     * Injects the @Inject fields of the object's runtime class, which a module must list in its
     * injects. An object created before the graph, as a receiver the host registers before the
     * application starts, is injected when the graph is built.
     */
    public synchronized <T> T inject(T object) {
        if (mObjectGraph == null) {
            mPending.add(object);
            return object;
        }
        return mObjectGraph.inject(object);
    }
}
