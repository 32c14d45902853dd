/*
 * Filters upload service broadcasts down to one upload and forwards them to a Delegate.
 * setDelegate and setUploadID must both be called first, because shouldAcceptEventFrom rejects
 * every event until both are set. That guard is what lets the callbacks below use mDelegate
 * without checks.
 */
package com.draletor.group.gracademy.control;

import android.content.Context;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

/**
 * Upload receiver that hands on only the events of the upload whose id it was given.
 */
public class SingleUploadBroadcastReceiver extends UploadServiceBroadcastReceiver {

    public interface Delegate {
        void onProgress(int progress);

        void onProgress(long uploadedBytes, long totalBytes);

        void onError(Exception exception);

        void onCompleted(int serverResponseCode, byte[] serverResponseBody);

        void onCancelled();
    }

    private String mUploadID;
    private Delegate mDelegate;

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setUploadID(String uploadID) {
        mUploadID = uploadID;
    }

    @Override
    protected boolean shouldAcceptEventFrom(UploadInfo uploadInfo) {
        // Events are forwarded only when the upload id matches exactly.
        return mDelegate != null && mUploadID != null && mUploadID.equals(uploadInfo.getUploadId());
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        // Each progress event reaches the delegate twice: once as a percentage and once as byte
        // counts.
        mDelegate.onProgress(uploadInfo.getProgressPercent());
        mDelegate.onProgress(uploadInfo.getUploadedBytes(), uploadInfo.getTotalBytes());
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        // an answer outside 2xx/3xx comes without an exception
        if (exception == null) {
            // For example, a 500 answer becomes "Upload failed, server response code 500", and
            // with no response the message is just "Upload failed".
            exception = new Exception("Upload failed" + (serverResponse != null
                    ? ", server response code " + serverResponse.getHttpCode() : ""));
        }
        mDelegate.onError(exception);
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        // Hands over the raw HTTP code and body bytes; decoding the body is left to the delegate.
        mDelegate.onCompleted(serverResponse.getHttpCode(), serverResponse.getBody());
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
        mDelegate.onCancelled();
    }
}
