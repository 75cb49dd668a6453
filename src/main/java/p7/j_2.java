package p7;

import d8.q_2;

import g7.i0_2;

public final class j_2<T> extends g_2 implements l7.c {

    public final i0_2<? super T> F;

    public final z7.c<Object> G;

    public l7.c I;

    public volatile l7.c H;

    public volatile boolean J;

    @SuppressWarnings("unchecked")
    public j_2(i0_2<? super T> observer, l7.c resource, int bufferSize) {
        this.F = observer;
        this.I = resource;
        this.G = new z7.c<Object>(bufferSize);
        this.H = e.INSTANCE;
    }

    public void a() {
        l7.c d = I;
        I = null;
        if (d != null) {
            d.dispose();
        }
    }

    public boolean a(T notification, l7.c m) {
        // After termination new values are refused with false rather than queued.
        if (J) {
            return false;
        }

        G.offer(m, q_2.next(notification));
        b();
        return true;
    }

    public boolean b(l7.c inner) {
        if (J) {
            return false;
        }

        G.offer(H, q_2.disposable(inner));
        b();
        return true;
    }

    public void a(Throwable e, l7.c m) {
        if (J) {
            h8.a.b(e);
        } else {
            G.offer(m, q_2.error(e));
            b();
        }
    }

    public void a(l7.c m) {
        G.offer(m, q_2.complete());
        b();
    }

    @Override
    public void dispose() {
        if (!J) {
            J = true;
            a();
        }
    }

    @Override
    public boolean isDisposed() {
        l7.c d = I;
        if (d != null) {
            return d.isDisposed();
        }
        return J;
    }


    @SuppressWarnings("unchecked")
    public void b() {
        // Only the caller that raises p from 0 drains; others just add to p, and the draining
        // thread keeps looping until their requests are consumed.
        if (p.getAndIncrement() != 0) {
            return;
        }

        z7.c<Object> q = G;
        i0_2<? super T> observer = F;
        int missed = 1;

        for (;;) {
            for (;;) {
                // entries are queued in pairs: the source, then its notification
                Object o = q.poll();

                if (o == null) {
                    break;
                }

                Object v = q.poll();

                // only notifications from the current source are delivered
                if (o == H) {
                    if (q_2.isDisposable(v)) {
                        l7.c next = q_2.getDisposable(v);

                        // The old source is disposed before switching; if already terminated, the
                        // newcomer is disposed too instead of installed.
                        H.dispose();

                        if (!J) {
                            H = next;
                        } else {
                            next.dispose();
                        }
                        continue;
                    }
                    if (q_2.isError(v)) {
                        q.clear();
                        a();
                        Throwable ex = q_2.getError(v);
                        if (!J) {
                            J = true;
                            observer.onError(ex);
                        } else {
                            h8.a.b(ex);
                        }
                        continue;
                    }
                    if (q_2.isComplete(v)) {
                        q.clear();
                        a();
                        if (!J) {
                            J = true;
                            observer.onComplete();
                        }
                        continue;
                    }
                    observer.onNext((T) q_2.getValue(v));
                }
            }
            // missed counts pending drain requests; reaching 0 after subtracting this pass ends
            // the drain, otherwise it loops again.
            missed = p.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
}
