/*
 * Stand-in for Google Play's expansion-file downloader service, which can't be had here. It copies
 * the main expansion file from the source that the system property "expansion.source" names (a
 * local file, or an http address on this machine) into the app's obb folder, and reports progress
 * and state to the client that registered through its Messenger. When the copy can't finish it
 * sets an alarm for the receiver that getAlarmReceiverClassName names, which starts it again.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class DownloaderService extends Service {
    public static final String SOURCE_PROPERTY = "expansion.source";
    static final long RETRY_DELAY_MILLIS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only the client update is handled here, and a flags message is ignored; the
            // library's service applies download flags and answers pause, continue and abort
            // requests.
            if (msg.what == DownloaderServiceMarshaller.MSG_CLIENT_UPDATED) {
                client = msg.replyTo;
                // a client that comes late still learns where the download stands
                if (progress != null) {
                    sendToClient(Message.obtain(null, DownloaderClientMarshaller.MSG_PROGRESS, progress));
                }
                if (state != 0) {
                    sendToClient(Message.obtain(null, DownloaderClientMarshaller.MSG_STATE_CHANGED, state, 0));
                }
            }
        }
    };
    private final Messenger messenger = new Messenger(handler);
    private Messenger client;
    private int state;
    private DownloadProgressInfo progress;
    private Thread worker;

    /**
     * This stub never calls the key or the salt and copies from the configured source, whereas the
     * library's service uses them to check the app's license with Google Play before downloading.
     */
    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "ExpansionDownload");
            worker.start();
        }
        return START_NOT_STICKY;
    }

    private void download() {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            fail(e);
            return;
        }
        File target = new File(Helpers.generateSaveFileName(this,
                Helpers.getExpansionAPKFileName(this, true, versionCode)));
        File partial = new File(target.getPath() + ".part");
        String source = System.getProperty(SOURCE_PROPERTY);
        try {
            if (source == null) {
                throw new IOException("no expansion source set in " + SOURCE_PROPERTY);
            }
            target.getParentFile().mkdirs();
            copy(source, partial);
            if (!partial.renameTo(target)) {
                throw new IOException("can't move the download to " + target);
            }
        } catch (IOException e) {
            partial.delete();
            fail(e);
            return;
        }
        report(IDownloaderClient.STATE_COMPLETED, null);
        stopSelf();
    }

    private void copy(String source, File destination) throws IOException {
        InputStream in;
        long total;
        if (source.startsWith("http://")) {
            URLConnection connection = new URL(source).openConnection();
            total = connection.getContentLengthLong();
            in = connection.getInputStream();
        } else {
            File file = new File(source);
            total = file.length();
            in = new FileInputStream(file);
        }
        long started = System.currentTimeMillis();
        long done = 0;
        OutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                done += read;
                float speed = (float) done / Math.max(1, System.currentTimeMillis() - started);
                long left = (long) (Math.max(0, total - done) / speed);
                report(IDownloaderClient.STATE_DOWNLOADING, new DownloadProgressInfo(total, done, left, speed));
            }
        } finally {
            out.close();
            in.close();
        }
        if (total >= 0 && done != total) {
            throw new IOException("expansion source ended after " + done + " of " + total + " bytes");
        }
    }

    private void fail(Exception e) {
        Log.e("Downloader", "expansion download failed, retrying later", e);
        Intent retry = new Intent();
        retry.setClassName(getPackageName(), getAlarmReceiverClassName());
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, retry, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The retry alarm goes off one minute (RETRY_DELAY_MILLIS) after the failure.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY_MILLIS, pi);
        report(IDownloaderClient.STATE_FAILED, null);
        stopSelf();
    }

    /** Hands the report to the main thread, where the client is told. */
    private void report(final int newState, final DownloadProgressInfo newProgress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (newProgress != null) {
                    progress = newProgress;
                    sendToClient(Message.obtain(null, DownloaderClientMarshaller.MSG_PROGRESS, newProgress));
                }
                if (newState != state) {
                    state = newState;
                    sendToClient(Message.obtain(null, DownloaderClientMarshaller.MSG_STATE_CHANGED, newState, 0));
                }
            }
        });
    }

    private void sendToClient(Message msg) {
        if (client == null) {
            return;
        }
        try {
            client.send(msg);
        } catch (RemoteException e) {
            client = null;
        }
    }
}
