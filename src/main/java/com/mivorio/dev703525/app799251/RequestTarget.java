/*
 * Base Glide target that keeps its Request in an internal holder and turns the lifecycle, clear,
 * start and failure callbacks into empty handlers. The lifecycle and clear handlers are final, so
 * subclasses supply only sizing and resource delivery, and can optionally override start or
 * failure handling.
 */
package com.mivorio.dev703525.app799251;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

public abstract class RequestTarget<Z> implements Target<Z> {

    /**
     * Glide stores the request for this target here through setRequest and reads it back through
     * getRequest.
     */
    private RequestHolder requestHolder = new RequestHolder() {
        private Request request;

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    };

    @Override
    public final Request getRequest() {
        return requestHolder.getRequest();
    }

    @Override
    public void onLoadStarted(Drawable drawable) {

    }

    @Override
    public final void setRequest(Request request) {
        this.requestHolder.setRequest(request);
    }

    @Override
    public void onLoadFailed(Exception ex, Drawable errorDrawable) {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onLoadCleared(Drawable drawable) {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }
}
