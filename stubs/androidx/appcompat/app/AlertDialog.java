// Stand-in for AndroidX appcompat's AlertDialog: its Builder, under the short names its callers use,
// hands on to the framework's android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        // title
        public Builder a(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        // title
        public Builder b(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        // message
        public Builder a(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        // positive button
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        // negative button
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        // creates the dialog
        public android.app.AlertDialog a() {
            return builder.create();
        }
    }
}
