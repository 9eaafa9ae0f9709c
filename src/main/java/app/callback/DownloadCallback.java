/*
 * Declares callbacks to pause, resume, reset, and play a named file from a position.
 */
package app.callback;

public interface DownloadCallback {

    void pause();

    void play(String fileName, int position);

    void resume();

    void resetStopped();
}
