/*
 * Defines a Binder IPC contract that returns a RemoteObjectWrapper for an asset name, file name,
 * path, bitmap, resource id, or a default marker with an optional hue. Callers use
 * Stub.asInterface to get either a local implementation or a Proxy, which writes the interface
 * token and the arguments into a Parcel and sends them under a per-method transaction code.
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the concrete
 * method and replies with the result's binder. Codes, token and argument order must match on both
 * sides, or calls reach the wrong method or fail the token check.
 */
package com.lormeno.romanticlovephotoeditor;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

	/**
	 * Sent as transaction code 2, with the asset name as a single string.
	 */
	RemoteObjectWrapper fromAsset(String assetName) throws RemoteException;

	/**
	 * Transaction code 3; the argument is one string.
	 */
	RemoteObjectWrapper fromFile(String fileName) throws RemoteException;

	/**
	 * Transaction code 7, one string; the codes do not follow declaration order, so each must be
	 * checked per method.
	 */
	RemoteObjectWrapper fromPath(String absolutePath)
			throws RemoteException;

	/**
	 * Transaction code 4, with nothing written after the interface token.
	 */
	RemoteObjectWrapper defaultMarker() throws RemoteException;

	/**
	 * Transaction code 6; a null bitmap is allowed and travels as a presence flag of 0.
	 */
	RemoteObjectWrapper fromBitmap(Bitmap image) throws RemoteException;

	/**
	 * Transaction code 5; the hue is sent as one float.
	 */
	RemoteObjectWrapper defaultMarkerWithHue(float hue)
			throws RemoteException;

	/**
	 * Transaction code 1; the resource id is sent as one int.
	 */
	RemoteObjectWrapper fromResource(int resourceId)
			throws RemoteException;

	/**
	 * Receiving side: a concrete subclass supplies the seven methods, and this class dispatches
	 * incoming transactions to them.
	 */
	abstract class Stub extends Binder implements
			BitmapDescriptorFactoryDelegate {
		/**
		 * Sending side, used when the target binder has no matching local implementation; every
		 * method follows the same obtain, write, transact, read and recycle sequence.
		 */
		private static class Proxy implements
				BitmapDescriptorFactoryDelegate {
			/**
			 * The remote endpoint every call goes through; asBinder also returns it, so the proxy
			 * can itself be written into a Parcel.
			 */
			private IBinder binder;

			Proxy(IBinder binder) {
				this.binder = binder;
			}

			@Override
			public IBinder asBinder() {
				return binder;
			}

			@Override
			public RemoteObjectWrapper fromAsset(String assetName)
					throws RemoteException {
				RemoteObjectWrapper result;
				// Both parcels come from the platform pool and are returned in the finally block,
				// even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token must equal the one onTransact enforces, or the receiver rejects
					// the call.
					data.writeInterfaceToken(
							"com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeString(assetName);

					// Flag 0 makes a two-way call that waits until the receiver has filled the
					// reply parcel.
					binder.transact(2, data, reply, 0);
					// Rethrows an exception that the receiver recorded in place of
					// writeNoException, before any result is read.
					reply.readException();

					// A null binder in the reply becomes a null result through asInterface.
					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public RemoteObjectWrapper fromFile(String fileName)
					throws RemoteException {
				RemoteObjectWrapper result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(
							"com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeString(fileName);

					binder.transact(3, data, reply, 0);
					reply.readException();

					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public RemoteObjectWrapper fromPath(String absolutePath)
					throws RemoteException {
				RemoteObjectWrapper result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(
							"com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeString(absolutePath);

					binder.transact(7, data, reply, 0);
					reply.readException();

					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public RemoteObjectWrapper defaultMarker() throws RemoteException {
				RemoteObjectWrapper result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

					binder.transact(4, data, reply, 0);
					reply.readException();

					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public RemoteObjectWrapper fromBitmap(Bitmap bitmap)
					throws RemoteException {
				RemoteObjectWrapper result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(
							"com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					// This int flag tells case 6 whether a bitmap follows: 1 and then the bitmap's
					// data, or 0 for null.
					if (bitmap != null) {
						data.writeInt(1);
						bitmap.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					binder.transact(6, data, reply, 0);
					reply.readException();

					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public RemoteObjectWrapper defaultMarkerWithHue(float pHue)
					throws RemoteException {
				RemoteObjectWrapper result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(
							"com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeFloat(pHue);
					binder.transact(5, data, reply, 0);
					reply.readException();

					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public RemoteObjectWrapper fromResource(int resourceId)
					throws RemoteException {
				RemoteObjectWrapper result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeInt(resourceId);

					binder.transact(1, data, reply, 0);
					reply.readException();

					result = RemoteObjectWrapper.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
		}

		/**
		 * Returns null for a null binder, the local implementation when the binder has one
		 * registered under the descriptor, or otherwise a new Proxy that forwards each call across
		 * the binder.
		 */
		public static BitmapDescriptorFactoryDelegate asInterface(
				IBinder iBinder) {
			BitmapDescriptorFactoryDelegate result;
			if (iBinder == null)
				result = null;
			else {
				IInterface iInterface = iBinder
						.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				// The instanceof check keeps out a local interface of some other type that is
				// registered under the same descriptor.
				if (iInterface != null
						&& iInterface instanceof BitmapDescriptorFactoryDelegate)
					result = (BitmapDescriptorFactoryDelegate) iInterface;
				else {
					result = new Proxy(iBinder);
				}
			}

			return result;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// True for every known code, otherwise whatever Binder.onTransact returns.
			boolean handled = true;
			switch (code) {
			// Codes outside 1 to 7 other than the descriptor query fall to Binder's default
			// handling.
			default:
				handled = super.onTransact(code, data, reply, flags);
				break;

			// Answers the platform's descriptor query with the same token string that the proxies
			// write.
			case INTERFACE_TRANSACTION:
				reply.writeString("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				break;
			case 1:
				// Throws when the caller's token differs, so a parcel built for another interface
				// never reaches fromResource.
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				RemoteObjectWrapper resourceReturned = fromResource(data.readInt());

				reply.writeNoException();
				// A null result is sent as a null binder, which the proxy turns back into null.
				reply.writeStrongBinder(resourceReturned != null ? resourceReturned
						.asBinder() : null);
				break;

			case 2:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				RemoteObjectWrapper assetReturned = fromAsset(data.readString());
				reply.writeNoException();
				reply.writeStrongBinder(assetReturned != null ? assetReturned.asBinder()
						: null);
				break;

			case 3:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				RemoteObjectWrapper fileReturned = fromFile(data.readString());
				reply.writeNoException();
				reply.writeStrongBinder(fileReturned != null ? fileReturned
						.asBinder() : null);
				break;

			case 4:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				RemoteObjectWrapper markerReturned = defaultMarker();
				reply.writeNoException();
				reply.writeStrongBinder(markerReturned != null ? markerReturned
						.asBinder() : null);
				break;

			case 5:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				RemoteObjectWrapper defMarkerWithHue = defaultMarkerWithHue(data.readFloat());
				reply.writeNoException();
				reply.writeStrongBinder(defMarkerWithHue != null ? defMarkerWithHue
						.asBinder() : null);
				break;

			case 6:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				// Reads the presence flag that the proxy wrote; for example, a flag of 0 skips
				// reading a bitmap and passes null to fromBitmap.
				Bitmap image = data.readInt() != 0 ? Bitmap.CREATOR
						.createFromParcel(data) : null;
				RemoteObjectWrapper descriptor = fromBitmap(image);
				reply.writeNoException();
				reply.writeStrongBinder(descriptor != null ? descriptor
						.asBinder() : null);
				break;

			case 7:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

				RemoteObjectWrapper pathReturned = fromPath(data.readString());
				reply.writeNoException();
				reply.writeStrongBinder(pathReturned != null ? pathReturned
						.asBinder() : null);
				break;

			}

			return handled;
		}
	}

}
