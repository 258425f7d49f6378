/*
 * Builds and shows a two-button rating dialog with AlertDialog.Builder. The positive button sends
 * a view intent for the store page of the calling app's own package; the negative button only
 * dismisses. The dialog keeps the builder's default of being cancellable, so the back key also
 * closes it.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the player to rate the app: "Rate" opens this package's store page, "Later" closes the
 * dialog.
 */
public class ReviewDialog {

    /**
     * Must be called on the UI thread, as any dialog show is. The activity is final because the
     * anonymous listeners capture it.
     */
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog already dismisses after a button click; this call makes the
                        // close explicit.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
