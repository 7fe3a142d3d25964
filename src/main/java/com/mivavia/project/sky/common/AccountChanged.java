package com.mivavia.project.sky.common;

/**
 * EventBus event of the shop screens; sign is one of AccountIml's codes.
 */
public class AccountChanged {

    public int sign;

    public AccountChanged(int sign) {
        this.sign = sign;
    }
}
