/*
 * Finds the device's maximum OpenGL texture dimension by creating a throwaway off-screen EGL
 * context, reading GL_MAX_TEXTURE_SIZE and tearing the context down, then caches the result in a
 * static field. API 17 and newer use the EGL14 bindings with an ES 2 context. Older releases use
 * the javax EGL10 bindings with an ES 1 context queried through GLES10. Any exception makes the
 * call return the cached value, which is still zero, so the next call tries again.
 */
package com.mivorio.dev703525.app799251;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;

public final class MaxTextureSize {
	/**
	 * Zero means not yet measured or the last attempt failed. Any nonzero value is returned
	 * without touching EGL.
	 */
	private static int cachedSize;
	
    public static int getMaxTextureSize() {
    	if (cachedSize == 0) {
	        // Wrap in try/catch so it can't crash app if something goes wrong
	        try {
	            // One-element out array that glGetIntegerv writes into.
	            int[] maxSize = new int[1];
	
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	                EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
	                if (dpy == EGL14.EGL_NO_DISPLAY) {
	                    throw new RuntimeException("eglGetDisplay failed");
	                }
	
	                int[] vers = new int[2];
	                // The major and minor versions are written into slots 0 and 1 of the same
	                // array.
	                if (! EGL14.eglInitialize(dpy, vers, 0, vers, 1)) {
	                    throw new RuntimeException("eglInitialize failed");
	                }
	
	                // Asks for an RGB config that can back a pbuffer and render ES 2, because no
	                // window surface exists here.
	                int[] configAttr = {
	                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
	                    EGL14.EGL_LEVEL, 0,
	                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
	                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
	                    EGL14.EGL_NONE
	                };
	                EGLConfig[] configs = new EGLConfig[1];
	                int[] numConfig = new int[1];
	                // Only the first match is kept. A zero count means no config fits, and the
	                // attempt is abandoned.
	                EGL14.eglChooseConfig(dpy, configAttr, 0, configs, 0, configs.length,
	                        numConfig, 0);
	                if (numConfig[0] == 0) {
	                    throw new RuntimeException("chooseConfig failed");
	                }
	                EGLConfig config = configs[0];
	
	                // A 4x4 pbuffer is just enough to make the context current. Its pixels are
	                // never read.
	                int[] surfAttr = {
	                    EGL14.EGL_WIDTH, 4,
	                    EGL14.EGL_HEIGHT, 4,
	                    EGL14.EGL_NONE
	                };
	                EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, config, surfAttr, 0);
	                if (surf == EGL14.EGL_NO_SURFACE) {
	                    throw new RuntimeException("eglCreatePbufferSurface failed");
	                }
	
	                int[] ctxAttrib = {
	                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
	                    EGL14.EGL_NONE
	                };
	
	                EGLContext ctx = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0);
	                // The error is checked right after context creation, so a failure is reported
	                // with its EGL code before the null checks run.
	                int eglError = EGL14.eglGetError();
	                if (eglError != EGL14.EGL_SUCCESS) {
	                    throw new RuntimeException("eglCreateContext: EGL error: 0x" + Integer.toHexString(eglError));
	                }
	                if (ctx == EGL14.EGL_NO_CONTEXT || ctx == null) {
	                      throw new RuntimeException("eglCreateContext failed");
	                }
	
	                // glGetIntegerv needs a context current on this thread, so the query must come
	                // after this call succeeds.
	                if (! EGL14.eglMakeCurrent(dpy, surf, surf, ctx)) {
	                    throw new RuntimeException("eglMakeCurrent failed");
	                }
	
	                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
	
	                // Unbinding first releases the surface and context from the thread so they can
	                // be destroyed. The display connection is then terminated.
	                EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
	
	                EGL14.eglDestroySurface(dpy, surf);
	                EGL14.eglDestroyContext(dpy, ctx);
	                EGL14.eglTerminate(dpy);
	            } else {
	                // Legacy path that mirrors the one above through the EGL10 interface, without
	                // a renderable-type attribute.
	                EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
	                javax.microedition.khronos.egl.EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
	                if (dpy == EGL10.EGL_NO_DISPLAY) {
	                    throw new RuntimeException("eglGetDisplay failed");
	                }
	
	                int[] vers = new int[2];
	                if (! egl.eglInitialize(dpy, vers)) {
	                    throw new RuntimeException("eglInitialize failed");
	                }
	
	                int[] configAttr = {
	                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
	                    EGL10.EGL_LEVEL, 0,
	                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
	                    EGL10.EGL_NONE
	                };
	                javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[1];
	                int[] numConfig = new int[1];
	                egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);
	                if (numConfig[0] == 0) {
	                    throw new RuntimeException("chooseConfig failed");
	                }
	                javax.microedition.khronos.egl.EGLConfig config = configs[0];
	
	                int[] surfAttr = {
	                    EGL10.EGL_WIDTH, 4,
	                    EGL10.EGL_HEIGHT, 4,
	                    EGL10.EGL_NONE
	                };
	                javax.microedition.khronos.egl.EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);
	                if (surf == EGL10.EGL_NO_SURFACE) {
	                    throw new RuntimeException("eglCreatePbufferSurface failed");
	                }
	
	                // 0x3098 is EGL_CONTEXT_CLIENT_VERSION, which EGL10 does not define
	                int[] ctxAttrib = {
	                    0x3098, 1,
	                    EGL10.EGL_NONE
	                };
	
	                // Client version 1 requests an ES 1 context, which matches the GLES10 query
	                // below.
	                javax.microedition.khronos.egl.EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);
	                int eglError = egl.eglGetError();
	                if (eglError != EGL10.EGL_SUCCESS) {
	                    throw new RuntimeException("eglCreateContext: EGL error: 0x" + Integer.toHexString(eglError));
	                }
	                if (ctx == EGL10.EGL_NO_CONTEXT || ctx == null) {
	                      throw new RuntimeException("eglCreateContext failed");
	                }
	
	                if (! egl.eglMakeCurrent(dpy, surf, surf, ctx)) {
	                    throw new RuntimeException("eglMakeCurrent failed");
	                }
	
	                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
	
	                egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	
	                egl.eglDestroySurface(dpy, surf);
	                egl.eglDestroyContext(dpy, ctx);
	                egl.eglTerminate(dpy);
	            }
	
	            // Only a run that completed every step reaches this line. If the driver reported
	            // 0, the cache stays 0 and the next call measures again.
	            cachedSize = maxSize[0];
	            return maxSize[0];
	        } catch (Exception ex) {
	
	        }
    	}
    	// Reached when the size was already cached or an exception was swallowed. In the second
    	// case the value is still 0.
    	return cachedSize;
    }
}
