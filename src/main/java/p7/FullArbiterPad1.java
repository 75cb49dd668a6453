/*
 * Fifteen volatile longs laid after FullArbiterWip's wip counter, padding it from
 * ObserverFullArbiter's own fields as FullArbiterPad0 pads it in front.
 */
package p7;

public class FullArbiterPad1 extends FullArbiterWip {

    public volatile long p1b;
    public volatile long p2b;
    public volatile long p3b;
    public volatile long p4b;
    public volatile long p5b;
    public volatile long p6b;
    public volatile long p7b;
    public volatile long p8b;
    public volatile long p9b;
    public volatile long p10b;
    public volatile long p11b;
    public volatile long p12b;
    public volatile long p13b;
    public volatile long p14b;
    public volatile long p15b;
}
