/*
 * Checks that every BitmapDescriptorFactoryDelegate call made through the object returned by
 * Stub.asInterface reaches a local Recorder with its argument intact. The returned wrapper must
 * also come back to the caller. The asserts show that asInterface gives a separate proxy here
 * whose binder is the Recorder, so the calls take the proxy path instead of calling the Recorder
 * directly. Every call is run twice: once with a real RemoteObjectWrapper as the result and once
 * with null.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {

    /** Records the last call and returns result. */
    private static class Recorder extends BitmapDescriptorFactoryDelegate.Stub {
        /**
         * Each call overwrites the last call's name and argument. check clears the method
         * afterwards, so a call that never arrives leaves null and fails the next check.
         */
        String method;
        Object arg;
        /**
         * The wrapper every method hands back, set by the test before each round.
         */
        RemoteObjectWrapper result;

        private RemoteObjectWrapper record(String method, Object arg) {
            this.method = method;
            this.arg = arg;
            return result;
        }

        /**
         * Returns itself, so the Recorder is its own binder.
         */
        @Override public IBinder asBinder() { return this; }
        @Override public RemoteObjectWrapper fromAsset(String a) { return record("fromAsset", a); }
        @Override public RemoteObjectWrapper fromFile(String f) { return record("fromFile", f); }
        @Override public RemoteObjectWrapper fromPath(String p) { return record("fromPath", p); }
        @Override public RemoteObjectWrapper defaultMarker() {
            return record("defaultMarker", null);
        }
        @Override public RemoteObjectWrapper fromBitmap(Bitmap b) {
            return record("fromBitmap", b);
        }
        @Override public RemoteObjectWrapper defaultMarkerWithHue(float h) {
            return record("defaultMarkerWithHue", h);
        }
        @Override public RemoteObjectWrapper fromResource(int r) {
            return record("fromResource", r);
        }
    }

    private final Recorder impl = new Recorder();

    private void check(RemoteObjectWrapper returned, String method, Object arg) {
        assertEquals(method, impl.method);
        assertEquals(arg, impl.arg);
        // A null result must come back as null. Otherwise the two are compared by binder identity,
        // because the caller may receive a different wrapper object around the same binder.
        if (impl.result == null) {
            assertNull(returned);
        } else {
            assertSame(impl.result.asBinder(), returned.asBinder());
        }
        // Reset so that each check proves its own call arrived.
        impl.method = null;
    }

    @Test
    public void everyCallReachesTheImplementationThroughTheProxy() throws RemoteException {
        BitmapDescriptorFactoryDelegate proxy =
                BitmapDescriptorFactoryDelegate.Stub.asInterface(impl);
        assertNotSame(impl, proxy);
        assertSame(impl, proxy.asBinder());
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);

        for (RemoteObjectWrapper result : new RemoteObjectWrapper[] {
                new RemoteObjectWrapper.Stub() { }, null}) {
            impl.result = result;
            check(proxy.fromAsset("a.png"), "fromAsset", "a.png");
            check(proxy.fromFile("f.png"), "fromFile", "f.png");
            check(proxy.fromPath("/sdcard/p.png"), "fromPath", "/sdcard/p.png");
            check(proxy.defaultMarker(), "defaultMarker", null);
            check(proxy.defaultMarkerWithHue(120f), "defaultMarkerWithHue", 120f);
            check(proxy.fromResource(42), "fromResource", 42);
            // A null bitmap must arrive as null.
            check(proxy.fromBitmap(null), "fromBitmap", null);

            RemoteObjectWrapper returned = proxy.fromBitmap(bitmap);
            // Only the size of the received bitmap is checked, and check is given that received
            // object itself, so the test holds whether or not the bitmap was copied on the way.
            Bitmap received = (Bitmap) impl.arg;
            assertEquals(3, received.getWidth());
            assertEquals(2, received.getHeight());
            check(returned, "fromBitmap", received);
        }
    }
}
