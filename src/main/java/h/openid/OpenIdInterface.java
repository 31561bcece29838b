/*
 * Binder interface for a remote service that returns an ID string. Stub.asInterface turns an
 * IBinder into the interface, and Proxy packs a getOpenId call into a Parcel transaction and reads
 * the string reply. Remote errors come back in the reply parcel and are rethrown without being
 * declared.
 */
package h.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the local object when the binder lives in this process and implements the
            // interface; otherwise calls cross the binder through Proxy.
            IInterface queryLocalInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface != null && queryLocalInterface instanceof OpenIdInterface) {
                return (OpenIdInterface) queryLocalInterface;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements OpenIdInterface {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOpenId(String first, String second, String third) {
                try {
                    String readString;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token equals the descriptor used in asInterface. The three strings
                        // are read back by position, so they must be written in this order.
                        data.writeInterfaceToken("com.heytap.openid.IOpenID");
                        data.writeString(first);
                        data.writeString(second);
                        data.writeString(third);
                        // Transaction code 1 selects getOpenId, and flag 0 makes the call block
                        // until the reply arrives.
                        remote.transact(1, data, reply, 0);
                        // Throws here if the service reported an exception, before the result is
                        // read.
                        reply.readException();
                        readString = reply.readString();
                    } finally {
                        // Both parcels are recycled whether or not the call failed.
                        reply.recycle();
                        data.recycle();
                    }
                    return readString;
                } catch (Throwable e) {
                    // passes the RemoteException on without declaring it
                    throw rethrow(e);
                }
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
