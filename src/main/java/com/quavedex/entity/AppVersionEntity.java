/*
 * An app version record: a status flag, name, url and description.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class AppVersionEntity implements Serializable {

    public boolean status;
    public String name;
    public String url;
    public String desc;
}
