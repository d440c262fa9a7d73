package cn.icomon.icdevicemanager.model.data;

import java.util.List;

/**
 * Stand-in for the iComon SDK's ICSkipData: a reading that a run builds and hands to
 * ICDeviceManager.feed. It holds only what the code reads from it (SkipFragment).
 */
public class ICSkipData {
    /** the session is over (time or count reached, or stopped) */
    public boolean isStabilized;
    /** jumps so far */
    public int skipCount;
    /** seconds so far */
    public int elapsedTime;
    /** jumps per minute, on average and at the fastest */
    public int avgFreq;
    public int fastestFreq;
    /** kcal */
    public double caloriesBurned;
    /** the longest run of jumps without a trip, and the number of trips */
    public int mostJump;
    public int freqCount;
    /** jumps per minute of each interval */
    public List<Integer> freqs;
}
