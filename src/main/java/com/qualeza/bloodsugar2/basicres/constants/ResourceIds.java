/*
 * Holds fixed string identifiers as interface fields, which are implicitly public static final
 * compile-time constants, so each referencing class keeps its own copy and an edit here takes
 * effect only once those classes are rebuilt. Apart from PROTOCOL_PATH, every value is a
 * 32-character lowercase hex string, with no lookup or validation here.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public interface ResourceIds {
    String TOKEN_A = "d01355e5dd2c11e997050800272ae1c3";

    String TOKEN_B = "7e4816d310f34cb39dd401287e47c19f";

    String TOKEN_C = "0eae657429a440f6b9cc9d62356c650e";

    String TOKEN_D = "0e48b54dc32a4d5a8f4cd7fe5a9aa2d0";

    String TOKEN_E = "bda23e44bc7e41ca8c7ee00ef87b1b3b";

    /**
     * Unlike the other fields, holds a path with a "#/protocol" fragment and no scheme or host.
     */
    String PROTOCOL_PATH = "/modules/doctor.html#/protocol";

    /**
     * The ID_ series begins at ID_B; there is no ID_A.
     */
    String ID_B = "39e1ab12242d4bd185ec565625b3c550";

    String ID_C = "ec4d0ba460d04a348e552c1832338830";

    String ID_D = "c21c5c2d6cd245fc83470b919b609e5f";

    String ID_E = "51f505d8385d41a4bce4410d37760c7c";

    String ID_F = "7f072ce3c3334c908a5f5eccd7814b50";

    String ID_G = "31362697c00645ef81d26cdeb29c0241";

    String ID_H = "a4c0e6bc90674589845e7e73ccef7667";

    String ID_I = "e59f5434bb044062afb6a525e58e67cd";

    String ID_J = "e10b762309a246bdbd39b6fbb805041c";

    String ID_K = "d87ec0a198584c8c954ad3018cbb32d7";

    String ID_L = "e9f83a516df449f4a3d6cf51459d104b";

    String ID_M = "21fd87755afa4da0962448198cc419e5";

    String ID_N = "18898943d696482f9b7f80aa5ad5aec5";

    String ID_O = "2005623a4f8f41dd96660c69f6d68bfb";

    String ID_P = "61ce87d297d5419e802f8261d2269d0d";

    String ID_Q = "881805190c2741b9a34d9fa01280c503";

    String ID_R = "2f6400938507400b8b86a049a45852e9";

    String ID_S = "7140655ce7b1466a998df18c3392f579";

    String ID_T = "6e22c7852b2c4081945a3cf9250cf08e";

    String ID_U = "964fecc60c4741dc9874c62fc933f523";

    String ID_V = "e469e0ac677d496d8b945b56d350e06a";

    String ID_W = "782d0c75dd2c11e997050800272ae1c3";

    String ID_X = "a7e6e7b3dd2c11e997050800272ae1c3";

    String ID_Y = "99559751dd2c11e997050800272ae1c3";

    String ID_Z = "b0e57281dd2c11e997050800272ae1c3";
}
