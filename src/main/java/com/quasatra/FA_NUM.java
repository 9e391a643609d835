/*
 * The reverse of EN_NUM: replaces every ASCII digit 0 to 9 with the matching Persian digit ۰ to ۹
 * and leaves all other characters untouched. For example, "0912ab" becomes "۰۹۱۲ab".
 * Check_password_user uses it to show the signed-in phone number in F_Profile.
 */
package com.quasatra;

public class FA_NUM{
        public FA_NUM() {}
        public static String convert(String str){
            String[][] persian = new String[10][2];
            persian[0][0] = "0";
            persian[0][1] = "۰";
            persian[1][0] = "1";
            persian[1][1] = "۱";
            persian[2][0] = "2";
            persian[2][1] = "۲";
            persian[3][0] = "3";
            persian[3][1] = "۳";
            persian[4][0] = "4";
            persian[4][1] = "۴";
            persian[5][0] = "5";
            persian[5][1] = "۵";
            persian[6][0] = "6";
            persian[6][1] = "۶";
            persian[7][0] = "7";
            persian[7][1] = "۷";
            persian[8][0] = "8";
            persian[8][1] = "۸";
            persian[9][0] = "9";
            persian[9][1] = "۹";
            for (int i=0; i<10; i++){
                str = str.replace(persian[i][0], persian[i][1]);
            }
            return str;
        }
}
