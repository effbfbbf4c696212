/*
 * Callback set covering lifecycle steps, progress, a value range and parent size changes.
 */
package unnamed;

public interface StateListener {
    void onClose();

    void onProgress(int value);

    void onRangeChanged(int maxValue, int minValue);

    void onReset();

    void onSizeChanged2(int parentWidth, int parentHeight);

    void onPause();

    void onResume();

    void onStop();

    void onFinish();
}
