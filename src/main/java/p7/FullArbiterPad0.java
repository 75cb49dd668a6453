package p7;

/**
 * Cache-line padding in front of FullArbiterWip's work-in-progress counter (as in RxJava 2.1).
 */
public class FullArbiterPad0 {

    public volatile long p1a, p2a, p3a, p4a, p5a, p6a, p7a, p8a, p9a, p10a, p11a, p12a, p13a, p14a, p15a;
}
