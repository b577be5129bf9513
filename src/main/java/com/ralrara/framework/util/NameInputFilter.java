/*
 * Limits a name field to eight characters and drops inserted text unless it holds a letter, a
 * digit or a character in the listed Unicode range, or is a lone hyphen or underscore.
 */
package com.ralrara.framework.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class NameInputFilter implements InputFilter {

    static final String ALLOWED_CHARS_PATTERN = "[a-zA-Z0-9\u4E00-\u9FA5]";

        static final  String SEPARATOR_PATTERN ="[-_]";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String destString = dest.toString();


            //为空格
            if (source.toString().equals(" ")) {
                return "";
            }
            // find() accepts "a!" because one allowed character anywhere is enough, while
            // matches() needs the whole input to be exactly one '-' or '_'.
            if (!containsValidChar(source.toString())&&!isSeparatorOnly(source.toString())){
                return "";
            }

            if (destString.length() > 8) {
                return "";
            }
            // With 6 characters already present, inserting "xyz" keeps "xy"; with exactly 8
            // present the slice is empty.
            if (destString.length() + source.length() > 8) {
                return source.subSequence(0, 8 - destString.length());
            }
            return source;
        }


        public static boolean containsValidChar(String str) {
            Pattern pattern = Pattern.compile(ALLOWED_CHARS_PATTERN);
            return pattern.matcher(str).find();
        }

        public static boolean isSeparatorOnly(String str){
            Pattern pattern = Pattern.compile(SEPARATOR_PATTERN);
            return pattern.matcher(str).matches();
        }
}
