package app.callback;

public interface PlayerControl {

    void pause();

    void play(String fileName, int position);

    void resume();

    void resetStopped();
}
