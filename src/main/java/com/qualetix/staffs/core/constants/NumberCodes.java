/*
 * Defines integer status codes in a nested interface, whose fields are implicitly public static
 * final compile-time constants copied into each caller.
 */
package com.qualetix.staffs.core.constants;

public class NumberCodes {

    public interface StatusCodes{
        int extraCodeA = 819;
        int extraCodeB = 820;
        int extraCodeC = 821;
        int extraCodeD = 822;
        int extraCodeE = 823;
        int extraCodeF = 824;
        /**
         * Values are not contiguous: 618 and 619 are unused between codeC and codeD, and the
         * extraCode entries continue the 800 run at 819 to 824.
         */
        int codeA = 615;
        int codeB = 616;
        int codeC = 617;
        int codeD = 620;
        int codeE = 621;
        int codeF = 622;
        int codeG = 623;
        int codeH = 800;
        int codeI = 801;
        int codeJ = 802;
        int codeK = 803;
        int codeL = 804;
        int codeM = 805;
        int codeN = 806;
        int codeO = 807;
        int codeP = 808;
        int codeQ = 809;
        int codeR = 810;
        int codeS = 811;
        int codeT = 812;
        int codeU = 813;
        int codeV = 814;
        int codeW = 815;
        int codeX = 816;
        int codeY = 817;
        int codeZ = 818;
    }

}
