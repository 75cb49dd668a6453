/*
 * Wraps a Cancellable as an RxJava Disposable whose only state is the wrapped reference. If cancel
 * throws, the exception is rethrown when fatal and otherwise handed to RxJavaPlugins.onError, so
 * dispose returns normally.
 */
package p7;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CancellableDisposable extends AtomicReference<Cancellable>
        implements Disposable {

    public static final long serialVersionUID = 5718521705281392066L;

    public CancellableDisposable(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        // getAndSet(null) lets only one caller get the cancellable, so cancel runs at most once;
        // null means disposed.
        if (get() != null) {
            Cancellable s = getAndSet(null);
            if (s != null) {
                try {
                    s.cancel();
                } catch (Exception ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // This also reports disposed for an instance constructed with a null cancellable.
        return get() == null;
    }
}
