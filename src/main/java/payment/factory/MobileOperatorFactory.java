/*
 * Turns a mobile-carrier billing method into what the UI shows for it, keyed by the operator
 * string. parseOperator maps that string to a MobileOperator constant by exact name, falling back
 * to unknown, and three switches then act on the constant: createLegacyMethod builds an
 * operator-specific MobileOperatorItem for the older model, createPaymentMethod builds a
 * PromotionPaymentMethod with a label and logo resource for the v10 model, and
 * getOperatorNameResId returns a second label resource. The switches cover different sets of
 * operators, so adding or renaming one means updating the enum and each switch together.
 */
package payment.factory;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.v10.MobileOperatorMethodV10;
import com.fenvatix.sdk.utils.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import app.paymentmethod.MobileOperatorDefaultItem;
import app.paymentmethod.MobileOperatorItem;
import app.paymentmethod.PaymentMethodPresenter;
import app.paymentmethod.PromotionPaymentMethod;

import billing.mobile.AlfaLebanonMethod;
import billing.mobile.AnghamiLebanonMethod;
import billing.mobile.AsiacellIraqMethod;
import billing.mobile.CedarcomLebanonMethod;
import billing.mobile.DuMethod;
import billing.mobile.EtisalatUaeMethod;
import billing.mobile.MarocMethod;
import billing.mobile.MeditelMaMethod;
import billing.mobile.MobilySaMethod;
import billing.mobile.MobilySaSimpleMethod;
import billing.mobile.OmantelHbbMethod;
import billing.mobile.OmantelOmMethod;
import billing.mobile.OoredooDzMethod;
import billing.mobile.OoredooKwMethod;
import billing.mobile.OoredooOmanBasicMethod;
import billing.mobile.OoredooOmanMethod;
import billing.mobile.OoredooPlanMethod;
import billing.mobile.OoredooQaMethod;
import billing.mobile.OoredooQatarMethod;
import billing.mobile.OoredooTnMethod;
import billing.mobile.OoredooTvMethod;
import billing.mobile.OrangeEgMethod;
import billing.mobile.OrangeEgPlanMethod;
import billing.mobile.OrangeEgTvMethod;
import billing.mobile.OrangeJoPlanMethod;
import billing.mobile.SharafMethod;
import billing.mobile.StcBahrainMethod;
import billing.mobile.StcKuwaitMethod;
import billing.mobile.StcSaudiMethod;
import billing.mobile.VirginMobileMethod;
import billing.mobile.VirginSaMobileMethod;
import billing.mobile.VodafoneEgyptMethod;
import billing.mobile.ZainIraqMethod;
import billing.mobile.ZainKuwaitMethod;
import billing.mobile.ZainSaMethod;

/**
 * Holds no state, so a fresh instance per call, as PaymentMethodFactory creates, behaves the same
 * as a shared one.
 */
public final class MobileOperatorFactory {

    /**
     * Constant names serve as the identifiers, so renaming one changes the string that name()
     * returns to any caller.
     */
    public enum TrackingEvent {
        voucher,
        mob_oper_du,
        mob_oper_du_week,
        mob_oper_ooredoo_om,
        mob_oper_ooredoo_om_week,
        mob_oper_ooredoo_tn,
        mob_oper_ooredoo_tn_week,
        mob_oper_ooredoo_kw,
        mob_oper_ooredoo_kw_week,
        mob_oper_ooredoo_dz,
        mob_oper_ooredoo_dz_week,
        mob_oper_ooredoo_dz_day,
        mob_oper_stc_sa,
        mob_oper_stc_sa_week,
        campaign,
        mob_oper_etisalatPr_ae,
        mob_oper_etisalatPr_ae_week,
        mob_oper_etisalatPr_ae_day,
        mob_oper_orange_jo_week,
        mob_oper_orange_jo,
        mob_oper_viva_bh_week,
        mob_oper_viva_bh,
        mob_oper_vodafone_eg,
        mob_oper_vodafone_eg_week,
        mob_oper_maroc_ma_week,
        mob_oper_maroc_ma,
        mob_oper_meditel_ma,
        mob_oper_meditel_ma_week,
        mob_oper_meditel_ma_day,
        mob_oper_ooredoo_qa,
        mob_oper_ooredoo_qa_week,
        mob_oper_mobily_sa_week,
        mob_oper_mobily_sa,
        mob_oper_zain_iq_week,
        mob_oper_zain_iq,
        mob_oper_viva_kw,
        mob_oper_viva_kw_week,
        mob_oper_alfa_lb,
        mob_oper_omantel_om,
        mob_oper_omantel_om_week,
        signUp,
        openSignUp,
        mob_oper_zain_sa,
        mob_oper_zain_sa_week,
        mob_oper_zain_kw,
        mob_oper_zain_kw_week,
        mob_oper_orange_eg_week,
        mob_oper_orange_eg_month,
        mob_oper_virgin_sa,
        mob_oper_virgin_sa_week
    }

