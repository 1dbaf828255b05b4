/*
 * Defines a Binder interface with three calls, setOption, disconnect and startSession, using
 * hand-written marshalling in the same pattern as RemoteCallback. Clients call
 * UcrServiceStub.asInterface on a bound IBinder and get a UcrServiceProxy, which writes the
 * arguments under codes 1, 2 and 3. The service side extends UcrServiceStub, whose onTransact
 * reads the arguments back in the same order and calls the implementation. All three calls wait
 * for a reply, and readException turns a reported failure back into a thrown exception in the
 * caller. startSession also passes a RemoteCallback binder so the service can report results later
 * through one-way calls.
 */
package app.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UcrService extends IInterface {
    /**
     * Only disconnect declares RemoteException; the proxy's other methods rethrow failures
     * unchecked.
     */
    void disconnect(String sessionId) throws RemoteException;

    /**
     * cb may be null; it is sent as a null binder and arrives as null.
     */
    void startSession(String countryId, Bundle hints, String username, String password, int timeout, RemoteCallback cb);

    void setOption(String key, String value);

    public static abstract class UcrServiceStub extends Binder implements UcrService {
        public UcrServiceStub() {
            this.attachInterface(this, "com.northghost.ucr.IUCRService");
        }

        public static UcrService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.northghost.ucr.IUCRService");
                return iin instanceof UcrService ? (UcrService) iin : new UcrServiceStub.UcrServiceProxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Code 1 is setOption: two strings, key then value, matching the proxy's write
                // order.
                case 1:
                    data.enforceInterface("com.northghost.ucr.IUCRService");
                    String key = data.readString();
                    String value = data.readString();
                    this.setOption(key, value);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.northghost.ucr.IUCRService");
                    String sessionId = data.readString();
                    this.disconnect(sessionId);
                    reply.writeNoException();
                    return true;
                // Code 3 is startSession; the fields are read in exactly the order the proxy
                // writes them: country, hint flag and Bundle, username, password, timeout,
                // callback binder.
                case 3:
                    data.enforceInterface("com.northghost.ucr.IUCRService");
                    String countryId = data.readString();
                    Bundle hints;
                    // Flag 1 means a Bundle follows; 0 stands for null hints.
                    if (0 != data.readInt()) {
                        hints = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        hints = null;
                    }

                    String username = data.readString();
                    String password = data.readString();
                    int timeout = data.readInt();
                    // A null binder yields a null callback; a binder from another process is
                    // wrapped in a RemoteCallbackProxy.
                    RemoteCallback cb = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                    this.startSession(countryId, hints, username, password, timeout, cb);
                    reply.writeNoException();
                    return true;
                // Answers descriptor queries with the interface name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.northghost.ucr.IUCRService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static class UcrServiceProxy implements UcrService {
            public IBinder remote;

            public UcrServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void setOption(String key, String value) {
                try {
                    // Both parcels come from the pool and are returned in the finally block even
                    // if transact throws.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.northghost.ucr.IUCRService");
                        _data.writeString(key);
                        _data.writeString(value);
                        // Flag 0 makes this a blocking call that waits for the service to fill
                        // _reply.
                        this.remote.transact(1, _data, _reply, 0);
                        // Throws here if the service side reported an exception instead of calling
                        // writeNoException.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Checked exceptions such as RemoteException leave this method unchecked,
                    // because its signature declares none.
                    throw sneakyThrow(thrown);
                }
            }

            public void disconnect(String sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.northghost.ucr.IUCRService");
                    _data.writeString(sessionId);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void startSession(String countryId, Bundle hints, String username, String password, int timeout, RemoteCallback cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.northghost.ucr.IUCRService");
                        _data.writeString(countryId);
                        if (hints != null) {
                            _data.writeInt(1);
                            hints.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }

                        _data.writeString(username);
                        _data.writeString(password);
                        _data.writeInt(timeout);
                        // Sends the callback's binder so the service can call it back later; a
                        // proxy callback passes on its remote binder.
                        _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                        this.remote.transact(3, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            // Rethrows a checked exception without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
