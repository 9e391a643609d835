/*
 * Replaces every Persian digit ۰ to ۹ in a string with the matching ASCII digit 0 to 9 and leaves
 * all other characters as they are. For example, "۰۹۱۲ab" becomes "0912ab". Check_password_user
 * uses it on phone numbers and passwords before sending them.
 */
package com.quasatra;

public class EN_NUM {
    public EN_NUM() {}
    public static String convert(String str){
        String[][] persian = new String[10][2];
        persian[0][0] = "۰";
        persian[0][1] = "0";
        persian[1][0] = "۱";
        persian[1][1] = "1";
        persian[2][0] = "۲";
        persian[2][1] = "2";
        persian[3][0] = "۳";
        persian[3][1] = "3";
        persian[4][0] = "۴";
        persian[4][1] = "4";
        persian[5][0] = "۵";
        persian[5][1] = "5";
        persian[6][0] = "۶";
        persian[6][1] = "6";
        persian[7][0] = "۷";
        persian[7][1] = "7";
        persian[8][0] = "۸";
        persian[8][1] = "8";
        persian[9][0] = "۹";
        persian[9][1] = "9";
        for (int i=0; i<10; i++){
            str = str.replace(persian[i][0], persian[i][1]);
        }
        return str;
    }

}
