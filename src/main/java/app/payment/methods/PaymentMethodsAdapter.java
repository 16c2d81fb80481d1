/*
 * RecyclerView adapter that shows one row per entry of paymentMethods, each drawn by a
 * PaymentMethodViewHolder. The click listener and the style are handed to each holder when it is
 * created. setOnItemClickListener must therefore be called before rows are created if those rows
 * are to forward clicks. setPaymentMethods swaps the list and redraws every row.
 */
package app.payment.methods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.paymentmethod.PaymentMethodPresenter;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import java.util.List;

public final class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodViewHolder> {
    public Context context;
    public final String subName;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder dereference it.
     */
    public List<? extends PaymentMethodPresenter> paymentMethods;
    /**
     * Passed unchanged to every bind call.
     */
    public List<? extends PaymentMethodPresenter> addonPaymentMethods;
    public OnItemClickListener listener;
    public MessagesContract paymentStyle;

    public interface OnItemClickListener {
        void onItemClick(View view, PaymentMethodV10 paymentMethodV10);
    }

    public PaymentMethodsAdapter(Context context, String subName, MessagesContract paymentStyle, List<? extends PaymentMethodPresenter> paymentMethodList, List<? extends PaymentMethodPresenter> addonsPaymentMethods) {
        super();
        this.context = context;
        this.subName = subName;
        this.paymentStyle = paymentStyle;
        this.paymentMethods = paymentMethodList;
        this.addonPaymentMethods = addonsPaymentMethods;
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder, int position) {
        PaymentMethodPresenter paymentMethod = this.paymentMethods.get(position);
        // position indexes paymentMethods directly, while addonPaymentMethods is passed along
        // whole.
        holder.bind(this.subName, paymentMethod, this.addonPaymentMethods);
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        final View itemBank = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_methods, parent, false);

        return new PaymentMethodViewHolder(itemBank, this.paymentStyle, this.listener);
    }

    public final void setPaymentMethods(List<? extends PaymentMethodPresenter> paymentMethodList) {
        this.paymentMethods = paymentMethodList;
        // Rebinds every row, but holders already created keep the listener and style they were
        // built with.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.paymentMethods.size();
    }

    /**
     * Only affects holders created after this call.
     */
    public final void setOnItemClickListener(OnItemClickListener onItemClickListeners) {
        this.listener = onItemClickListeners;
    }
}
