package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A class used to track UiContext implementors and assist with adding
 * reference counting and lifecycle management to these objects.
 *
 * This object also implements debug tracking of objects implementing
 * UiContext. If AppAvailability.isDebug() it tracks creation / disposal
 * of the objects in a set, and on exiting of the program dumps any
 * objects still alive.
 *
 */
class UiContextLifecycleHelper {
    /**
     * A null target is the disposed state that isDisposed tests. It is set only in dispose.
     */
    private UiContext	target;
    private Disposable	disposableTarget;
    private final SimpleListenerSupport<UiContext.ExpirationListener>
                        expirationListeners = new SimpleListenerSupport<UiContext.ExpirationListener>();
    /**
     * Starts at zero and never goes negative, because release throws before decrementing at zero.
     */
    private int         refCount;
    private boolean     expired;
    /**
     * This is null outside debug mode, so the static helpers check for null. It is synchronized
     * because the shutdown hook reads it from another thread.
     */
    private static final Set liveObjects = AppAvailability.isDebug()
                ? Collections.synchronizedSet(new HashSet())
                : null;

    /**
     * If isDebug() liveObjects is a synchronized HashSet that tracks instances
     * of UiContext implementors as they live or get disposed. When the program
     * exits all that are not disposed are written out.
     */
    static {
        if (AppAvailability.isDebug()) {
            // Runs at JVM exit and lists every helper-managed object not yet disposed.
            Runtime.getRuntime().addShutdownHook(new Thread(
                new Runnable() {
                    public void run() {
                        dumpLiveObjects();
                    }
                }));
        }
    }

    /**
     * Creates an instance of UiContextLifecycleHelper controlling this
     * particular UiContext. By default it starts with a ref-count of zero.
     * The UiContext needs a reference to its Helper, and this is best done
     * when the Helper is constructed.
     */
    public UiContextLifecycleHelper(UiContext target, Disposable disposableTarget) {
        if (target == null) {
            throw new NullPointerException("Target must not be null");
        }

        this.target = target;
        this.disposableTarget = disposableTarget;
        this.refCount = 0;

        objectActivated(target);
    }

    /**
     * As described in UiContext, increases the reference count of this object,
     * adding an optional ExpirationListener.
     *
     * Implementations should listen for expiration of the UiContext, and if
     * notified call expire() to trigger the expiration event, and disposal
     * of the object will be triggered if the refCount reaches zero.
     *
     */
    public synchronized void addRef(UiContext.ExpirationListener l)
        throws IllegalStateException, IllegalArgumentException
    {
        if (isDisposed()) {
            throw new IllegalStateException("Already disposed");
        }

        if (l != null) {
            // The check runs before the increment, so a duplicate listener leaves the count
            // unchanged.
            if (!expirationListeners.addListener(l)) {
                throw new IllegalArgumentException("Listener is already listening to this UiContext");
            }
        }

        ++refCount;
    }

    /**
     * See comments on UiContext.release.
     *
     */
    public synchronized void release(UiContext.ExpirationListener l)
        throws IllegalStateException, IllegalArgumentException
    {
        if (isDisposed()) {
            throw new IllegalStateException("Already disposed");
        }

        // Both checks run before the decrement, so a failed release leaves the count and listeners
        // as they were.
        if (refCount <= 0) {
            // assert refCount == 0
            throw new IllegalStateException("RefCount is already zero");
        }

        if (l != null) {
            if (!expirationListeners.removeListener(l)) {
                throw new IllegalArgumentException("Listener was not listening to this UiContext");
            }
        }

        --refCount;

        if (refCount == 0) {
            // Reaching zero with listeners still registered means addRef and release were not
            // paired with the same listeners.
            if (expirationListeners.hasListeners()) {
                throw new IllegalStateException("No references, but there are still expirationListeners");
            }

            // An unexpired object at zero references is kept. A later expire disposes it. For
            // example, addRef then release leaves the count at 0 and the object alive.
            if (isExpired()) {
                dispose();
            }
        }
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Fires expired events on our listeners and if there are no references
     * releases the object.
     *
     * This is a no-op if already expired.
     */
    public synchronized void expire() {
        if (isDisposed()) {
            throw new IllegalStateException("Already disposed");
        }

        // Repeated expiry is a no-op, so each listener is told only once.
        if (expired) {
            return;
        }

        expired = true;

        Iterator<UiContext.ExpirationListener> iter =
            expirationListeners.getListenerCollection().iterator();

        // Ensure that we tell our listeners we are dead
        while (iter.hasNext()) {
            UiContext.ExpirationListener l = iter.next();
            // Listeners run while this lock is held. Per UiContext, they must not call addRef or
            // release directly and should defer with EventQueue.invokeLater.
            l.expired(target);
        }

        // Normally we would be dead already, but we may have children
        // objects which have not yet given back their refCount, and thus we
        // stay alive in a zombie-like state. At the zero point we will be
        // disposed.
        if (refCount == 0 && !isDisposed()) {
            dispose();
        }
    }

    /**
     * Returns whether this helper has been disposed yet.
     */
    public boolean isDisposed() {
        return (target == null);
    }

    /**
     * Disposes of this UiContext. The expirationListeners will not be called
     * but the disposableTarget will be disposed.
     */
    private synchronized void dispose() {
        if (isDisposed()) {
            return;
        }

        // Removed from the debug set before disposal, so a failing dispose does not report the
        // object as live at exit.
        objectDisposed(target);

        try {
            disposableTarget.dispose();
        } finally {
            // In finally, so the helper counts as disposed even when the target's dispose throws.
            // Later calls then get IllegalStateException.
            target = null;
            disposableTarget = null;
            expirationListeners.dispose();
        }
    }

    private static void objectActivated(Object obj) {
        if (liveObjects != null) {
            liveObjects.add(obj);
        }
    }

    private static void objectDisposed(Object obj) {
        if (liveObjects != null) {
            liveObjects.remove(obj);
        }
    }

    public static void dumpLiveObjects() {
        if (liveObjects != null) {
            // Copies the set into an array so printing does not iterate the synchronized set
            // directly.
            Object[] objects = liveObjects.toArray();
            if (objects.length == 0) {
                System.out.println("All UiContextLifecycleHelper managed objects have been disposed.");
            } else {
                for (int i = 0; i < objects.length; ++i) {
                    Object obj = objects[i];
                    if (obj instanceof NavigationTreeNode) {
                        String s = ((NavigationTreeNode)obj).getDebugString();
                        if (s != null) {
                            obj = s;
                        }
                    }

                    System.err.println("Object still live: " + obj);
                }
            }
        }
    }
}
