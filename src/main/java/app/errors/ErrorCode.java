/*
 * Pairs each named error with a fixed integer and provides two static translators from raw integer
 * codes to these integers. errorCodeToSplunkCode first handles zero, then picks a branch by
 * ErrorCategory. Inside that branch it tests whether the code's decimal text contains the
 * toString() text of constants from other error-code enums, and returns the value of the first
 * matching constant or a per-category fallback. mapOperatorsErrorCode does the same with a suffix
 * test and the ERROR_TELCO_ values. Both methods are stateless and share no data, so they can be
 * called in any order.
 */
package app.errors;

/**
 * The declared order only groups the constants; neither method uses ordinal(), only the number
 * each constant carries.
 */
public enum ErrorCode {
    /**
     * Values are neither sorted nor contiguous, and their widths differ: this one has three
     * digits, ERROR_CATALOGUE_MODULE_EXPIRED and the ERROR_TELCO_ group have five, and the rest
     * are six-digit numbers starting with 57.
     */
    ERROR_SUBSCRIPTION_ESB_CODE(400),
    ERROR_MEDIACATALOG_NO_MEDIA(571101),
    ERROR_RESTRICTION_LIMIT_REACHED(571102),
    ERROR_RESTRICTION_GENERIC(571103),

    ERROR_DRM_DOWNLOAD_MANIFEST(571120),
    ERROR_DRM_CHUNK(571121),
    ERROR_DRM_GENERIC(571122),
    ERROR_DRM_NOT_SUPPORTED(571123),
    ERROR_DRM_UNSUPPORTED_SCHEME(571124),
    ERROR_DRM_WIDEVINE_FILE_NOT_FOUND(571131),
    ERROR_DRM_SMOOTHSTREAMING_FILE_NOT_FOUND(571132),
    ERROR_DRM_DECRYPTION(571130),
    ERROR_DRM_UNKNOWN(571125),
    ERROR_EXYNOS_DEVICE(571134),

    ERROR_PLAYER_GENERIC(571100),
    ERROR_PLAYER_DECODERS(571126),
    ERROR_PLAYER_NO_SECURE_DECODER(571127),
    ERROR_PLAYER_NO_DECODER(571128),
    ERROR_PLAYER_INSTANTIATING_DECODER(571129),
    ERROR_PLAYER_ILLEGAL_STATE(571140),
    ERROR_PLAYER_FILE_DATA_SOURCE_EXCEPTION(571141),

    ERROR_CHROMECAST_GENERIC(571200),
    /**
     * 571201 is also the value of ERROR_DOWNLOADS_USER_NOT_ALLOWED, and 571202 on the next line is
     * also the value of ERROR_DOWNLOADS_NOT_ENOUGH_SPACE. An integer from getValue() therefore
     * cannot be turned back into one constant, and a value-to-constant lookup built from values()
     * would meet two constants for each of these numbers.
     */
    ERROR_CHROMECAST_NETWORK_DISCONNECTION(571201),
    ERROR_CHROMECAST_NO_CONNECTION(571202),

    ERROR_LOGIN_EMPTY_USER(570001),
    ERROR_LOGIN_INVALID_CREDENTIALS(570002),
    ERROR_LOGIN_GENERIC_NETWORK(570099),

    ERROR_SIGNUP_PASSWORD_VALIDATION(570102),
    ERROR_SIGNUP_EMAIL_IN_USE(570103),
    ERROR_SIGNUP_MSISDN_IN_USE(570104),
    ERROR_SIGNUP_GENERIC_NETWORK(570119),
    ERROR_SIGNUP_GEOBLOCKING_OUTSIDE_REGION(570106),
    ERROR_SIGNUP_GEOBLOCKING_UNDEFINED_LOCATION(570107),

    ERROR_SIGNUP_OPERATORS_MALFORMED_EMAIL(570201),
    ERROR_SIGNUP_OPERATORS_PHONE_INVALID_LENGHT(570202),
    ERROR_SIGNUP_OPERATORS_INVALID_COUNTRY_CODE(570203),
    ERROR_SIGNUP_OPERATORS_INVALID_NUMBER(570204),
    ERROR_SIGNUP_OPERATORS_INVALID_TRAILING(570205),

