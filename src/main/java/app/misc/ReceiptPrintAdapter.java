/*
 * Sends a file from a content URI to the Android print framework. onLayout describes it as one
 * document with an unknown page count, and onWrite copies the file's bytes unchanged into the
 * print destination. Both callbacks use the context and URI given to the constructor, and the
 * framework runs layout before it asks for a write.
 */
package app.misc;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.asfinpe.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ReceiptPrintAdapter extends PrintDocumentAdapter {

    // Reference to the context in which adapter is used
    public Context context = null;

    // URI of the file to be printed
    public Uri fileUri = null;

    public ReceiptPrintAdapter(Context mContext, Uri mFileUri) {
        context = mContext;
        fileUri = mFileUri;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, final PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // When the job is already cancelled, layout reports cancellation and builds no document
        // info.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                    .Builder(context.getResources().getString(R.string.app_name) + " Document");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build();
            // Layout counts as changed only when the new print attributes differ from the old
            // ones, so equal attributes tell the framework the content is unchanged.
            callback.onLayoutFinished(builder.build(),
                    !newAttributes.equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream mInput = null;
        OutputStream mOutput = null;
        try {
            mInput = context.getContentResolver().openInputStream(fileUri);
            mOutput = new FileOutputStream(destination.getFileDescriptor());
            byte[] buffer = new byte[16384];
            int bytesRead;
            // read returns -1 at end of stream, which ends the copy; cancellation is checked after
            // each chunk is read and before it is written.
            while ((bytesRead = mInput.read(buffer)) >= 0) {
                if (cancellationSignal.isCanceled()) {
                    break;
                }
                mOutput.write(buffer, 0, bytesRead);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // Every page is reported written whatever ranges were asked for, because the whole
                // file is copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any failure, such as a URI that cannot be opened, reports a failed write with the
            // exception's message.
            callback.onWriteFailed(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (mInput != null) {
                    mInput.close();
                }
                if (mOutput != null) {
                    mOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
