package p7;

import java.util.concurrent.atomic.AtomicInteger;

public class h_2 extends f_2 {

    /**
     * p is the work-in-progress counter: j_2.b drains only when it moves from 0.
     */
    public final AtomicInteger p = new AtomicInteger();
}
