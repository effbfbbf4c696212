package unnamed;

/**
 * Told by a WaveView when its progress reaches one of the steps (in percent) it was given.
 */
public interface ProgressStepListener {
    void onProgressStep(int step);
}