    ERROR_PAYMENTS_INVALID_CREDITCARD_NUMBER(570301),
    ERROR_PAYMENTS_INVALID_CVV_CODE(570302),
    ERROR_PAYMENTS_INVALID_NAME_CARD(570303),
    ERROR_PAYMENTS_GATEWAY_ERROR_101(570304),
    ERROR_PAYMENTS_GATEWAY_ERROR_102(570305),
    ERROR_PAYMENTS_GATEWAY_ERROR_104(570306),
    ERROR_PAYMENTS_GATEWAY_ERROR_110(570307),
    ERROR_PAYMENTS_GATEWAY_ERROR_150(570308),
    ERROR_PAYMENTS_GATEWAY_ERROR_151(570309),
    ERROR_PAYMENTS_GATEWAY_ERROR_152(570310),
    ERROR_PAYMENTS_GATEWAY_ERROR_200(570311),
    ERROR_PAYMENTS_GATEWAY_ERROR_202(570313),
    ERROR_PAYMENTS_GATEWAY_ERROR_203(570314),
    ERROR_PAYMENTS_GATEWAY_ERROR_204(570315),
    ERROR_PAYMENTS_GATEWAY_ERROR_205(570316),
    ERROR_PAYMENTS_GATEWAY_ERROR_207(570317),
    ERROR_PAYMENTS_GATEWAY_ERROR_208(570318),
    ERROR_PAYMENTS_GATEWAY_ERROR_210(570319),
    ERROR_PAYMENTS_GATEWAY_ERROR_211(570320),
    ERROR_PAYMENTS_GATEWAY_ERROR_220(570321),
    ERROR_PAYMENTS_GATEWAY_ERROR_221(570322),
    ERROR_PAYMENTS_GATEWAY_ERROR_222(570323),
    ERROR_PAYMENTS_GATEWAY_ERROR_230(570324),
    ERROR_PAYMENTS_GATEWAY_ERROR_231(570325),
    ERROR_PAYMENTS_GATEWAY_ERROR_232(570326),
    ERROR_PAYMENTS_GATEWAY_ERROR_233(570327),
    ERROR_PAYMENTS_GATEWAY_ERROR_234(570328),
    ERROR_PAYMENTS_GATEWAY_ERROR_236(570329),
    ERROR_PAYMENTS_GATEWAY_ERROR_240(570333),
    ERROR_PAYMENTS_GATEWAY_ERROR_250(570341),
    ERROR_PAYMENTS_GATEWAY_ERROR_422(570342),
    ERROR_PAYMENTS_GATEWAY_ERROR_475(570343),
    ERROR_PAYMENTS_GATEWAY_ERROR_476(570344),
    ERROR_PAYMENTS_GATEWAY_ERROR_480(570345),
    ERROR_PAYMENTS_GATEWAY_ERROR_481(570346),
    ERROR_PAYMENTS_GATEWAY_ERROR_999(570347),
    ERROR_PAYMENTS_GENERIC_NETWORK(570399),
    ERROR_PAYMENTS_VOUCHER_INCORRECT(570401),
    ERROR_PAYMENTS_VOUCHER_REDEEMED(570402),
    ERROR_PAYMENTS_VOUCHER_GENERIC(570499),
    ERROR_PAYMENTS_WALLET_SUBMITTING(570601),
    ERROR_PAYMENTS_WALLET_USER_CANCELLED(570300),
    ERROR_PAYMENTS_OTP_VALIDATION(570811),
    ERROR_PAYMENTS_OTP_RESEND_MANY_SMS(570812),
    ERROR_PAYMENTS_OTP_INVALID_CODE(570813),
    ERROR_PAYMENTS_OTP_CODE_EXPIRED(570814),
    ERROR_PAYMENTS_OTP_TRANSACTION_INVALID(570815),
    ERROR_PAYMENTS_OTP_CODE_TRACT_GENERIC(570816),
    ERROR_PAYMENTS_OTP_GENERIC(570899),

