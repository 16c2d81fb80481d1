package app.billing.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voucher field accepts a code only when it is long enough and starts with a duration unit. */
@RunWith(RobolectricTestRunner.class)
public class VoucherValidatorTest {

    @Test
    public void aVoucherNeedsEightCharactersAndADurationUnitFirst() {
        VoucherValidator validator = VoucherValidator.INSTANCE;
        assertTrue(validator.isValidVoucher("M1234567"));
        assertTrue(validator.isValidVoucher("Y12345678"));
        assertFalse(validator.isValidVoucher("M123456"));
        assertFalse(validator.isValidVoucher("X1234567"));
        assertFalse(validator.isValidVoucher("m1234567"));
    }
}
