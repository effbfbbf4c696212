/*
 * Base state machine for a download: subclasses perform the real start, stop, delete and abort,
 * and this class guards the calls, tracks the pause and auto flags, and posts events. start and
 * stop set a pending flag before calling doStart or doStop, and the next state change consumes
 * that flag. A state change with no start or stop pending clears autoResume or autoPause. Events
 * reach EventBus only after enableLogging.
 */
package unnamed;

import java.io.File;

public abstract class Download {
    protected String title;
    public File file;
    public String mimeType;
    public long bytesDone;
    public long totalBytes;
    boolean cancelled;
    public boolean renamable;
    public boolean autoResume;
    public boolean autoPause;
    public boolean paused;
    public Runnable onReady;
    protected boolean verbose = false;
    /**
     * -1 means not read yet; getLastModified fills it from the file once the download is FINISHED.
     */
    protected long lastModified = -1L;
    protected int state;
    private boolean startPending;
    private boolean stopPending;

    public Download(File file) {
        this.file = file;
        this.state = DownloadState.FINISHED;
        this.renamable = true;
    }

    public void onCancel() {
    }

    public final void setState(int state) {
        if (this.state != state) {
            this.state = state;
            // Only the first state change after start keeps autoResume. For example, start(true)
            // then setState(RUNNING) keeps it true, and a later setState(STOPPED) clears it.
            if (!this.startPending) {
                this.autoResume = false;
            } else {
                this.startPending = false;
            }

            if (!this.stopPending) {
                this.autoPause = false;
            } else {
                this.stopPending = false;
            }

            this.log(new DownloadStateEvent(this, this.state));
        }
    }

    public final void log(Object data) {
        if (this.verbose) {
            EventBus.post(data);
        }

    }

    public final void start(boolean autoResume) {
        // Ignored while running or while an earlier start still awaits its state change, so each
        // pending start calls doStart once.
        if (!this.isRunning() && !this.startPending) {
            this.startPending = true;
            this.autoResume = autoResume;
            this.doStart();
        }
    }

    public abstract void doStart();

    public final void stop(boolean autoPause) {
        if (!this.isStopped() && !this.stopPending) {
            this.stopPending = true;
            this.autoPause = autoPause;
            this.doStop();
            // An automatic pause clears the user's paused flag, because applyStatus only starts
            // downloads that are not paused.
            if (autoPause && this.paused) {
                this.setPaused(false);
            }
        }
    }

    public abstract void doStop();

    public final void setPaused(boolean paused) {
        this.paused = paused;
        this.log(new DownloadPauseEvent(this));
    }

    public abstract void delete();

    public abstract void abort();

    public boolean canResume() {
        return false;
    }

    public final String getTitle() {
        if (this.title != null) {
            return this.title;
        } else {
            return this.file != null ? this.file.getName() : "";
        }
    }

    public final void cancel() {
        this.cancelled = true;
        this.onCancel();
        this.log(new DownloadCancelEvent(this));
    }

    public final boolean isStopped() {
        return this.state == DownloadState.STOPPED;
    }

    public final boolean isRunning() {
        return this.state == DownloadState.RUNNING;
    }

    public final boolean isAutoResuming() {
        return this.isRunning() && this.autoResume;
    }

    public final int getState() {
        return this.state;
    }

    public final double getProgress() {
        // Zero when the size is unknown; for example, 512 of 2048 bytes gives 0.25.
        return !this.hasTotal() ? 0.0D : (double) this.bytesDone / (double) this.totalBytes;
    }

    public final boolean hasTotal() {
        return this.totalBytes > 0L;
    }

    public final void enableLogging() {
        this.verbose = true;
    }

    public final void pause() {
        this.stop(false);
    }

    public final long getLastModified() {
        if (this.lastModified == -1L && this.state == DownloadState.FINISHED) {
            this.lastModified = this.file.lastModified();
        }

        return this.lastModified;
    }

    public final boolean isStoppable() {
        // Running downloads that are neither auto-resuming nor waiting on a stop; the manager and
        // updater may stop these.
        return this.isRunning() && !this.isAutoResuming() && !this.stopPending;
    }

    @Override
    public String toString() {
        return "Download{file=" + file  + "}";
    }
}