    /**
     * Constant names are the exact operator strings parseOperator accepts through valueOf, so
     * their spelling and case are part of the data format: "ooredoo_qa" parses, "Ooredoo_qa" does
     * not.
     */
    public enum MobileOperator {
        /**
         * Fallback for empty or unmatched operator strings; it has no case in any switch, so it
         * ends in each default branch.
         */
        unknown,
        du,
        viva_bh,
        /**
         * etisalat_ae is distinct from etisalatPr_ae and has no case in any switch, so only
         * etisalatPr_ae gets operator-specific handling.
         */
        etisalat_ae,
        etisalatPr_ae,
        orange_jo,
        ooredoo_tn,
        ooredoo_kw,
        /**
         * souq and sapphire have no case in any switch here, so they get the same defaults as
         * unknown.
         */
        souq,
        sapphire,
        stc_sa,
        vodafone_eg,
        maroc_ma,
        meditel_ma,
        ooredoo_dz,
        ooredoo_qa,
        orange_eg,
        orangeBundle_eg,
        mobily_sa,
        mobilyBundle_sa,
        cedarcom_lb,
        anghami_lb,
        ooredooTv_qa,
        zain_iq,
        ooredooApp_qa,
        sharafdg_ae,
        asiacellBundle_iq,
        viva_kw,
        alfa_lb,
        omantel_om,
        ooredooOplay_qa,
        zain_sa,
        zain_kw,
        omantelHbbBundle_om,
        ooredoo_om,
        ooredooBundle_om,
        virginBundle_sa,
        virgin_sa,
        orangemdBundle_eg,
        vodafoneBundle_eg,
        zainhbBundle_sa,
        zainmbbBundle_sa,
        mobilyBundle400_sa,
        etisalatBundle_ae,
        /**
         * The three korek constants are handled only by getOperatorNameResId; both creation
         * methods send them to their default branches.
         */
        korek_iq,
        koreksoftBundle_iq,
        korekhardBundle_iq
    }

