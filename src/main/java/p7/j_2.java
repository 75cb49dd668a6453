package p7;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

public final class j_2<T> extends g_2 implements Disposable {

    public final Observer<? super T> F;

    public final SpscLinkedArrayQueue<Object> G;

    public Disposable I;

    public volatile Disposable H;

    public volatile boolean J;

    @SuppressWarnings("unchecked")
    public j_2(Observer<? super T> observer, Disposable resource, int bufferSize) {
        this.F = observer;
        this.I = resource;
        this.G = new SpscLinkedArrayQueue<Object>(bufferSize);
        this.H = EmptyDisposable.INSTANCE;
    }

    public void a() {
        Disposable d = I;
        I = null;
        if (d != null) {
            d.dispose();
        }
    }

    public boolean a(T notification, Disposable m) {
        // After termination new values are refused with false rather than queued.
        if (J) {
            return false;
        }

        G.offer(m, NotificationLite.next(notification));
        b();
        return true;
    }

    public boolean b(Disposable inner) {
        if (J) {
            return false;
        }

        G.offer(H, NotificationLite.disposable(inner));
        b();
        return true;
    }

    public void a(Throwable e, Disposable m) {
        if (J) {
            RxJavaPlugins.onError(e);
        } else {
            G.offer(m, NotificationLite.error(e));
            b();
        }
    }

    public void a(Disposable m) {
        G.offer(m, NotificationLite.complete());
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
        Disposable d = I;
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

        SpscLinkedArrayQueue<Object> q = G;
        Observer<? super T> observer = F;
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
                    if (NotificationLite.isDisposable(v)) {
                        Disposable next = NotificationLite.getDisposable(v);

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
                    if (NotificationLite.isError(v)) {
                        q.clear();
                        a();
                        Throwable ex = NotificationLite.getError(v);
                        if (!J) {
                            J = true;
                            observer.onError(ex);
                        } else {
                            RxJavaPlugins.onError(ex);
                        }
                        continue;
                    }
                    if (NotificationLite.isComplete(v)) {
                        q.clear();
                        a();
                        if (!J) {
                            J = true;
                            observer.onComplete();
                        }
                        continue;
                    }
                    observer.onNext((T) NotificationLite.getValue(v));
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
