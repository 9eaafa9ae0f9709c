package app.callback;

public interface DownloadCallback {

    void onStart();

    void onResult(String msg, int resultCode);

    void onFinish();

    void onCancel();
}
