package p7;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class a extends AtomicReferenceArray<l7.c>
        implements l7.c {

    public static final long serialVersionUID = 2746389416410565408L;

    public a(int length) {
        super(length);
    }

    @Override
    public void dispose() {
        // Slot 0 doubles as the disposed flag: once it holds d.DISPOSED the whole array counts as
        // disposed, and a second dispose does nothing.
        if (get(0) != d.DISPOSED) {
            int n = length();
            for (int i = 0; i < n; i++) {
                l7.c current = get(i);
                if (current != d.DISPOSED) {
                    // getAndSet lets only one thread take each resource, so it is disposed once.
                    current = getAndSet(i, d.DISPOSED);
                    if (current != d.DISPOSED && current != null) {
                        current.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == d.DISPOSED;
    }

    /**
     * Returns the old resource without disposing it; after dispose the new one is disposed and
     * null returned.
     */
    public l7.c replaceResource(int index, l7.c resource) {
        for (;;) {
            l7.c current = get(index);
            if (current == d.DISPOSED) {
                resource.dispose();
                return null;
            }
            if (compareAndSet(index, current, resource)) {
                return current;
            }
        }
    }

    public boolean setResource(int index, l7.c resource) {
        for (;;) {
            l7.c current = get(index);
            if (current == d.DISPOSED) {
                resource.dispose();
                return false;
            }
            if (compareAndSet(index, current, resource)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }
}
