/*
 * Pins down what each Validator check accepts, using passing and failing examples. It covers
 * mobile numbers, e-mail addresses, ID card numbers of 18 or 15 characters, Chinese names and pay
 * passwords.
 */
package com.ralmeto.xsyg.kit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(Validator.isMobile("13812345678"));
        assertTrue(Validator.isMobile("19912345678"));
        // Fails because the second digit, 2, lies outside 3 to 9.
        assertFalse(Validator.isMobile("12812345678"));
        // Only ten digits.
        assertFalse(Validator.isMobile("1381234567"));
        assertFalse(Validator.isMobile("1381234567a"));
    }

    @Test
    public void emailNeedsNameAtDomainDotSuffix() {
        assertTrue(Validator.isEmail("li.lei+shop@mail.example.com"));
        assertFalse(Validator.isEmail("lilei@example"));
        assertFalse(Validator.isEmail("lilei.example.com"));
        assertFalse(Validator.isEmail("li lei@example.com"));
    }

    @Test
    public void idCardChecksDateAndCheckCode() {
        // The last character is a check code, and X counts in either case.
        assertTrue(Validator.isIDCard("11010519491231002X"));
        assertTrue(Validator.isIDCard("11010519491231002x"));
        assertTrue(Validator.isIDCard("110101199003074477"));
        // The 15-character form, with a two-digit year and no check code.
        assertTrue(Validator.isIDCard("110105491231002"));
        // The valid number above with its last digit changed from 7 to 8, so only the check code
        // is wrong.
        assertFalse(Validator.isIDCard("110101199003074478"));
        // Month 13 makes the date invalid even though the rest matches a valid number.
        assertFalse(Validator.isIDCard("110101199013074477"));
        // 17 characters, neither accepted length.
        assertFalse(Validator.isIDCard("11010119900307447"));
    }

    @Test
    public void chineseNameIsTwoOrMoreHanCharacters() {
        assertTrue(Validator.isChinaname("李雷"));
        // The middle dot between the parts of a name is allowed.
        assertTrue(Validator.isChinaname("买买提·艾力"));
        assertFalse(Validator.isChinaname("李"));
        assertFalse(Validator.isChinaname("Li Lei"));
        assertFalse(Validator.isChinaname("李雷1"));
    }

    @Test
    public void payPasswordIsSixToTwentyLettersOrDigits() {
        assertTrue(Validator.isPassword2("123456"));
        assertTrue(Validator.isPassword2("abc123XYZ"));
        assertFalse(Validator.isPassword2("12345"));
        // 21 characters, one over the limit.
        assertFalse(Validator.isPassword2("123456789012345678901"));
        assertFalse(Validator.isPassword2("abc 123"));
    }
}