    /**
     * Serves the older MobileOperatorMethod model: each recognised operator gets its own
     * MobileOperatorItem subclass built from the same method object, and anything else, including
     * unknown, gets MobileOperatorDefaultItem, so the result is never null.
     */
    public final MobileOperatorItem createLegacyMethod(MobileOperatorMethod mobileOperatorMethod) {
        MobileOperatorItem result;
        Intrinsics.checkNotNullParameter(mobileOperatorMethod, "mobileOperatorMethod");
        // All three public methods read the operator this same way, so one string resolves to the
        // same constant in each of them.
        String operatorName = mobileOperatorMethod.getOperator();
        Intrinsics.checkNotNullExpressionValue(operatorName, "mobileOperatorMethod.operator");
        // A null operator string throws on the line above, so parseOperator only ever sees
        // non-null input from here.
        MobileOperator method = parseOperator(operatorName);
        switch (method) {
            case ooredoo_tn: {
                result = new OoredooTnMethod(mobileOperatorMethod);
                break;
            }

            case ooredoo_kw: {
                result = new OoredooKwMethod(mobileOperatorMethod);
                break;
            }

            // etisalatBundle_ae is not listed here, so it receives MobileOperatorDefaultItem even
            // though getOperatorNameResId gives it the Etisalat label.
            case etisalatPr_ae: {
                result = new EtisalatUaeMethod(mobileOperatorMethod);
                break;
            }

            case du: {
                result = new DuMethod(mobileOperatorMethod);
                break;
            }

            case orange_jo: {
                result = new OrangeJoPlanMethod(mobileOperatorMethod);
                break;
            }

            // viva_bh builds StcBahrainMethod, and viva_kw further down builds StcKuwaitMethod;
            // createPaymentMethod gives both the stc drawable as well.
            case viva_bh: {
                result = new StcBahrainMethod(mobileOperatorMethod);
                break;
            }

            case stc_sa: {
                result = new StcSaudiMethod(mobileOperatorMethod);
                break;
            }

            case vodafone_eg: {
                result = new VodafoneEgyptMethod(mobileOperatorMethod);
                break;
            }

            case maroc_ma: {
                result = new MarocMethod(mobileOperatorMethod);
                break;
            }

            case meditel_ma: {
                result = new MeditelMaMethod(mobileOperatorMethod);
                break;
            }

            case ooredoo_dz: {
                result = new OoredooDzMethod(mobileOperatorMethod);
                break;
            }

            // The three _qa Ooredoo constants each get a separate item: ooredoo_qa an
            // OoredooPlanMethod, ooredooApp_qa an OoredooQaMethod, ooredooOplay_qa an
            // OoredooQatarMethod.
            case ooredoo_qa: {
                result = new OoredooPlanMethod(mobileOperatorMethod);
                break;
            }

            // orange_eg, orangeBundle_eg and orangemdBundle_eg map to three different items, but
            // only orangeBundle_eg has a case in createPaymentMethod; the other two get its
            // default presenter.
            case orange_eg: {
                result = new OrangeEgPlanMethod(mobileOperatorMethod);
                break;
            }

            case orangeBundle_eg: {
                result = new OrangeEgMethod(mobileOperatorMethod);
                break;
            }

            case orangemdBundle_eg: {
                result = new OrangeEgTvMethod(mobileOperatorMethod);
                break;
            }

            // mobilyBundle_sa gets MobilySaSimpleMethod and mobily_sa gets MobilySaMethod;
            // mobilyBundle400_sa has no case and falls to the default.
            case mobilyBundle_sa: {
                result = new MobilySaSimpleMethod(mobileOperatorMethod);
                break;
            }

            case mobily_sa: {
                result = new MobilySaMethod(mobileOperatorMethod);
                break;
            }

            case cedarcom_lb: {
                result = new CedarcomLebanonMethod(mobileOperatorMethod);
                break;
            }

            case anghami_lb: {
                result = new AnghamiLebanonMethod(mobileOperatorMethod);
                break;
            }

            case ooredooTv_qa: {
                result = new OoredooTvMethod(mobileOperatorMethod);
                break;
            }

            case zain_iq: {
                result = new ZainIraqMethod(mobileOperatorMethod);
                break;
            }

            case ooredooApp_qa: {
                result = new OoredooQaMethod(mobileOperatorMethod);
                break;
            }

            // sharafdg_ae and asiacellBundle_iq are handled here but have no case in
            // createPaymentMethod, which returns its default presenter for them.
            case sharafdg_ae: {
                result = new SharafMethod(mobileOperatorMethod);
                break;
            }

            case asiacellBundle_iq: {
                result = new AsiacellIraqMethod(mobileOperatorMethod);
                break;
            }

            case viva_kw: {
                result = new StcKuwaitMethod(mobileOperatorMethod);
                break;
            }

            case alfa_lb: {
                result = new AlfaLebanonMethod(mobileOperatorMethod);
                break;
            }

            case omantel_om: {
                result = new OmantelOmMethod(mobileOperatorMethod);
                break;
            }

            case ooredooOplay_qa: {
                result = new OoredooQatarMethod(mobileOperatorMethod);
                break;
            }

            case zain_sa: {
                result = new ZainSaMethod(mobileOperatorMethod);
                break;
            }

            case zain_kw: {
                result = new ZainKuwaitMethod(mobileOperatorMethod);
                break;
            }
            // omantelHbbBundle_om and omantel_om get different items here but share one label in
            // getOperatorNameResId.
            case omantelHbbBundle_om: {
                result = new OmantelHbbMethod(mobileOperatorMethod);
                break;
            }

            case ooredoo_om: {
                result = new OoredooOmanMethod(mobileOperatorMethod);
                break;
            }

            // ooredoo_om and ooredooBundle_om get different items here; in createPaymentMethod
            // both get the same label and logo.
            case ooredooBundle_om: {
                result = new OoredooOmanBasicMethod(mobileOperatorMethod);
                break;
            }

            // virgin_sa and virginBundle_sa get different items here but identical presenters in
            // createPaymentMethod.
            case virgin_sa: {
                result = new VirginSaMobileMethod(mobileOperatorMethod);
                break;
            }

            case virginBundle_sa: {
                result = new VirginMobileMethod(mobileOperatorMethod);
                break;
            }

            // Catches unknown plus every constant without a case above, such as the zain bundles,
            // the korek strings, vodafoneBundle_eg, souq and sapphire.
            default:{
                result = new MobileOperatorDefaultItem(mobileOperatorMethod);
                break;
            }
        }

        return result;
    }

