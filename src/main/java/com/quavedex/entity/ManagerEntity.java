/*
 * A manager's contact details: a name and a mobile number.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ManagerEntity implements Serializable {
    public String name;
    public String mobile;
}
