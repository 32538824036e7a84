/*
 * Stand-in for Google Play's expansion-file downloader library: starts the download service when
 * the main expansion file is missing or differs in size from the expansion source, and hands the
 * service's reports to the client.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static final int MSG_STATE_CHANGED = 10;
    public static final int MSG_PROGRESS = 11;

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        return startIfRequired(context, serviceClass);
    }

    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        return startIfRequired(context, serviceClass);
    }

    /**
     * The main expansion file is named after the app's version code. It is delivered when it is in
     * the obb folder with the size of the expansion source, which stands in for the server; one of
     * another size is deleted and the download service is started. When the source can't give its
     * size, a file that is there counts as delivered.
     */
    private static int startIfRequired(Context context, Class<?> serviceClass) throws NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        String fileName = Helpers.getExpansionAPKFileName(context, true, versionCode);
        long sourceSize = sourceSize(System.getProperty(DownloaderService.SOURCE_PROPERTY));
        if (sourceSize < 0 ? new File(Helpers.generateSaveFileName(context, fileName)).exists()
                : Helpers.doesFileExist(context, fileName, sourceSize, true)) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(context, serviceClass));
        return DOWNLOAD_REQUIRED;
    }

    /** The size in bytes of the expansion source, a file or an http address; -1 when it can't be had. */
    private static long sourceSize(String source) {
        if (source == null) {
            return -1;
        }
        if (!source.startsWith("http://")) {
            File file = new File(source);
            return file.isFile() ? file.length() : -1;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setRequestMethod("HEAD");
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getContentLengthLong() : -1;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return -1;
        }
    }

    public static IStub CreateStub(IDownloaderClient client, Class<?> serviceClass) {
        return new ClientStub(client, serviceClass);
    }

    private static class ClientStub implements IStub, ServiceConnection {
        private final IDownloaderClient client;
        private final Class<?> serviceClass;
        private boolean bound;
        private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_STATE_CHANGED) {
                    client.onDownloadStateChanged(msg.arg1);
                } else if (msg.what == MSG_PROGRESS) {
                    client.onDownloadProgress((DownloadProgressInfo) msg.obj);
                }
            }
        });

        ClientStub(IDownloaderClient client, Class<?> serviceClass) {
            this.client = client;
            this.serviceClass = serviceClass;
        }

        @Override
        public Messenger getMessenger() {
            return messenger;
        }

        @Override
        public void connect(Context c) {
            bound = c.bindService(new Intent(c, serviceClass), this, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void disconnect(Context c) {
            if (bound) {
                c.unbindService(this);
                bound = false;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            client.onServiceConnected(new Messenger(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
