/*
 * Shows a list of DescriptionItem rows in a RecyclerView, each pairing a text with an optional
 * image. onCreateViewHolder inflates the row layout, and the holder finds its text and image views
 * once. onBindViewHolder then fills those views from the item at the given position. A null list
 * means no rows, and a null item, PNG id or context leaves the row's text or image cleared instead
 * of failing.
 */
package app.thankyou;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ThankYouAdapter extends RecyclerView.Adapter<ThankYouAdapter.ThankYouViewHolder> {

    /**
     * Used only to load drawables. When null, rows bind without images.
     */
    public final Context context;

    /**
     * May be null, which getItemCount reports as zero rows.
     */
    public final List<DescriptionItem> items;

    public static final class ThankYouViewHolder extends RecyclerView.ViewHolder {

        public final TextView descriptionText;

        public final ImageView descriptionImage;

        /**
         * Looks up the two child views once per holder, so binding avoids repeated findViewById
         * calls. The layout must contain both ids, or the non-null checks throw.
         */
        public ThankYouViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.text_description);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text_description)");
            this.descriptionText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.image_description);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.image_description)");
            this.descriptionImage = (ImageView) findViewById2;
        }

        public final ImageView getDescriptionImage() {
            return this.descriptionImage;
        }

        public final TextView getDescriptionText() {
            return this.descriptionText;
        }
    }

    public ThankYouAdapter(Context context, List<DescriptionItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        List<DescriptionItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ThankYouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own layout params apply.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_lite_thankyou, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…_thankyou, parent, false)");
        return new ThankYouViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ThankYouViewHolder holder, int position) {
        DescriptionItem descriptionItem;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView descriptionText = holder.getDescriptionText();
        String description = null;
        List<DescriptionItem> list = this.items;
        // A null entry in the list gives a null description instead of an exception.
        if (list != null && (descriptionItem = list.get(position)) != null) {
            description = descriptionItem.getDescription();
        }
        // The text is set even when it is null because holders are recycled. Skipping the call
        // would leave the previous row's text in place.
        descriptionText.setText(description);
        ImageView descriptionImage = holder.getDescriptionImage();
        List<DescriptionItem> list2 = this.items;
        Drawable drawable = null;
        // Only imagePng is used here, and imageSvg is ignored. Any path that cannot resolve a
        // drawable leaves it null, and setImageDrawable(null) then clears an image left over from
        // a recycled row.
        if (list2 != null) {
            DescriptionItem descriptionItem2 = list2.get(position);
            if (descriptionItem2 != null) {
                Integer imagePng = descriptionItem2.getImagePng();
                if (imagePng != null) {
                    int intValue = imagePng.intValue();
                    Context context = this.context;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            drawable = resources.getDrawable(intValue);
                        }
                    }
                }
            }
        }
        descriptionImage.setImageDrawable(drawable);
    }
}