    ERROR_CONCURRENCY_GENERIC(571107),
    ERROR_PLAYBACK_NOT_LOGGED(571108),
    ERROR_PLAYBACK_PROSPECT_USER(571109),
    ERROR_PLAYBACK_DEACTIVATED(571110),
    ERROR_PLAYBACK_SESSION_EXPIRED(571114),
    ERROR_PLAYBACK_GENERIC_CONNECTION(571199),
    ERROR_PLAYBACK_GENERIC_TIEMOUT(571198),

    ERROR_CONCURRENCY_GEOLOCATION_BLOCKED(571104),
    ERROR_CONCURRENCY_LIMIT_VIOLATION_AUTH(571106),
    ERROR_CONCURRENCY_LIMIT(571105),
    ERROR_CONCURRENCY_PINGTIMEOUT(571115),
    ERROR_CONCURRENCY_UNLOCK(571116),
    ERROR_CONCURRENCY_NOT_YET_AVAILABLE(571117),

    ERROR_NAVIGATION_MODULE_EMPTY(571001),
    ERROR_NAVIGATION_PAGE_EMPTY(571002),
    ERROR_NAVIGATION_GENERIC(571009),
    ERROR_NAVIGATION_INFO_MISSING(571004),
    ERROR_NAVIGATION_TITLE_NULL(571010),
    ERROR_NAVIGATION_DETAIL_GENERIC(571019),


    ERROR_CATALOGUE_MODULE_EXPIRED(50003),

    ERROR_DOWNLOADS_USER_NOT_ALLOWED(571201),
    ERROR_DOWNLOADS_NOT_ENOUGH_SPACE(571202),
    ERROR_DOWNLOADS_DEFAULT(571203),
    ERROR_DOWNLOADS_DEVICE_NOT_FOUND(571204),
    ERROR_DOWNLOADS_DEVICE_NOT_COMPATIBLE(571215),
    ERROR_DOWNLOADS_AUTH_ERROR(571205),
    ERROR_DOWNLOADS_DATABASE_ERROR_REMOVING_DEVICE(571206),
    ERROR_DOWNLOADS_GENERIC_ERROR_REMOVING_DEVICE(571207),
    ERROR_DOWNLOADS_DATABASE_ERROR_DOWNLOADING_CONTENT(571208),
    ERROR_DOWNLOADS_GENERIC_ERROR_DOWNLOADING_CONTENT(571209),
    ERROR_DOWNLOADS_DATABASE_ERROR_TIMESTAMP(571210),
    ERROR_DOWNLOADS_GENERIC_ERROR_TIMESTAMP(571211),
    ERROR_DOWNLOADS_DATABASE_ERROR_VALIDATING(571212),
    ERROR_DOWNLOADS_MAX_DOWNLOADS_ERROR(571213),
    ERROR_DOWNLOADS_MORE_THAN_2_STREAMS(571214),

    /**
     * These five-digit values are what mapOperatorsErrorCode returns on a suffix match;
     * ERROR_TELCO_GENERIC covers seven different suffixes, while each other constant here gets
     * exactly one.
     */
    ERROR_TELCO_GENERIC(57000),
    ERROR_TELCO_INSUFFICIENT_BALANCE(57006),
    ERROR_TELCO_ALREADY_SUBSCRIBED(57007),
    ERROR_TELCO_ALREADY_UNSUBSCRIBED(57008),
    ERROR_TELCO_INVALID_CODE(57009),
    ERROR_TELCO_ALREADY_CHARGED(57012),

    /**
     * The fixed fallbacks 579995 to 579998, written as literals in errorCodeToSplunkCode, lie
     * between 579903 and 579999 but belong to no constant here, so searching this enum for them
     * finds nothing.
     */
    ERROR_GENERIC_EXPIRED_SESSION(579901),
    ERROR_GENERIC_NETWORK_CONNECTION(579902),
    ERROR_GENERIC_NETWORK_TIMEOUT(579903),
    /**
     * The semicolon ends the constant list, and new constants go above it; nothing in the enum
     * rejects a repeated number, so a new value has to be checked against the existing ones by
     * hand.
     */
    ERROR_GENERIC_UNKNOWN(579999);

