package d.f.a.a;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for a styled-dialog library that no registry serves. Its builder hands each setting
 * on to material-dialogs; the header colour becomes the title's colour.
 */
public class b_2 {

    public static class b_3 {
        private final MaterialDialog.Builder builder;

        public b_3(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        /** Icon. */
        public b_3 f(int iconRes) {
            builder.iconRes(iconRes);
            return this;
        }

        /** Title. */
        public b_3 k(int titleRes) {
            builder.title(titleRes);
            return this;
        }

        /** Description. */
        public b_3 c(int descriptionRes) {
            builder.content(descriptionRes);
            return this;
        }

        /** Header colour. */
        public b_3 e(int colorRes) {
            builder.titleColorRes(colorRes);
            return this;
        }

        /** Positive button text. */
        public b_3 i(int textRes) {
            builder.positiveText(textRes);
            return this;
        }

        /** Called when the positive button is pressed. */
        public b_3 b(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        /** Negative button text. */
        public b_3 g(int textRes) {
            builder.negativeText(textRes);
            return this;
        }

        /** Shows the dialog. */
        public MaterialDialog m() {
            return builder.show();
        }
    }
}
