package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class NumberExtractor {
    // Returns the first run of at least five digits in the message, or an empty string.
    public final String extractFirstNumber(String message) {
        String captured;
        Intrinsics.checkNotNullParameter(message, "message");
        // The leading \b requires the run to start at a word boundary: "ref 123456" yields
        // "123456", "A123456" yields nothing. The greedy {5,} takes every following digit, and the
        // pattern is recompiled on each call.
        Matcher matcher = Pattern.compile("\\b(\\d{5,})").matcher(message);
        if (matcher.find()) {
            captured = matcher.group(1);
            Intrinsics.checkNotNullExpressionValue(captured, "matcher.group(1)");
        } else {
            captured = "";
        }
        return StringsKt.trim(captured).toString();
    }
}
