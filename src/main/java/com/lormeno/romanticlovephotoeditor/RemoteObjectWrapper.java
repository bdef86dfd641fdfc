package com.lormeno.romanticlovephotoeditor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for an object handed across processes only as a reference; it has no methods
 * of its own.
 */
public interface RemoteObjectWrapper extends IInterface {

    /**
     * Local implementations extend this; asInterface wraps a remote binder in a Proxy.
     */
    public abstract static class Stub extends Binder implements RemoteObjectWrapper {
        // Must match the descriptor used by the remote side.
        private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public Stub() {
            // Registers this object so that queryLocalInterface on it returns the object itself
            // within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process,
         * otherwise a Proxy holding the binder.
         */
        public static RemoteObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // An in-process binder gives back its local object, so no proxy is made for it.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObjectWrapper) {
                return (RemoteObjectWrapper) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The proxy has no calls to forward; it only carries the binder so that asBinder can
         * return it.
         */
        private static class Proxy implements RemoteObjectWrapper {
            private final IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
