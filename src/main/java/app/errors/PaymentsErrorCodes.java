/*
 * Gives each payment failure constant its code text and nothing more. The constructor stores the
 * string and toString returns it, so a constant prints as that code rather than as its name. The
 * constants carry no other state or behaviour.
 */
package app.errors;

/**
 * Payment failure codes as the text that ErrorCode looks for: gateway codes are the payment
 * gateway's own numbers, telco codes are the last digits of a mobile operator's code
 * (ErrorCode.mapOperatorsErrorCode), the others are the reported values themselves.
 */
public enum PaymentsErrorCodes {
    PaymentsWalletUserCanceled("570300"),
    PaymentsGatewayError101("101"),
    PaymentsGatewayError102("102"),
    PaymentsGatewayError104("104"),
    PaymentsGatewayError110("110"),
    PaymentsGatewayError150("150"),
    PaymentsGatewayError151("151"),
    PaymentsGatewayError152("152"),
    PaymentsGatewayError200("200"),
    PaymentsGatewayError202("202"),
    PaymentsGatewayError203("203"),
    PaymentsGatewayError204("204"),
    PaymentsGatewayError205("205"),
    PaymentsGatewayError207("207"),
    PaymentsGatewayError208("208"),
    PaymentsGatewayError210("210"),
    PaymentsGatewayError211("211"),
    PaymentsGatewayError220("220"),
    PaymentsGatewayError221("221"),
    PaymentsGatewayError222("222"),
    PaymentsGatewayError230("230"),
    PaymentsGatewayError231("231"),
    PaymentsGatewayError232("232"),
    PaymentsGatewayError233("233"),
    PaymentsGatewayError234("234"),
    PaymentsGatewayError236("236"),
    PaymentsGatewayError240("240"),
    PaymentsGatewayError250("250"),
    PaymentsGatewayError422("422"),
    PaymentsGatewayError475("475"),
    PaymentsGatewayError476("476"),
    PaymentsGatewayError480("480"),
    PaymentsGatewayError481("481"),
    PaymentsGatewayError999("999"),
    /**
     * The card-check and one-time-password codes are six digits, unlike the three-digit gateway
     * codes above them.
     */
    PaymentsInvalidCreditCard("570301"),
    PaymentsInvalidCVVCode("570302"),
    PaymentsInvalidNameCard("570303"),
    PaymentsOtpValidations("570811"),
    PaymentsOtpResendSMS("570812"),
    PaymentsOtpInvalidCode("570813"),
    PaymentsOtpCodeExpired("570814"),
    PaymentsOtpTransactionInvalid("570815"),
    /**
     * These are kept as strings so the leading zeros survive: as an int, 001 would become 1 and
     * lose its three-digit form.
     */
    PaymentsTelcoError001("001"),
    PaymentsTelcoError002("002"),
    PaymentsTelcoError003("003"),
    PaymentsTelcoError004("004"),
    PaymentsTelcoError005("005"),
    PaymentsTelcoError006("006"),
    PaymentsTelcoError007("007"),
    PaymentsTelcoError008("008"),
    PaymentsTelcoError009("009"),
    PaymentsTelcoError010("010"),
    PaymentsTelcoError011("011"),
    PaymentsTelcoError012("012");

    /**
     * Set only in the constructor, and the only state each constant has.
     */
    private final String code;

    PaymentsErrorCodes(String code) {
        this.code = code;
    }

    /**
     * String concatenation and String.valueOf give the code, for example "570301" for
     * PaymentsInvalidCreditCard. name() still returns the constant's name.
     */
    @Override
    public String toString() {
        return code;
    }
}
