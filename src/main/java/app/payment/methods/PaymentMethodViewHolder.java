/*
 * Binds one PaymentMethodPresenter to a list row and forwards clicks on that row. bind stores the
 * presenter and picks the background. It then fills the image, title, subtitle, an optional
 * discount block and a plans line, using presenter text computed with the shared MessagesContract
 * style. onClick later reads the stored presenter, so a click before any bind, or on a row bound
 * with null, does nothing. Clicks reach the listener with the presenter's PaymentMethodV10.
 */
package app.payment.methods;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.paymentmethod.PaymentMethodPresenter;
import app.ui.ViewIds;
import app.util2.SettingsKt;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Fixed at construction; when it is null, clicks on this row are ignored.
     */
    public PaymentMethodsAdapter.OnItemClickListener listener;
    /**
     * The last presenter given to bind; onClick reads it.
     */
    public PaymentMethodPresenter paymentMethod;
    public MessagesContract style;

    /**
     * Registers the holder as the row's click handler, so every tap on the item view goes to
     * onClick.
     */
    public PaymentMethodViewHolder(View itemView, MessagesContract style, PaymentMethodsAdapter.OnItemClickListener listener) {
        super(itemView);

        this.style = style;
        this.listener = listener;

        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    public void bind(String subName, PaymentMethodPresenter paymentMethod, List<? extends PaymentMethodPresenter> list) {
        this.paymentMethod = paymentMethod;

        // Without a style or a presenter no view is touched, though the presenter is already
        // stored above for onClick.
        MessagesContract styleInner = style;
        if (styleInner != null && paymentMethod != null) {
            setBackground(paymentMethod);

            ((ImageView) this.itemView.findViewById(ViewIds.paymentMethodImageView)).setImageResource(paymentMethod.getCount());

            ((TextView) this.itemView.findViewById(ViewIds.paymentMethodTitle)).setText(paymentMethod.getPriceDescription(styleInner));

            ((TextView) this.itemView.findViewById(ViewIds.paymentMethodSubtitle)).setText(paymentMethod.getSubscribeText(subName, styleInner));

            // Trial-only methods show the discount block: the old price comes from getTitleText
            // and is struck through by OR-ing the strike flag into its existing paint flags, and
            // the amount off comes from getSubtitleText.
            if (paymentMethod.isTrialOnly()) {
                ((LinearLayout) this.itemView.findViewById(ViewIds.paymentDiscountContainer)).setVisibility(View.VISIBLE);

                ((TextView) this.itemView.findViewById(ViewIds.paymentDiscountOldPrice)).setPaintFlags(
                        ((TextView) this.itemView.findViewById(ViewIds.paymentDiscountOldPrice)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                ((TextView) this.itemView.findViewById(ViewIds.paymentDiscountAmountOff)).setText(paymentMethod.getSubtitleText(styleInner));

                ((TextView) this.itemView.findViewById(ViewIds.paymentDiscountOldPrice)).setText(paymentMethod.getTitleText(styleInner));
            } else {
                ((LinearLayout) this.itemView.findViewById(ViewIds.paymentDiscountContainer)).setVisibility(View.GONE);
            }

            // True only when the underlying PaymentMethodV10 exists and has a non-empty plans
            // collection.
            boolean isPlansAvailable;
            PaymentMethodV10 paymentMethodV10 = paymentMethod.getPaymentMethod();

            if (paymentMethodV10 != null) {
                Collection<?> paymentPlans = paymentMethodV10.getPaymentPlans();
                isPlansAvailable = paymentPlans != null && !paymentPlans.isEmpty();
            } else {
                isPlansAvailable = false;
            }

            // The separator and the plans text are hidden together when there are no plans or on a
            // TV device; otherwise both are shown, with getAvailablePlansText as the text.
            if (!isPlansAvailable || SettingsKt.isTvDevice()) {
                ((FrameLayout) this.itemView.findViewById(ViewIds.separator)).setVisibility(View.GONE);
                ((TextView) this.itemView.findViewById(ViewIds.plansDescription)).setVisibility(View.GONE);
            } else {
                ((FrameLayout) this.itemView.findViewById(ViewIds.separator)).setVisibility(View.VISIBLE);
                ((TextView) this.itemView.findViewById(ViewIds.plansDescription)).setVisibility(View.VISIBLE);
                ((TextView) this.itemView.findViewById(ViewIds.plansDescription)).setText(paymentMethod.getAvailablePlansText(styleInner));
            }
        }
    }

    /**
     * Discounted methods get the bordered rounded background, and all others get the plain rounded
     * one.
     */
    public final void setBackground(PaymentMethodPresenter paymentMethod) {
        this.itemView.setBackgroundResource(paymentMethod.isDiscounted()
                ? R.drawable.bg_rounded_corner_bordered_payment_methods_item
                : R.drawable.bg_rounded_corner_payment_methods_item);
    }

    @Override
    public void onClick(View view) {
        // Reads the presenter stored by the most recent bind.
        PaymentMethodPresenter currentMethod = this.paymentMethod;
        if (currentMethod != null) {
            PaymentMethodsAdapter.OnItemClickListener clickListener = this.listener;
            if (clickListener != null) {
                View itemView = this.itemView;
                PaymentMethodV10 paymentMethodV10 = currentMethod.getPaymentMethod();
                // A clicked item without a PaymentMethodV10 does not reach the listener.
                if (paymentMethodV10 != null) {
                    clickListener.onItemClick(itemView, paymentMethodV10);
                }
            }
        }
    }
}
