package p7;

/**
 * Cache-line padding in front of h_2's work-in-progress counter (RxJava 2.1's FullArbiterPad0).
 */
public class f_2 {

    public volatile long p1a, p2a, p3a, p4a, p5a, p6a, p7a, p8a, p9a, p10a, p11a, p12a, p13a, p14a, p15a;
}
