/*
 * Pins down InputValidator's account, phone and SMS-code checks with sample inputs. It runs under
 * Robolectric for the Context the methods take and for ShadowToast, which reads back the hint a
 * failed validation shows.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputValidatorTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void phoneNumbersGetTheirAccountType() {
        // The cases mark the boundaries: 11 digits starting 13 give 1 and 8 digits starting 9 give
        // 2, while a 12 prefix or only ten digits give 0.
        assertEquals(1, InputValidator.checkAccountType(context, "13812345678"));
        assertEquals(2, InputValidator.checkAccountType(context, "91234567"));
        assertEquals(0, InputValidator.checkAccountType(context, "12812345678"));
        assertEquals(0, InputValidator.checkAccountType(context, "1381234567"));
        assertTrue(InputValidator.checkMobile(context, "13812345678"));
        assertFalse(InputValidator.checkMobile(context, "user@example.com"));
    }

    @Test
    public void emailIsAnAccountOfType3() {
        assertEquals(3, InputValidator.checkAccountType(context, "reader.one@news.example"));
        // An address counts as type 3 only with a dotted domain and no space; "reader@news" and a
        // space before the @ both give 0.
        assertEquals(0, InputValidator.checkAccountType(context, "reader@news"));
        assertEquals(0, InputValidator.checkAccountType(context, "reader news@example.com"));
    }

    @Test
    public void invalidAccountIsRejectedWithAHint() {
        // validateAccount returns false and also shows this toast, which is read back next.
        assertFalse(InputValidator.validateAccount(context, "abc"));
        assertEquals("手機號或郵箱出錯,請重新輸入", ShadowToast.getTextOfLatestToast());
        assertTrue(InputValidator.validateAccount(context, "13812345678"));
    }

    @Test
    public void smsCodeMustBeSixDigits() {
        // The leading zero passes, so the code is judged as text of six digits: five digits fail,
        // and so does a letter among six characters.
        assertTrue(InputValidator.checkSmsCode(context, "012345"));
        assertFalse(InputValidator.checkSmsCode(context, "12345"));
        assertFalse(InputValidator.validateSmsCode(context, "12a456"));
    }
}
