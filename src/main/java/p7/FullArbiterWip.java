package p7;

import java.util.concurrent.atomic.AtomicInteger;

public class FullArbiterWip extends FullArbiterPad0 {

    /**
     * The work-in-progress counter: ObserverFullArbiter.drain drains only when it moves from 0.
     */
    public final AtomicInteger wip = new AtomicInteger();
}
