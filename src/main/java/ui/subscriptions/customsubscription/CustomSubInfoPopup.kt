/*
 * Builds and shows a bottom-sheet popup that describes a custom subscription.
 * showCustomSubInfoPopup inflates the layout, and View extensions then fill it: loadLogo and
 * loadPromoImage fetch images through Glide, bindPromptItems sets a header and three numbered
 * items from translation keys that end in the subscription name, and initCTAs wires the watch and
 * close buttons. The dialog is created before initCTAs because the close button dismisses that
 * same dialog instance. show runs only after every view is bound.
 */
package ui.subscriptions.customsubscription

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.coroutine.CoroutineScopes
import app.dialogs.MessagesContract
import app.nav.ClickBinder
import app.theme.BaseTheme
import app.theme3.ThemeFactory
import app.ui.ViewIds
import app.util2.createBottomSheetDialog
import app.util2.drawableFromUrl
import app.util2.openManageSubscription
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.ImageUtils
import kotlinx.coroutines.launch

fun initCTAs(
    view: View,
    messages: MessagesContract?,
    subscription: PaymentSubscriptionV10,
    user: User?,
    dialog: Dialog
) {
    // The watch button is optional in the layout; without it, only the close button is wired.
    val buttonV = view.findViewById<RectangularButton?>(ViewIds.buttonWatch)
    buttonV?.let {
        buttonV.setTheme(
            ThemeFactory().createDefaultTheme()
                .createIndicator(BaseTheme.IndicatorStyle.PRIMARY)
        )
        buttonV.setButtonText(
            messages?.translate("key_sticky_banner_watch_cta_${subscription.name}")
        )
        // The icon is fetched in a coroutine on the main scope, sized by the
        // custom_sub_cta_icon_height dimension, and set on the button whenever the fetch
        // completes, after the theme and text have already been applied.
        CoroutineScopes().mainScope().launch {
            val iconUrl = subscription.configuration?.ctaLogoPNG
            val height = buttonV.context.resources.getDimensionPixelSize(R.dimen.custom_sub_cta_icon_height)
            val icon = drawableFromUrl(iconUrl, height)
            buttonV.setIcon(icon)
        }
        // A tap opens subscription management for this subscription and user; it does not dismiss
        // the popup.
        ClickBinder.bindClick(buttonV) {
            openManageSubscription(buttonV.context, subscription, user)
        }
    }

    // The dialog passed in here was built from this same view by showCustomSubInfoPopup, so
    // dismissing it closes the popup that holds this button.
    view.findViewById<ImageView?>(ViewIds.closeBtn)?.apply {
        ClickBinder.bindClick(this) {
            dialog.dismiss()
        }
    }
}


fun showCustomSubInfoPopup(
    context: Context?,
    subscription: PaymentSubscriptionV10,
    messages: MessagesContract?,
    user: User?
) {
    // The layout is inflated without a parent, and the resulting view becomes the content of the
    // bottom-sheet dialog.
    val view = LayoutInflater.from(context).inflate(R.layout.sub_details_prompt_custom_info, null)
    view.loadLogo(subscription)
    view.loadPromoImage(subscription)
    view.bindPromptItems(messages, subscription)
    val subDetailsPromptDialog = createBottomSheetDialog(view)
    initCTAs(view, messages, subscription, user, subDetailsPromptDialog)
    subDetailsPromptDialog.show()
}

/**
 * msg_1, msg_2 and msg_3 are containers that share the child IDs index, desc and icon, so each
 * lookup is scoped to its container. For a subscription named "x", item 2 reads
 * key_custom_sub_info_prompt_desc_2_x. A null messages leaves every text null.
 */
fun View.bindPromptItems(messages: MessagesContract?, subscription: PaymentSubscriptionV10) {
    findViewById<TextView?>(ViewIds.descHeader)?.apply {
        text = messages?.translate("key_custom_sub_info_prompt_header_desc_${subscription.name}")
    }
    findViewById<View?>(ViewIds.msg_1)?.apply {
        findViewById<TextView?>(ViewIds.index)?.apply {
            text = 1.toString()
        }
        findViewById<TextView?>(ViewIds.desc)?.apply {
            text = messages?.translate("key_custom_sub_info_prompt_desc_1_${subscription.name}")
        }
        findViewById<ImageView?>(ViewIds.icon)?.apply {
            setImageResource(R.drawable.custom_addon_desc_tile_3_img)
        }
    }
    findViewById<View?>(ViewIds.msg_2)?.apply {
        findViewById<TextView?>(ViewIds.index)?.apply {
            text = 2.toString()
        }
        findViewById<TextView?>(ViewIds.desc)?.apply {
            text = messages?.translate("key_custom_sub_info_prompt_desc_2_${subscription.name}")
        }
        findViewById<ImageView?>(ViewIds.icon)?.apply {
            setImageResource(R.drawable.custom_addon_desc_tile_4_img)
        }
    }
    findViewById<View?>(ViewIds.msg_3)?.apply {
        findViewById<TextView?>(ViewIds.index)?.apply {
            text = 3.toString()
        }
        findViewById<TextView?>(ViewIds.desc)?.apply {
            text = messages?.translate("key_custom_sub_info_prompt_desc_3_${subscription.name}")
        }
        findViewById<ImageView?>(ViewIds.icon)?.apply {
            setImageResource(R.drawable.custom_addon_desc_tile_5_img)
        }
    }
}

fun View.loadPromoImage(subscription: PaymentSubscriptionV10) {
    Glide.with(findViewById<ImageView>(ViewIds.promoImage).context)
        .load(subscription.configuration.promoImage)
        .apply(RequestOptions().signature(ObjectKey(ImageUtils.cacheKey())))
        .listener(object : RequestListener<Drawable?> {
            // The ImageView is hidden on failure so it takes no space. Returning false lets Glide
            // continue its normal failure handling on the target.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                findViewById<ImageView>(ViewIds.promoImage).apply {
                    visibility = View.GONE
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // For example, a measuredWidth of 1080 and a 540x300 drawable give a height of
                // 1080 / 540 * 300 = 600. The image's parent is also set to the root's width.
                // Returning false lets Glide still put the drawable into the ImageView.
                resource?.let {
                    // Scale the promo image height to the container width, keeping the drawable's aspect ratio
                    findViewById<ImageView>(ViewIds.promoImage).layoutParams.height =
                        (measuredWidth.toDouble() / resource.intrinsicWidth * resource.intrinsicHeight).toInt()
                    (findViewById<ImageView>(ViewIds.promoImage).parent as View).layoutParams.width = measuredWidth
                }
                return false
            }

        })
        .into(findViewById<ImageView>(ViewIds.promoImage))
}

/**
 * The logo view is optional. Like the promo image, it uses the ImageUtils.cacheKey signature, so a
 * new key value forces a fresh load instead of a cached image.
 */
fun View.loadLogo(subscription: PaymentSubscriptionV10) {
    findViewById<ImageView?>(ViewIds.logo)?.apply {
        Glide.with(this@loadLogo.context)
            .load(subscription.configuration?.logoDefaultPNG)
            .apply(RequestOptions().signature(ObjectKey(ImageUtils.cacheKey())))
            .into(this)
    }
}
