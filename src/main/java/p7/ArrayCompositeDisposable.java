/*
 * Holds a fixed number of Disposable slots in an atomic array and disposes them all together.
 * Callers fill slots with setResource, which disposes the resource it replaces, or
 * replaceResource, which returns it instead. Both methods dispose the incoming resource once its
 * slot holds DISPOSED.
 */
package p7;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ArrayCompositeDisposable extends AtomicReferenceArray<Disposable>
        implements Disposable {

    public static final long serialVersionUID = 2746389416410565408L;

    public ArrayCompositeDisposable(int length) {
        super(length);
    }

    @Override
    public void dispose() {
        // Slot 0 doubles as the disposed flag: once it holds DISPOSED the whole array counts as
        // disposed, and a second dispose does nothing.
        if (get(0) != DisposableHelper.DISPOSED) {
            int n = length();
            for (int i = 0; i < n; i++) {
                Disposable current = get(i);
                if (current != DisposableHelper.DISPOSED) {
                    // getAndSet lets exactly one thread take each live resource, so a concurrent
                    // setResource or dispose cannot dispose it twice.
                    current = getAndSet(i, DisposableHelper.DISPOSED);
                    if (current != DisposableHelper.DISPOSED && current != null) {
                        current.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }

    public Disposable replaceResource(int index, Disposable resource) {
        // Retries when another thread changes the slot between get and compareAndSet. A null
        // return means the slot was either empty or already disposed.
        for (;;) {
            Disposable current = get(index);
            if (current == DisposableHelper.DISPOSED) {
                resource.dispose();
                return null;
            }
            if (compareAndSet(index, current, resource)) {
                return current;
            }
        }
    }

    public boolean setResource(int index, Disposable resource) {
        for (;;) {
            Disposable current = get(index);
            if (current == DisposableHelper.DISPOSED) {
                resource.dispose();
                return false;
            }
            if (compareAndSet(index, current, resource)) {
                // The old resource is disposed only after the swap succeeds, so a lost race simply
                // retries.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }
}
