/*
 * Integer codes telling apart object, array and sync or async file upload requests.
 */
package com.quavedex.http;

public class DataType {

    public static final int TYPE_OBJ = 1;
    public static final int TYPE_ARRARY = 2;
    public static final int TYPE_UPLOAD_FILE_ASYNC = 3;
    
    public static final int TYPE_UPLOAD_FILE_SYNC = 4;
}
