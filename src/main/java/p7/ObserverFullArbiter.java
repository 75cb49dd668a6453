/*
 * Serializes the signals of a series of upstream sources into one downstream Observer and switches
 * between sources in queue order. Each onNext, onError, onComplete and setDisposable call enqueues
 * a pair (source, notification) and calls drain. The thread that wins wip delivers the pairs and
 * drops those whose source is no longer current. The first error or completion from the current
 * source ends the stream: the queue is cleared, the extra resource disposed and cancelled set.
 * After that, onNext and setDisposable are refused and onError goes to RxJavaPlugins.
 */
package p7;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObserverFullArbiter<T> extends FullArbiterPad1 implements Disposable {

    public final Observer<? super T> downstream;

    /**
     * The queue holds alternating entries, source then notification; SpscLinkedArrayQueue.offer(a,
     * b) adds both in one step.
     */
    public final SpscLinkedArrayQueue<Object> queue;

    /**
     * An extra resource, released on dispose and on the first terminal notification; it is null
     * once released.
     */
    public Disposable resource;

    /**
     * The current source. It starts as EmptyDisposable so that the first setDisposable pair
     * matches and installs the real source.
     */
    public volatile Disposable upstream;

    public volatile boolean cancelled;

    @SuppressWarnings("unchecked")
    public ObserverFullArbiter(Observer<? super T> observer, Disposable resource, int bufferSize) {
        this.downstream = observer;
        this.resource = resource;
        this.queue = new SpscLinkedArrayQueue<Object>(bufferSize);
        this.upstream = EmptyDisposable.INSTANCE;
    }

    public void disposeResource() {
        Disposable d = resource;
        resource = null;
        if (d != null) {
            d.dispose();
        }
    }

    public boolean onNext(T notification, Disposable source) {
        // After termination new values are refused with false rather than queued.
        if (cancelled) {
            return false;
        }

        queue.offer(source, NotificationLite.next(notification));
        drain();
        return true;
    }

    public boolean setDisposable(Disposable inner) {
        if (cancelled) {
            return false;
        }

        // The pair is keyed by the source that is current now; if another switch is drained first,
        // this pair no longer matches and is skipped.
        queue.offer(upstream, NotificationLite.disposable(inner));
        drain();
        return true;
    }

    public void onError(Throwable e, Disposable source) {
        if (cancelled) {
            RxJavaPlugins.onError(e);
        } else {
            queue.offer(source, NotificationLite.error(e));
            drain();
        }
    }

    /**
     * There is no cancelled check here: after termination drain still takes the pair but does not
     * call onComplete again.
     */
    public void onComplete(Disposable source) {
        queue.offer(source, NotificationLite.complete());
        drain();
    }

    @Override
    public void dispose() {
        if (!cancelled) {
            cancelled = true;
            disposeResource();
        }
    }

    @Override
    public boolean isDisposed() {
        // While the resource is held, its state decides; once it is released, cancelled does.
        Disposable d = resource;
        if (d != null) {
            return d.isDisposed();
        }
        return cancelled;
    }


    @SuppressWarnings("unchecked")
    public void drain() {
        // Only the caller that raises wip from 0 drains; others just add to wip, and the draining
        // thread keeps looping until their requests are consumed.
        if (wip.getAndIncrement() != 0) {
            return;
        }

        SpscLinkedArrayQueue<Object> q = queue;
        Observer<? super T> observer = downstream;
        // missed starts at 1, the increment this call made.
        int missed = 1;

        for (;;) {
            for (;;) {
                // entries are queued in pairs: the source, then its notification
                Object o = q.poll();

                if (o == null) {
                    break;
                }

                // The second entry of the pair is the notification; o is the source it came from.
                Object v = q.poll();

                // only notifications from the current source are delivered
                if (o == upstream) {
                    if (NotificationLite.isDisposable(v)) {
                        Disposable next = NotificationLite.getDisposable(v);

                        // The old source is disposed before switching; if already terminated, the
                        // newcomer is disposed too instead of installed.
                        upstream.dispose();

                        if (!cancelled) {
                            upstream = next;
                        } else {
                            next.dispose();
                        }
                        continue;
                    }
                    if (NotificationLite.isError(v)) {
                        q.clear();
                        disposeResource();
                        Throwable ex = NotificationLite.getError(v);
                        if (!cancelled) {
                            cancelled = true;
                            observer.onError(ex);
                        } else {
                            RxJavaPlugins.onError(ex);
                        }
                        continue;
                    }
                    if (NotificationLite.isComplete(v)) {
                        q.clear();
                        disposeResource();
                        if (!cancelled) {
                            cancelled = true;
                            observer.onComplete();
                        }
                        continue;
                    }
                    // Any other entry is a plain value from the current source.
                    observer.onNext((T) NotificationLite.getValue(v));
                }
            }
            // missed counts pending drain requests; reaching 0 after subtracting this pass ends
            // the drain, otherwise it loops again.
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
}
