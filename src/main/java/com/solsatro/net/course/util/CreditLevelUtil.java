/*
 * Maps a credit score to a level title using a list of level entries ordered by minimum credit.
 * The chosen title belongs to the last entry whose min is at or below the credit. Entry 0's min is
 * never read, so any credit below entry 1's min gets entry 0's title.
 */
package com.solsatro.net.course.util;

import com.solsatro.net.course.bean.CreditInfoEntity;

import java.util.List;

public class CreditLevelUtil {

    /**
     * The list needs at least 20 entries sorted ascending by min. A shorter list throws
     * IndexOutOfBoundsException once the search reaches a missing index. Example with mins 0, 10,
     * 20, and so on: credit 45 is below entry 5's 50, then passes the checks against 10, 20, 30
     * and 40, and returns entry 4's title.
     */
    public static String getCreditLevelTitle(int credit,List<CreditInfoEntity.CreditLevelBean> credit_level) {
        // Entries 5 and 13 split the search into three groups so each branch compares against only
        // its own range.
        if(credit<credit_level.get(5).getMin()){
            if(credit<credit_level.get(1).getMin()){
                return credit_level.get(0).getTitle();
            }else if(credit<credit_level.get(2).getMin()){
                return credit_level.get(1).getTitle();
            }else if(credit<credit_level.get(3).getMin()){
                return credit_level.get(2).getTitle();
            }else if(credit<credit_level.get(4).getMin()){
                return credit_level.get(3).getTitle();
            }else{
                return credit_level.get(4).getTitle();
            }
        }else if(credit<credit_level.get(13).getMin()){
            if(credit<credit_level.get(6).getMin()){
                return credit_level.get(5).getTitle();
            }else if(credit<credit_level.get(7).getMin()){
                return credit_level.get(6).getTitle();
            }else if(credit<credit_level.get(8).getMin()){
                return credit_level.get(7).getTitle();
            }else if(credit<credit_level.get(9).getMin()){
                return credit_level.get(8).getTitle();
            }else if (credit<credit_level.get(10).getMin()){
                return credit_level.get(9).getTitle();
            }else if (credit<credit_level.get(11).getMin()){
                return credit_level.get(10).getTitle();
            }else if (credit<credit_level.get(12).getMin()){
                return credit_level.get(11).getTitle();
            }else {
                return credit_level.get(12).getTitle();
            }
        }else{
            // Credits at or above entry 19's min fall through every check to the top title.
            if(credit<credit_level.get(14).getMin()){
                return credit_level.get(13).getTitle();
            }else if(credit<credit_level.get(15).getMin()){
                return credit_level.get(14).getTitle();
            }else if(credit<credit_level.get(16).getMin()){
                return credit_level.get(15).getTitle();
            }else if(credit<credit_level.get(17).getMin()){
                return credit_level.get(16).getTitle();
            }else if(credit<credit_level.get(18).getMin()){
                return credit_level.get(17).getTitle();
            }else if(credit<credit_level.get(19).getMin()){
                return credit_level.get(18).getTitle();
            }else {
                return credit_level.get(19).getTitle();
            }
        }
    }
}
