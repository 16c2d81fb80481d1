/*
 * Fills the welcome tagline TextView with the translated text for the welcome description key and
 * puts a logo drawable at its right end; nothing happens when the root or the messages object is
 * null.
 */
package app.account.login;

import android.view.View;
import android.widget.TextView;

import com.lanlemex.shoq.R;

import app.dialogs.MessagesContract;
import app.ui.ViewIds;

public final class TaglineBinder {

    public static void bindTagline(View root, MessagesContract messages) {
        if (messages != null && root != null) {

            TextView taglineTv = (TextView) root.findViewById(ViewIds.tag_line_tv);
            if (taglineTv != null) {
                boolean hasTranslation = messages.hasTranslation("key_welcome_page_1_desc");

                String translate = "";
                // A missing key or a null translation leaves the text empty rather than showing
                // the key.
                if (hasTranslation) {
                    String str = messages.translate("key_welcome_page_1_desc");
                    if (str != null) {
                        translate = str;
                    }
                }
                taglineTv.setText(translate);
            }
            TextView textView = (TextView) root.findViewById(ViewIds.tag_line_tv);
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ptcl_logo, 0);
            }
        }
    }
}
