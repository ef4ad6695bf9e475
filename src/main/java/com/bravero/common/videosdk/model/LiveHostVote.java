/*
 * Models a poll result: one subject, describing the poll as a whole, plus a list of items, each
 * carrying its options and vote totals. It also defines string constants for a dep md5 value and
 * two vote type names.
 */
package com.bravero.common.videosdk.model;

import java.util.List;

public class LiveHostVote {
    /**
     * A fixed string that nothing in this class reads.
     */
    public static final String DEP_MD5 = "889675bcbdc82c50260173446d19d4bd";
    public static final String TYPE_SHORT_VOTE = "VoteconfController";
    public static final String TYPE_LONG_VOTE = "QuestionnaireconfController";

    /**
     * The subject is a public field, while ret is private and reached only through getRet and
     * setRet.
     */
    public VoteSubject subject;
    private List<VoteItem> ret;

    public List<VoteItem> getRet() {
        return ret;
    }

    public void setRet(List<VoteItem> ret) {
        this.ret = ret;
    }

    /**
     * Each VoteSubject instance requires an enclosing LiveHostVote instance, because the class is
     * not static; the same holds for VoteItem and VoteOption.
     */
    public class VoteSubject {
        // ID
        public int id;
        // 标题
        public String title;
        // 主题描述
        public String des;
        // 状态
        public int status;
        // 调查编号md5
        public String md5;
        // 题目总数
        public int count;
        public String depMd5;
        // 开始时间
        public String startTime;
        // 结束时间
        public String endTime;
        // 投票类型
        public String type;
        // 用来标示是否登录后才能投票
        public int isLogin;
        public String ipCount;
        // 预留字段
        public String ext;
        // 创建时间
        public String cTime;
        // 更新时间
        public String uTime;
    }

    /**
     * Holds one question of the poll; is_multi and haveSubItem are ints rather than booleans.
     */
    public class VoteItem {
        // 测评ID
        public int id;
        // 题目主题ID
        public int subjId;
        // 标题
        public String title;
        // 描述
        public String des;
        // 是否多选题
        public int is_multi;
        // 用来标示是否有子题目
        public int haveSubItem;
        // 状态
        public int status;
        // 预留字段
        public String ext;
        // 创建时间
        public String ctime;
        // 更新时间
        public String uTime;
        // 选项
        public List<VoteOption> option;
    }

    /**
     * Counts appear in two forms: total is an int, while weekTotal and todayTotal are strings.
     */
    public class VoteOption {
        // 选项ID
        public int id;
        // 题目ID
        public int itemId;
        // 测评标题
        public String title;
        // 描述
        public String des;
        // 预留字段
        public String ext;
        // 状态
        public int status;
        // 选项总投票数
        public int total;
        // 创建时间
        public String ctime;
        // 更新时间
        public String uTime;
        // 本周投票数
        public String weekTotal;
        // 今日投票数
        public String todayTotal;

        /**
         * A multi-choice flag, held as an int just like VoteItem.is_multi.
         */
        public int is_multi;
    }
}
