/*
 * Serializable record of a local picture held as four strings.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class LocalPicEntity implements Serializable{

    public String id;
    public String orientation;
    public String title;
    public String data;

}
