package app.util;

import app.collections.m_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.o_2;

public final class NumberExtractor {
    // Returns the first run of at least five digits in the message, or an empty string.
    public final String extractFirstNumber(String message) {
        String captured;
        m_2.f(message, "message");
        // The leading \b requires the run to start at a word boundary: "ref 123456" yields
        // "123456", "A123456" yields nothing. The greedy {5,} takes every following digit, and the
        // pattern is recompiled on each call.
        Matcher matcher = Pattern.compile("\\b(\\d{5,})").matcher(message);
        if (matcher.find()) {
            captured = matcher.group(1);
            m_2.e(captured, "matcher.group(1)");
        } else {
            captured = "";
        }
        return o_2.K0(captured).toString();
    }
}
