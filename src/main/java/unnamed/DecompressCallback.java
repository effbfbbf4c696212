/*
 * Marks the main library's decompression as done with a settings flag named after that library,
 * then tells the UI whether it succeeded. The flag is set on both success and failure.
 */
package unnamed;

public final class DecompressCallback {
    public static void onDecompressFinished(boolean finished) {
        String assetName = NativeLibLoader.getMainLibName();
        App.getSettings().putBoolean("lib_decompress_done_" + assetName, true);
        if (finished) {
            UiUtils.onLibraryExtracted();
        } else {
            UiUtils.onLibraryExtractionFailed();
        }
    }
}
