package y8;

import app.common.DateUtils;
import j4.g_2;
import z8.k_2;

/**
 * Forwards each listed call to delegate(), which is looked up again on every call rather than
 * stored.
 */
public abstract class b0_2 extends k_2 {
    public abstract k_2 delegate();

    public final String describe() {
        g_2 stringHelper = DateUtils.toStringHelper(this);
        stringHelper.a(delegate(), "delegate");
        return stringHelper.toString();
    }

    @Override
    public final void j() {
        delegate().j();
    }

    @Override
    public final void c(int i) {
        delegate().c(i);
    }

    @Override
    public void m(String str, Throwable th) {
        delegate().m(str, th);
    }

    @Override
    public final void D(Object obj) {
        delegate().D(obj);
    }

    @Override
    public final String toString() {
        return describe();
    }
}