    /**
     * Set once by the constructor and never changed afterward, so each constant's number stays
     * fixed for the whole run.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private; only the constant list above calls this, once per
     * constant, passing the number in parentheses.
     */
    ErrorCode(int value) {
        this.value = value;
    }

    /**
     * Returns the raw number rather than the constant, which is how both static methods below
     * return their results as plain int.
     */
    public int getValue() {
        return value;
    }

    /**
     * Maps an error code of the given category to its Splunk error code.
     *
     * @param errorCategory as ErrorCategory
     * @param code     as Integer
     * @return value as Integer
     */
    public static int errorCodeToSplunkCode(ErrorCategory errorCategory, int code) {

        // Zero is tested before the category, so a zero code yields 579995 for every category,
        // including a null one, and never reaches any substring test.
        if (code == 0) {
            return 579995;
        } else {
            // Categories are compared by identity, so a null category or any constant without a
            // branch here skips to the last else and returns code as given. Each branch follows
            // the same pattern: String.valueOf(code) is searched anywhere for the toString() text
            // of a constant from another enum, and the first test that succeeds decides the
            // result. The order of the tests is therefore part of the mapping.
            if (errorCategory == ErrorCategory.LOGIN) {
                // Because contains matches anywhere, a code whose decimal text merely embeds the
                // LoginInvalidCredentials text, with extra digits before or after it, still maps
                // to 570002; every other nonzero LOGIN code maps to 570099.
                if (String.valueOf(code).contains(LoginErrorCodes.LoginInvalidCredentials.toString())) {
                    return ERROR_LOGIN_INVALID_CREDENTIALS.getValue();
                } else {
                    return ERROR_LOGIN_GENERIC_NETWORK.getValue();
                }
            } else if (errorCategory == ErrorCategory.REGISTER) {
                // The email test runs before the MSISDN test, so a code whose text contains both
                // constants' texts maps to 570103, and a code containing neither maps to 570119.
                if (String.valueOf(code).contains(SignupErrorCodes.SignupEmailInUse.toString())) {
                    return ERROR_SIGNUP_EMAIL_IN_USE.getValue();
                } else if (String.valueOf(code).contains(SignupErrorCodes.SignupMsisdnInUse.toString())) {
                    return ERROR_SIGNUP_MSISDN_IN_USE.getValue();
                } else {
                    return ERROR_SIGNUP_GENERIC_NETWORK.getValue();
                }
            } else if (errorCategory == ErrorCategory.SUBSCRIPTION) {
                // The wallet-cancelled test runs first, then the gateway codes in ascending order,
                // then the OTP transaction, CVV, card-name, card-number and remaining OTP tests.
                // As a worked case of the ordering rule: if one tested text were 10 and a later
                // one 101, the code 1010 would stop at the earlier test, because 1010 contains 10
                // and 101 is never checked.
                if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsWalletUserCanceled.toString())) {
                    return ERROR_PAYMENTS_WALLET_USER_CANCELLED.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError101.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_101.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError102.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_102.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError104.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_104.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError110.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_110.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError150.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_150.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError151.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_151.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError152.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_152.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError200.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_200.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError202.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_202.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError203.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_203.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError204.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_204.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError205.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_205.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError207.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_207.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError208.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_208.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError210.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_210.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError211.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_211.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError220.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_220.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError221.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_221.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError222.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_222.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError230.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_230.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError231.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_231.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError232.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_232.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError233.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_233.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError234.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_234.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError236.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_236.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError240.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_240.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError250.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_250.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError422.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_422.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError475.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_475.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError476.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_476.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError480.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_480.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError481.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_481.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsGatewayError999.toString())) {
                    return ERROR_PAYMENTS_GATEWAY_ERROR_999.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsOtpTransactionInvalid.toString())) {
                    return ERROR_PAYMENTS_OTP_TRANSACTION_INVALID.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsInvalidCVVCode.toString())) {
                    return ERROR_PAYMENTS_INVALID_CVV_CODE.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsInvalidNameCard.toString())) {
                    return ERROR_PAYMENTS_INVALID_NAME_CARD.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsInvalidCreditCard.toString())) {
                    return ERROR_PAYMENTS_INVALID_CREDITCARD_NUMBER.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsOtpValidations.toString())) {
                    return ERROR_PAYMENTS_OTP_VALIDATION.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsOtpResendSMS.toString())) {
                    return ERROR_PAYMENTS_OTP_RESEND_MANY_SMS.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsOtpInvalidCode.toString())) {
                    return ERROR_PAYMENTS_OTP_INVALID_CODE.getValue();
                } else if (String.valueOf(code).contains(PaymentsErrorCodes.PaymentsOtpCodeExpired.toString())) {
                    return ERROR_PAYMENTS_OTP_CODE_EXPIRED.getValue();
                } else {
                    // A SUBSCRIPTION code that matches nothing yields ERROR_GENERIC_UNKNOWN,
                    // 579999, rather than a value from the payments block, unlike LOGIN and
                    // REGISTER, whose fallbacks stay in their own ranges.
                    return ERROR_GENERIC_UNKNOWN.getValue();
                }
            } else if (errorCategory == ErrorCategory.PLAYBACK) {
                // PlaybackSelectorGeneric maps to ERROR_CONCURRENCY_GENERIC (571107) rather than
                // to an ERROR_PLAYBACK_ constant. ErrorCategory.PLAYBACK_SELECTOR is a separate
                // constant with no branch, so its codes are returned unchanged.
                if (String.valueOf(code).contains(PlaybackErrorCodes.PlaybackSelectorGeneric.toString())) {
                    return ERROR_CONCURRENCY_GENERIC.getValue();
                } else if (String.valueOf(code).contains(PlaybackErrorCodes.PlaybackNotLogged.toString())) {
                    return ERROR_PLAYBACK_NOT_LOGGED.getValue();
                } else if (String.valueOf(code).contains(PlaybackErrorCodes.PlaybackProspectUser.toString())) {
                    return ERROR_PLAYBACK_PROSPECT_USER.getValue();
                } else if (String.valueOf(code).contains(PlaybackErrorCodes.PlaybackDeactivated.toString())) {
                    return ERROR_PLAYBACK_DEACTIVATED.getValue();
                } else if (String.valueOf(code).contains(PlaybackErrorCodes.PlaybackSessionExpired.toString())) {
                    return ERROR_PLAYBACK_SESSION_EXPIRED.getValue();
                } else {
                    // An unmatched nonzero PLAYBACK code returns this literal, which has no
                    // constant in the enum; the NETWORK and TOKEN branches below use 579997 and
                    // 579996 the same way.
                    return 579998;
                }
            } else if (errorCategory == ErrorCategory.NETWORK) {
                // Only the GenericNetworkConnection text is tested, so any other nonzero NETWORK
                // code ends in the literal fallback.
                if (String.valueOf(code).contains(GenericErrorCodes.GenericNetworkConnection.toString())) {
                    return ERROR_GENERIC_NETWORK_CONNECTION.getValue();
                } else {
                    return 579997;
                }
            } else if (errorCategory == ErrorCategory.TOKEN) {
                // As in NETWORK, there is a single containment test: a match gives 579901, and
                // anything else gives the literal below.
                if (String.valueOf(code).contains(GenericErrorCodes.GenericExpiredSession.toString())) {
                    return ERROR_GENERIC_EXPIRED_SESSION.getValue();
                } else {
                    return 579996;
                }
            } else if (errorCategory == ErrorCategory.DOWNLOAD) {
                // Twelve containment tests run in a fixed order; DownloadsOnSameDeviceError maps
                // to ERROR_DOWNLOADS_MORE_THAN_2_STREAMS, and each of the others maps to the
                // constant with the matching name. A new test must respect the ordering rule,
                // since a shorter text listed earlier shadows any later text that contains it.
                if (String.valueOf(code).contains(DownloadsErrorCodes.DeviceNotFound.toString())) {
                    return ERROR_DOWNLOADS_DEVICE_NOT_FOUND.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.AuthError.toString())) {
                    return ERROR_DOWNLOADS_AUTH_ERROR.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.DatabaseErrorRemovingDevice.toString())) {
                    return ERROR_DOWNLOADS_DATABASE_ERROR_REMOVING_DEVICE.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.GenericErrorRemovingDevice.toString())) {
                    return ERROR_DOWNLOADS_GENERIC_ERROR_REMOVING_DEVICE.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.DatabaseErrorDownloadingContent.toString())) {
                    return ERROR_DOWNLOADS_DATABASE_ERROR_DOWNLOADING_CONTENT.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.GenericErrorDownloadingContent.toString())) {
                    return ERROR_DOWNLOADS_GENERIC_ERROR_DOWNLOADING_CONTENT.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.DatabaseErrorTimestamp.toString())) {
                    return ERROR_DOWNLOADS_DATABASE_ERROR_TIMESTAMP.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.GenericErrorTimestamp.toString())) {
                    return ERROR_DOWNLOADS_GENERIC_ERROR_TIMESTAMP.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.DatabaseErrorValidating.toString())) {
                    return ERROR_DOWNLOADS_DATABASE_ERROR_VALIDATING.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.MaxDownloadsError.toString())) {
                    return ERROR_DOWNLOADS_MAX_DOWNLOADS_ERROR.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.DownloadsOnSameDeviceError.toString())) {
                    return ERROR_DOWNLOADS_MORE_THAN_2_STREAMS.getValue();
                } else if (String.valueOf(code).contains(DownloadsErrorCodes.DownloadsDeviceNotCompatible.toString())) {
                    return ERROR_DOWNLOADS_DEVICE_NOT_COMPATIBLE.getValue();
                } else {
                    // An unmatched nonzero DOWNLOAD code falls back to 571203, which stays within
                    // the downloads block.
                    return ERROR_DOWNLOADS_DEFAULT.getValue();
                }
            } else {
                // Other categories keep the original code
                return code;
            }
        }
    }

    /**
     * Maps an operator error code by its suffix to a telco error code.
     *
     * @param code as Integer
     * @return value as Integer
     */
    public static int mapOperatorsErrorCode(int code) {
        // Zero is returned as zero, unlike errorCodeToSplunkCode, which turns zero into 579995, so
        // the two methods give different results for the same zero code.
        if (code == 0) {
            return 0;
        } else {
            // Each test uses endsWith, so only the trailing digits of the decimal text count,
            // unlike the anywhere-match in errorCodeToSplunkCode; a negative code keeps its minus
            // sign at the front, which does not affect the suffix test. The first suffix that fits
            // wins, and the 010 and 011 constants are tested before 006 to 009 and 012. The first
            // seven tests, for PaymentsTelcoError001 to 005, 010 and 011, all give
            // ERROR_TELCO_GENERIC, 57000.
            if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError001.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError002.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError003.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError004.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError005.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError010.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError011.toString())) {
                return ERROR_TELCO_GENERIC.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError006.toString())) {
                // From here each constant has its own result: 006 gives 57006, 007 gives 57007,
                // 008 gives 57008, 009 gives 57009 and 012 gives 57012, which are the ERROR_TELCO_
                // constants listed above.
                return ERROR_TELCO_INSUFFICIENT_BALANCE.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError007.toString())) {
                return ERROR_TELCO_ALREADY_SUBSCRIBED.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError008.toString())) {
                return ERROR_TELCO_ALREADY_UNSUBSCRIBED.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError009.toString())) {
                return ERROR_TELCO_INVALID_CODE.getValue();
            } else if (String.valueOf(code).endsWith(PaymentsErrorCodes.PaymentsTelcoError012.toString())) {
                return ERROR_TELCO_ALREADY_CHARGED.getValue();
            } else {
                // Unmatched codes are returned unchanged
                return code;
            }
        }
    }
}
