/*
 * Carries an event code plus an optional payload. The int flag names which event occurred and is
 * chosen from the constants 500 to 517 declared here. An instance may also carry an int value or a
 * MsgItemBean. Receivers can tell events apart only by comparing flag with these constants.
 */
package com.mivavia.project.bean;

public class MessageEven {

    /**
     * Codes run consecutively from 500 to 517 with no repeats. A new event needs a value distinct
     * from all of these, or it would be mistaken for an existing one.
     */
    public static final int EVENT_LOGIN_SUCCESS = 500;              // 登录成功
    public static final int EVENT_REGISTER_SUCCESS = 501;           // 注册成功（登录）
    public static final int EVENT_LOGIN_OUT = 502;                  // 退出登录
    public static final int EVENT_FORGET_PWS_MODIFY = 503;          // 修改密碼

    public static final int EVENT_MODIFY_MACHINE_RELEASE = 504;     // 编辑整机发布

    public static final int EVENT_UP_MACHINE_SUCCESS = 505;         // 整机发布上架
    public static final int EVENT_DOWN_MACHINE_SUCCESS = 506;       // 整机发布下架

    public static final int EVENT_MODIFY_RENT_RELEASE = 507;        // 编辑整机租赁

    public static final int EVENT_UP_RENT_SUCCESS = 508;            // 整机租赁上架
    public static final int EVENT_DOWN_RENT_SUCCESS = 509;          // 整机租赁下架

    public static final int EVENT_NO_UNREAD_MSG = 510;              // 无未读消息

    public static final int EVENT_PUSH_MSG_ONCLICK = 511;           // 推送消息点击事件


    public static final int EVENT_UP_JOB_WANT_SUCCESS = 512;        // 求职发布上架
    public static final int EVENT_DOWN_JOB_WANT_SUCCESS = 513;      // 求职发布下架
    public static final int EVENT_UP_RECRUIT_SUCCESS = 514;         // 招聘发布上架
    public static final int EVENT_DOWN_RECRUIT_SUCCESS = 515;       // 招聘发布下架

    public static final int EVENT_MODIFY_JOB_RELEASE = 516;         // 编辑求职发布
    public static final int EVENT_MODIFY_RECRUIT_RELEASE = 517;     // 编辑招聘发布

    /**
     * value stays 0 with the one-argument constructor, and msgItemBean stays null until
     * setMsgItemBean runs.
     */
    private int flag;
    private int value;
    private MsgItemBean msgItemBean;

    public MessageEven(int flag) {
        this.flag = flag;
    }

    public MessageEven(int flag, int value) {
        this.flag = flag;
        this.value = value;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public MsgItemBean getMsgItemBean() {
        return msgItemBean;
    }

    public void setMsgItemBean(MsgItemBean msgItemBean) {
        this.msgItemBean = msgItemBean;
    }
}