    /**
     * Serves the v10 model: each handled operator becomes a PromotionPaymentMethod whose first two
     * arguments are a string resource for the label and a drawable resource for the logo, followed
     * by the method itself. Several operators share resources, so changing one resource id affects
     * every case that uses it.
     */
    public final PaymentMethodPresenter createPaymentMethod(MobileOperatorMethodV10 mobileOperatorMethod) {
        PaymentMethodPresenter result;
        Intrinsics.checkNotNullParameter(mobileOperatorMethod, "mobileOperatorMethod");
        String operatorName = mobileOperatorMethod.getOperator();
        Intrinsics.checkNotNullExpressionValue(operatorName, "mobileOperatorMethod.operator");
        MobileOperator operator = parseOperator(operatorName);
        switch (operator) {
            case ooredoo_tn: {
                // ooredoo_tn and ooredoo_kw build identical presenters: the same label string and
                // the same ooredoo_kw drawable.
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo, R.drawable.ooredoo_kw,
                        mobileOperatorMethod);
                break;
            }

            case ooredoo_kw: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo, R.drawable.ooredoo_kw,
                        mobileOperatorMethod);
                break;
            }

            case etisalatPr_ae: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_etisalat, R.drawable.etisalatpr_ae,
                        mobileOperatorMethod);
                break;
            }

            case du: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_du, R.drawable.du,
                        mobileOperatorMethod);
                break;
            }

            case orange_jo: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_orange_jo, R.drawable.orange_jo,
                        mobileOperatorMethod);
                break;
            }

            // viva_bh, stc_sa and viva_kw all use R.drawable.stc and differ only in their label
            // string.
            case viva_bh: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_stc_bh, R.drawable.stc,
                        mobileOperatorMethod);
                break;
            }

            case stc_sa: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_stc, R.drawable.stc,
                        mobileOperatorMethod);
                break;
            }

            case vodafone_eg: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_vodafone, R.drawable.vodafone_eg,
                        mobileOperatorMethod);
                break;
            }

            case maroc_ma: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_maroc,  R.drawable.maroc_ma, mobileOperatorMethod);
                break;
            }

            case meditel_ma: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_meditel, R.drawable.orange_jo, mobileOperatorMethod);
                break;
            }

            case ooredoo_dz: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo, R.drawable.ooredoo_dz,
                        mobileOperatorMethod);
                break;
            }

            // ooredoo_qa and ooredooTv_qa share R.drawable.ooredoo_qa; ooredooApp_qa and
            // ooredooOplay_qa have no case here and reach the default.
            case ooredoo_qa: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo, R.drawable.ooredoo_qa,
                        mobileOperatorMethod);
                break;
            }

            // Only the bundle variant is listed; orange_eg and orangemdBundle_eg reach the default
            // presenter here although createLegacyMethod gives them their own items.
            case orangeBundle_eg: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_orange, R.drawable.orange_eg,
                        mobileOperatorMethod);
                break;
            }

            // Both Mobily cases build the same presenter; mobilyBundle400_sa is not listed and
            // reaches the default.
            case mobilyBundle_sa: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_mobily, R.drawable.mobily_sa,
                        mobileOperatorMethod);
                break;
            }

            case mobily_sa: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_mobily, R.drawable.mobily_sa,
                        mobileOperatorMethod);
                break;
            }

            case cedarcom_lb: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_cedarcom, R.drawable.cedarcom_lb,
                        mobileOperatorMethod);
                break;
            }

            case anghami_lb: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_anghami, R.drawable.anghami_lb,
                        mobileOperatorMethod);
                break;
            }

            case ooredooTv_qa: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo_tv, R.drawable.ooredoo_qa,
                        mobileOperatorMethod);
                break;
            }

            case zain_iq: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_zain_iraq, R.drawable.zain_iq,
                        mobileOperatorMethod);
                break;
            }

            case viva_kw: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_stc_kw, R.drawable.stc,
                        mobileOperatorMethod);
                break;
            }

            case alfa_lb: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_alfa_lebanon, R.drawable.alfabundle_lb,
                        mobileOperatorMethod);
                break;
            }

            case omantel_om: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_omantel, R.drawable.omantel,
                        mobileOperatorMethod);
                break;
            }

            case zain_sa: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_zain_ksa, R.drawable.zain_ksa,
                        mobileOperatorMethod);
                break;
            }

            case zain_kw: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_zain_kuwait, R.drawable.zain_kw,
                        mobileOperatorMethod);
                break;
            }
            // Differs from omantel_om only in the drawable, so both show the same label.
            case omantelHbbBundle_om:{
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_omantel, R.drawable.omantel_hbb,
                        mobileOperatorMethod);
                break;
            }

            case ooredoo_om: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo_oman,  R.drawable.ooredoo_om,
                        mobileOperatorMethod);
                break;
            }

            // ooredoo_om and ooredooBundle_om, and likewise the two virgin cases below, build
            // identical presenters, so the distinction between them is lost at this layer.
            case ooredooBundle_om: {
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_ooredoo_oman,  R.drawable.ooredoo_om,
                        mobileOperatorMethod);
                break;
            }
            case virgin_sa:{
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_virgin,  R.drawable.virgin_sa,
                        mobileOperatorMethod);
                break;
            }
            case virginBundle_sa:{
                result = new PromotionPaymentMethod(R.string.payment_method_mobile_virgin,  R.drawable.virgin_sa,
                        mobileOperatorMethod);
                break;
            }
            default:{
                // Unmatched operators still get a non-null presenter, but it carries -1 and 0
                // instead of resource ids and null instead of the input method, so a caller that
                // wants to display it needs to test for those values first.
                result = new PaymentMethodPresenter(-1, 0, null);
                break;
            }
        }

        return result;
    }

    // Operator names are matched against the enum constant names exactly.
    public final MobileOperator parseOperator(String operatorName){
        MobileOperator result = MobileOperator.unknown;

        // StringUtils.isEmpty decides when valueOf is skipped and unknown returned directly.
        if (!StringUtils.isEmpty(operatorName)) {
            try {
                // valueOf is case-sensitive and needs the whole name: "zain_kw" gives zain_kw,
                // while "Zain_kw" or "zain_kw " throw IllegalArgumentException, which the catch
                // turns into unknown.
                result = MobileOperator.valueOf(operatorName);
            } catch (Exception e) {
                result = MobileOperator.unknown;
            }
        }

        return result;
    }

    /**
     * Returns a second label resource for the operator, or -1 when the operator has no entry, so
     * callers must check for -1 before using it as a resource id. Unlike the creation switches it
     * groups related variants under one label and covers several constants they do not, such as
     * the korek, zain bundle and vodafoneBundle_eg strings.
     */
    public final int getOperatorNameResId(MobileOperatorMethodV10 mobileOperatorMethod) {
        int result = -1;
        Intrinsics.checkNotNullParameter(mobileOperatorMethod, "mobileOperatorMethod");
        String operatorName = mobileOperatorMethod.getOperator();
        Intrinsics.checkNotNullExpressionValue(operatorName, "mobileOperatorMethod.operator");
        MobileOperator methodOperator = parseOperator(operatorName);

        switch (methodOperator) {
            case ooredoo_tn: {
               result = R.string.payment_method_mobile_ooredoo_2;
               break;
            }

            case ooredoo_kw: {
                result = R.string.payment_method_mobile_ooredoo_kw_2;
                break;
            }

            // Several constants share one string here; for example "etisalatBundle_ae" and
            // "etisalatPr_ae" both return payment_method_mobile_etisalat_2.
            case etisalatPr_ae:
            case etisalatBundle_ae:{
                result = R.string.payment_method_mobile_etisalat_2;
                break;
            }

            case du: {
                result = R.string.payment_method_mobile_du_2;
                break;
            }

            case orange_jo: {
                result = R.string.payment_method_mobile_orange_jo_2;
                break;
            }

            case viva_bh: {
                result = R.string.payment_method_mobile_stc_bh_2;
                break;
            }

            case stc_sa: {
                result = R.string.payment_method_mobile_stc_2;
                break;
            }

            case vodafone_eg:
            case vodafoneBundle_eg:{
                result = R.string.payment_method_mobile_vodafone_2;
               break;
            }

            case maroc_ma: {
                result = R.string.payment_method_mobile_maroc_2;
                break;
            }

            // All three _qa Ooredoo variants collapse to one label, while ooredooTv_qa has no case
            // and returns -1.
            case ooredoo_qa:
            case ooredooApp_qa:
            case ooredooOplay_qa:{
                result = R.string.payment_method_mobile_ooredoo_qa_2;
                break;
            }

            case orange_eg:
            case orangeBundle_eg:
            case orangemdBundle_eg:{
               result = R.string.payment_method_mobile_orange_2;
               break;
            }

            // Three Mobily strings share one label, including mobilyBundle400_sa, which neither
            // creation method handles.
            case mobilyBundle_sa:
            case mobily_sa:
            case mobilyBundle400_sa: {
                result = R.string.payment_method_mobile_mobily_2;
                break;
            }

            case zain_iq:{
                result = R.string.payment_method_mobile_zain_iraq_2;
                break;
            }

            case asiacellBundle_iq:{
                result = R.string.payment_method_mobile_asiacell_iq_2;
                break;
            }

            case viva_kw:{
                result = R.string.payment_method_mobile_stc_kw_2;
                break;
            }

            case alfa_lb:{
                result = R.string.payment_method_mobile_alfa_lebanon_2;
                break;
            }

            // omantel_om and omantelHbbBundle_om share a label, but ooredoo_om has no case and
            // returns -1 while ooredooBundle_om below gets the Ooredoo Oman label.
            case omantel_om:
            case omantelHbbBundle_om:{
                result = R.string.payment_method_mobile_omantel_2;
                break;
            }

            // zain_sa and its two bundle variants share one label; the bundles have no case in
            // either creation method.
            case zain_sa:
            case zainmbbBundle_sa:
            case zainhbBundle_sa:{
                result = R.string.payment_method_mobile_zain_ksa_2;
                break;
            }

            case zain_kw:{
                result = R.string.payment_method_mobile_zain_kuwait_2;
                break;
            }

            case ooredooBundle_om:{
                result = R.string.payment_method_mobile_ooredoo_oman_2;
                break;
            }

            case virgin_sa:
            case virginBundle_sa:{
                result = R.string.payment_method_mobile_virgin_2;
                break;
            }

            // The korek strings get a label here even though both creation methods return defaults
            // for them, so a result other than -1 does not mean a specific payment method can be
            // built.
            case korek_iq:
            case koreksoftBundle_iq:
            case korekhardBundle_iq:{
                result = R.string.payment_method_mobile_korek_iq_2;
                break;
            }

            // Reached by operators with no entry, among them meditel_ma, ooredoo_dz, cedarcom_lb,
            // anghami_lb and sharafdg_ae, which do get their own items from createLegacyMethod.
            default:{
                result = -1;
                break;
            }
        }

        return result;
    }
}
