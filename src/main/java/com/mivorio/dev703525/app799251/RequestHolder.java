/*
 * Getter and setter pair for storing one Glide Request reference.
 */
package com.mivorio.dev703525.app799251;

import com.bumptech.glide.request.Request;

public interface RequestHolder {

    Request getRequest();
    void setRequest(Request request);

}
