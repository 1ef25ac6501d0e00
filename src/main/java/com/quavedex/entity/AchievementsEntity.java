/*
 * One clerk's achievement figures, as listed by the clerk report fragments; turnoverNum is kept as
 * a string.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class AchievementsEntity implements Serializable {
    public String clerkId;
    public String clerkName;
    public long cardSendNum;
    public long regNum;
    public long tranUserNum;
    public String turnoverNum;
}
