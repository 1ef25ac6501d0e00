/*
 * Holds one address as named parts with their IDs, plus a detail line.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
       /**
        * Every field starts as an empty string, so an unset part reads as "" and not null.
        */
       public String province = "";
       public String provinceID = "";

       public String city = "";
       public String cityID = "";

       public String county = "";
       public String countyID = "";

       public String district = "";
       public String districtID = "";

       public String detailaddress = "";
}
