package app.util2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Utility class for converting Arabic digits to English digits
 */
public final class ArabicDigitConverter {
    
    public static final ArabicDigitConverter INSTANCE = new ArabicDigitConverter();
    
    /**
     * Converts Arabic digits (٠١٢٣٤٥٦٧٨٩ and ۰۱۲۳۴۵۶۷۸۹) to English digits (0123456789)
     * @param input String that may contain Arabic digits
     * @return String with all Arabic digits converted to English digits
     */
    public final String toEnglishDigits(String input) {
        Intrinsics.checkNotNullParameter(input, "number");
        
        char[] sb = new char[input.length()];
        for (int i = 0; i < input.length(); i++) {
            // Both digit blocks are contiguous, so subtracting the block start maps each digit to
            // '0'..'9'. For example, 0x0663 - 0x0660 + '0' = '3'. Other characters pass through
            // unchanged and the length is kept.
            int ch = (int) input.charAt(i);
            
            if (ch >= 0x0660 && ch <= 0x0669) {
                ch = ch - (int) 0x0660 + (int) '0';
            } else if (ch >= 0x06F0 && ch <= 0x06F9) {
                ch = ch - (int) 0x06F0 + (int) '0';
            }
            sb[i] = (char) ch;
        }
        
        return new String(sb);
    }
}
