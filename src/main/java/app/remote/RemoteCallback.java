/*
 * Defines a Binder interface with a single one-way onResult(Bundle) call and hand-written
 * marshalling for both ends. A receiver extends RemoteCallbackStub and implements onResult. A
 * sender turns an IBinder into a RemoteCallback through asInterface, getting the stub itself in
 * the same process or a RemoteCallbackProxy otherwise. The proxy writes a descriptor token, a 0/1
 * null flag and the Bundle under transaction code 1, and onTransact reads them back in the same
 * order, so both sides must change together.
 */
package app.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void onResult(Bundle result);

    public static abstract class RemoteCallbackStub extends Binder implements RemoteCallback {
        public static class RemoteCallbackProxy implements RemoteCallback {
            public IBinder remote;

            public RemoteCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onResult(Bundle resultData) {
                try {
                    Parcel _data = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.northghost.ucr.IRemoteCallback");
                        // The flag lets the receiver rebuild null: 1 means a Bundle follows, 0
                        // means none.
                        if (resultData != null) {
                            _data.writeInt(1);
                            resultData.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }

                        // A one-way call returns without waiting. That is why no reply parcel is
                        // passed, and errors raised by the receiver never come back here.
                        this.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                    } finally {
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

        public RemoteCallbackStub() {
            // Registering the descriptor lets queryLocalInterface return this object to
            // same-process callers.
            this.attachInterface(this, "com.northghost.ucr.IRemoteCallback");
        }

        public static RemoteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.northghost.ucr.IRemoteCallback");
                // Same-process callers get the local object and skip marshalling.
                return iin instanceof RemoteCallback ? (RemoteCallback) iin : new RemoteCallbackProxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a parcel whose token does not match this interface's descriptor.
                    data.enforceInterface("com.northghost.ucr.IRemoteCallback");
                    Bundle result;
                    if (0 != data.readInt()) {
                        result = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }

                    // When called from another process, this runs on a Binder thread, not the
                    // sender's thread.
                    this.onResult(result);
                    return true;
                // Answers descriptor queries with the interface name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.northghost.ucr.IRemoteCallback");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
