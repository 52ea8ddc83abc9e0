/*
 * Forwards halfClose, request, cancel and sendMessage of a gRPC ClientCall to the call returned by
 * delegate(), which subclasses supply. Of these four, only cancel can be overridden. toString
 * reports the delegate through MoreObjects.toStringHelper.
 */
package y8;

import com.google.common.base.MoreObjects;

import io.grpc.ClientCall;

public abstract class b0_2 extends ClientCall {
    public abstract ClientCall delegate();

    public final String describe() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("delegate", delegate());
        return stringHelper.toString();
    }

    @Override
    public final void halfClose() {
        delegate().halfClose();
    }

    @Override
    public final void request(int i) {
        delegate().request(i);
    }

    @Override
    public void cancel(String str, Throwable th) {
        delegate().cancel(str, th);
    }

    @Override
    public final void sendMessage(Object obj) {
        delegate().sendMessage(obj);
    }

    @Override
    public final String toString() {
        return describe();
    }
}
