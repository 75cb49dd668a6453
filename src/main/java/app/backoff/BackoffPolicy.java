package app.backoff;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * This class handles backoff policies for exponent.
 *
 */
public class BackoffPolicy {
  // Base amount of time to begin the exponential backoff
  public long initialDelay = 100;
  // Maximum amount of time length
  public long maxDelay = 10000;
  // Exponential the delay increases on each attempt
  public int multiplier = 2;
  // Scales the random jitter applied to each delay
  public double jitterFactor;

  // Maintain state of number of attempts
  public int attempts;

  /**
   * Returns next delay lengths before maxDelay using exponential backoff.
   *
   * Adds or subtracts random jitter when a jitter factor is set.
   */
  public long nextDelay() {
    // attempts is read and then incremented. With the defaults the delays are 100, 200, 400 ms and
    // so on; attempt 7 gives 12800, which is capped to 10000. BigInteger keeps a large exponent
    // from overflowing.
    BigInteger delay = BigInteger.valueOf(initialDelay).multiply(BigInteger.valueOf(multiplier).pow(attempts++));

    if (jitterFactor != 0) {
      double rand = Math.random();
      // The jitter is rand * jitterFactor * delay. The same rand decides the sign: an odd first
      // decimal digit adds, an even one subtracts.
      BigInteger jitter =  BigDecimal.valueOf(rand).multiply(BigDecimal.valueOf(jitterFactor)).multiply(new BigDecimal(delay)).toBigInteger();
      boolean add = ((int)Math.floor(rand * 10) & 1) != 0;

      delay = add ? delay.add(jitter) : delay.subtract(jitter);
    }

    // The cap is applied after jitter, so the result never exceeds maxDelay. There is no lower
    // bound.
    return delay.min(BigInteger.valueOf(maxDelay)).longValue();
  }

  public BackoffPolicy setInitialDelay(long initialDelay) {
    this.initialDelay = initialDelay;
    return this;
  }

  public void reset() {
    this.attempts = 0;
  }

  public int getAttempts() {
    return this.attempts;
  }

  public BackoffPolicy setMaxDelay(long maxDelay) {
    this.maxDelay = maxDelay;
    return this;
  }

  public BackoffPolicy setMultiplier(int multiplier) {
    this.multiplier = multiplier;
    return this;
  }

  public BackoffPolicy setJitter(double jitter) {
    this.jitterFactor = jitter;
    return this;
  }
}
