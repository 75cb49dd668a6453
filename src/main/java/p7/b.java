package p7;

import java.util.concurrent.atomic.AtomicReference;

public final class b extends AtomicReference<o7.f_2>
        implements l7.c {

    public static final long serialVersionUID = 5718521705281392066L;

    public b(o7.f_2 cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        // getAndSet(null) lets only one caller get the cancellable, so cancel runs at most once;
        // null means disposed.
        if (get() != null) {
            o7.f_2 s = getAndSet(null);
            if (s != null) {
                try {
                    s.cancel();
                } catch (Exception ex) {
                    m7.a.b(ex);
                    h8.a.b(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
