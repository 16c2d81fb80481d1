package app.util2;

import android.os.Build;

import kotlin.text.StringsKt;

/**
 * Utility for checking device brand compatibility
 */
public final class BrandChecker {
    
    /**
     * List of restricted brands
     */
    public static final String[] restrictedBrands = { "Huawei" };
    
    /**
     * Checks if the current device brand is allowed
     * @return true if the brand is allowed, false if restricted
     */
    public static final boolean isAllowedBrand() {
        // A match with any listed brand rejects the device. With an empty list, every brand is
        // allowed.
        final String currentBrand = Build.BRAND;
        for (String brand : restrictedBrands) {
            if (StringsKt.equals(brand, currentBrand, true)) 
                return false;
        }
        return true;
    }
}
