/*
 * Defines user roles with numeric ids, avatar images and display labels, plus a constant id and
 * static predicates that test a raw role id against the enum's ids. Lookups scan Role.values()
 * linearly. ROLE_BY_ID_MAP adds a fixed pairing from four roles to another role's id.
 * labelOfRoleId applies its own coarser labels instead of each role's label field.
 */
package com.qualeza.bloodsugar2.basicres.constants;

import com.qualeza.bloodsugar2.basicres.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleUtils {
    public final static long ONE_ID = 1;

    /**
     * Unboxes id for the comparison, so a null argument throws NullPointerException; the result is
     * true only for 1.
     */
    public static boolean isOne(Long id){
        return ONE_ID == id;
    }

    public enum Role{
        /**
         * Ids 7 to 9 are unused, and some roles share an avatar resource, for example HEAD_NURSE
         * with NURSE and PATIENT with DOCTOR.
         */
        HEAD_NURSE(1, R.mipmap.ic_avatar_e_nurse, "护士长"),           //护士长
        NURSE(2, R.mipmap.ic_avatar_e_nurse, "eKTANG护士"),           //护士
        AREA_MANAGER(3, R.mipmap.ic_avatar_tsm, "地区经理"),           //地区经理
        AGENT(4, R.mipmap.ic_avatar_tso, "联络官"),                   //联络官
        DOCTOR(5, R.mipmap.ic_avatar_doctor, "医生"),                 //医生
        PATIENT(6, R.mipmap.ic_avatar_doctor, "患者"),                //患者
        PI(10, R.mipmap.ic_avatar_pi, "牵头专家"),                    //牵头专家
        DIRECTOR(11, R.mipmap.ic_avatar_director, "指导专家"),         //指导专家
        FOLLOWUP_NURSE(12, R.mipmap.ic_avatar_hospitalnurse, "DDMC护士"),//患教专案-随访护士
        CMNT_LEADER(13, R.mipmap.ic_avatar_director, "社区中心主任"),
        CMNT_NURSE(14, R.mipmap.ic_avatar_hospitalnurse, "社区护士");   //社区护士

        private final int id;
        private final int avatarResId;
        private final String label;

        /**
         * Maps HEAD_NURSE to NURSE, NURSE and AGENT to DOCTOR, and AREA_MANAGER to AGENT, all by
         * id. For example, get(1) gives 2 and get(5) gives null.
         */
        public static final Map<Integer, Integer> ROLE_BY_ID_MAP = new HashMap<>(4);
        static{
            ROLE_BY_ID_MAP.put(HEAD_NURSE.id, NURSE.id);
            ROLE_BY_ID_MAP.put(NURSE.id, DOCTOR.id);
            ROLE_BY_ID_MAP.put(AREA_MANAGER.id, AGENT.id);
            ROLE_BY_ID_MAP.put(AGENT.id, DOCTOR.id);
        }

        Role(int id, int avatarResId, String str) {
            this.id = id;
            this.avatarResId = avatarResId;
            this.label = str;
        }

        /**
         * roleId is unboxed for ==, so null throws NullPointerException; an unlisted id such as 7
         * returns null.
         */
        public static Role fromId(Integer roleId){
            for (Role role:Role.values()){
                if(role.id == roleId){
                    return role;
                }
            }
            return null;
        }

        public int getId(){
            return this.id;
        }

        public String getLabel() {
            return label;
        }

        public int getAvatarResId() {
            return avatarResId;
        }

        /**
         * Unlisted ids fall back to DOCTOR's avatar rather than failing, for example
         * avatarResIdOf(7).
         */
        public static int avatarResIdOf(int roleId){
            for (Role role:Role.values()){
                if(roleId == role.id){
                    return role.avatarResId;
                }
            }
            return DOCTOR.avatarResId;
        }

        /**
         * Returns a new list on each call, in declaration order: 1, 2, 3, 4, 5, 6, 10, 11, 12, 13,
         * 14.
         */
        public static List<Integer> allIds(){
            List<Integer> roleIds = new ArrayList<>();
            for (Role role : Role.values()){
                roleIds.add(role.id);
            }
            return roleIds;
        }

        /**
         * Rebuilds the id list on every call; containsId(7) is false.
         */
        public static boolean containsId(int roleId){
            return allIds().contains(roleId);
        }

        public static boolean isHeadNurse(int role){
            return role == HEAD_NURSE.id;
        }

        public static boolean isNurse(int role){
            return role == NURSE.id;
        }

        /**
         * Covers ids 1 and 2 only; FOLLOWUP_NURSE (12) and CMNT_NURSE (14) are not counted.
         */
        public static boolean isAnyNurse(int role){
            return role == HEAD_NURSE.id || role == NURSE.id;
        }

        public static boolean isAreaManagerOrAgent(int role){
            return role == AREA_MANAGER.id || role == AGENT.id;
        }

        public static boolean isAgent(int role){
            return role == AGENT.id;
        }

        public static boolean isAreaManager(int role){
            return role == AREA_MANAGER.id;
        }

        public static boolean isDoctor(int role){
            return role == DOCTOR.id;
        }

        public static boolean isPi(int role){
            return role == PI.id;
        }

        public static boolean isDirector(int role){
            return role == DIRECTOR.id;
        }

        public static boolean isCmntLeader(int role){
            return role == CMNT_LEADER.id;
        }

        public static boolean isCmntNurse(int role){
            return role == CMNT_NURSE.id;
        }

        /**
         * True for ids 10, 11 and 12.
         */
        public static boolean isPiDirectorOrFollowup(int role){
            return role == PI.id || role == DIRECTOR.id || role == FOLLOWUP_NURSE.id;
        }

        public static boolean isFollowupNurse(int role){
            return role == FOLLOWUP_NURSE.id;
        }

        /**
         * Checks run in order, so ids 1 and 2 both get the generic nurse label instead of their
         * enum labels. Ids 3, 4, 6, 13 and 14 and unknown ids return an empty string.
         */
        public static String labelOfRoleId(int roleId){
            if(isAnyNurse(roleId)){
                return "护士";
            }else if(isDoctor(roleId)){
                return "医生";
            }else if(isPi(roleId)){
                return "牵头专家";
            }else if(isDirector(roleId)){
                return "指导专家";
            }else if(isFollowupNurse(roleId)){
                return "DDMC护士";
            }else{
                return "";
            }
        }

    }
}
