/*
 * Three int counters set through setters and printed by toString; each reads 0 until set, so an
 * unset value looks the same as a real 0.
 */
package com.solsatro.net.course.bean;

public class SignStatusEntity {

    /**
     * signed : 1
     * continuous : 0
     * monnum : 2
     */

   @Override
   public String toString() {
      // Ints print without quotes, e.g. SignStatusEntity{signed=1, continuous=0, monnum=2}.
      return "SignStatusEntity{" +
              "signed=" + signed +
              ", continuous=" + continuous +
              ", monnum=" + monnum +
              '}';
   }

   private int signed;
    private int continuous;
    private int monnum;

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public int getMonnum() {
        return monnum;
    }

    public void setMonnum(int monnum) {
        this.monnum = monnum;
    }
}
