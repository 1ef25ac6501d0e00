package com.quavedex.constant;

/**账户角色*/
public class Role {
    /**消费者*/
    public static final int CONSUMER = 0;
    /**店员*/
    public static final int CLERK = 1;
    /**店长*/
    public static final int MANAGER = 2;
    /**老板*/
    public static final int BOSS = 10;
}
